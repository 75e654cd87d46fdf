/*
 * Read-only view of a send result filled in from JSON. The getter for errors never returns null.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Result of sending a text message, read from the server JSON through the keys below. Errors lists
 * one entry per driver or vehicle the message could not be delivered to.
 */
public class TextMessageSendResult {

    @SerializedName("SuccessfullySent")
    private boolean successfullySent;

    @SerializedName("Errors")
    private ArrayList<TextMessageSendError> errors;

    public boolean isSuccessfullySent() {
        return successfullySent;
    }

    /**
     * Never null: a result without the Errors key gives an empty list.
     */
    public ArrayList<TextMessageSendError> getErrors() {
        // When the key was absent, each call returns a new empty list, so items added to it are
        // not kept.
        return errors != null ? errors : new ArrayList<>();
    }
}

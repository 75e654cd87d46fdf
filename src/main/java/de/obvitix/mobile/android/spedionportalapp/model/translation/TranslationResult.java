/*
 * Holds one translation reply: the translated text, the target language the server used, the
 * source language it detected and the engine name, all filled by Gson from the matching JSON keys.
 * It is also Parcelable, so it can be passed between Android components. The Parcel constructor
 * reads the four strings in exactly the order writeToParcel writes them. Apart from
 * getFormattedUsedTargetLanguage, the getters return the fields unchanged.
 */
package de.obvitix.mobile.android.spedionportalapp.model.translation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TranslationResult implements Parcelable {

    @SerializedName("Text")
    private String text;

    @SerializedName("UsedTargetLanguage")
    private String usedTargetLanguage;

    @SerializedName("DetectedSourceLanguage")
    private String detectedSourceLanguage;

    @SerializedName("TranslationEngineName")
    private String translationEngineName;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    protected TranslationResult(Parcel in) {
        // Order must match writeToParcel (text, used target, detected source, engine name);
        // swapping any two would mix the values up.
        text = in.readString();
        usedTargetLanguage = in.readString();
        detectedSourceLanguage = in.readString();
        translationEngineName = in.readString();
    }

    // PARCELABLE STUFF ---------------------------------------------------------------------------

    public static final Creator<TranslationResult> CREATOR = new Creator<TranslationResult>() {
        @Override
        public TranslationResult createFromParcel(Parcel in) {
            return new TranslationResult(in);
        }

        @Override
        public TranslationResult[] newArray(int size) {
            return new TranslationResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(usedTargetLanguage);
        dest.writeString(detectedSourceLanguage);
        dest.writeString(translationEngineName);
    }

    // GETTERS ------------------------------------------------------------------------------------

    public String getText() {
        return text;
    }

    public String getUsedTargetLanguage() {
        return usedTargetLanguage;
    }

    public String getFormattedUsedTargetLanguage() {
        // Keeps only the part before the first hyphen, so en-GB becomes en while de stays de. A
        // missing UsedTargetLanguage leaves the field null, and this call then throws
        // NullPointerException.
        if (usedTargetLanguage.contains("-")) {
            return usedTargetLanguage.substring(0, usedTargetLanguage.indexOf("-"));
        } else {
            return usedTargetLanguage;
        }
    }

    public String getDetectedSourceLanguage() {
        return detectedSourceLanguage;
    }

    public String getTranslationEngineName() {
        return translationEngineName;
    }
}

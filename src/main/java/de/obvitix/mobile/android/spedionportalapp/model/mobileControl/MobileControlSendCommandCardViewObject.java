/*
 * Pairs a command field with an id and a tap handler. getText picks the label shown on the card
 * from the field. The fields have no setters, so the card stays as constructed.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.view.View;

/**
 * One command card of a vehicle. The card shows the command's translation; the command name
 * itself is what gets sent.
 */
public class MobileControlSendCommandCardViewObject {

    private int id;
    private MobileControlAvalaibleCommandsField field;
    private View.OnClickListener onClickListener;

    /**
     * Accepts a null field; getText handles that case.
     */
    public MobileControlSendCommandCardViewObject(int id, MobileControlAvalaibleCommandsField field, View.OnClickListener onClickListener) {
        this.id = id;
        this.field = field;
        this.onClickListener = onClickListener;
    }

    public int getId() {
        return id;
    }

    public MobileControlAvalaibleCommandsField getField() {
        return field;
    }

    /**
     * The translated label, or the command name when the server sent no translation.
     */
    public String getText() {
        // Without a field there is nothing to show, so the text is null rather than a placeholder.
        if (field == null) {
            return null;
        }
        // Only null falls back: an empty translation is non-null and gives an empty label instead
        // of the command name.
        return field.getTranslation() != null ? field.getTranslation() : field.getCommand();
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}

/*
 * Plain holder for an overview card's title, icon and tap handler, with setters so one instance
 * can be changed after creation. It is the base for the group-edit and mobile-control card types,
 * which add nothing of their own.
 */
package de.obvitix.mobile.android.spedionportalapp.model.management;

import android.view.View;

/**
 * One card of an overview list: its title, its icon and what a tap on it does.
 */
public class ManagementCardViewObject {

    /**
     * All three fields are mutable and unchecked; null text or listener is stored as given.
     */
    private String text;
    private int image;
    private View.OnClickListener onClickListener;

    /**
     * Stores the values as given, without validation.
     */
    public ManagementCardViewObject(String text, int image, View.OnClickListener onClickListener) {
        this.text = text;
        this.image = image;
        this.onClickListener = onClickListener;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Drawable resource id of the card's icon; 0 for cards without an icon.
     */
    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    /**
     * May be null for rows that are not clickable.
     */
    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}

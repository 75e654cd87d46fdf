/*
 * Card type for the mobile-control overview that hands its title, icon and click action to
 * ManagementCardViewObject unchanged.
 */
package de.obvitix.mobile.android.spedionportalapp.model.mobileControl;

import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.model.management.ManagementCardViewObject;

/**
 * A card of the mobile control overview; same text, icon and click action as the management
 * cards.
 */
public class MobileControlCardViewObject extends ManagementCardViewObject {

    public MobileControlCardViewObject(String text, int image, View.OnClickListener onClickListener) {
        // No extra state; the superclass holds and exposes all three values.
        super(text, image, onClickListener);
    }
}

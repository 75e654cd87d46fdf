/*
 * Card type for the group-management overview that passes its title, icon and click action
 * straight to ManagementCardViewObject.
 */
package de.obvitix.mobile.android.spedionportalapp.model.group;

import android.view.View;

import de.obvitix.mobile.android.spedionportalapp.model.management.ManagementCardViewObject;

/**
 * A card of the group-management overview; same text, icon and click action as the management
 * cards.
 */
public class GroupEditCardViewObject extends ManagementCardViewObject {

    public GroupEditCardViewObject(String text, int image, View.OnClickListener onClickListener) {
        // Adds no fields; everything is stored and exposed by the superclass.
        super(text, image, onClickListener);
    }
}

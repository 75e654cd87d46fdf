/*
 * Shows the order actions of one place as a row of icons. set clears the row, collects each
 * distinct order type in order of first appearance, merges load and unload types into one combined
 * type, and adds one OrderTypeIconImageView per remaining type.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.LinearLayoutCompat;

import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortOrder;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;

import java.util.ArrayList;

public class ActionsLinearLayoutView extends LinearLayoutCompat {
    public ActionsLinearLayoutView(Context context) {
        super(context);
    }

    public ActionsLinearLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionsLinearLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void set(AndroidShortPlace androidShortPlace) {
        // Removing the old icons first lets set be called repeatedly on the same view without
        // icons piling up.
        removeAllViews();
        ArrayList<AndroidShortOrder.Type> actions = new ArrayList<>();

        for (AndroidShortOrder androidShortOrder : androidShortPlace.getAndroidShortOrders()) {
            AndroidShortOrder.Type type = androidShortOrder.getType();
            // The list keeps first-seen order and drops duplicates, so orders Load, Unload, Load
            // give [Load, Unload].
            if (!actions.contains(type)) {
                actions.add(type);
            }
        }

        // Loading and unloading at the same place are shown as one combined icon
        if ((actions.contains(AndroidShortOrder.Type.Load) || actions.contains(AndroidShortOrder.Type.PackageLoad))
                && (actions.contains(AndroidShortOrder.Type.Unload) || actions.contains(AndroidShortOrder.Type.PackageUnload))) {
            actions.remove(AndroidShortOrder.Type.Load);
            actions.remove(AndroidShortOrder.Type.PackageLoad);
            actions.remove(AndroidShortOrder.Type.Unload);
            actions.remove(AndroidShortOrder.Type.PackageUnload);
            // Example: [Load, PackageUnload, PerformAction] becomes [PerformAction] after the
            // removals and then [PerformAction, LoadAndUnLoad], so the combined type always ends
            // up last.
            actions.add(AndroidShortOrder.Type.LoadAndUnLoad);
        }

        for (AndroidShortOrder.Type type : actions) {
            addView(new OrderTypeIconImageView(getContext(), type));
        }

    }
}

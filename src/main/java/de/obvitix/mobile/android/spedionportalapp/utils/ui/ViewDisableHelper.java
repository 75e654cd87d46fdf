/*
 * One recursive method walks a view tree depth-first and sets the same enabled state on every
 * descendant.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Enables or disables a whole form at once.
 */
public class ViewDisableHelper {

    /**
     * Sets the enabled state of every view below the group, at any depth. The group itself is
     * left as it is.
     */
    public static void disableEnableControls(boolean enable, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            child.setEnabled(enable);
            if (child instanceof ViewGroup) {
                // Recurses after setting the child itself, so nested groups and their children are
                // switched too.
                disableEnableControls(enable, (ViewGroup) child);
            }
        }
    }
}

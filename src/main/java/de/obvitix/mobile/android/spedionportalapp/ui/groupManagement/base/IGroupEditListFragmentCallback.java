package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;

/**
 * Callback from the group list fragment to its host activity.
 */

public interface IGroupEditListFragmentCallback {
    public void onItemSelected(NamedEntityGroup selectedGroup);

    /**
     * The detached default in GroupListFragmentBase returns true, so any change is allowed.
     */
    public boolean isItemChangeAllowed(int currentPosition);
}

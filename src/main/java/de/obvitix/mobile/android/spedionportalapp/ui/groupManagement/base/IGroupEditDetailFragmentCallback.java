package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

/**
 * Callback from the group detail fragment to its host activity.
 */

public interface IGroupEditDetailFragmentCallback {

    /**
     * newGroupId may be null. GroupListActivityBase then reloads the list without removing the
     * detail pane.
     */
    void onGroupUpdate(Integer newGroupId);
}

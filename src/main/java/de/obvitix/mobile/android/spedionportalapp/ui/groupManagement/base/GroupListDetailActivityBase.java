package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import android.os.Bundle;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

/**
 * Host for the detail fragment alone, with no list, so dialog results go only to the detail
 * fragment.
 */
public class GroupListDetailActivityBase<T extends GroupListDetailFragmentBase>
        extends AbstractObvitixPortalAppToolbarActivity
        implements IGroupEditDetailFragmentCallback, YesNoDialogFragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        displayHomeAsUpIsEnabled();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is passed to the fragment so it can ask about unsaved changes before leaving. Its
        // return value decides whether the event counts as handled.
        if (item.getItemId() == android.R.id.home) {
            return getFragment().onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    public T getFragment() {
        return (T) getSupportFragmentManager().findFragmentById(R.id.group_detail_container);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle userdata, String tag) {
        getFragment().onPositiveClick(requestCode, userdata, tag);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle userdata, String tag) {
        getFragment().onNegativeClick(requestCode, userdata, tag);
    }

    /**
     * There is no list here to reload, so group updates are ignored.
     */
    @Override
    public void onGroupUpdate(Integer newGroupId) {

    }
}

package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.driverGroup;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.GroupListActivityBase;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.IGroupEditListFragmentCallback;

/**
 * Hosts the group list, and on two-pane layouts the detail fragment. Leaving or switching groups
 * is blocked while the detail pane has unsaved edits.
 */
public class DriverGroupListActivity extends GroupListActivityBase<DriverGroupDetailFragment, DriverGroupListFragment> implements IGroupEditListFragmentCallback {
    @Override
    public void setContentView(){
        setContentView(R.layout.activity_driver_group_list);
    }

    /**
     * This handler intercepts the menu button click and checks for unsaved changes
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation. With unsaved edits, the dialog gets no target position (null), so
        // confirming it leads home. Otherwise the activity finishes with RESULT_OK.
        if (item.getItemId() == android.R.id.home) {
            // Try to find the detail fragment and ask if it has unsaved changes
            DriverGroupDetailFragment frag = findFragment();
            if (frag != null && frag.hasUnsavedChanges()) {
                frag.showUnsavedChangesDialog(null);
            } else {
                setResult(Activity.RESULT_OK);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(NamedEntityGroup item) {
        // The replace does not check for unsaved edits itself. That check happens before this
        // call, in isItemChangeAllowed from the list click.
        if (isTwoPane()) {
            // In two-pane mode, show the detail fragment next to the list.
            DriverGroupDetailFragment fragment = DriverGroupDetailFragment.newInstance(item);
            getSupportFragmentManager().beginTransaction().replace(R.id.group_detail_container, fragment).commit();
        } else {
            // In single-pane mode, simply start the detail activity
            // for the selected group.
            Intent detailIntent = new Intent(this, DriverGroupDetailActivity.class);
            // Uses the same "DETAIL_GROUP" key that newInstance puts in the fragment arguments.
            detailIntent.putExtra("DETAIL_GROUP", item);
            startActivity(detailIntent);
        }
    }

    /**
     * Check for unsaved changes, if yes show a confirm dialog. Otherwise accept the change.
     */
    @Override
    public boolean isItemChangeAllowed(int newPosition) {
        // Returning false keeps the current selection. The dialog is given the position the user
        // tapped.
        DriverGroupDetailFragment fragment = findFragment();
        if (fragment != null && fragment.hasUnsavedChanges()) {
            fragment.showUnsavedChangesDialog(newPosition);
            return false;
        } else {
            return true;
        }
    }

}

/*
 * Hosts VehicleGroupListFragment full-screen under a fixed tag, shows its loading state in the
 * action bar, and starts VehicleGroupDetailActivity for a picked group. Dialog results arrive at
 * the activity, which looks the fragment up by TAG_LIST_FRAGMENT and passes each result on, so the
 * fragment must already be added before a dialog can report back. setLoadingState only stores a
 * flag and invalidates the menu; the flag takes effect later in onPrepareOptionsMenu, which swaps
 * the refresh item for a progress layout.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.IEditTextDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

/**
 * The older editor's list screen (nothing starts it). It hosts VehicleGroupListFragment, opens a
 * group in VehicleGroupDetailActivity and forwards the dialogs, which report to the activity, to
 * the fragment.
 */
public class VehicleGroupListActivity extends AppCompatActivity implements VehicleGroupListFragment.Callbacks,
        YesNoDialogFragmentListener, IEditTextDialogFragmentListener {

    /**
     * The same tag is used to add the fragment and to find it again; changing one without the
     * other makes getListFragment return null.
     */
    private static final String TAG_LIST_FRAGMENT = "VehicleGroupListFragment";
    /**
     * Read in onPrepareOptionsMenu; it starts as false, so the refresh button shows until the
     * fragment reports loading.
     */
    private boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new VehicleGroupListFragment(), TAG_LIST_FRAGMENT)
                    .commit();
        }
    }

    /**
     * Shows the progress layout in place of the refresh button while the fragment loads or
     * creates a group.
     */
    public void setLoadingState(boolean isLoading) {
        this.isLoading = isLoading;
        // Causes onPrepareOptionsMenu to run again, and only there does the new flag reach the
        // menu.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The refresh item comes from the fragment's menu, which exists only from here on.
        new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress).setState(isLoading);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes this screen instead of navigating to a
        // parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(VehicleGroupWithVehicles group) {
        Intent detailIntent = new Intent(this, VehicleGroupDetailActivity.class);
        // The detail screen receives the picked group as an extra under the key "vehicle_group".
        detailIntent.putExtra("vehicle_group", group);
        startActivity(detailIntent);
    }

    /**
     * The details open in their own screen, so switching groups never loses edits here.
     */
    @Override
    public boolean isItemChangeAllowed(int position) {
        return true;
    }

    @Override
    public void onTextFinished(String text) {
        // Relies on the fragment being attached under TAG_LIST_FRAGMENT; otherwise the lookup
        // gives null.
        getListFragment().onTextFinished(text);
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle bundle, String tag) {
        getListFragment().onPositiveClick(requestCode, bundle, tag);
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle bundle, String tag) {
        getListFragment().onNegativeClick(requestCode, bundle, tag);
    }

    private VehicleGroupListFragment getListFragment() {
        // Looks the fragment up on every call instead of keeping a reference, so after recreation
        // it finds the instance that the fragment manager restored.
        return (VehicleGroupListFragment) getSupportFragmentManager().findFragmentByTag(TAG_LIST_FRAGMENT);
    }
}

package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

/**
 * Host for the detail fragment alone, with no list, so dialog results go only to the detail
 * fragment. The group comes in the intent extra "DETAIL_GROUP".
 */
public abstract class GroupListDetailActivityBase<T extends GroupListDetailFragmentBase>
        extends AbstractObvitixPortalAppToolbarActivity
        implements IGroupEditDetailFragmentCallback, YesNoDialogFragmentListener {

    /**
     * Back asks about unsaved edits like Up does; without edits it just closes.
     */
    private final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            T fragment = getFragment();
            if (fragment != null && fragment.hasUnsavedChanges()) {
                fragment.showUnsavedChangesDialog(null);
            } else {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        displayHomeAsUpIsEnabled();
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            NamedEntityGroup group = getIntent().getParcelableExtra(GroupListDetailFragmentBase.DETAIL_GROUP);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.group_detail_container, newDetailFragment(group))
                    .commit();
        }
    }

    /**
     * The detail fragment for the group passed in the intent.
     */
    protected abstract T newDetailFragment(NamedEntityGroup group);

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

/*
 * Hosts the group list fragment and, when the layout set by the subclass has a detail container,
 * the group detail fragment beside it in two-pane mode. Yes/no dialog results reach this activity
 * and are passed to both fragments found in the fragment manager, and each fragment reacts only to
 * its own request codes. Text from the add-group dialog goes to the list fragment. A group update
 * from the detail fragment reloads the list, and removes the detail fragment first when a new
 * group id is given.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.IEditTextDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

public abstract class GroupListActivityBase<T extends GroupListDetailFragmentBase, Q extends GroupListFragmentBase>
        extends AbstractObvitixPortalAppToolbarActivity
        implements YesNoDialogFragmentListener, IEditTextDialogFragmentListener, IGroupEditDetailFragmentCallback {

    private boolean mTwoPane = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        displayHomeAsUpIsEnabled();

        // Two-pane mode is detected from the layout, so setContentView() must run before this
        // check or the container is never found.
        if (findViewById(R.id.group_detail_container) != null) {
            GroupListFragmentBase listFragment = (GroupListFragmentBase) getSupportFragmentManager()
                    .findFragmentById(R.id.group_list);
            if (listFragment != null) {
                // Single choice mode keeps the tapped row checked while its details show beside
                // the list.
                listFragment.setActivateOnItemClick(true);
            }
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            setTwoPane(true);
        }
    }

    /**
     * Subclasses set their layout here; onCreate calls it after super.onCreate and before looking
     * for the detail container.
     */
    public abstract void setContentView();

    public T findFragment() {
        // Unchecked cast of whatever sits in the detail container; this is null when nothing has
        // been added there yet.
        return (T) getSupportFragmentManager().findFragmentById(
                R.id.group_detail_container);
    }

    public Q findListFragment() {
        return (Q) getSupportFragmentManager().findFragmentById(
                R.id.group_list);
    }

    public boolean isTwoPane() {
        return mTwoPane;
    }

    public void setTwoPane(boolean twoPane) {
        mTwoPane = twoPane;
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle userdata, String tag) {
        // Both fragments get the result and compare the request code themselves, so their codes
        // must not collide.
        T detailFrag = findFragment();
        Q listFrag = findListFragment();
        if (detailFrag != null) {
            detailFrag.onPositiveClick(requestCode, userdata, tag);
        }
        if (listFrag != null) {
            listFrag.onPositiveClick(requestCode, userdata, tag);
        }
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle userdata, String tag) {
        T detailFrag = findFragment();
        Q listFrag = findListFragment();
        if (detailFrag != null) {
            detailFrag.onNegativeClick(requestCode, userdata, tag);
            // When edits are dropped after tapping another row, the dialog bundle carries that
            // row. For example, editing row 0 and tapping row 3 stores 3, and "drop" then switches
            // the list to row 3.
            if(userdata!=null && listFrag!=null && userdata.containsKey(GroupListDetailFragmentBase.EXTRA_POSITION_SWITCH_TO)) {
                int position = userdata.getInt(GroupListDetailFragmentBase.EXTRA_POSITION_SWITCH_TO);
                findListFragment().switchToPosition(position);
            }
        }
        if (listFrag != null) {
            listFrag.onNegativeClick(requestCode, userdata, tag);
        }
    }

    @Override
    public void onTextFinished(String text) {
        GroupListFragmentBase fragment = (GroupListFragmentBase) getSupportFragmentManager().findFragmentById(R.id.group_list);
        fragment.onTextFinished(text);
    }

    @Override
    public void onGroupUpdate(Integer newGroupId) {

        // A null id only reloads the list and leaves the detail fragment in place.
        if (newGroupId != null) {
            getSupportFragmentManager().beginTransaction().remove(findFragment()).commit();
        }
        findListFragment().loadGroups(newGroupId);
    }
}

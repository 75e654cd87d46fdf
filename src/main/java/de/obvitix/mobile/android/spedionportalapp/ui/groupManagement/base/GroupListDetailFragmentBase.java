/*
 * Base for group detail fragments. It tracks unsaved edits and shows yes/no dialogs for saving or
 * dropping changes and for deleting a group. It also acts on the retry answers of the save and
 * delete error dialogs. The host activity forwards dialog results back through onPositiveClick and
 * onNegativeClick, and each dialog is told apart by its request code. Two-pane mode is set when
 * the host layout contains the group list; in single pane, dropping edits or a finished delete
 * navigates up to the parent activity. Subclasses do the actual save, edit, delete and receiver
 * update.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.app.NavUtils;
import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

import java.text.MessageFormat;

public abstract class GroupListDetailFragmentBase<Q extends GroupListActivityBase> extends Fragment
        implements YesNoDialogFragmentListener {
    /**
     * The request codes given to YesNoDialogFragment are compared in the click handlers below.
     * They must also differ from the list fragment's codes, because the two-pane host passes every
     * result to both fragments.
     */
    public final int TAG_DROP_OR_SAVE_DIALOG = 14793098;
    public final int TAG_DELETE_GROUP_DIALOG = 98728472;
    public final int TAG_SAVE_GROUP_ERROR_DIALOG = 590312890;
    public final int TAG_DELETE_GROUP_ERROR_DIALOG = 610923891;
    public final int REQUEST_MAX_TIMEOUT = 30000;
    public static final String EXTRA_POSITION_SWITCH_TO = "EXTRA_POSITION_SWITCH_TO";
    public static final String DETAIL_GROUP = "DETAIL_GROUP";
    /**
     * The key string differs from the constant's name, so always go through the constant.
     */
    public static final String EXTRA_GROUP_ID_DELETE = "EXTRA_ID_TO_DELETE";
    /**
     * This flag is cleared here only when the user chooses to drop changes, and it is kept across
     * recreation through the saved instance state.
     */
    public boolean unsavedChanges = false;
    private String groupName = null;

    /**
     * This no-op callback stands in while the fragment is detached, so mCallbacks is never null.
     */
    private static IGroupEditDetailFragmentCallback sDummyCallbacks = new IGroupEditDetailFragmentCallback() {
        @Override
        public void onGroupUpdate(Integer newGroupId) {

        }
    };


    public static String TAG_UNSAVED_CHANGES = "TAG_UNSAVED_CHANGES";
    private boolean mTwoPane = false;

    private IGroupEditDetailFragmentCallback mCallbacks = sDummyCallbacks;

    public void showDeleteDialog(int groupId, String label) {
        Bundle data = new Bundle(1);
        // The group id travels in the dialog's userdata, so the positive click knows which group
        // to delete.
        data.putInt(EXTRA_GROUP_ID_DELETE, groupId);
        YesNoDialogFragment.newInstance(TAG_DELETE_GROUP_DIALOG, R.string.lbl_vehicle_group_edit_delete,
                MessageFormat.format(getString(R.string.lbl_vehicle_group_edit_delete_msg), label),
                R.string.delete, R.string.lbl_keep, data).show(getActivity().getSupportFragmentManager(), "showDeleteDialog");
    }

    public boolean hasUnsavedChanges() {
        return unsavedChanges;
    }

    public void showUnsavedChangesDialog(Integer positionToSwitchTo) {
        Bundle data = new Bundle(1);
        // A null position comes from Up or Back. The bundle then has no switch key, and the host
        // does not change the list selection.
        if (positionToSwitchTo != null) {
            data.putInt(EXTRA_POSITION_SWITCH_TO, positionToSwitchTo);
        }
        YesNoDialogFragment.newInstance(TAG_DROP_OR_SAVE_DIALOG, R.string.lbl_vehicle_group_unsaved_changes_title,
                MessageFormat.format(getString(R.string.lbl_vehicle_group_unsaved_changes_text), groupName),
                R.string.lbl_vehicle_group_unsaved_changes_save,
                R.string.lbl_vehicle_group_unsaved_changes_drop, data).show(getActivity().getSupportFragmentManager(), "GroupDetailFragment");
    }

    abstract public void saveList();

    abstract public void editList();

    abstract public void updateReceivers();

    /**
     * In two-pane mode the list stays on screen, so only single pane leaves the detail screen.
     */
    public void onGroupDeleted() {
        if (!isTwoPane()) {
            navUp();
        }
    }

    public boolean isTwoPane() {
        return mTwoPane;
    }

    public void setTwoPane(boolean twoPane) {
        mTwoPane = twoPane;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public IGroupEditDetailFragmentCallback getmCallbacks() {
        return mCallbacks;
    }

    //****** begin fragment lifecycle callbacks

    //*** begin menu callbacks
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.vehicle_groups_details_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveList();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            LogEx.d("home");
            // Up with unsaved edits asks first. "Save" calls saveList(), and "drop" clears the
            // flag and navigates up in single pane.
            if (this.unsavedChanges) {
                showUnsavedChangesDialog(null);
            } else {
                navUp();
            }
            return true;
        } else if (item.getItemId() == R.id.action_edit) {
            editList();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //*** end menu callbacks

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host does not implement the callback
        // interface.
        mCallbacks = (IGroupEditDetailFragmentCallback) context;

        // The host view may not exist yet at attach time, so onStart repeats this check.
        if (getActivity().findViewById(R.id.group_list) != null) {
            setTwoPane(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onStart() {
        super.onStart();
        // On recreation the fragment attaches before the host layout is set, so check again here.
        if (getActivity() != null && getActivity().findViewById(R.id.group_list) != null) {
            setTwoPane(true);
        }
    }
    //****** end fragment lifecycle callbacks

    //****** begin yes/no dialog callbacks
    @Override
    public void onPositiveClick(int requestCode, Bundle userdata, String tag) {
        if (requestCode == TAG_DROP_OR_SAVE_DIALOG) {
            saveList();
        } else if (requestCode == TAG_DELETE_GROUP_DIALOG) {
            // Single pane navigates up once the server confirmed (onGroupDeleted), so the list
            // reloads without the group and a failure is shown here.
            deleteGroup(userdata.getInt(EXTRA_GROUP_ID_DELETE));
        } else if (requestCode == TAG_DELETE_GROUP_ERROR_DIALOG) {
            // The retry runs 200 ms later on the main thread instead of inside the dialog
            // callback.
            runDelayed(() -> deleteGroup(userdata.getInt(EXTRA_GROUP_ID_DELETE)));
        } else if (requestCode == TAG_SAVE_GROUP_ERROR_DIALOG) {
            runDelayed(() -> saveList());
        }
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle userdata, String tag) {
        if (requestCode == TAG_DROP_OR_SAVE_DIALOG) {
            // Clearing the flag means a later Back or Up no longer asks about the dropped edits.
            this.unsavedChanges = false;
            if (!isTwoPane()) {
                navUp();
            }
        }
    }
    //****** end yes/no dialog callbacks

    private void runDelayed(Runnable runnable) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 200);
    }

    private void navUp() {
        if (getActivity() != null) {
            // NavUtils starts the parent activity declared in the manifest and finishes this one;
            // without an activity nothing happens.
            NavUtils.navigateUpFromSameTask(getActivity());
        }
    }

    abstract public void deleteGroup(Integer groupId);


    //****** begin save/restore state callbacks

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is read back in onViewStateRestored, so the unsaved-changes prompt survives
        // rotation.
        outState.putBoolean(TAG_UNSAVED_CHANGES, unsavedChanges);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            unsavedChanges = savedInstanceState.getBoolean(TAG_UNSAVED_CHANGES);
        }
    }
    //****** end save/restore state callbacks
}

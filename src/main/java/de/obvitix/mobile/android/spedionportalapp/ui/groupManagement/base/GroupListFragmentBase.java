/*
 * Base for group list fragments. It keeps the activated row across recreation, offers add and
 * refresh menu actions, and reports the chosen group to the host through
 * IGroupEditListFragmentCallback. It is registered with EventBus from onCreate to onDestroy, so
 * RequestNetworkError events stop the refresh spinner and show an error dialog. A positive answer
 * to that dialog reloads the groups. Dialog results reach this fragment through the host activity.
 * Subclasses supply the adapter, loading, data requests, and creating a group from the entered
 * name.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusListFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.EditTextDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class GroupListFragmentBase<T extends BaseAdapter> extends EventBusListFragment
        implements YesNoDialogFragmentListener {
    public static final String EXTRA_NEW_GROUP_NAME = "EXTRA_NEW_GROUP_NAME";
    /**
     * The fragment's current callback object, which is notified of item
     * selections.
     */
    private IGroupEditListFragmentCallback mCallbacks = sDummyCallbacks;
    public static Integer positionToSwitchTo = null;
    public final int TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP = 577752;
    public static final int TAG_VOLLEY_ERROR_DIALOG_LOAD_GROUPS = 71893461;
    /**
     * Updated by switchToPosition to the last row it selected.
     */
    public int currentPosition = 0;
    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    public static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * The current activated item position.
     */
    public int mActivatedPosition = ListView.INVALID_POSITION;
    /**
     * A dummy implementation of the {@link IGroupEditListFragmentCallback} interface
     * that does nothing. Used only when this fragment is not attached to an
     * activity.
     */
    private static IGroupEditListFragmentCallback sDummyCallbacks = new IGroupEditListFragmentCallback() {
        @Override
        public void onItemSelected(NamedEntityGroup selectedGroup) {

        }

        @Override
        public boolean isItemChangeAllowed(int currentPosition) {
            // While detached, every row change is allowed.
            return true;
        }
    };

    private RefreshActionbarButtonController refreshActionbarButtonController;


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this checks first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            // The position is restored here because the ListView exists only once the view has
            // been created.
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
    }

    public void setActivatedPosition(int position) {
        // INVALID_POSITION unchecks the row that was activated before. For example, if row 2 was
        // active, passing INVALID_POSITION unchecks row 2 and stores INVALID_POSITION.
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }
        mActivatedPosition = position;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An invalid position is not saved, so the containsKey check in onViewCreated skips the
        // restore.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.group_management_list, menu);
        // The controller exists only after the menu is inflated; before that,
        // setRefreshActionbarButtonController ignores calls.
        this.refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_add) {
            addNewGroup();
            return true;
        } else if (item.getItemId() == R.id.action_refresh) {
            loadGroups();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void addNewGroup() {
        int title = R.string.lbl_title_vehicle_group_add;
        int message = R.string.lbl_vehicle_group_add_message;
        // The entered name comes back through the host's onTextFinished, which passes it to this
        // fragment's onTextFinished.
        EditTextDialogFragment.newInstance(title, message, null)
                .show(getActivity().getSupportFragmentManager(),
                        "addDialog");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host without the callback interface fails at once instead of at the first
        // selection.
        if (!(context instanceof IGroupEditListFragmentCallback)) {
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (IGroupEditListFragmentCallback) context;
    }

    public void switchToPosition(int newPosition) {
        T adapter = getAdapter();
        // Positions at or beyond the item count are ignored. For example, with 3 groups, position
        // 3 does nothing.
        if (adapter != null && adapter.getCount() > newPosition) {
            getListView().smoothScrollToPosition(newPosition);
            getListView().setSelection(newPosition);
            getListView().setItemChecked(newPosition, true);
            // Adapter items must be NamedEntityGroup instances, because of this cast.
            mCallbacks.onItemSelected((NamedEntityGroup) adapter.getItem(newPosition));
            currentPosition = newPosition;
        }
    }

    public abstract T getAdapter();

    public void setActivateOnItemClick(boolean show) {
        getListView()
                .setChoiceMode(
                        show ? ListView.CHOICE_MODE_SINGLE : ListView.CHOICE_MODE_NONE);
    }

    //*** begin eventbus messages

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError event) {
        LogEx.v("onErrorResponse");
        // A failed request stops the refresh spinner before the error dialog appears.
        setRefreshActionbarButtonController(false);
        // The dialog uses the load-groups request code, so its positive answer runs loadGroups()
        // again.
        VolleyErrorDialogFragment.showErrorDialogFragment(event.getVolleyError(),
                TAG_VOLLEY_ERROR_DIALOG_LOAD_GROUPS, null,
                getActivity(), "connection_error",
                getActivity().getSupportFragmentManager());
    }

    //*** end eventbus messages

    //*** begin yesno dialog callbacks
    @Override
    public void onPositiveClick(int requestCode, Bundle userdata, String tag) {
        if (requestCode == TAG_VOLLEY_ERROR_DIALOG_LOAD_GROUPS) {

            runDelayed(() -> loadGroups());
        } else if (requestCode == TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP) {
            // Retrying an add needs the group name in the dialog's userdata; without it, nothing
            // is retried.
            if (userdata != null && userdata.containsKey(EXTRA_NEW_GROUP_NAME)) {
                runDelayed(() -> onTextFinished(userdata.getString(EXTRA_NEW_GROUP_NAME)));
            }
        }
    }

    @Override
    public void onNegativeClick(int requestCode, Bundle userdata, String tag) {
        if (requestCode == TAG_VOLLEY_ERROR_DIALOG_NEW_GROUP) {
            // Declining the retry drops the pending group name from the dialog data.
            userdata.remove(EXTRA_NEW_GROUP_NAME);
        }
    }
    //*** end yesno dialog callbacks

    private void runDelayed(Runnable runnable) {
        // Retries run 200 ms later on the main thread instead of inside the dialog callback.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, 200);
    }

    public abstract void onTextFinished(String text);

    public abstract void loadGroups();

    /**
     * The host calls this from onGroupUpdate with the new group id, or with null for a plain
     * reload.
     */
    public abstract void loadGroups(Integer newGroupId);

    abstract public void requestData();

    //Getter/Setter

    public IGroupEditListFragmentCallback getmCallbacks() {
        return mCallbacks;
    }

    public void setRefreshActionbarButtonController(boolean state) {
        // This is a no-op until the options menu has been created.
        if (refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(state);
        }
    }

//*** end setter/getter
}

/*
 * Shows the portal's messages in a load-more list, pages through them by posting an ExampleMessage
 * query to the "Message" endpoint, and shows the unread count or the chosen receiver as the action
 * bar subtitle. Volley requests go through the application's request queue, and their listeners
 * fill PortalMessageAdapter, sort it with PortalMessageComparator and report to the host activity
 * through Callbacks. The host must implement Callbacks, and a no-op object takes its place after
 * detach. isLoadMessagesRunning and the lazily built refreshActionbarButtonController keep the
 * action bar spinner in step with a load, even when the menu is built after the request starts.
 * Messages, subtitle and activated position are saved in the instance state and restored in
 * onViewCreated.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.ui.loadmorelist.LoadMoreListView;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.ExampleMessage;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessageComparator;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessageResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.YesNoDialogFragmentListener;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A list fragment representing a list of messages. List items can be given
 * an 'activated' state upon selection.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks} interface.
 */
public class MessageListFragment extends ListFragment implements YesNoDialogFragmentListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";
    /**
     * Bundle key for the adapter's whole message list, so onViewCreated can refill the adapter
     * without a request.
     */
    private static final String MESSAGE_LIST = "MESSAGE_LIST";
    /**
     * Bundle key for the action bar subtitle text, either the unread count or the receiver name.
     */
    private static final String SUBTITLE = "SUBTITLE";

    /**
     * Built only in onCreateOptionsMenu and null before that, so every use goes through
     * setRefreshingActionButtonState, which checks for null.
     */
    private RefreshActionbarButtonController refreshActionbarButtonController;

    /**
     * Set when loadMessages starts and cleared when a response arrives, or when an error is shown
     * while resumed; onCreateOptionsMenu reads it so a menu built during a load shows the spinner.
     */
    private boolean isLoadMessagesRunning = false;

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * When true and a first page (offset 0) arrives with no preselected message, the first item is
     * clicked automatically.
     */
    private boolean twoPane = false;

    public void setTwoPane(boolean twoPane) {
        this.twoPane = twoPane;
    }

    public boolean isTwoPane() {
        return twoPane;
    }

    PortalMessageAdapter adapter = null;
    /**
     * Replaced in onSetReceivers; while it is empty the unread count is fetched, and once a
     * receiver is set the subtitle names that receiver and no count is requested.
     */
    private ArrayList<INamedEntity> receivers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new PortalMessageAdapter(getActivity());
        // Without this onCreateOptionsMenu is not called, and the refresh button controller is
        // never built.
        setHasOptionsMenu(true);
        this.setListAdapter(adapter);
    }

    /**
     * Fetches the unread count only while no receiver is set, so it does not overwrite the
     * receiver subtitle from onSetReceivers.
     */
    protected void loadUnreadMessageCounter() {
        if (receivers.isEmpty()) {
            String URL = UriBuilder.Create()
                    .appendPath("Message")
                    .toString();


            GsonRequestWithTokenAuth<Integer> postRequest = new GsonRequestWithTokenAuth<Integer>(URL,
                    Integer.class,
                    new Response.Listener<Integer>() {
                        @Override
                        public void onResponse(Integer unreadMessages) {
                            LogEx.v("UnreadMessageCount: " + unreadMessages);
                            String SubTitle = "";
                            // Picks the singular text only for exactly 1; for 0 or 5 the plural
                            // resource is formatted with the number.
                            if (unreadMessages == 1) {
                                SubTitle = MessageFormat.format(getActivity().getString(R.string.one_unread_msg), unreadMessages);
                            } else {
                                SubTitle = MessageFormat.format(getActivity().getString(R.string.multible_unread_msg), unreadMessages);
                            }
                            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(SubTitle);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogEx.v("onErrorResponse");

                    // The dialog is shown only while resumed; otherwise the error is only logged
                    // and the button state is left unchanged.
                    if (isResumed()) {
                        VolleyErrorDialogFragment.showErrorDialogFragment(
                                error,
                                100,
                                null,
                                getActivity(),
                                "connection_error",
                                getFragmentManager());
                        LogEx.v("ErrorDialog: showDialog");
                        setRefreshingActionButtonState(false);
                    } else {
                        LogEx.v("ErrorDialog: not resumed");
                    }
                }
            });

            // onStop cancels requests under this tag.
            ObvitixPortalApplication.getInstance().addToRequestQueue(postRequest, "LOAD_UNREAD_MSG_COUNTER");
        }
    }

    private void setRefreshingActionButtonState(Boolean refreshing) {
        if (refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(refreshing);
        }
    }

    /**
     * Sends oMessage as the query; performinitialRefresh clears the list when the reply arrives,
     * and setPreSelectedMsgTime, a millisecond timestamp or null, names a message to find and
     * select.
     */
    @SuppressWarnings("unchecked")
    protected void loadMessages(final ExampleMessage oMessage, final boolean performinitialRefresh, final Long setPreSelectedMsgTime) {
        LogEx.v("loadMessages");
        isLoadMessagesRunning = true;

        // Without a menu only the flag is set, and onCreateOptionsMenu applies it later.
        if (refreshActionbarButtonController != null) {
            messageSetRefreshing(false);
            setRefreshingActionButtonState(true);
        }
        // A missing offset defaults to the number of loaded messages, so with 20 loaded the next
        // page starts at 20; the value is read again at the twoPane check below.
        if (oMessage.getOffset() == null)
            oMessage.setOffset(adapter.getCount());

        String URL = UriBuilder.Create()
                .appendPath("Message")
                .toString();
        GsonPostRequestWithTokenAuth<PortalMessageResponse> postRequest = new GsonPostRequestWithTokenAuth<>(URL,
                PortalMessageResponse.class,
                oMessage,
                new Response.Listener<PortalMessageResponse>() {
                    @Override
                    public void onResponse(PortalMessageResponse response) {
                        LogEx.v("onResponse");
                        PortalMessage messagePreSelected = null;
                        // Only an OK reply changes the list, and ErrorUserNoVehicles empties it;
                        // any other code or a null reply leaves the list as it is, though the
                        // flags are still reset below.
                        if (response != null && response.getResponseCode() == WebserviceResponseCode.OK) {
                            if (performinitialRefresh) {
                                // The clear happens in the callback, so the old list stays visible
                                // until the reply arrives.
                                adapter.clear();
                            }

                            if (response.getData() != null) {
                                for (PortalMessage message : response.getData()) {
                                    adapter.add(message);
                                    // A match needs a gap under 1000 ms: with a target of 10000, a
                                    // message created at 10400 matches but one at 11000 does not.
                                    // If several match, the callback fires for each and the last
                                    // one is kept.
                                    if (setPreSelectedMsgTime != null && Math.abs(setPreSelectedMsgTime - message.getCreationTime().getTime()) < 1000) {
                                        mCallbacks.onPreSelectedMessageFound();
                                        messagePreSelected = message;
                                    }
                                }
                                // Sorting after the whole page is added places the new messages
                                // among the old ones.
                                adapter.sort(new PortalMessageComparator());
                                adapter.notifyDataSetChanged();

                                mCallbacks.onMessageListUpdate(response);

                                LogEx.v("TwoPane=" + twoPane);
                                // The list view is touched only while resumed, though the adapter
                                // has already been updated either way.
                                if (isResumed()) {
                                    // The preselected message was not in this page, so the list is
                                    // asked for the next page to keep searching;
                                    // onLoadMoreComplete and the unread count are skipped on this
                                    // branch.
                                    if (setPreSelectedMsgTime != null && messagePreSelected == null) {
                                        ((LoadMoreListView) getListView()).onLoadMore();
                                    } else if (messagePreSelected!=null) {
                                        // The position is looked up after sorting, since sorting
                                        // moves items.
                                        int position = adapter.getAll().indexOf(messagePreSelected);
                                        if (position >= 0) {
                                            // The click goes through onListItemClick, which
                                            // notifies the host and records the activated
                                            // position.
                                            getListView().performItemClick(null, position, adapter.getItemId(position));
                                            setActivatedPosition(position);
                                            // Places the item 50 px from the top over 500 ms,
                                            // using the repeat logic in
                                            // smoothScrollToPositionFromTopWithBugWorkAround.
                                            smoothScrollToPositionFromTopWithBugWorkAround(getListView(), position, 50, 500);
                                        }
                                    } else {
                                        // Only on a first page (offset 0) in two-pane mode does
                                        // the first item open, so paging further does not change
                                        // the selection.
                                        if (twoPane && !adapter.isEmpty() && oMessage.getOffset() == 0) {
                                            getListView().performItemClick(null, 0, adapter.getItemId(0));
                                            setActivatedPosition(0);
                                            getListView().setSelection(0);
                                        }
                                        if (getListView() != null)
                                            ((LoadMoreListView) getListView()).onLoadMoreComplete();
                                        loadUnreadMessageCounter();
                                    }
                                }
                            }
                        } else {
                            // The server reports no vehicles for the user, so stale messages are
                            // cleared and the host is told.
                            if (response != null && response.getResponseCode() == WebserviceResponseCode.ErrorUserNoVehicles) {
                                adapter.clear();
                                adapter.notifyDataSetChanged();
                                mCallbacks.onMessageListUpdate(response);
                            }
                        }
                        // Runs for every response, null or not, so the spinners stop even when
                        // nothing was added.
                        isLoadMessagesRunning = false;
                        messageSetRefreshing(false);
                        setRefreshingActionButtonState(false);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // getActivity is null after detach, and the dialog and the activity's
                        // swipe layout both need it.
                        if (getActivity() != null) {
                            // Showing the dialog through the fragment manager can throw
                            // IllegalStateException; it is caught and logged here.
                            try {
                                LogEx.v("onErrorResponse");
                                // When not resumed the flags and spinners are left unchanged here.
                                if (isResumed()) {
                                    VolleyErrorDialogFragment.showErrorDialogFragment(
                                            error,
                                            100,
                                            null,
                                            getActivity(),
                                            "connection_error",
                                            getFragmentManager());
                                    messageSetRefreshing(false);
                                    setRefreshingActionButtonState(false);
                                    isLoadMessagesRunning = false;
                                    LogEx.v("ErrorDialog: showDialog");
                                } else {
                                    LogEx.v("ErrorDialog: not resumed");
                                }
                            } catch (IllegalStateException e) {
                                LogEx.e(e);
                            }
                        }
                    }
                });

        // Unlike the counter request, this tag is not cancelled in onStop.
        ObvitixPortalApplication.getInstance().addToRequestQueue(postRequest, "LOAD_MESSAGES");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The casts to LoadMoreListView elsewhere require this layout's list to be that type.
        return inflater.inflate(R.layout.fragment_push_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The swipe gesture reloads through the host activity's updateMessageList; a host that is not
     * a MessageListActivity just gets its spinner stopped.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null && getActivity() instanceof MessageListActivity) {
            ((MessageListActivity) getActivity()).updateMessageList(true, false);
        } else {
            messageSetRefreshing(false);
        }
    }

    /**
     * The swipe layout belongs to the activity, so this does nothing for other hosts or before
     * that field is set.
     */
    private void messageSetRefreshing(boolean setActive) {
        if (getActivity() instanceof MessageListActivity && ((MessageListActivity) getActivity()).messageSwipeRefresh != null)
            ((MessageListActivity) getActivity()).messageSwipeRefresh.setRefreshing(setActive);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restore the previously serialized activated item position.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(STATE_ACTIVATED_POSITION)) {
            setActivatedPosition(savedInstanceState.getInt(STATE_ACTIVATED_POSITION));
        }
        // Restored messages go into the adapter built in onCreate, then one notify redraws the
        // list.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(MESSAGE_LIST)) {
                for (PortalMessage message : savedInstanceState.<PortalMessage>getParcelableArrayList(MESSAGE_LIST)) {
                    adapter.add(message);
                }
                adapter.notifyDataSetChanged();
            }
            if (savedInstanceState.containsKey(SUBTITLE)) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null)
                    actionBar.setSubtitle(savedInstanceState.getString(SUBTITLE));
            }
        }

        ((LoadMoreListView) getListView()).setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Paging is left to the host, which is expected to call loadMessages with the next
                // offset.
                mCallbacks.onLoadMoreMessages();
            }
        });
        ((LoadMoreListView) getListView()).setOnLoadMoreText(getString(R.string.load_more_messages));
    }

    /**
     * Both dialog answers are ignored by this fragment.
     */
    @Override
    public void onNegativeClick(int messageId, Bundle extra, String tag) {
    }

    @Override
    public void onPositiveClick(int messageId, Bundle extra, String tag) {
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        public void onItemSelected(PortalMessage message, Fragment fragment);

        /**
         * Called after an OK reply with data, and after an ErrorUserNoVehicles reply.
         */
        public void onMessageListUpdate(PortalMessageResponse response);

        public void onLoadMoreMessages();

        public void onSetReceivers(ArrayList<INamedEntity> list);

        /**
         * Called once for each message within 1000 ms of the requested preselection time.
         */
        public void onPreSelectedMessageFound();
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        // Every method is empty, so responses that arrive after detach can call back without a
        // null check.
        @Override
        public void onItemSelected(PortalMessage message, Fragment fragment) {
        }

        @Override
        public void onLoadMoreMessages() {
        }

        @Override
        public void onMessageListUpdate(PortalMessageResponse response) {
        }

        @Override
        public void onSetReceivers(ArrayList<INamedEntity> list) {
        }

        @Override
        public void onPreSelectedMessageFound() {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails on attach, before any callback could be needed.
            throw new IllegalStateException(
                    "Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onStop() {
        // Only the unread counter request is cancelled; a running message load still delivers its
        // result.
        super.onStop();
        // Cancel all requests that are tagged with "LOAD_UNREAD_MSG_COUNTER"
        ObvitixPortalApplication.getInstance().cancelPendingRequests("LOAD_UNREAD_MSG_COUNTER");
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position,
                                long id) {
        super.onListItemClick(listView, view, position, id);

        // Notify the active callbacks interface (the activity, if the
        // fragment is attached to one) that an item has been selected.
        try {
            // An exception from the host while it handles the selection is logged so the click
            // does not crash the list.
            mCallbacks.onItemSelected(adapter.getItem(position), this);
        } catch (Exception e) {
            LogEx.e(e);
        }

        // Recorded even if the callback failed, so it is saved with the instance state.
        mActivatedPosition = position;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The full list is saved, so rotation restores every loaded page, not just the first.
        outState.putParcelableArrayList(MESSAGE_LIST, adapter.getAll());
        if(((AppCompatActivity) getActivity()).getSupportActionBar().getSubtitle()!=null)
            outState.putString(SUBTITLE, "" + ((AppCompatActivity) getActivity()).getSupportActionBar().getSubtitle());
        // The activated position is written after super, still into the same bundle.
        super.onSaveInstanceState(outState);
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            // Serialize and persist the activated item position.
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /**
     * Single choice mode is needed for setItemChecked in setActivatedPosition to show a selection.
     */
    public void setActivateOnItemClick(boolean activateOnItemClick) {
        // When setting CHOICE_MODE_SINGLE, ListView will automatically
        // give items the 'activated' state when touched.
        getListView().setChoiceMode(
                activateOnItemClick ? ListView.CHOICE_MODE_SINGLE
                        : ListView.CHOICE_MODE_NONE);
    }

    /**
     * Opens the given message and scrolls it to 40% of the list height below the top.
     */
    public void selectItem(PortalMessage message) {
        int position = adapter.getPosition(message);

        getListView().performItemClick(null, position, adapter.getItemId(position));

        // Integer division: a height of 1000 gives 500 - 100 = 400, and 1005 gives 502 - 100 =
        // 402.
        int offset = getListView().getHeight() / 2 - getListView().getHeight() / 10;
        LogEx.v("Height = " + offset);

        smoothScrollToPositionFromTopWithBugWorkAround(getListView(), position, offset, 1000);
    }

    /**
     * INVALID_POSITION unchecks the previously activated row instead of checking a new one.
     */
    private void setActivatedPosition(int position) {
        if (position == ListView.INVALID_POSITION) {
            getListView().setItemChecked(mActivatedPosition, false);
        } else {
            getListView().setItemChecked(position, true);
        }

        mActivatedPosition = position;
    }

    /**
     * Scrolls, then at the first idle state removes its own listener and scrolls again if less
     * than twice the duration has passed. With 500 ms, idle after 300 ms repeats the scroll once,
     * and idle after 1200 ms does not. Any other scroll listener on the list is replaced.
     */
    void smoothScrollToPositionFromTopWithBugWorkAround(final AbsListView listView, final int position, final int offset, final int duration) {
        listView.smoothScrollToPositionFromTop(position, offset, duration);
        final long timestampOfScrollBegin = new Date().getTime();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    listView.setOnScrollListener(null);
                    long timeScrolled = new Date().getTime() - timestampOfScrollBegin;
                    if (timeScrolled < duration * 2)
                        listView.smoothScrollToPositionFromTop(position, offset, duration);
                }
            }
        });
    }

    /**
     * Replaces the stored copy with the same id, or just adds the message if there is none, then
     * re-sorts and refreshes the unread count.
     */
    public void onMessageStateChange(PortalMessage message) {
        PortalMessage messageToUpdate = adapter.getMessageById(message.getId());
        if (messageToUpdate != null) {
            adapter.remove(messageToUpdate);
        }
        adapter.add(message);
        adapter.sort(new PortalMessageComparator());
        adapter.notifyDataSetChanged();
        loadUnreadMessageCounter();
    }

    /**
     * Only the first entity sets the subtitle, so the list must not be empty; get(0) on an empty
     * list throws. An entity that is neither a Vehicle nor a NamedEntityGroup leaves the subtitle
     * unchanged.
     */
    public void onSetReceivers(ArrayList<INamedEntity> iNamedEntities) {
        receivers = iNamedEntities;

        if (iNamedEntities.get(0) instanceof Vehicle) {
            Vehicle vehicle = (Vehicle) iNamedEntities.get(0);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getActivity().getString(R.string.vehicle) + " " + vehicle.getNameBasedOnUserSettings(getContext()));
        }
        if (iNamedEntities.get(0) instanceof NamedEntityGroup) {
            NamedEntityGroup group = (NamedEntityGroup) iNamedEntities.get(0);
            ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getActivity().getString(R.string.group) + " " + group.getName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        LogEx.v("onCreateOptionsMenu: refreshButtonState");
        // Builds the controller for this menu and applies the current load state right away.
        refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_message_refresh, R.layout.actionbar_indeterminate_progress);
        setRefreshingActionButtonState(isLoadMessagesRunning);
    }
}

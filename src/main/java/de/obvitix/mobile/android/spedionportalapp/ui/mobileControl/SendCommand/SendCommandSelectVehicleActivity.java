/*
 * Shows the vehicles that can receive commands and opens SendCommandActivity for the one tapped.
 * The vehicles are fetched from the web service in the device language. Requests are sent from
 * onCreate, from the refresh menu item, and again from onStart when onStop cut off a load. Results
 * arrive as bus events: the sticky vehicle response fills the list, while network and service
 * errors replace it with a message. One TextView serves as the loading, empty and error message,
 * and its text doubles as the loading flag read in onStop. The refresh button's progress state is
 * shared through a sticky RefreshActionbarButtonController on the default bus.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.SearchView;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.databinding.ActivityMobileControlSendCommandSelectVehicleListBinding;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlVehicleWithAndroidCommands;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlVehicleWithAndroidCommandsResponse;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.VehicleWithAndroidCommandsComparator;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.service.RequestServiceError;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivityErrorHandlingOnly;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendCommandSelectVehicleActivity extends EventBusActivityErrorHandlingOnly {

    /**
     * Intent extra key; the item click stores this same string as its value, so it acts as a
     * marker rather than carrying data.
     */
    public final static String TAG_SEND_COMMAND_VEHICLE_DATA = "TAG_SEND_COMMAND_VEHICLE_DATA";
    /**
     * Request code passed to startActivityForResult when the command screen is opened.
     */
    public final static int TAG_SEND_COMMAND_VEHICLE_DATA_ID =  344;
    public final static String TAG_SEND_COMMAND_VEHICLE_ID = "TAG_SEND_COMMAND_VEHICLE_ID";
    public final static String TAG_SEND_COMMAND_VEHICLE_NAME = "TAG_SEND_COMMAND_VEHICLE_NAME";
    public final static String TAG_SEND_COMMAND_VEHICLE_NUMBERPLATE = "TAG_SEND_COMMAND_VEHICLE_NUMBERPLATE";
    private ActivityMobileControlSendCommandSelectVehicleListBinding binding;
    /**
     * Last list received from the service; the response handler replaces this reference with the
     * event's list rather than copying into it.
     */
    private List<MobileControlVehicleWithAndroidCommands> vehicleWithAndroidCommands = new ArrayList<>();
    private SendCommandSelectVehicleAdapter sendCommandSelectVehicleAdapter  = null;
    /**
     * Current search text, kept so onCreateOptionsMenu can put it back into a newly built
     * SearchView; null or empty means nothing is restored.
     */
    private String searchString = null;
    /**
     * Created by the first onCreateOptionsMenu, so it is null until the menu exists; response and
     * error handlers check for that.
     */
    private RefreshActionbarButtonController refreshActionbarButtonController;
    /**
     * Set by onStop when it cancelled a load still in progress; onStart clears it and requests
     * again.
     */
    private boolean requestCancelled = false;


    /**
     * Enabled from the start, so it takes every back press, and the Up button is routed here too:
     * pending vehicle requests are cancelled by their tag before the activity finishes.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            ObvitixPortalApplication.getInstance().cancelPendingRequests(r -> r.getTag().equals("MobileControlVehicleWithAndroidCommandsResponse"));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMobileControlSendCommandSelectVehicleListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        displayHomeAsUpIsEnabled();

        // Passing this activity as lifecycle owner lets the dispatcher drop the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
        // The request carries the current locale's language code, for example "de". The answer
        // comes back later as a bus event, so the loading text is shown meanwhile.
        MobileControlVehicleWithAndroidCommandsResponse.request(this, getResources().getConfiguration().locale.getLanguage());
        displayNoItems(getString(R.string.loading));

        // The adapter must exist before onStart registers with the bus. A response already posted
        // sticky is delivered at registration, and the handler uses the adapter.
        sendCommandSelectVehicleAdapter = new SendCommandSelectVehicleAdapter(this);
        binding.mobileControlListListView.setAdapter(sendCommandSelectVehicleAdapter);
        //Item-Click
        binding.mobileControlListListView.setOnItemClickListener((parent, view, position, id) -> {

            //Detail-Activity aufrufen
            MobileControlVehicleWithAndroidCommands item = sendCommandSelectVehicleAdapter.getItem(position);

            Intent intent = new Intent(SendCommandSelectVehicleActivity.this, SendCommandActivity.class);
            intent.putExtra(TAG_SEND_COMMAND_VEHICLE_DATA, TAG_SEND_COMMAND_VEHICLE_DATA);
            // String.valueOf turns a null name or plate into the text "null" rather than leaving
            // the extra out.
            intent.putExtra(TAG_SEND_COMMAND_VEHICLE_ID, String.valueOf(item.getVehicleIdField()));
            intent.putExtra(TAG_SEND_COMMAND_VEHICLE_NAME, String.valueOf(item.getVehicleName()));
            intent.putExtra(TAG_SEND_COMMAND_VEHICLE_NUMBERPLATE, String.valueOf(item.getVehicleNumberPlate()));
           startActivityForResult(intent, TAG_SEND_COMMAND_VEHICLE_DATA_ID);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids EventBus rejecting a second registration when onStart runs again after
        // onStop. Unregistering happens only in onDestroy, so events still arrive while the screen
        // is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads only a load that onStop interrupted; a list that was already shown is kept as it
        // is.
        if (requestCancelled) {
            requestCancelled = false;
            MobileControlVehicleWithAndroidCommandsResponse.request(this, getResources().getConfiguration().locale.getLanguage());
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Sticky, so a response posted sticky before registration is handled once onStart registers.
     * It runs on the main thread because it touches views. Everything is cleared and the no-data
     * text shown first, so a non-OK code, null data or an empty list all end on that text. Only a
     * non-empty list switches to the list view, sorted with VehicleWithAndroidCommandsComparator.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MobileControlVehicleWithAndroidCommandsResponse event) {
        LogEx.v("onResponse");
        this.vehicleWithAndroidCommands.clear();
        this.sendCommandSelectVehicleAdapter.clear();
        this.sendCommandSelectVehicleAdapter.notifyDataSetChanged();
        displayNoItems(getString(R.string.no_data_available));

        if (event.getResponseCode() == WebserviceResponseCode.OK) {
            //Data
            if (event.getData() != null) {
                this.vehicleWithAndroidCommands = event.getData();

                if (this.sendCommandSelectVehicleAdapter != null && this.vehicleWithAndroidCommands.size() > 0) {
                    //List
                    showList();
                    this.sendCommandSelectVehicleAdapter.addAll(this.vehicleWithAndroidCommands);
                    this.sendCommandSelectVehicleAdapter.sort(new VehicleWithAndroidCommandsComparator());

                    this.sendCommandSelectVehicleAdapter.notifyDataSetChanged();
                } else {
                    //No Data
                    displayNoItems(getString(R.string.no_data_available));
                }
            }
        }

        //Actionbar
        if (this.refreshActionbarButtonController != null) {
            // Stops the refresh progress whatever the outcome, including a non-OK response.
            this.refreshActionbarButtonController.setState(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mobile_control_select_activity, menu);

        //Actionbar
        if (this.refreshActionbarButtonController == null) {
            // Built only on the first menu creation; later calls keep the same controller.
            this.refreshActionbarButtonController = new RefreshActionbarButtonController(menu, R.id.action_refresh, R.layout.actionbar_indeterminate_progress);
        }

        //Refresh-Status aus dem Sticky-Event übernehmen
        RefreshActionbarButtonController event = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
        // Carries over the progress state from the sticky controller, which may come from an
        // earlier menu or another screen. It then posts this controller as the new sticky one, so
        // setRefreshActionButtonState finds it.
        if (event != null) {
            this.refreshActionbarButtonController.setState(event.getState());
        } else {
            this.refreshActionbarButtonController.setState(false);
        }
        EventBus.getDefault().postSticky(this.refreshActionbarButtonController);

        // Associate searchable configuration with the SearchView
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView =
                (SearchView) searchItem.getActionView();
        // Searchable info is attached only when the search service is available; the text listener
        // below is set either way.
        if (searchManager != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                //Tastatur schließen
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Returning true marks the submit as handled, so the SearchView does not start its
                // own search action.
                if (imm != null) imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                LogEx.v("Search:" + query);
                // Each change stores the text and refilters the adapter by name or plate.
                // Returning false leaves the SearchView's default handling in place.
                searchString = query;
                sendCommandSelectVehicleAdapter.getFilter().filter(query);
                return false;
            }
        });

        // Handles the previously added query
        if (searchString != null && searchString.length() > 0) {
            // This runs after the listener is attached, so setQuery refilters the list through
            // onQueryTextChange, and the submit closes the keyboard.
            searchView.setIconified(false);
            searchView.setQuery(searchString, true);
        }

        searchView.setQueryHint(getResources().getString(R.string.search));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();
        // Refresh switches the button to progress and shows the loading text, which onStop uses to
        // tell that a load is running, then sends a new request. The response or error handlers
        // switch the button back.
        if (itemId == R.id.action_refresh) {
            //Actionbar-Icon deaktivieren
            this.refreshActionbarButtonController.setState(true);

            //Request senden
            displayNoItems(getString(R.string.loading));

            MobileControlVehicleWithAndroidCommandsResponse.request(this, getResources().getConfiguration().locale.getLanguage());

            return false;
        } else if (itemId == android.R.id.home) {
            // Up behaves like Back: the pending request is cancelled and the activity is finished.
            backPressedCallback.handleOnBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hides the list and its surrounding layout and shows the message; onStop compares this text
     * against the loading string.
     */
    private void displayNoItems(String message) {
        binding.mobileControlEmptyText.setText(message);
        binding.mobileControlListListView.setVisibility(View.GONE);
        binding.mobileControlListLinearLayout.setVisibility(View.GONE);
        binding.mobileControlEmptyText.setVisibility(View.VISIBLE);
    }

    /**
     * The message text is left unchanged and only hidden, which is why onStop checks visibility as
     * well as text.
     */
    private void showList() {
        binding.mobileControlEmptyText.setVisibility(View.GONE);
        binding.mobileControlListListView.setVisibility(View.VISIBLE);
        binding.mobileControlListLinearLayout.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onStop() {
        // A response still in flight is dropped when the screen stops; if the screen was still
        // loading, onStart requests again, otherwise the list keeps what it had.
        requestCancelled = binding.mobileControlEmptyText.getVisibility() == View.VISIBLE
                && getString(R.string.loading).equals(binding.mobileControlEmptyText.getText().toString());
        // Same tag as the back callback, so any open vehicle request is cancelled each time the
        // screen stops.
        ObvitixPortalApplication.getInstance().cancelPendingRequests(r -> r.getTag().equals("MobileControlVehicleWithAndroidCommandsResponse"));

        super.onStop();
    }

    public ListView getListView() {
        return  binding.mobileControlListListView;
    }

    /**
     * Not sticky, so an error posted while unregistered is not replayed. The list is replaced with
     * the no-network message and the refresh progress stops.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError event) {
        LogEx.v("OnError");
        displayNoItems(getString(R.string.volley_error_title_no_network_connection));
        setRefreshActionButtonState(false);
    }

    /**
     * A service error is shown with the unknown-vehicle text.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestServiceError event) {
        LogEx.v("OnError");
        displayNoItems(getString(R.string.unknown_vehicle));
        setRefreshActionButtonState(false);
    }

    /**
     * Updates both the sticky controller and this screen's own one. They are usually the same
     * object once onCreateOptionsMenu has posted it, but either may be missing, hence the separate
     * null checks.
     */
    @Override
    protected void setRefreshActionButtonState(boolean state) {
        RefreshActionbarButtonController controller = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);

        if (controller != null) {
            controller.setState(state);
        }
        //gesetzte ActionView setzen
        if (refreshActionbarButtonController != null) {
            refreshActionbarButtonController.setState(state);
        }
    }
}

/*
 * Lets the user choose a search type in a spinner, type into an autocomplete field and start or
 * cancel a tour search, with all coordination running over sticky events on the default EventBus.
 * A spinner selection posts a sticky SearchTypeEvent, which this fragment also subscribes to; the
 * handler stores searchType and rebuilds the suggestions. For vehicle search the suggestions are
 * the vehicles of the first group in the stored vehicle response; for TOUR the list is empty.
 * Starting a search checks the input, posts a sticky TourSearchRequest and then a
 * TourSearchStateEvent(true). Cancelling removes the sticky request, posts
 * TourSearchStateEvent(false) and asks TourActivity to hide the search and reload the tours.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatSpinner;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.message.VehicleGroupWithPullingUnitsResponse;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.ErrorDialogFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Search for Tours fragment
 */
public class TourSearchFragment extends EventBusFragment {

    /**
     * Its suggestion adapter is replaced each time the search type or the vehicle list changes.
     */
    private InstantAutoCompleteTextView autoCompleteTextView;
    private AppCompatSpinner searchTypeSpinner;
    /**
     * Set only by the SearchTypeEvent handler, and startSearchForTours switches on it, so a search
     * type must have arrived before a search is started.
     */
    private SearchTypeEvent.Type searchType;
    /**
     * Holds the last suggestion the user tapped; it stays set until another suggestion is tapped,
     * even if the text is edited afterwards.
     */
    private Vehicle selectedVehicle;
    /**
     * Last vehicle response received, kept so the suggestions can be rebuilt when the search type
     * changes later.
     */
    private VehicleGroupWithPullingUnitsResponse vehicleGroupWithPullingUnitsResponse;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_tour_search, container, false);

        autoCompleteTextView = (InstantAutoCompleteTextView) root.findViewById(R.id.searchFieldEditText);

        // With a threshold of 1, suggestions appear after the first typed character.
        autoCompleteTextView.setThreshold(1);

        searchTypeSpinner = (AppCompatSpinner) root.findViewById(R.id.searchTypeSpinner);
        searchTypeSpinner.setAdapter(ArrayAdapter.createFromResource(getContext(),
                R.array.searchTypeEntries, R.layout.obvitix_spinner_grey));

        searchTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The spinner position indexes the enum directly, so the order of
                // searchTypeEntries must match the order of SearchTypeEvent.Type; position 1 maps
                // to the second constant. Posting it sticky lets this fragment's own sticky
                // subscriber and any later subscriber see the last choice.
                EventBus.getDefault().postSticky(new SearchTypeEvent(SearchTypeEvent.Type.values()[i]));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        Button startSearchButton = (Button) root.findViewById(R.id.startSearchButton);
        startSearchButton.setOnClickListener(view -> TourSearchFragment.this.startSearchForTours()
        );

        Button cancelSearchButton = (Button) root.findViewById(R.id.cancelSearchButton);
        cancelSearchButton.setOnClickListener(view -> {
            // The old request is removed first, so a TourSearchRequest(null) built afterwards
            // copies no previous vehicle ids or search text and carries only the dates and state
            // range.
            EventBus.getDefault().removeStickyEvent(TourSearchRequest.class);
            EventBus.getDefault().postSticky(new TourSearchStateEvent(false));
            ((TourActivity) getActivity()).showSearchFragment(false);
            ((TourActivity) getActivity()).loadTours();
        }
        );

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A sticky response that is already present is used at once; if there is none, a new one
        // is requested.
        VehicleGroupWithPullingUnitsResponse vehicleResponse =
                EventBus.getDefault().getStickyEvent(VehicleGroupWithPullingUnitsResponse.class);
        if (vehicleResponse == null) {
            VehicleGroupWithPullingUnitsResponse.request(getContext());
        }
        // May pass null; the handler then stores null and rebuilds nothing.
        onMessageEvent(vehicleResponse);
    }

    /**
     * Initializes a adapter with provided suggestions list
     *
     * @param filteredVehicles autosuggest entries
     */
    private void initVehicleAutocompleteAdapter(ArrayList<Vehicle> filteredVehicles) {

        final VehicleArrayAdapter adapter = new VehicleArrayAdapter(getActivity(),
                R.layout.vehicle_autocomplete_list_item, filteredVehicles);

        autoCompleteTextView.setAdapter(adapter);
        autoCompleteTextView.setOnItemClickListener((adapterView, view, i, l) -> {
            // The tapped vehicle's display name is written into the field, so the name comparison
            // in startSearchForTours passes until the user edits the text.
            selectedVehicle = adapter.getItem(i);
            autoCompleteTextView.setText(selectedVehicle.getNameBasedOnUserSettings(getContext()));
            hideKeyboard();
        });
        autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The hint repeats the label of the selected spinner entry, for example the label shown
        // for tour search.
        autoCompleteTextView.setHint(searchTypeSpinner.getSelectedItem().toString());
    }

    /**
     * Hides software keyboard
     */
    private void hideKeyboard() {
        // Check if no view has focus:
        View view = getActivity().getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then the keyboard is left as it
        // is.
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Starts the search for tours and shows tours list fragment
     */
    private void startSearchForTours() {
        // The default branch posts no request but still reaches the state event at the end.
        switch (searchType) {
            default:
                break;
            case VEHICLE:
                // a vehicle must be selected and the text must match its name
                if (selectedVehicle == null ||
                        !selectedVehicle.getNameBasedOnUserSettings(getContext()).equals(autoCompleteTextView.getText().toString())) {
                    // Returning here skips the TourSearchStateEvent, so the list is not switched
                    // into search mode.
                    noVehicleSelectedDialog();
                    return;
                } else {
                    // Posted sticky as the "last request" read by TourSearchRequest(null) and
                    // getSticky(); the list sends it on the TourSearchStateEvent below.
                    EventBus.getDefault().postSticky(new TourSearchRequest(selectedVehicle));
                }
                break;
            case TOUR:
                // an empty search text is rejected
                if (autoCompleteTextView.getText().toString().isEmpty()) {
                    noTourSearchText();
                    return;
                } else {
                    String requestText = autoCompleteTextView.getText().toString();
                    // The request is sent to the service at once; request() returns the same
                    // object, which is then posted sticky so later reads see the search text.
                    EventBus.getDefault().postSticky(TourSearchResultResponse.request(getContext(), new TourSearchRequest(requestText)));
                }
                break;
        }
        // Its constructor with true also removes the sticky TourSearchResultResponse, so an
        // earlier result does not stay visible during the new search.
        EventBus.getDefault().postSticky(new TourSearchStateEvent(true));
    }

    /**
     * Shows a dialog if no vehicle was selected
     */
    private void noVehicleSelectedDialog() {
        ErrorDialogFragment.newInstance(R.string.no_vehicle_selected,
                R.string.no_vehicle_selected_desc).show(getActivity().getSupportFragmentManager(),
                "no_vehicle_selected");
    }

    /**
     * Shows a dialog if no text was given for the search
     */
    private void noTourSearchText() {
        ErrorDialogFragment.newInstance(R.string.no_search_text,
                R.string.no_search_text_desc).show(getActivity().getSupportFragmentManager(),
                "no_search_text");
    }

    /**
     * Gets called if the vehicle list gets loaded to populate
     * the autosearch suggestions
     * @param vehicleResponse active vehicles response
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleGroupWithPullingUnitsResponse vehicleResponse) {
        // Stores the response, which may be null; if a search type is already known, the
        // suggestions are rebuilt for it right away.
        vehicleGroupWithPullingUnitsResponse = vehicleResponse;
        // A response that arrives after a type is already known rebuilds the suggestions at once;
        // one that arrives before any type is only stored and is applied when the type is
        // selected.
        if (vehicleResponse != null && searchType != null) {
            onMessageEvent(new SearchTypeEvent(searchType));
        }
    }

    /**
     * Gets called if a search type was selected and will switch the autoCompleteTextView
     * adapter suggestions
     * @param searchTypeEvent the selected search type
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SearchTypeEvent searchTypeEvent) {
        // An event with a null type changes nothing, and searchType keeps its previous value.
        if (searchTypeEvent.getSearchType() != null) {
            searchType = searchTypeEvent.getSearchType();
            switch (searchType) {
                default:
                    // Only the group at index 0 is used; with two groups in the response, only the
                    // vehicles of the first are suggested.
                    if (vehicleGroupWithPullingUnitsResponse != null && !vehicleGroupWithPullingUnitsResponse.isEmpty()) {
                        VehicleGroupWithVehicles vehicleGroupWithVehicles = vehicleGroupWithPullingUnitsResponse.get(0);
                        if (vehicleGroupWithVehicles != null) {
                            ArrayList<Vehicle> tempVehicles = vehicleGroupWithVehicles.getVehicles();
                            if (tempVehicles != null) {
                                initVehicleAutocompleteAdapter(tempVehicles);
                            }
                        }
                    }
                    break;
                case TOUR:
                    // Tour search has no suggestions, but the adapter is still rebuilt so the hint
                    // follows the spinner.
                    initVehicleAutocompleteAdapter(new ArrayList<>());
                    break;
            }
        }
    }
}

/*
 * Lets the user pick a location on a map and returns it as an Address extra when the finish action
 * is chosen. The map is taken from the SimpleMapFragment in the layout once its OnMapReadyEvent
 * arrives on the EventBus. A tap then replaces the marker and reverse-geocodes the point in an
 * AsyncTask, while a search query goes to a headless GeocoderStringToAddressWorkerFragment whose
 * result arrives in onAddressResolved. Both paths write chosenPosition, which is saved across
 * recreation, redrawn when the map becomes ready, and protected by cancelling any running tap
 * lookup when a newer result arrives.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.event.OnMapReadyEvent;
import de.obvitix.mobile.android.spedionportalapp.service.geocoder.GeocoderStringToAddressWorkerFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.address.AddressHelper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoosePositionFromMapActivity extends AbstractObvitixPortalAppToolbarActivity implements GeocoderStringToAddressWorkerFragment.OnFragmentInteractionListener {

    /**
     * Key for the chosen Address, used both in the result intent and in the saved instance state.
     */
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    /**
     * Tag under which the headless search fragment is added, looked up and removed.
     */
    private static final String TAG_TASK_FRAGMENT = "GEOCODER_SEARCH_FRAGMENT";

    private String searchString;

    /**
     * Latest reverse-geocode task, kept so that a newer tap or a search result can cancel it.
     */
    private GeocoderLatLngToAddressAsyncTask geocoderLatLngToAddressAsyncTask;

    /**
     * Starts as bare coordinates after a tap and is replaced by the geocoded address when one
     * arrives; the finish action returns it even when it is still null.
     */
    private Address chosenPosition;

    /**
     * Null until the map is ready.
     */
    private GoogleMap mMap;

    Geocoder geocoder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_position_from_map);
        displayHomeAsUpIsEnabled();

        // The restored choice is drawn later in onMapReady, because the map is not available yet.
        if (savedInstanceState != null) {
            chosenPosition = savedInstanceState.getParcelable(EXTRA_ADDRESS);
        }

        geocoder = new Geocoder(this);
        // Registered here so that the OnMapReadyEvent posted by the map fragment is received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choose_position_maps, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        // Only a submitted query starts a search; returning false for text changes leaves them to
        // the view's default handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                hideKeyboard(searchView);
                executeSearch(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });

        // Passing true to setQuery submits the restored query, which runs executeSearch again.
        if (searchString != null && searchString.length() > 0) {
            searchView.setIconified(false);
            searchView.setQuery(searchString, true);
        }
        searchView.setQueryHint(getResources().getString(R.string.search));

        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Adds a worker fragment created with the query under TAG_TASK_FRAGMENT. If a worker is still
     * present, it is only shown and keeps its earlier query; onAddressResolved removes it, so the
     * next query after a finished search starts a new worker.
     */
    private void executeSearch(String query) {

        FragmentManager fm = getSupportFragmentManager();
        // Search for a headless fragment with the tag
        GeocoderStringToAddressWorkerFragment fragment = (GeocoderStringToAddressWorkerFragment)
                fm.findFragmentByTag(TAG_TASK_FRAGMENT);

        // If the Fragment has not been found, create it and add it to our
        // Activity
        if (fragment == null) {
            fragment = GeocoderStringToAddressWorkerFragment.newInstance(query
            );
            fm.beginTransaction().add(fragment, TAG_TASK_FRAGMENT).commit();
        } else {
            // The fragment was already launched
            fm.beginTransaction().show(fragment).commit();
        }


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends back the launching intent with the chosen Address as RESULT_OK.
        if (id == R.id.action_finish) {
            Intent intent = getIntent();
            Bundle b = new Bundle(1);
            b.putParcelable(EXTRA_ADDRESS, chosenPosition);
            intent.putExtras(b);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes the map from the SimpleMapFragment only once; the null check stops the click listener
     * from being set again when the ready event repeats.
     */
    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SimpleMapFragment.
            mMap = ((SimpleMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
                setUpMap();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(EXTRA_ADDRESS, chosenPosition);
    }

    /**
     * Places a marker on map clicks and resolves the clicked position to an address.
     * <p/>
     * This should only be called once and when we are sure that {@link #mMap} is not null.
     */
    private void setUpMap() {

        // Each tap replaces the marker with a loading title and sets chosenPosition to the raw
        // coordinates, so a choice exists even if geocoding fails. It then cancels the previous
        // task and starts a new one for this marker.
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Marker marker = setMarker(latLng, getString(R.string.position_maps_loading), false);

                chosenPosition = new Address(Locale.getDefault());
                chosenPosition.setLatitude(latLng.latitude);
                chosenPosition.setLongitude(latLng.longitude);

                if (geocoderLatLngToAddressAsyncTask != null) {
                    geocoderLatLngToAddressAsyncTask.cancel(true);
                }
                geocoderLatLngToAddressAsyncTask = new GeocoderLatLngToAddressAsyncTask(marker);
                geocoderLatLngToAddressAsyncTask.execute(latLng);

            }
        });
    }

    /**
     * Clears everything on the map, so only one marker exists at a time. A null point shows a
     * not-resolved toast and returns null; otherwise the marker opens its info window, and when
     * asked the camera jumps to zoom 12.
     */
    private Marker setMarker(LatLng latLng, String markerText, boolean zoomToMarker) {
        mMap.clear();
        Marker marker = null;

        if (latLng != null) {
            MarkerOptions markerOptions = new MarkerOptions().position(latLng);
            markerOptions.title(markerText);
            marker = mMap.addMarker(markerOptions);

            if (zoomToMarker)
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));

            marker.showInfoWindow();

        } else {
            Toast.makeText(this, R.string.position_maps_not_resolved, Toast.LENGTH_LONG).show();
        }

        return marker;
    }

    /**
     * Converts the Address into a point and a readable title through AddressHelper, then draws it.
     */
    private void setMarker(Address address, boolean zoomToMarker) {
        mMap.clear();
        LatLng point = AddressHelper.getLatLng(address);

        setMarker(point, AddressHelper.getReadableAddress(address, true), zoomToMarker);
    }

    @Override
    public void onAddressResolved(Address result) {
        removeWorkerFragment();

        if (result == null) {
            Toast.makeText(this, R.string.position_map_nothing_found, Toast.LENGTH_LONG).show();
        } else {
            if (geocoderLatLngToAddressAsyncTask != null) {
                geocoderLatLngToAddressAsyncTask.cancel(true);
            }
            setMarker(result, true);
            chosenPosition = result;
        }
    }

    private void removeWorkerFragment() {
        GeocoderStringToAddressWorkerFragment fragment = (GeocoderStringToAddressWorkerFragment)
                getSupportFragmentManager().findFragmentByTag(TAG_TASK_FRAGMENT);

        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    /**
     * Reverse-geocodes one point off the main thread and retitles the marker it was started for.
     */
    private class GeocoderLatLngToAddressAsyncTask extends AsyncTask<LatLng, Integer, Address> {

        private Marker marker;

        private GeocoderLatLngToAddressAsyncTask(Marker marker) {
            this.marker = marker;
        }

        @Override
        protected Address doInBackground(LatLng... params) {

            LatLng latLng = params[0];
            Address address = null;
            try {
                LogEx.v("startGeocode");
                // Blocking lookup for at most one result; an IOException or an empty list leaves
                // the result null.
                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                LogEx.v("endGeocode");
                if (addresses != null && addresses.size() > 0) {
                    address = addresses.get(0);
                }

            } catch (IOException e) {
                LogEx.e(e);
            }

            return address;
        }

        @Override
        protected void onPostExecute(Address address) {
            super.onPostExecute(address);

            if (address != null) {
                if (!isCancelled())
                    chosenPosition = address;
            } else {
                Toast.makeText(ChoosePositionFromMapActivity.this, R.string.position_maps_not_resolved, Toast.LENGTH_LONG).show();
            }

            marker.setTitle(AddressHelper.getReadableAddress(chosenPosition, true));
            marker.showInfoWindow();


        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Delivered on the main thread when a map fragment posts its ready event; it sets up the map
     * and redraws a restored or earlier choice, zoomed in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapReady(OnMapReadyEvent event) {
        setUpMapIfNeeded();
        if (chosenPosition != null)
            setMarker(chosenPosition, true);
    }

}

/*
 * Shows vehicle positions as markers on a Google map and keeps them in step with events from
 * EventBus. A sticky VehiclePositionResponse arrives on a background thread, gets marker bitmaps
 * from a shared sticky cache, and is then drawn on the UI thread by setVehiclePositions, which
 * rebuilds every marker and four lookups: marker id to position, vehicle id to marker, all
 * markers, and visible markers. Selection, filter and reset events decide which markers are
 * visible and where the camera goes. The ETA methods draw a destination marker, a straight line or
 * a decoded planned route, and hide the other vehicles until removeEtaMarker shows the visible set
 * again. Events are only received between onResume and onPause, and drawing needs the map from the
 * base class.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAInfo;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAPlannedRouteInfo;
import de.obvitix.mobile.android.spedionportalapp.model.event.ResetSelectedVehicleEvent;
import de.obvitix.mobile.android.spedionportalapp.model.event.VehicleSelectedEvent;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleMarkerBitmap;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleMarkersBitmapCache;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionResponse;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Stopwatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleMapFragment extends AbstractMapFragment implements GoogleMap.OnMarkerClickListener
{
    /**
     * Bundle key under which onSaveInstanceState stores the camera zoom and onViewStateRestored
     * reads it back.
     */
    private static String TAG_SAVED_MAP_ZOOM = "TAG_SAVED_MAP_ZOOM";
    /**
     * Maps a marker id to the vehicle position it was drawn from, so onMarkerClick and the
     * selection handler can get from a marker back to its vehicle.
     */
    private final HashMap<String, VehiclePosition> hashMap = new HashMap<>();
    /**
     * Maps a vehicle id to its marker, so selection, filtering and ETA views can find a vehicle's
     * marker; setVehiclePositions rebuilds it each time.
     */
    private final HashMap<Integer, Marker> markerMap = new HashMap<>();
    /**
     * Every vehicle marker on the map, whether it is shown or hidden.
     */
    private final ArrayList<Marker> allVehiclePositionMarker = new ArrayList<>();
    /**
     * Markers that the current filter or selection shows; removeEtaMarker makes exactly these
     * visible again after an ETA view has hidden the others.
     */
    private final ArrayList<Marker> visibleVehiclePositionMarker = new ArrayList<>();
    /**
     * ETA overlay objects; each is null while it is not drawn, and the reset methods null them
     * after removing them.
     */
    private Marker etaDestMarker;
    private Polyline etaPolyLine;
    private Marker etaStartMarker;

    /**
     * Zoom used in place of the camera's own zoom when zooming to a single vehicle; it is set when
     * the view is created or restored and cleared to null once the map has loaded.
     */
    private Float savedMapZoom = null;
    /**
     * True while the show-only-selected-vehicle preference has hidden the other markers, so that
     * after the preference is turned off the next selection shows all markers once.
     */
    private boolean preferencesownlocationchangeflag = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Default zoom for the first zoom to a vehicle before the map has finished loading.
        savedMapZoom = 11.0f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /*
    This method is supposed to be called when the reference to the map object becomes available for use
     */
    @Override
    protected void onMapReady()
    {
        if (map != null)
        {
            // Marker clicks go to onMarkerClick, which posts the selection in a two pane layout.
            map.setOnMarkerClickListener(this);
            map.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));

            // After loading, zoomToPos falls back to the camera's zoom or 11 instead of the saved
            // value; zoomToAllVisibleVehicles later replaces this callback.
            map.setOnMapLoadedCallback(() -> savedMapZoom = null);
            map.getUiSettings().setMapToolbarEnabled(true);
            // Positions posted before the map was ready were dropped, so the last ones are drawn now.
            setVehiclePositions(EventBus.getDefault().getStickyEvent(VehiclePositionResponse.class));
        }
    }

    @Override
    protected boolean useCustomInfoWindows()
    {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(VehicleMarkersBitmapCache bitmapCache)
    {
        //nothing
    }

    /**
     * Ensures the cache holds a bitmap for each vehicle that matches its current driving state; an
     * entry is rendered only when it is missing or its isDriving flag differs, so a vehicle that
     * starts driving gets a new bitmap while unchanged vehicles count as hits. A null isDriving
     * counts as not driving in the check and in the stored entry. The hit count and the runtime
     * are logged.
     */
    private void renderMarkersToCache(VehiclePositionResponse vehiclePositionResponse, VehicleMarkersBitmapCache cache)
    {
        if (vehiclePositionResponse == null) return;
        Stopwatch stopwatch = new Stopwatch();
        stopwatch.Start();
        int cacheHits = 0;
        for (VehiclePosition vehiclePosition : vehiclePositionResponse)
        {
            VehicleMarkerBitmap vehicleMarkerBitmap = cache.vehicleMarkerBitmaps.get(vehiclePosition.getVehicle().getId());
            //Cache Bitmap
            if (vehicleMarkerBitmap == null || vehicleMarkerBitmap.isDriving != Boolean.TRUE.equals(vehiclePosition.getIsDriving()))
            {
                BitmapDescriptor bitmap = getVehicleMarkerBitmap(vehiclePosition.getVehicle(), vehiclePosition.getIsDriving() != null && vehiclePosition.getIsDriving());
                //Only render if there are changes
                cache.vehicleMarkerBitmaps.put(vehiclePosition.getVehicle().getId(),
                        new VehicleMarkerBitmap(vehiclePosition.getVehicle().getId(), Boolean.TRUE.equals(vehiclePosition.getIsDriving()), bitmap));
            } else
            {
                cacheHits++;
            }
        }
        stopwatch.Stop();
        LogEx.v("VehicleMarkersBitmapCache Hits=" + cacheHits + " Total=" + vehiclePositionResponse.size() + " Runtime=" + stopwatch.getElapsedMilliseconds() + "ms");
    }

    /*
     Map
     */
    public void setVehiclePositions(VehiclePositionResponse data)
    {
        // With no data or no map nothing changes; onMapReady later draws the last sticky response.
        if (data != null && map != null)
        {
            map.clear();
            hashMap.clear();
            markerMap.clear();
            allVehiclePositionMarker.clear();
            visibleVehiclePositionMarker.clear();

            boolean markerAdded = false;

            // Setting new marker
            for (VehiclePosition vehiclePosition : data)
            {
                // Only add entry, when data is valid
                if (hasValidPosition(vehiclePosition))
                {
                    LatLng position = new LatLng(vehiclePosition.getPosition().getLatitude(), vehiclePosition.getPosition().getLongitude());
                    // Stays null when the cache has no bitmap for this vehicle, and is passed to
                    // getVehicleMarker as it is.
                    BitmapDescriptor bitmapDescriptor = null;
                    if (data.bitmapCache
                            != null && data.bitmapCache.vehicleMarkerBitmaps != null && data.bitmapCache.vehicleMarkerBitmaps.get(vehiclePosition.getVehicle().getId())
                            != null)
                    {
                        bitmapDescriptor = data.bitmapCache.vehicleMarkerBitmaps.get(vehiclePosition.getVehicle().getId()).bitmap;
                    }
                    addIcon(getVehicleMarker(vehiclePosition.getVehicle(), position, vehiclePosition.getIsDriving() != null && vehiclePosition.getIsDriving(), bitmapDescriptor),
                            vehiclePosition);
                    markerAdded = true;
                }
            }
            // When no vehicle has a valid position the map stays empty and the camera is left
            // where it was.
            if (!markerAdded) return;

            // Adjusting the Zoom

            // Getting highlighted vehicle, if available
            VehiclePosition selectedVehicle = null;
            // The current selection is read from the sticky event, so it survives the marker
            // rebuild.
            NavInfoSelectedVehicle navInfoSelectedVehicle = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
            if (navInfoSelectedVehicle != null)
            {
                selectedVehicle = navInfoSelectedVehicle.getSelectedVehicle();
            }

            // As navInfoSelectedVehicle.getSelectedVehicle() still has the values from "the last" list, we get the current highlighted vehicle from the new list
            if (selectedVehicle != null)
            {
                // Replaces the stale selection with the same vehicle's entry in the new response,
                // or null if it is no longer there.
                selectedVehicle = data.getCurrentPosition(selectedVehicle);
            }

            // If available, then zoom to highlighted vehicle
            if (selectedVehicle != null)
            {
                // Not smooth, so zoomToPos keeps the user's current zoom while following the
                // vehicle.
                zoomToVehiclePosition(selectedVehicle, false);
            } else
            {
                // - or all markers, if not
                zoomToAllVisibleVehicles();
            }
        }
    }

    /**
     * Registers a new marker in all four lookups; every new marker starts visible, so a filter set
     * earlier is not reapplied here.
     */
    private void addIcon(MarkerOptions markerOptions, VehiclePosition vehiclePosition)
    {
        Marker marker = map.addMarker(markerOptions);

        hashMap.put(marker.getId(), vehiclePosition);
        markerMap.put(vehiclePosition.getVehicle().getId(), marker);
        allVehiclePositionMarker.add(marker);
        visibleVehiclePositionMarker.add(marker);
    }

    /**
     * Centers the camera on one vehicle after clearing the ETA overlays, applies the
     * show-only-selected preference and opens that vehicle's info window. A vehicle without a
     * valid position posts ResetSelectedVehicleEvent instead, whose handler shows all markers and
     * fits the camera to the visible set.
     */
    private void zoomToVehiclePosition(VehiclePosition vehiclePosition, boolean smooth)
    {
        if (map == null) return;

        if (hasValidPosition(vehiclePosition))
        {
            removeEtaMarker();
            LatLng newCameraPosition = new LatLng(vehiclePosition.getPosition().getLatitude(), vehiclePosition.getPosition().getLongitude());
            // With the preference on, only this vehicle's marker stays visible;
            // displayVisibleMarkers may fit the camera to it, and zoomToPos below then centers it
            // with the chosen zoom.
            if (PrefsHelper.readBoolean(ObvitixPortalApplication.getAppContext(), Prefs.MAP_SHOW_ONLY_SELECTED_VEHICLE_ENABLED))
            {
                preferencesownlocationchangeflag = true;
                ArrayList<VehiclePosition> vehiclePositionList = new ArrayList<>();
                vehiclePositionList.add(vehiclePosition);
                displayVisibleMarkers(vehiclePositionList, smooth);
            } else if (preferencesownlocationchangeflag)
            {
                preferencesownlocationchangeflag = false;
                setAllMarkersVisible();
            }
            for (Marker currentMarker : allVehiclePositionMarker)
            {
                // Matches the marker of this vehicle.
                if (currentMarker.equals(markerMap.get(vehiclePosition.getVehicle().getId())))
                {
                    currentMarker.showInfoWindow();
                }
            }
            //Zoom to show highlighted vehicle
            zoomToPos(smooth, newCameraPosition);
        } else
        {
            //No valid position, reset the highlighted vehicle
            EventBus.getDefault().post(new ResetSelectedVehicleEvent());
        }
    }

    private void setAllMarkersVisible()
    {
        for (Marker marker : markerMap.values())
        {
            marker.setVisible(true);
        }
    }

    /**
     * Picks the zoom: savedMapZoom if set, else the camera's current zoom when not smooth, else
     * 11. After loading, a user at zoom 15 stays at 15 with smooth false but goes to 11 with
     * smooth true. setCamera comes from the base class.
     */
    private void zoomToPos(boolean smooth, LatLng newCameraPosition)
    {
        if (map == null) return;

        float currentZoomLevel =
                (savedMapZoom
                        != null) ? savedMapZoom : ((!smooth) ? map.getCameraPosition().zoom : 11.0f);

        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(newCameraPosition, currentZoomLevel);
        setCamera(update);
    }

    /**
     * Removes the ETA overlays, then fits the camera to the visible markers inside the map-loaded
     * callback, which replaces the one set in onMapReady and also clears savedMapZoom.
     */
    public void zoomToAllVisibleVehicles()
    {
        removeEtaMarker();

        // Without a view nothing is zoomed, though the ETA overlays have already been removed.
        if (getView() == null)
        {
            return;
        }
        if (map != null)
        {
            map.setOnMapLoadedCallback(() -> {
                savedMapZoom = null;
                // Null when no marker is visible; zoomTo receives it as it is.
                LatLngBounds latLngBounds = calculateBoundsForVisibleMarkers();
                zoomTo(latLngBounds, true);
            });
        }
    }

    /**
     * A click on the already selected vehicle posts nothing; otherwise, in a two pane layout, the
     * clicked vehicle is posted as the new selection. Always returns false so the map's default
     * click handling still runs.
     */
    @Override
    public boolean onMarkerClick(Marker marker)
    {
        LogEx.v("Clicked Marker: " + marker.getId());

        NavInfoSelectedVehicle navInfoSelectedVehicle = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
        VehiclePosition currentVehiclePosition = navInfoSelectedVehicle != null ? navInfoSelectedVehicle.getSelectedVehicle() : null;
        VehiclePosition markerVehichePosition = hashMap.get(marker.getId());
        if (currentVehiclePosition
                != null && currentVehiclePosition.getVehicle()
                != null && markerVehichePosition
                != null && markerVehichePosition.getVehicle()
                != null && markerVehichePosition.getVehicle().getId() == currentVehiclePosition.getVehicle().getId())
        {
            return false;
        }
        // Trigger listeners only on a two pane layout
        if (isTwoPane())
        {
            // ETA start and destination markers are not in hashMap, so clicks on them post no
            // selection.
            if (hashMap.containsKey(marker.getId()))
            {
                EventBus.getDefault().post(new VehicleSelectedEvent(hashMap.get(marker.getId())));
            }
        }
        // Returning "false" will execute the default behavior when clicking on the marker, that is showing the markers info window.
        return false;
    }

    /**
     * Draws a line as route between current vehicle and destination
     *
     * @param eta         Indicates the displayed vehicle / position
     * @param etaInfoData Endpoint of polyline
     */
    public void onShowEta(VehiclePosition eta, ETAInfo etaInfoData)
    {
        resetEtaPolyline();

        if (etaDestMarker != null)
        {
            etaDestMarker.remove();
        }

        if ((map != null) && (etaInfoData.getIsActive()))
        {
            LatLngBounds.Builder bc = new LatLngBounds.Builder();

            LatLng vehiclePosition = new LatLng(eta.getPosition().getLatitude(), eta.getPosition().getLongitude());
            LatLng destinationPosition = new LatLng(etaInfoData.getDestination().getLatitude(), etaInfoData.getDestination().getLongitude());

            bc.include(vehiclePosition);
            bc.include(destinationPosition);

            // Add destination marker
            MarkerOptions opt = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).position(destinationPosition);
            opt.title(getString(R.string.navi_destination));
            opt.snippet(etaInfoData.getDestination().getAddressString());
            etaDestMarker = map.addMarker(opt);

            // When the route is not set, draw a line
            if ((etaInfoData.getHasPlannedRoute() == null) || (!etaInfoData.getHasPlannedRoute()))
            {
                PolylineOptions options = new PolylineOptions();
                options.color(Color.BLACK);
                options.width(defaultPolygoneWidth);
                options.add(vehiclePosition, destinationPosition);
                etaPolyLine = map.addPolyline(options);
            }

            // Padding is 1.5 times the base padding, truncated to int; a base padding of 45 gives
            // 67.
            CameraUpdate zoomPosition = CameraUpdateFactory.newLatLngBounds(bc.build(), (int) (newLatLngBoundsPadding * 1.5));
            setCamera(zoomPosition);

            // do not show others vehicles during eta view
            for (Marker currentMarker : allVehiclePositionMarker)
            {
                if (!currentMarker.equals(markerMap.get(eta.getVehicle().getId())))
                {
                    currentMarker.setVisible(false);
                }
            }
        }
    }

    /**
     * Draws a planned route
     *
     * @param etaPlannedRouteInfo planned route to draw
     */
    public void onShowEtaPlannedRoute(ETAPlannedRouteInfo etaPlannedRouteInfo)
    {
        resetEtaPolyline();

        List<LatLng> decodedPath = PolyUtil.decode(etaPlannedRouteInfo.getPlannedRoute());

        if ((decodedPath != null) && (decodedPath.size() > 0))
        {
            if (map != null)
            {
                // Add start marker
                MarkerOptions opt = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).position(decodedPath.get(0));
                opt.title(getString(R.string.vehicleMapFragment_onShowEtaPlannedRoute_mark_title));
                opt.snippet(DateUtilities.toString(etaPlannedRouteInfo.getUpdateTime()));
                etaStartMarker = map.addMarker(opt);

                PolylineOptions options = new PolylineOptions();
                options.color(Color.BLACK);
                options.width(hightLightPolygoneWidth);
                options.addAll(decodedPath);
                etaPolyLine = map.addPolyline(options);

                // show the info window of the visible vehicles
                for (Marker currentMarker : allVehiclePositionMarker)
                {
                    if (currentMarker.isVisible())
                    {
                        currentMarker.showInfoWindow();
                    }
                }
            }
        }
    }

    /**
     * Removes the planned-route start marker and the ETA line and nulls them, so repeated calls do
     * nothing; the destination marker is left alone.
     */
    private void resetEtaPolyline()
    {
        if (etaStartMarker != null)
        {
            etaStartMarker.remove();
            etaStartMarker = null;
        }

        if (etaPolyLine != null)
        {
            etaPolyLine.remove();
            etaPolyLine = null;
        }
    }

    /**
     * Zoom to selected vehicle and delete the route
     *
     * @param vehiclePosition position of selected vehicle
     */
    public void onRemoveEta(VehiclePosition vehiclePosition)
    {
        removeEtaMarker();

        zoomToVehiclePosition(vehiclePosition, true);
    }

    /**
     * Removes all three ETA overlays and shows again only the markers of the visible set, undoing
     * the hiding done by onShowEta without showing markers hidden by a filter.
     */
    protected void removeEtaMarker()
    {
        if (etaDestMarker != null)
        {
            etaDestMarker.remove();
            etaDestMarker = null;
        }

        resetEtaPolyline();

        // make the visible vehicle markers visible again
        for (Marker currentMarker : visibleVehiclePositionMarker)
        {
            currentMarker.setVisible(true);
        }
    }

    public void onVehicleListFiltered(ArrayList<VehiclePosition> vehiclePositionList)
    {
        displayVisibleMarkers(vehiclePositionList, true);
    }

    /**
     * @param vehiclePositionList list of vehicle position to be diplayed
     * @param smooth              flag if map should smooth move to marker.
     */
    private void displayVisibleMarkers(ArrayList<VehiclePosition> vehiclePositionList, boolean smooth)
    {
        LogEx.v("");

        //Clear the visible markers
        visibleVehiclePositionMarker.clear();

        //Reset all markers to invisible
        for (Marker marker : markerMap.values())
        {
            marker.setVisible(false);
        }

        //Show the relevant markers
        int numberVisibleMarkers = 0;
        for (VehiclePosition vehiclePosition : vehiclePositionList)
        {
            if (markerMap.containsKey(vehiclePosition.getVehicle().getId()))
            {
                Marker marker = markerMap.get(vehiclePosition.getVehicle().getId());
                marker.setVisible(true);
                visibleVehiclePositionMarker.add(marker);
                numberVisibleMarkers++;
            }
        }

        if ((numberVisibleMarkers > 0) && (getView() != null) && (getView().getWidth() > 0))
        {
            final LatLngBounds latLngBounds = calculateBoundsForVisibleMarkers();
            zoomTo(latLngBounds, smooth);
        }
    }

    /**
     * Returns the smallest bounds that contain every visible marker, or null when none is visible.
     */
    private LatLngBounds calculateBoundsForVisibleMarkers()
    {
        if ((visibleVehiclePositionMarker != null) && (visibleVehiclePositionMarker.size() > 0))
        {
            LatLngBounds.Builder bc = new LatLngBounds.Builder();
            for (Marker currentVisibleMarker : visibleVehiclePositionMarker)
            {
                bc.include(currentVisibleMarker.getPosition());
            }
            return bc.build();
        } else
        {
            return null;
        }
    }

    /**
     * Handle Data
     */
    @SuppressWarnings("unused")
    @Subscribe(priority = 1, threadMode = ThreadMode.BACKGROUND, sticky = true)
    public void onMessageEvent(VehiclePositionResponse data)
    {
        VehicleMarkersBitmapCache currentBitmapCache = EventBus.getDefault().getStickyEvent(VehicleMarkersBitmapCache.class);
        if (currentBitmapCache == null)
        {
            currentBitmapCache = new VehicleMarkersBitmapCache();
        }
        if (data.bitmapCache == null)
        {
            renderMarkersToCache(data, currentBitmapCache);
            data.bitmapCache = currentBitmapCache;
            // Posting the cache also reaches onMessageEvent(VehicleMarkersBitmapCache), which does
            // nothing with it.
            EventBus.getDefault().postSticky(currentBitmapCache);
        }
        getActivity().runOnUiThread(() -> {
            setVehiclePositions(data);
        });
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(NavInfoSelectedVehicle navInfoSelectedVehicle)
    {
        boolean smooth = true;

        if (visibleVehiclePositionMarker.size() == 1)
        {
            String markerId = visibleVehiclePositionMarker.get(0).getId();
            VehiclePosition visibleVehiclePosition = hashMap.get(markerId);
            if (visibleVehiclePosition != null && navInfoSelectedVehicle.getSelectedVehicle() != null && visibleVehiclePosition.getVehicle().getId() == navInfoSelectedVehicle.getSelectedVehicle().getVehicle().getId())
            {
                smooth = false;
            }
        }

        zoomToVehiclePosition(navInfoSelectedVehicle.getSelectedVehicle(), smooth);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ResetSelectedVehicleEvent event)
    {
        setAllMarkersVisible();
        zoomToAllVisibleVehicles();
    }

    /**
     * A two pane layout is detected by the vehicle list view being in the activity's layout.
     */
    private boolean isTwoPane()
    {
        return getActivity().findViewById(R.id.vehicle_list) != null;
    }

    /*
    Activity Life Cycle
     */
    @Override
    public void onResume()
    {
        super.onResume();

        // EventBus rejects a second registration of the same subscriber, so registering is skipped
        // if it has already happened.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause()
    {
        // While paused no events are received; the sticky ones are delivered again by the
        // registration in onResume.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState)
    {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null)
        {
            // A restored zoom replaces the default of 11 until the map has loaded.
            savedMapZoom = savedInstanceState.getFloat(TAG_SAVED_MAP_ZOOM);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (map != null)
        {
            // Without a map no zoom is saved, so the default is used on restore.
            outState.putFloat(TAG_SAVED_MAP_ZOOM, map.getCameraPosition().zoom);
        }
    }
}

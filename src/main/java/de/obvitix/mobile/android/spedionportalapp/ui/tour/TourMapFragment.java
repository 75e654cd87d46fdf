/*
 * Draws one tour on a Google map: a marker per stop, then either straight coloured lines between
 * the planned stops or the recorded vehicle track, plus a start marker, a last-state marker, the
 * vehicle's current position and an optional highlighted selection. Data arrives over EventBus.
 * The sticky tour response stores the tour, requests the vehicle's position and, once the map
 * exists, requests the track for the tour's time span. The track response is the only trigger for
 * showTour, which rebuilds the markers and the camera bounds. Markers are kept in markerMap, keyed
 * by stop number or by one of the fixed indices below.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.SphericalUtil;

import de.obvitix.mobile.android.base.portal.ui.progress.RefreshActionbarButtonController;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidHistoryEntry;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourWithHistoryResponse;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleSinglePositionResponse;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.map.AbstractMapFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TourMapFragment extends AbstractMapFragment
{
    /**
     * Fixed markerMap keys for the special markers. Stop markers use their stop number as key, so
     * a stop numbered 100 to 103 would share an entry with one of these.
     */
    private static final int FIRST_MARKER_INDEX = 101;
    private static final int LAST_MARKER_INDEX = 100;
    private static final int SELECTED_MARKER_INDEX = 102;
    private static final int VEHICLE_POSITION_MARKER_INDEX = 103;
    /**
     * Tours whose state is at or above this value count as started: showTour then draws the start
     * marker and the recorded track instead of straight lines between the stops.
     */
    private static final int VEHICLE_STATE_ACTIVE = 70;
    /**
     * Form codes compared with AndroidHistoryEntry.getForm(): stop entries supply fallback stop
     * positions, and tour-start entries supply the start marker.
     */
    private static final int VEHICLE_FORM_STOP = 1338;
    private static final int VEHICLE_TOUR_START = 1369;
    /**
     * Keyed by stop number or a fixed index. showTour clears it before redrawing, and
     * loadCurrentVehiclePos uses the presence of the position key to decide whether a marker is
     * already shown.
     */
    private final HashMap<Integer, Marker> markerMap = new HashMap<>();
    private VehicleTrackInfo vehicleTrackInfo;
    private Vehicle vehicle;
    /**
     * Time window for the track request. loadTrack only overwrites these when the tour has history
     * or places, so otherwise an earlier value is reused.
     */
    private Date end;
    private Date start;

    /**
     * Camera bounds collected during showTour. drawStartStopAndroidShortPlaceMarker and
     * loadVehicleTrack extend it, so they rely on showTour having created it first.
     */
    private LatLngBounds.Builder builder = null;
    private AndroidTourShortInfo androidTourShortInfo;
    private RefreshActionbarButtonController refreshActionbarButtonController;
    private VehiclePosition positionForVehicle;
    private Marker currentPositionMarker;
    /**
     * Set once any track cluster has a start or end position, and never reset, so later tracks
     * keep it true.
     */
    private boolean hasBuilderPoints = false;

    private static final int COLOR_RED = 0xffcc0000;
    private static final int COLOR_GREEN = 0xff669900;
    /**
     * Set by drawCurrentPlace and never cleared. From then on, showTour and loadVehicleTrack leave
     * the camera on the selected marker instead of fitting the tour.
     */
    private boolean zoomToMarker = false;

    private Marker currentSelectionMarker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The options menu is needed for the refresh action handled in onOptionsItemSelected.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap)
    {
        super.onMapReady(googleMap);
        map.setInfoWindowAdapter(new TourCustomInfoAdapter(getContext()));
        // Discards any position kept from before the map existed, so the position marker is drawn
        // again from the next position event.
        clearPositionMarker();
        // The track request is sent once the map exists, because the track response draws onto the
        // map. A sticky tour response is replayed by the registration in super.onMapReady and
        // loads the track there.
        if (EventBus.getDefault().getStickyEvent(AndroidTourWithHistoryResponse.class) == null)
        {
            loadTrack();
        }
        // Re-adds a selection made earlier so it is drawn on this map, opens its info window and
        // centres the camera on it.
        showCurrentSelectionMarker();

    }

    @Override
    protected boolean useCustomInfoWindows()
    {
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The controller comes from a sticky event, so the refresh action and the response and
        // error handlers all toggle the same button. It starts idle until a refresh is sent.
        refreshActionbarButtonController = EventBus.getDefault().getStickyEvent(RefreshActionbarButtonController.class);
        refreshActionbarButtonController.setState(false);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        switch (item.getItemId())
        {
            case R.id.action_refresh:
                // Refresh re-requests the tour only once a tour is loaded. The spinner is switched
                // off again by the tour response handler or the network error handler.
                if (androidTourShortInfo != null)
                {
                    AndroidTourWithHistoryResponse.request(getActivity(), androidTourShortInfo.getId());
                    refreshActionbarButtonController.setState(true);
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onMapReady()
    {
        // Replays the sticky VehiclePosition through the same handler as a posted one. When none
        // is sticky, the handler receives null and clears the stored position.
        onMessageEvent(EventBus.getDefault().getStickyEvent(VehiclePosition.class));
    }

    /**
     * clears the position marker.
     **/
    private void clearPositionMarker()
    {
        // With the stored position cleared, loadCurrentVehiclePos draws nothing until a new
        // position event arrives.
        positionForVehicle = null;
        if (markerMap.get(VEHICLE_POSITION_MARKER_INDEX) != null)
        {
            markerMap.remove(VEHICLE_POSITION_MARKER_INDEX);
            currentPositionMarker.remove();
        }
    }

    /**
     * Load the current vehicle position
     */
    private void loadCurrentVehiclePos()
    {
        // A marker is drawn only when none exists yet, so a newer position does not move an
        // existing marker. The colour is green when getIsDriving() is true, and red when it is
        // false or null.
        Marker marker = markerMap.get(VEHICLE_POSITION_MARKER_INDEX);
        if ((positionForVehicle != null) && (positionForVehicle.getPosition().hasValidPosition()) && marker == null)
        {
            int color = (positionForVehicle.getIsDriving() != null && positionForVehicle.getIsDriving()) ? COLOR_GREEN : COLOR_RED;

            currentPositionMarker = new TourDrawMarker(getActivity()).getCustomMarker(map, VEHICLE_POSITION_MARKER_INDEX,
                    positionForVehicle.getVehicle().getNumberPlate(),
                    positionForVehicle.getLatLng(),
                    positionForVehicle.getVehicle().getNumberPlate(),
                    color,
                    R.drawable.ic_truck_white_marker);
            markerMap.put(VEHICLE_POSITION_MARKER_INDEX, currentPositionMarker);
        }
    }

    private void init(AndroidTourShortInfo androidTourWithHistory)
    {
        // Starts the position request for the tour's vehicle; getVehicle() must be non-null here.
        VehicleSinglePositionResponse.request(getContext(), androidTourWithHistory.getVehicle().getId());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Removing the sticky position stops a later map setup from replaying a stale position.
        EventBus.getDefault().removeStickyEvent(VehiclePosition.class);
    }

    public void zoomToLatLng(LatLng latLng)
    {
        // Corners 7 m from the point at headings 225 (south-west) and 45 (north-east) make a box
        // with a 14 m diagonal, about 9.9 m per side, so zoomTo ends up at close street zoom.
        LatLng sw = SphericalUtil.computeOffset(latLng, 7, 225);
        LatLng nw = SphericalUtil.computeOffset(latLng, 7, 45);
        LatLngBounds box = new LatLngBounds(sw, nw);
        zoomTo(box, true);
    }

    private void showTour()
    {
        // Each redraw starts with an empty marker index and fresh bounds. The order matters: stops
        // first, then track or lines, position, history, selection, and finally the camera.
        markerMap.clear();
        builder = new LatLngBounds.Builder();

        if (androidTourShortInfo != null)
        {
            // Markers für die einzelnen Stops
            List<AndroidShortPlace> sortedPlaces = androidTourShortInfo.getAndroidShortPlaces();
            // Records whether any planned stop had coordinates. If none did, the history entries
            // are used as a fallback below.
            boolean hasValidGeoPositionsForPlaces = false;

            for (AndroidShortPlace a : sortedPlaces)
            {
                if (a.hasValidPosition())
                {
                    hasValidGeoPositionsForPlaces = true;
                    drawMarkers(a.getStopNr(), a.getStopId(), a.getStopTitle(), new LatLng(a.latitude, a.longitude), a.getStateColorAsInt(getActivity()));
                    // Extend the bounds of the map for each marker so the the polygon can fit on the screen
                    builder.include(a.getLatLng());
                }
            }

            if (androidTourShortInfo.getSortedHistory() != null && hasValidGeoPositionsForPlaces == false)
            {
                // Fallback: the marker is placed at each stop-form history position. The bounds,
                // however, take the place's own LatLng, and the flag is set only when that LatLng
                // is non-null.
                markerMap.clear();
                builder = new LatLngBounds.Builder();

                for (AndroidShortPlace a : sortedPlaces)
                {
                    List<AndroidHistoryEntry> history = a.getHistory();
                    if (history != null)
                    {
                        for (AndroidHistoryEntry historyEntry : history)
                        {
                            if (VEHICLE_FORM_STOP == historyEntry.getForm() && historyEntry.hasValidPosition())
                            {
                                drawMarkers(a.getStopNr(), a.getStopId(), a.getName(),
                                        new LatLng(historyEntry.getPosition().getLatitude(),
                                                historyEntry.getPosition().getLongitude()),
                                        a.getStateColorAsInt(getActivity()));

                                if (a.getLatLng() != null)
                                {
                                    builder.include(a.getLatLng());
                                    hasValidGeoPositionsForPlaces = true;
                                }
                            }
                        }
                    }
                }
            }

            // Überprüfen, ob die Tour schon gestartet und in Arbeit ist
            if (androidTourShortInfo.getState() >= VEHICLE_STATE_ACTIVE)
            {
                // Example: a tour in state 70 or higher gets the start marker plus the recorded
                // track, while state 69 gets straight lines between the stops.
                drawStartStopAndroidShortPlaceMarker(builder);
                loadVehicleTrack();
            } else
            {
                drawRectPolyline();
            }

            // Show current vehicle position if available
            if ((positionForVehicle != null) && (positionForVehicle.getPosition().hasValidPosition()))
            {
                // Uses the position stored by an earlier position event, even if that event
                // arrived before the tour.
                loadCurrentVehiclePos();
            }

            // Show the last state (icon) if history is available
            if (androidTourShortInfo.getSortedHistory() != null && androidTourShortInfo.getSortedHistory().size() > 0)
            {
                // The first element of the sorted history is drawn under LAST_MARKER_INDEX,
                // labelled with its form text.
                showHistory(androidTourShortInfo.getSortedHistory().get(0));
            }

            //for Historymap Screen
            if (getActivity() instanceof TourHistoryMapActivity)
            {
                // On the history map screen, the activity supplies a selected point.
                // drawCurrentPlace sets zoomToMarker, so the bounds fit below is skipped.
                if (((TourHistoryMapActivity) getActivity()).getLatLngCurrent() != null &&
                        ((TourHistoryMapActivity) getActivity()).getMarkerTitle() != null &&
                        ((TourHistoryMapActivity) getActivity()).getMarkerSubtitle() != null)
                {
                    //Draws selected marker

                    drawCurrentPlace(((TourHistoryMapActivity) getActivity()).getLatLngCurrent(),
                            ((TourHistoryMapActivity) getActivity()).getMarkerTitle(),
                            ((TourHistoryMapActivity) getActivity()).getMarkerSubtitle());
                }
            }

            // The bounds are fitted only when at least one stop position was included. Start and
            // track points added to the builder are part of that fit.
            if (builder != null && !zoomToMarker)
            {
                //Zoom to the included markers if there are any
                if (hasValidGeoPositionsForPlaces)
                {
                    zoomTo(builder.build(), true);
                }
            }
        }
        // Runs last so the selection marker is drawn on top of all the others and keeps the
        // camera.
        showCurrentSelectionMarker();

    }

    /**
     * Shows a little marker with given Title and Subtitle
     *
     * @param position Location oh marker
     * @param title    Displayed title
     * @param Snippet  Displayed subtitle
     */

    public void drawCurrentPlace(LatLng position, final String title, final String Snippet)
    {
        // Stays true for the fragment's lifetime, suppressing all later fit-to-tour camera moves.
        zoomToMarker = true;

        if (currentSelectionMarker != null)
        {
            markerMap.remove(SELECTED_MARKER_INDEX);
            currentSelectionMarker.remove();
            currentSelectionMarker = null;
        }

        currentSelectionMarker = new TourDrawMarker(getActivity()).getCustomMarker(map, SELECTED_MARKER_INDEX,
                title,
                position,
                Snippet,
                Color.BLUE,
                R.drawable.ic_tour_white_24dp);

        // Recreates the marker it just drew, then opens the info window and zooms to it.
        showCurrentSelectionMarker();

    }

    private void showCurrentSelectionMarker()
    {
        if (currentSelectionMarker != null)
        {
            // Title, position and snippet are copied before removal so the replacement marker
            // shows the same content.
            String title = currentSelectionMarker.getTitle();
            LatLng position = currentSelectionMarker.getPosition();
            String snippet = currentSelectionMarker.getSnippet();
            currentSelectionMarker.remove();
            currentSelectionMarker = new TourDrawMarker(getActivity()).getCustomMarker(map, SELECTED_MARKER_INDEX,
                    title,
                    position,
                    snippet,
                    Color.BLUE,
                    R.drawable.ic_tour_white_24dp);
            currentSelectionMarker.showInfoWindow();
            zoomToLatLng(new LatLng(currentSelectionMarker.getPosition().latitude, currentSelectionMarker.getPosition().longitude));
        }

    }

    private void drawMarkers(int position, int stopId, String stopAddress, LatLng latLng, int color)
    {
        // The marker is stored under the stop number, not under stopId, which only goes to
        // TourDrawMarker.
        Marker marker = new TourDrawMarker(getActivity()).getMarker(map, stopId, stopAddress, latLng, color);
        markerMap.put(position, marker);
    }

    /**
     * If AndroidHistoryEntry is Start, draw Marker
     *
     * @param builder Zoom builder
     */
    private void drawStartStopAndroidShortPlaceMarker(LatLngBounds.Builder builder)
    {
        List<AndroidHistoryEntry> androidHistroyEntries = androidTourShortInfo.getSortedHistory();

        if (androidHistroyEntries != null && androidHistroyEntries.size() > 0)
        {
            // Startposition
            for (AndroidHistoryEntry ahe : androidHistroyEntries)
            {
                // Each start-form entry with a position draws a marker. With several such entries,
                // the map entry keeps the last one drawn.
                if (ahe.getForm() == VEHICLE_TOUR_START)
                {
                    TourDrawMarker tourDrawMarker = new TourDrawMarker(getActivity());
                    String title = ahe.getLocationString();
                    LatLng latLang = ahe.getPosition().toLatLng();
                    if (latLang != null)
                    {
                        Marker marker = tourDrawMarker.getCustomMarker(map, FIRST_MARKER_INDEX, title, latLang, Color.BLUE, R.drawable.ic_navigation_white_24dp);
                        markerMap.put(FIRST_MARKER_INDEX, marker);
                        builder.include(latLang);
                    }
                }
            }
        }
    }

    /**
     * Load the vehicle track information.
     */
    private void loadVehicleTrack()
    {
        // Needs both the track response and the map. Each cluster's encoded points are decoded
        // with PolyUtil and drawn as a blue line.
        if ((vehicleTrackInfo != null) && (map != null))
        {
            List<LatLng> decodePoly = new ArrayList<>();


            for (VehicleCluster vehicleCluster : vehicleTrackInfo.getVehicleCluster())
            {
                decodePoly = PolyUtil.decode(vehicleCluster.getTrack().getPoints());
                PolylineOptions options = new PolylineOptions().addAll(decodePoly)
                        .width(defaultPolygoneWidth)
                        .color(Color.BLUE);

                map.addPolyline(options);

                if (vehicleCluster.getStartPosition() != null && vehicleCluster.getStartPosition().toLatLng() != null)
                {
                    hasBuilderPoints = true;
                }

                if (vehicleCluster.getEndPosition() != null && vehicleCluster.getEndPosition().toLatLng() != null)
                {
                    hasBuilderPoints = true;
                }
            }

            // decodePoly holds only the last cluster's points. Example: with clusters of 10 and
            // then 5 points, the bounds receive points 0 and 4 of the second cluster.
            if (hasBuilderPoints && !decodePoly.isEmpty())
            {
                builder.include(decodePoly.get(0));
                builder.include(decodePoly.get(decodePoly.size() - 1));
            }

            if (hasBuilderPoints && !decodePoly.isEmpty() && !zoomToMarker)
            {
                LatLngBounds bounds = builder.build();

                // A bounds camera update with padding needs a laid-out view, so it is skipped
                // while the width is 0.
                if (getView() != null && getView().getWidth() > 0)
                {
                    CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, newLatLngBoundsPadding);
                    setCamera(cu);
                }
            }
        }
    }



    public void drawRectPolyline()
    {
        if ((androidTourShortInfo != null) && (androidTourShortInfo.hasValidGeoPositionForPlaces()))
        {

            AndroidShortPlace lastAndroidShortPlace;
            List<AndroidShortPlace> sortedAndroidShorPlace = androidTourShortInfo.getAndroidShortPlaces();
            AndroidShortPlace a;
            lastAndroidShortPlace = null;

            // Flächen zwischen den einzelnen Places
            for (int i = 0; i < sortedAndroidShorPlace.size(); i++)
            {
                a = sortedAndroidShorPlace.get(i);
                // Fläche vom letzten zum aktuellen
                drawPolyLine(lastAndroidShortPlace, a);
                lastAndroidShortPlace = a;
            }
        }
    }

    private void drawPolyLine(AndroidShortPlace androidTour, AndroidShortPlace place)
    {

        if (androidTour != null)
        {
            PolylineOptions options = new PolylineOptions();

            options.color(place.getStateColorAsInt(getContext()));
            options.width(defaultPolygoneWidth);

            // A place without LatLng breaks the chain on both sides. For places A, B (no position)
            // and C, neither A–B nor B–C is drawn.
            if (androidTour.getLatLng() != null && place.getLatLng() != null)
            {
                options.add(androidTour.getLatLng(), place.getLatLng());
                map.addPolyline(options);
            }
        }
    }

    private void showHistory(AndroidHistoryEntry historyEntry)
    {
        // Entries without a valid position get no last-state marker.
        if (historyEntry.hasValidPosition())
        {
            Marker marker = new TourDrawMarker(getActivity()).getCustomMarker(map, LAST_MARKER_INDEX,
                    historyEntry.getFormString(),
                    new LatLng(historyEntry.getPosition().getLatitude(), historyEntry.getPosition().getLongitude()),
                    ContextCompat.getColor(getActivity(), R.color.obvitix_blue_dark),
                    R.drawable.ic_tour_white_24dp);
            markerMap.put(LAST_MARKER_INDEX, marker);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleTrackInfo vehicleTrackInfo)
    {
        // The only caller of showTour: each track response rebuilds the whole tour drawing.
        this.vehicleTrackInfo = vehicleTrackInfo;
        showTour();
    }

    private void loadTrack()
    {
        // The vehicle and dates come from the history span, or else from the first place's planned
        // begin and the last place's planned end. Without a tour, earlier values stay.
        if (androidTourShortInfo != null)
        {
            vehicle = androidTourShortInfo.getVehicle();

            if (androidTourShortInfo.hasHistory())
            {
                start = androidTourShortInfo.getStartDate();
                end = androidTourShortInfo.getEndDate();
            } else if (androidTourShortInfo.getAndroidShortPlaces().size() > 0)
            {
                // TODO ableiten der zeitpunkte anhand AndroidShortPlaces
                start = androidTourShortInfo.getAndroidShortPlaces().get(0).getPlanBeginUtc();
                end = androidTourShortInfo.getAndroidShortPlaces().get(androidTourShortInfo.getAndroidShortPlaces().size() - 1).getPlanEndUtc();
            }
        }

        // Für den letzten Eintrag brauchen wir eine gültige Zeit
        if (end == null)
        {
            end = new Date();
        }

        if (start == null)
        {
            start = new Date();
        }
        // Requests the track data for the vehicle.
        VehicleTrackInfo.request(getActivity(), vehicle, start, end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehiclePosition vehiclePosition)
    {
        // The position is stored even for an inactive tour, so showTour can draw it later.
        this.positionForVehicle = vehiclePosition;
        if ((androidTourShortInfo != null) && (androidTourShortInfo.isActive()))
        {
            loadCurrentVehiclePos();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AndroidTourWithHistoryResponse response)
    {
        // Stores the tour, stops the spinner, draws a known position, and requests the vehicle
        // position. The track is requested here only if the map already exists.
        final AndroidTourShortInfo androidTourShortInfo = response.getData();

        this.androidTourShortInfo = androidTourShortInfo;

        if (refreshActionbarButtonController != null)
        {
            refreshActionbarButtonController.setState(false);
        }

        if (positionForVehicle != null)
        {
            loadCurrentVehiclePos();
        }
        init(androidTourShortInfo);
        if (map != null)
        {
            loadTrack();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError error)
    {
        // Stops the refresh spinner when a request fails, so it does not keep spinning.
        if (refreshActionbarButtonController != null)
        {
            refreshActionbarButtonController.setState(false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
}

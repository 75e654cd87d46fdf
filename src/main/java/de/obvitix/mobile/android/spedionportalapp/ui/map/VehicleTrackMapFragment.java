/*
 * Draws a vehicle's track on a Google map with one polyline per cluster: blue for driving
 * clusters, red for stops. Stops get numbered markers, and the last cluster gets a vehicle marker
 * at its end. The track and the selected cluster arrive as sticky EventBus events: they are read
 * when the map is ready, again on each main-thread event, and once more after the view is laid
 * out. setVehicleTrack rebuilds the whole map and records the overall bounds. zoomToVehicleCluster
 * fits the camera to one cluster and highlights the driving polyline stored for it, and
 * resetHighLightedPolyline undoes that highlight before a new one is set or when the full track is
 * shown again.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.PolyUtil;
import com.google.maps.android.ui.IconGenerator;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleTrackMapFragment extends AbstractMapFragment implements GoogleMap.OnMarkerClickListener,
                                                                            GoogleMap.OnMapClickListener {

    private VehicleTrackInfo vehicleTrackInfo;
    /**
     * Bounds of every start and end point included in the last redraw that had at least one. A
     * later redraw with no points leaves the earlier value here, and while it is null
     * zoomToCompleteVehicleTrack does not move the camera.
     */
    private LatLngBounds vehicleTrackBounds = null;
    /**
     * Cluster id to its blue polyline. Only driving clusters are entered, so a stop cluster never
     * gets a highlight.
     */
    private HashMap<Long,Polyline> polyLineMap = new HashMap<>();
    /**
     * Polyline currently highlighted, or null. Its z-index was raised by 1000 and must be lowered
     * by exactly that amount on reset.
     */
    private Polyline highlightedPolyLine = null;
    /**
     * Last selected cluster, kept so the post-layout run in onViewCreated can zoom to it again.
     */
    private VehicleCluster vehicleCluster;

    @Override
    protected boolean useCustomInfoWindows() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The track is consumed before the cluster so that polyLineMap is filled when the zoom looks
     * up the cluster's polyline. getStickyEvent yields null when nothing was posted, in which case
     * both calls store null and draw nothing.
     */
    @Override
    protected void onMapReady() {
        if (map != null) {
            map.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));
            map.setOnMapClickListener(this);
        }

        //we consume now the track when bus message appeared (sticky action) (or if we have existing the stored one)
        setTrack(EventBus.getDefault().getStickyEvent(VehicleTrackInfo.class));

        //and after we consume the selected vehicle cluster (sticky action) (if we have already a selected one)
        setSelectedVehicleCluster(EventBus.getDefault().getStickyEvent(VehicleCluster.class));
    }


    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Deferred until after layout, because the camera moves built with newLatLngBounds and
        // padding need a map with a size. Before layout the width check in setVehicleTrack skips
        // the camera move.
        view.post(new Runnable() {
            @Override
            public void run() {
                setVehicleTrack();
                setVehicleCluster();
            }
        });

    }

    /**
     * Method to display all vehicle tracks
     */
    public void setVehicleTrack() {
        LogEx.v("Start");
        // A full redraw: map.clear removes every polyline and marker, so the stored polyline
        // handles and the highlight are dropped too, rather than pointing at removed lines.
        if (vehicleTrackInfo != null && map != null) {
            map.clear();
            polyLineMap.clear();
            highlightedPolyLine = null;
            final LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Guards builder.build, which throws IllegalStateException when no point was included.
            boolean boundsSet = false;

            //navigate over each cluster - add the track to the map
            for (VehicleCluster vehicleCluster : vehicleTrackInfo.getVehicleCluster()) {

                // Clusters without a track or encoded points are skipped entirely: no line, no
                // marker, no bounds.
                if (!isValidCluster(vehicleCluster)) {
                    continue;
                }

                // PolyUtil.decode turns the encoded polyline string into the list of points.
                List<LatLng> decodedPath = PolyUtil.decode(vehicleCluster.getTrack().getPoints());
                // Draw a line in case of an moving cluster
                if (Boolean.TRUE.equals(vehicleCluster.getIsDriving())) {
                    // Draw the polyline
                    PolylineOptions options = new PolylineOptions().addAll(decodedPath)
                            .width(defaultPolygoneWidth)
                            .color(Color.BLUE);
                    Polyline polyLine = map.addPolyline(options);
                    //add the polyline with his relation to a cluster
                    polyLineMap.put(vehicleCluster.getId(), polyLine);
                    // For driving clusters only the start and end positions widen the overall
                    // bounds, not the intermediate path points.
                    if (vehicleCluster.getStartPosition() != null && vehicleCluster.getStartPosition().toLatLng() != null) {
                        builder.include(vehicleCluster.getStartPosition().toLatLng());
                        boundsSet = true;
                    }
                    if (vehicleCluster.getEndPosition() != null && vehicleCluster.getEndPosition().toLatLng() != null) {
                        builder.include(vehicleCluster.getEndPosition().toLatLng());
                        boundsSet = true;
                    }

                } else {
                    //add the red end and start for stop
                    final LatLng endLatLng = vehicleCluster.getEndPosition() != null ? vehicleCluster.getEndPosition().toLatLng() : null;
                    if (endLatLng != null) {
                        // Appended so the red stop line reaches the end position.
                        decodedPath.add(endLatLng); //the end position needs also o be added
                    }
                    PolylineOptions options = new PolylineOptions().addAll(decodedPath)
                            .width(defaultPolygoneWidth)
                            .color(Color.RED);
                    map.addPolyline(options);
                    // The shared icon generator stays in the red style after this call.
                    getIconGenerator().setStyle(IconGenerator.STYLE_RED);

                    // Numbered markers go on every stop except the last cluster, which gets the
                    // vehicle marker instead. A stop counter of 3, for example, gives an icon
                    // labelled "3".
                    if (!vehicleCluster.getIsLastCluster() && endLatLng != null) {

                        MarkerOptions markerOptions = new MarkerOptions()
                                .icon(BitmapDescriptorFactory.fromBitmap(getIconGenerator().makeIcon(""+vehicleCluster.getStopCounter())))
                                .title("Stop")
                                .anchor(getIconGenerator().getAnchorU(), getIconGenerator().getAnchorV())
                                .position(endLatLng);

                        map.addMarker(markerOptions);

                    }

                    if (endLatLng != null) {
                        builder.include(endLatLng);
                        boundsSet = true;
                    }

                }

                //add the current position of the vehicle
                if (vehicleCluster.getIsLastCluster() && vehicleCluster.getEndPosition() != null) {
                    // Passes whether the last cluster is driving along with its end position.
                    MarkerOptions markerOptions = getVehicleMarker(vehicleTrackInfo.getVehicle(),
                            vehicleCluster.getEndPosition().toLatLng(), Boolean.TRUE.equals(vehicleCluster.getIsDriving()), null);
                    map.addMarker(markerOptions);
                }
            }
            //building the bounds when we have at least one been set.
            if (boundsSet) {
                try {
                    vehicleTrackBounds = builder.build();
                    // The bounds are stored even when the view has no width yet, so
                    // zoomToCompleteVehicleTrack can use them later.
                    if (getView() != null && getView().getWidth() > 0) {
                        setCamera(CameraUpdateFactory.newLatLngBounds(vehicleTrackBounds, newLatLngBoundsPadding));
                    }
                } catch (Exception ex) {
                    LogEx.e(ex);
                }
            }
        }
        LogEx.v("Finished");
    }


    /**
     * Preparing to zoom to the received vehicle cluster
     *
     * @param vehicleCluster the cluster to zoom to
     */
    private void zoomToVehicleCluster(VehicleCluster vehicleCluster, boolean highLightPolyLine) {

        // A null selection returns here before the reset, so any existing highlight stays.
        if (!isValidCluster(vehicleCluster)) {
            return;
        }

        resetHighLightedPolyline();

        List<LatLng> decodedPath = PolyUtil.decode(vehicleCluster.getTrack().getPoints());
        // The camera fits every decoded point plus the end position, which for stops lies outside
        // the encoded path.
        final LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (LatLng latLng : decodedPath) {
            builder.include(latLng);
        }

        //for stops there is a last position (red part), we also should mark it
        if (vehicleCluster.getEndPosition() != null) {
            builder.include(vehicleCluster.getEndPosition().toLatLng());
        }

        // adjust the color and width of the marked polyline
        if (Boolean.TRUE.equals(vehicleCluster.getIsDriving()) && polyLineMap.containsKey(vehicleCluster.getId())) {
            Polyline polyLine = polyLineMap.get(vehicleCluster.getId());
            float currZIndex = polyLine.getZIndex();
            polyLine.setZIndex(currZIndex + 1000);
            polyLine.setWidth(hightLightPolygoneWidth);
            polyLine.setColor(getActivity().getResources().getColor(R.color.obvitix_green_marker));
            highlightedPolyLine = polyLine;
        }
        setCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), newLatLngBoundsPadding));
    }


    /**
     * A cluster is usable only if it is non-null and has a track with an encoded points string.
     */
    private boolean isValidCluster(VehicleCluster vehicleCluster) {
        return vehicleCluster != null && vehicleCluster.getTrack() != null && vehicleCluster.getTrack().getPoints() != null;
    }

    /**
     * re-focus to the complete vehicle track
     */
    public void zoomToCompleteVehicleTrack() {
        // Returns the camera to the bounds saved by the last full redraw and clears any highlight.
        if (vehicleTrackBounds != null) {
            setCamera(CameraUpdateFactory.newLatLngBounds(vehicleTrackBounds, newLatLngBoundsPadding));
        }

        resetHighLightedPolyline();

    }


    private void resetHighLightedPolyline() {
        //reset the marked polyline
        if (highlightedPolyLine != null) {
            highlightedPolyLine.setWidth(defaultPolygoneWidth);
            highlightedPolyLine.setColor(Color.BLUE);
            float currZIndex = highlightedPolyLine.getZIndex();
            highlightedPolyLine.setZIndex(currZIndex - 1000);
            highlightedPolyLine = null;
        }

    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void setTrack(final VehicleTrackInfo vehicleTrackInfo) {
        this.vehicleTrackInfo = vehicleTrackInfo;
        setVehicleTrack();
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void setSelectedVehicleCluster(VehicleCluster vehicleCluster) {
        this.vehicleCluster = vehicleCluster;
        setVehicleCluster();
    }

    private void setVehicleCluster() {
        // Without a map the zoom waits; onMapReady reads the sticky cluster again later.
        if (map != null) {
            zoomToVehicleCluster(vehicleCluster, true);
        }
    }
}

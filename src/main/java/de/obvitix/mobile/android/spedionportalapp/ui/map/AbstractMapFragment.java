/*
 * Shared base for map screens: it inflates a layout holding a SupportMapFragment, asks that
 * fragment for its map asynchronously, and keeps the resulting GoogleMap in map once onMapReady
 * fires. onMapReady then places the camera, applies the stored map type and toolbar preference,
 * calls the subclass hook, posts an OnMapReadyEvent on the default EventBus and registers this
 * fragment there. Location permission is requested from onViewCreated; if anything is granted and
 * the map exists, the own-location layer follows a stored preference. Helpers zoom to bounds,
 * validate vehicle positions and build labelled vehicle markers from one lazily created
 * IconGenerator whose style is set before each use.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap;

import android.Manifest;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.util.ui.display.PixelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.event.OnMapReadyEvent;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Null until onMapReady; setMapType, setGoogleToolbar and the permission callback check for
     * null, while setCamera and zoomTo catch and log the exception a null map causes.
     */
    protected GoogleMap map;

    /**
     * Zoom that zoomTo uses when the bounds collapse to one point and the caller asks for the
     * default zoom.
     */
    public static final int DEFAULT_ONE_MARKER_ZOOM = 11;

    public static final LatLng OBVITIX_HEAD_QUATER = new LatLng(50.07157, 9.21920);

    private IconGenerator iconGenerator;

    /**
     * Chosen map type as a menu item id such as R.id.map_normal; it is stored even before the map
     * exists so that onMapReady can apply it.
     */
    private int mapType;

    /**
     * Bounds padding and line widths in pixels; onCreateView replaces these defaults with values
     * scaled to the display density.
     */
    protected int newLatLngBoundsPadding = 55;
    protected float hightLightPolygoneWidth = 12F;
    protected float defaultPolygoneWidth = 8F;

    /**
     * Registered in onViewCreated and used by launchRequest, so checkPermissionRequest must not
     * run before that registration.
     */
    private ActivityResultLauncher<String[]> locationPermissionRequest;
    private ActivityResultContracts.RequestMultiplePermissions locationPermissionContract;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vehicle_overview_map, container, false);

        // Initializes the Maps SDK before the child map fragment is asked for its map.
        MapsInitializer.initialize(getContext());

        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

        // Converts 46 dp, 4 dp and 6 dp to pixels for the current display.
        newLatLngBoundsPadding = (int) PixelHelper.dpToPixel(46F, getActivity());
        defaultPolygoneWidth = PixelHelper.dpToPixel(4F, getActivity());
        hightLightPolygoneWidth = PixelHelper.dpToPixel(6F, getActivity());

        // Keeps this fragment instance across configuration changes, so fields such as mapType
        // survive recreation.
        setRetainInstance(true);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationPermissionContract = new ActivityResultContracts.RequestMultiplePermissions();
        // The result maps each permission to whether it was granted; if either one was granted and
        // the map exists, the permission is checked again and the my-location layer follows the
        // MAP_OWN_LOCATION_ENABLED preference.
        locationPermissionRequest = registerForActivityResult(locationPermissionContract,
                result -> {
                    if (result.containsValue(true) && map != null) {
                        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                                || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
                            map.setMyLocationEnabled(PrefsHelper.readBoolean(getActivity(), Prefs.MAP_OWN_LOCATION_ENABLED));
                        }
                    }
                });
        // Registration has to happen before the fragment starts, so the check runs only after the
        // launcher exists.
        checkPermissionRequest();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        // The camera starts at OBVITIX_HEAD_QUATER at zoom 4 until a subclass moves it.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(OBVITIX_HEAD_QUATER, 4));

        // Subclasses decide whether markers without a snippet show the no_info_window layout.
        if (useCustomInfoWindows()) {
            googleMap.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));
        }
        // Applies a map type that was chosen before the map was ready.
        setMapType(this.mapType);
        onMapReady();
        // Posted after the subclass hook, so listeners such as ChoosePositionFromMapActivity find
        // the map already set up when they call getMap.
        EventBus.getDefault().post(new OnMapReadyEvent());
        // onMapReady runs again when the view is recreated, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setGoogleToolbar();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The toolbar preference is read again on every resume, so a change made in settings takes
        // effect.
        setGoogleToolbar();
    }

    private void setGoogleToolbar() {
        if (map != null)
            map.getUiSettings().setMapToolbarEnabled(PrefsHelper.readBoolean(getContext(), Prefs.SHOW_GOOGLE_TOOLBAR));
    }

    /**
     * Subclass hook that runs after the camera, info window adapter and map type are set, and
     * before the ready event is posted.
     */
    protected abstract void onMapReady();

    protected abstract boolean useCustomInfoWindows();


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    /**
     * Animates over 750 ms; any exception, including one from a null map, is logged instead of
     * thrown.
     */
    protected void setCamera(CameraUpdate camUpdate) {
        try {
            map.animateCamera(camUpdate, 750, null);
        } catch (Exception e) {
            LogEx.e(e);
        }
    }

    /**
     * Fits the camera to the bounds when they span more than 0.0001 degrees in both latitude and
     * longitude, and otherwise centres on them. Example: bounds from (50.0, 9.0) to (50.0, 9.5)
     * have a latitude range of 0, so the camera centres on (50.0, 9.25).
     */
    protected void zoomTo(LatLngBounds bound, boolean zoomOnlySameLocationToDefaultZoom) {
        if (bound == null) return;
        try {
            double latRange = Math.abs(bound.southwest.latitude - bound.northeast.latitude);
            double lngRange = Math.abs(bound.southwest.longitude - bound.northeast.longitude);

            if (latRange > 0.0001 && lngRange > 0.0001) {
                setCamera(CameraUpdateFactory.newLatLngBounds(bound, newLatLngBoundsPadding));
            } else {
                // Narrow bounds usually hold a single marker; the flag picks between the fixed
                // zoom of 11 and the current zoom.
                if (zoomOnlySameLocationToDefaultZoom)
                    setCamera(CameraUpdateFactory.newLatLngZoom(bound.getCenter(), DEFAULT_ONE_MARKER_ZOOM));
                else
                    setCamera(CameraUpdateFactory.newLatLngZoom(bound.getCenter(), map.getCameraPosition().zoom));
            }
        } catch (Exception e) {
            LogEx.e("Failed to zoom");
        }
    }

    /**
     * Stores the id first so that a call made before the map exists is applied later in
     * onMapReady; an unknown id falls back to a normal map without traffic.
     */
    public void setMapType(int mapType) {
        this.mapType = mapType;
        if (map != null) {
            if (mapType == R.id.map_normal) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setTrafficEnabled(false);
            } else if (mapType == R.id.map_with_traffic) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setTrafficEnabled(true);
            } else if (mapType == R.id.map_satelite) {
                // The satellite choice uses the hybrid type, which draws roads and labels over the
                // imagery.
                map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                map.setTrafficEnabled(false);

            } else {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                map.setTrafficEnabled(false);
            }

        }
    }

    /**
     * Valid only when both coordinates are present and are not both within 0.01 degrees of zero.
     * For example, (0.005, -0.003) is rejected and (0.005, 9.2) is accepted.
     */
    protected boolean hasValidPosition(VehiclePosition pos) {
        if (pos != null && pos.getPosition() != null && pos.getPosition().getLatitude() != null && pos.getPosition().getLongitude() != null) {
            double lat = pos.getPosition().getLatitude();
            double lng = pos.getPosition().getLongitude();
            if (Math.abs(lat) < 0.01 && Math.abs(lng) < 0.01) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Built lazily on the application context and shared by both marker helpers; each helper sets
     * the style on every call because the generator keeps its last style.
     */
    protected IconGenerator getIconGenerator() {
        if (iconGenerator == null)
            iconGenerator = new IconGenerator(ObvitixPortalApplication.getAppContext());
        return iconGenerator;
    }

    /**
     * Renders a green bubble when highlighted and a red one otherwise, labelled with the name
     * chosen by the user settings.
     */
    protected BitmapDescriptor getVehicleMarkerBitmap(Vehicle vehicle, boolean highlight) {
        if (highlight)
            getIconGenerator().setStyle(IconGenerator.STYLE_GREEN);
        else
            getIconGenerator().setStyle(IconGenerator.STYLE_RED);

        Bitmap icon = getIconGenerator().makeIcon(vehicle.getNameBasedOnUserSettings(getContext()));

        return fromBitmap(icon);
    }

    /**
     * Uses the given icon if there is one, and otherwise renders an icon from the plain vehicle
     * name; the generator supplies the anchor so that the bubble's pointer sits on the position.
     */
    protected MarkerOptions getVehicleMarker(Vehicle vehicle, LatLng position, boolean highlight, BitmapDescriptor icon) {

        if (highlight)
            getIconGenerator().setStyle(IconGenerator.STYLE_GREEN);
        else
            getIconGenerator().setStyle(IconGenerator.STYLE_RED);

        if (icon == null) {
            Bitmap tmpIcon = getIconGenerator().makeIcon(vehicle.getName());
            icon = fromBitmap(tmpIcon);
        }
        return new MarkerOptions()
                .icon(icon)
                .title("" + vehicle.getName())
                .position(position)
                .anchor(getIconGenerator().getAnchorU(), getIconGenerator().getAnchorV());
    }

    public GoogleMap getMap() {
        return map;
    }

    /**
     * Does nothing if coarse or fine location is already granted. Otherwise, when the system asks
     * for a rationale, it shows a cancellable dialog whose yes button starts the request; in all
     * other cases it starts the request directly.
     */
    public void checkPermissionRequest() {
        LogEx.d("");
        if (ContextCompat.checkSelfPermission(getContext(), ACCESS_COARSE_LOCATION) == PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), ACCESS_FINE_LOCATION) == PERMISSION_GRANTED) {
            LogEx.d("Location permission granted");

        } else {
            // ask for the permission, with a rationale dialog first if required
            if (this.shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_COARSE_LOCATION) || this.shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.request_permission_title));
                builder.setMessage(getString(R.string.location_permission_desc));
                builder.setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    launchRequest();
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                launchRequest();
            }
        }
    }

    /**
     * Asks for both fine and coarse location, so the user can grant either precision.
     */
    private void launchRequest() {
        LogEx.d("Location permission launchRequest");
        locationPermissionRequest.launch(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION});
    }
}

/*
 * Builds token-authenticated Volley requests for the portal's device-type, device-unit and vehicle
 * endpoints, and for installing a device in a vehicle or removing it. Each method builds a URL
 * with UriBuilder and wraps it in a GsonRequestWithTokenAuth for reads or a
 * GsonPostRequestWithTokenAuth for writes, which parses the reply into a response model class. The
 * request is then added to the application's shared queue under a VolleyRequestTag value. The
 * caller's listener gets successful replies directly. Failures go to an error listener that logs,
 * dismisses the caller's ProgressDialog and shows an error dialog through the stored activity and
 * fragment manager.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.model.BooleanResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceTypeResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnitListResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnitResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesListResponse;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevicesResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

public class VolleyRequestManager {

    /**
     * Fragment tag that every error listener in this class passes to VolleyErrorDialogFragment, so
     * all connection-error dialogs from here share one tag.
     */
    public static final String TAG_CONNECTION_ERROR = "connection_error";
    private Context context;
    /**
     * The activity and fragment manager are read only inside the error listeners, which run after
     * the request returns, so they are used later than the call that queued the request.
     */
    private Activity activity;
    private FragmentManager fragmentManager;

    public VolleyRequestManager(Context context, Activity activity, FragmentManager fragmentManager) {
        this.context = context;
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Each nullable Boolean is an optional filter: null leaves the parameter out, and otherwise
     * concatenating it with "" gives "true" or "false". For example, isDelivered=true with
     * isInstalled=null gives DeviceType?IsDelivered=true. The dialog is shown before queuing, but
     * only the error path here dismisses it, so after a success responseListener has to close it.
     */
    public void requestDeviceTypeList(Boolean isDelivered, Boolean isInstalled, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("loadDevices");
        progressDialog.show();

        Uri.Builder devicesUriBuilder = UriBuilder.Create()
                .appendPath("DeviceType");

        if (null != isDelivered) {
            devicesUriBuilder.appendQueryParameter("IsDelivered", isDelivered + "");
        }

        if (null != isInstalled) {
            devicesUriBuilder.appendQueryParameter("IsInstalled", isInstalled + "");
        }
        String url = devicesUriBuilder.toString();

        GsonRequestWithTokenAuth volleyRequest =
                new GsonRequestWithTokenAuth(url, DeviceTypeResponse.class, responseListener,
                        new Response.ErrorListener() {
                            // On failure the progress dialog is closed before the error dialog is
                            // shown. Every method in this class repeats the same three steps: log,
                            // dismiss, show the connection-error fragment.
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogEx.v("onError");
                                progressDialog.dismiss();
                                VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                            }
                        });

        // Queued under LOAD_DEVICE_TYPES_FOR_USER, which no other method in this class uses.
        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, VolleyRequestTag.LOAD_DEVICE_TYPES_FOR_USER);
    }

    /**
     * Unit is always sent. Category and type are dropped when null or empty, so "" and null behave
     * the same. This method shows the dialog itself. The reply holds the one matching unit
     * (DeviceUnitResponse).
     */
    public void requestDeviceUnit(String unit, String deviceCategory, String deviceType, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("loadDevice");
        progressDialog.show();

        Uri.Builder devicesUriBuilder = UriBuilder.Create()
                .appendPath("DeviceUnit");

        devicesUriBuilder.appendQueryParameter("Unit", unit);

        if (null != deviceCategory && !deviceCategory.isEmpty()) {
            devicesUriBuilder.appendQueryParameter("DeviceCategory", deviceCategory);
        }

        if (null != deviceType && !deviceType.isEmpty()) {
            devicesUriBuilder.appendQueryParameter("DeviceType", deviceType);
        }
        String url = devicesUriBuilder.toString();

        GsonRequestWithTokenAuth volleyRequest =
                new GsonRequestWithTokenAuth(url, DeviceUnitResponse.class, responseListener,
                        volleyError -> {
                            LogEx.v("onError");
                            progressDialog.dismiss();
                            VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);

                        });
        // Uses the same LOAD_DEVICES_FOR_USER tag as the unit-list query and both device POST
        // methods.
        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, VolleyRequestTag.LOAD_DEVICES_FOR_USER);
    }


    /**
     * Category and type are always sent as decimal text, so 3 becomes "3", and an IsDelivered=true
     * parameter is added before the optional filters are checked. This method never calls show(),
     * so the caller must show progressDialog first; the error path still dismisses it.
     */
    public void requestDeviceUnitList(int deviceCategory, int deviceType, Boolean isDelivered, Boolean isInstalled, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("loadDevices");

        Uri.Builder devicesUriBuilder = UriBuilder.Create()
                .appendPath("DeviceUnit")
                .appendQueryParameter("DeviceCategory", deviceCategory + "")
                .appendQueryParameter("DeviceType", deviceType + "")
                .appendQueryParameter("IsDelivered", "true");

        if (null != isDelivered) {
            devicesUriBuilder.appendQueryParameter("IsDelivered", isDelivered + "");
        }

        if (null != isInstalled) {
            devicesUriBuilder.appendQueryParameter("IsInstalled", isInstalled + "");
        }
        String url = devicesUriBuilder.toString();

        GsonRequestWithTokenAuth volleyRequest =
                new GsonRequestWithTokenAuth(url, DeviceUnitListResponse.class, responseListener,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogEx.v("onError");
                                progressDialog.dismiss();
                                VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                            }
                        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, VolleyRequestTag.LOAD_DEVICES_FOR_USER);
    }

    /**
     * Takes no filters: the URL is always
     * VehicleWithDevices?returnOnlyDevicesNeededForDigitalInstallation=true, and the reply is
     * parsed as a list response. The caller must show the dialog, since only the error path here
     * touches it.
     */
    public void requestVehiclesWithDevicesList(Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("loadDeviceVehicles");

        String url =
                UriBuilder.Create()
                        .appendPath("VehicleWithDevices")
                        .appendQueryParameter("returnOnlyDevicesNeededForDigitalInstallation", "true")
                        .toString();

        GsonRequestWithTokenAuth volleyRequest =
                new GsonRequestWithTokenAuth(url, VehicleWithDevicesListResponse.class, responseListener,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogEx.v("onError");
                                progressDialog.dismiss();
                                VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                            }
                        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, VolleyRequestTag.LOAD_VEHICLES_FOR_USER);
    }


    /**
     * The id becomes a path segment rather than a query parameter, so vehicleId 42 gives
     * VehicleWithDevices/42. The reply is parsed as one VehicleWithDevicesResponse, and the caller
     * shows the dialog.
     */
    public void requestVehicleWithDevices(int vehicleId, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("loadVehicle");
        String url =
                UriBuilder.Create()
                        .appendPath("VehicleWithDevices")
                        .appendPath(String.valueOf(vehicleId))
                        .toString();

        GsonRequestWithTokenAuth volleyRequest =
                new GsonRequestWithTokenAuth(url, VehicleWithDevicesResponse.class, responseListener,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogEx.v("onError");
                                progressDialog.dismiss();
                                VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                            }
                        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyRequest, VolleyRequestTag.LOAD_VEHICLES_FOR_USER);
    }

    /**
     * All data travels in the query string. For deviceId 7, vehicleId 42 and isStu true, the URL
     * is Device?deviceID=7&install=True&vehicleID=42&isStu=True. The reply is parsed as a
     * BooleanResponse.
     */
    public void postRequestInstallDeviceInVehicle(int deviceId, int vehicleId, boolean isStu, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("installDevice");

        Uri.Builder devicesUriBuilder = UriBuilder.Create()
                .appendPath("Device")
                .appendQueryParameter("deviceID", deviceId + "")
                .appendQueryParameter("install", "True")
                .appendQueryParameter("vehicleID", vehicleId + "");

        // When isStu is false the parameter is left out entirely rather than sent as False.
        if (isStu) {
            devicesUriBuilder.appendQueryParameter("isStu", "True");
        }

        String url = devicesUriBuilder.toString();

        GsonPostRequestWithTokenAuth volleyPostRequest;
        volleyPostRequest =
                new GsonPostRequestWithTokenAuth(url, BooleanResponse.class, null, responseListener,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                LogEx.v("onError");
                                progressDialog.dismiss();
                                VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                            }
                        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyPostRequest, VolleyRequestTag.LOAD_DEVICES_FOR_USER);
    }

    /**
     * Uses the same Device endpoint as the install call, but with install=False and no vehicleID,
     * so the device is named by its id alone; deviceId 7 gives Device?deviceID=7&install=False.
     * Both POST methods write True and False as literals with a capital letter, unlike the
     * lowercase values the read methods get from Boolean concatenation.
     */
    public void postRequestRemoveDeviceFromVehicle(int deviceId, boolean isStu, Response.Listener responseListener, ProgressDialog progressDialog) {
        LogEx.v("postRequestRemoveDeviceAndInstallInOtherVehicle");

        Uri.Builder devicesUriBuilder = UriBuilder.Create()
                .appendPath("Device")
                .appendQueryParameter("deviceID", deviceId + "")
                .appendQueryParameter("install", "False");

        if (isStu) {
            devicesUriBuilder.appendQueryParameter("isStu", "True");
        }

        String url = devicesUriBuilder.toString();

        GsonPostRequestWithTokenAuth volleyPostRequest;
        volleyPostRequest =
                new GsonPostRequestWithTokenAuth(url, BooleanResponse.class, null, responseListener,
                        volleyError -> {
                            LogEx.v("onError");
                            progressDialog.dismiss();
                            VolleyErrorDialogFragment.showErrorDialogFragment(volleyError, 100, null, activity, TAG_CONNECTION_ERROR, fragmentManager);
                        });

        ObvitixPortalApplication.getInstance().addToRequestQueue(volleyPostRequest, VolleyRequestTag.LOAD_DEVICES_FOR_USER);
    }
}

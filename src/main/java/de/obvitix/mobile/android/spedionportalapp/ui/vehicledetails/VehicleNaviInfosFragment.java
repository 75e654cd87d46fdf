/*
 * Shows the ETA of the selected vehicle as HTML text on one page of the vehicle details pager, and
 * passes ETA and planned-route data to the hosting activity for display. ETA data arrives as
 * ETAInfo events delivered by EventBus on the main thread after ETAInfo.request is sent for a
 * changed vehicle position. Each event is cached in lastEtaInfo and rendered by updateEtaInfo,
 * which also starts a Volley request for the planned route when the ETA has one. The host gets
 * data through Callbacks only while the page is selected: onPageSelected replays cached data and
 * onPageDisselected removes it. onStop cancels pending requests by their tags.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.app.Activity;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAInfo;
import de.obvitix.mobile.android.spedionportalapp.model.eta.ETAPlannedRouteInfo;
import de.obvitix.mobile.android.spedionportalapp.model.eta.EtaDartDetail;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;

import java.text.MessageFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleNaviInfosFragment extends AbstractPageSelectableVehicleDetailsFragment implements IFragmentWithTitle {

    /**
     * Returns this fragment, with the position stored in its arguments, only when the user may see
     * ETAs. Otherwise it returns a NoRightsVehicleFragment with the same title, so the pager still
     * gets a page in this slot.
     */
    public static AbstractPageSelectableVehicleDetailsFragment newInstance(VehiclePosition vehiclePosition, ContextWrapper contextWrapper) {
        if (UserRightsHelper.isETAAllowed()) {
            VehicleNaviInfosFragment fragment = new VehicleNaviInfosFragment();
            Bundle args = new Bundle();
            args.putParcelable("VEHICLE_POSITON_DATA", vehiclePosition);
            fragment.setArguments(args);
            return fragment;
        } else {
            return NoRightsVehicleFragment.newInstance(contextWrapper.getString(R.string.navi_infos_title));
        }
    }

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to show and remove ETA data.
     */
    public interface Callbacks {

        /**
         * Callback to show the ETA of the given vehicle position.
         */
        public void onShowEta(VehiclePosition vehiclePosition, ETAInfo etaInfo);

        /**
         * Callback to show the planned route of an ETA.
         */
        public void onShowEtaPlannedRoute(ETAPlannedRouteInfo etaPlannedRouteInfo);

        /**
         * Callback to remove the ETA of the given vehicle position.
         */
        public void onRemoveEta(VehiclePosition vehiclePosition);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onShowEta(VehiclePosition vehiclePosition, ETAInfo etaInfo) {
        }

        @Override
        public void onShowEtaPlannedRoute(ETAPlannedRouteInfo etaPlannedRouteInfo) {
        }

        @Override
        public void onRemoveEta(VehiclePosition vehiclePosition) {
        }
    };

    /**
     * Latest ETA event for the shown vehicle. It is cleared when the ETA is inactive or belongs to
     * another vehicle, so onPageSelected has nothing stale to replay.
     */
    private ETAInfo lastEtaInfo = null;
    /**
     * Set by the planned-route response and cleared together with lastEtaInfo.
     */
    private ETAPlannedRouteInfo lastPlannedRouteInfo = null;

    /**
     * The fragment's current callback object, which is notified about ETA
     * data to show or remove.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * Gates the onShowEta and onShowEtaPlannedRoute calls, so the host draws ETA data only while
     * this page is the selected one.
     */
    private boolean isPageActive = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public VehicleNaviInfosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_vehicle_navi_infos, container,
                false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Failing here makes a wrongly hosted fragment stop at attach time instead of silently
            // sending ETA data to the dummy callbacks.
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
    public String getTitle(ContextWrapper contextWrapper) {
        return contextWrapper.getString(R.string.navi_infos_title);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Renders whatever ETA is cached. On a first start lastEtaInfo is null, so the header
        // shows no data until an event arrives.
        updateEtaInfo();
    }

    @Override
    protected void onChangedVehiclePosition() {
        // A request is sent only once a view exists, because rendering the resulting event calls
        // getView().findViewById.
        if (getView() != null) {
            ETAInfo.request(getContext(), vehiclePosition);
        }
    }

    @Override
    protected void onChangedVehicleCluster() {

    }

    @Override
    protected void onChangedVehicleTrackInfo() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ETAInfo event) {
        lastEtaInfo = event;
        updateEtaInfo();
    }

    /**
     * Builds the detail text as HTML in a StringBuilder and sets the header. There are three
     * outcomes: with no vehicle, only the header is reset; with no matching or an inactive ETA,
     * the caches are cleared and the text becomes empty; with an active ETA, all sections are
     * written.
     */
    public void updateEtaInfo() {

        StringBuilder message = new StringBuilder();

        if (vehiclePosition != null && vehiclePosition.getVehicle() != null) {

            // An ETA of another vehicle, such as a re-posted sticky one, counts as no ETA.
            if (lastEtaInfo != null && Integer.valueOf(vehiclePosition.getVehicle().getId()).equals(lastEtaInfo.getVehicleId())) {
                if (lastEtaInfo.getIsActive()) {

                    // The remaining time from now to the ETA. It is negative once the estimated
                    // arrival lies in the past.
                    Duration etaDuration = new Duration(DateUtilities.getActDateTime(), lastEtaInfo.getEstimatedTimeOfArrival());

                    setHeaderInfo1(vehiclePosition.getVehicle().getName(), getView());
                    showDivider1(getView());

                    // The remaining time appears in the header only when it is not negative; for
                    // an arrival already in the past the second header field is hidden.
                    if (etaDuration.getDuration() >= 0) {
                        setHeaderInfo2(etaDuration.toHourAndMinuteString(), getView());
                    } else {
                        hideHeaderInfo2(getView());
                    }

                    setHeaderLastRefresh(lastEtaInfo.getLastRefreshTime(), getView());

                    // The destination section shows the address lines, then the coordinates on a
                    // new line.
                    addSection(message, R.string.destination, lastEtaInfo.getDestination().getAddressStringWithHtmlLineBreaks() + "<br/>" + lastEtaInfo.getDestination().getLatLngString());
                    // A null distance renders as "- km" through getValueOrDefault.
                    addSection(message, R.string.eta_dist, getValueOrDefault(lastEtaInfo.getEstimatedDistance()) + " km");

                    // Same rule as the header: the remaining time is appended under the ETA
                    // timestamp only while it is not negative.
                    if (etaDuration.getDuration() >= 0) {
                        addSection(message, R.string.eta, DateUtilities.toString(lastEtaInfo.getEstimatedTimeOfArrival()) + "<br/>" + etaDuration.toHourAndMinuteString());
                    } else {
                        addSection(message, R.string.eta, DateUtilities.toString(lastEtaInfo.getEstimatedTimeOfArrival()));
                    }

                    // Section for the ETA that includes driving and rest times, shown only when
                    // the server computed one.
                    if (lastEtaInfo.getHasEtaWithDart()) {


                        if (lastEtaInfo.getEtaDartTotalDelay() != null && lastEtaInfo.getEtaDartTotalDelay() > 0
                                && lastEtaInfo.getEtaDartDetails() != null) {
                            String tempInfo = "<br/>" + getString(R.string.eta_with_dart_required_rests);
                            for (EtaDartDetail etaDartDetail : lastEtaInfo.getEtaDartDetails()) {
                                if (etaDartDetail.getDelay() != null && etaDartDetail.getAlgo() != null && etaDartDetail.getPlanned() != null) {
                                    tempInfo += "<br/>" + "  • " + new Duration(etaDartDetail.getDelay()).toHourAndMinuteString() + getString(R.string.eta_with_dart_starting) + DateUtilities.toCurrentDateString(etaDartDetail.getPlanned()) + " (" + getString(etaDartDetail.getAlgoStringId()) + ")";
                                } else {
                                    tempInfo += "<br/>  • Invalid data";
                                }
                            }
                        }

                        addSection(message, R.string.eta_with_dart_timestamp, DateUtilities.toCurrentDateString(lastEtaInfo.getLastRefreshTime()));

                        if (lastEtaInfo.getHasEtaWithDart()) {
                            message.append("<b>" + getString(R.string.eta_with_dart) + "</b><br/>");
                            // Three cases. A null total delay shows "-". If the forecast limit was
                            // reached, the delay is filled into the error message pattern via
                            // MessageFormat. Otherwise the delay is shown as hours and minutes.
                            if (lastEtaInfo.getEtaDartTotalDelay() == null) {
                                addSection(message, R.string.eta_with_dart_estimated_total_delay, getValueOrDefault(null));
                            } else if (lastEtaInfo.getEtaDartForecastLimitReached()) {
                                addSection(message, R.string.eta_with_dart_estimated_total_delay, MessageFormat.format(getContext().getString(R.string.eta_with_dart_estimated_delay_error), new Duration(lastEtaInfo.getEtaDartTotalDelay()).toHourAndMinuteString()));
                            } else {
                                addSection(message, R.string.eta_with_dart_estimated_total_delay, new Duration(lastEtaInfo.getEtaDartTotalDelay()).toHourAndMinuteString());
                            }

                            // The ETA including rest times is listed only when the server supplied
                            // it.
                            if (lastEtaInfo.getEstimatedTimeOfArrivalWithRestTimes() != null) {
                                addSection(message, R.string.eta, DateUtilities.toCurrentDateString(lastEtaInfo.getEstimatedTimeOfArrivalWithRestTimes()));
                            }

                            // Each required rest becomes one line built from the rest pattern,
                            // with its length as days, hours and minutes and its planned start.
                            if (lastEtaInfo != null && lastEtaInfo.getEtaDartDetails() != null && lastEtaInfo.getEtaDartDetails().size() > 0) {
                                message.append("<b>" + getString(R.string.eta_with_dart_required_rests) + "</b><br/>");
                                for (EtaDartDetail etaDartDetail : lastEtaInfo.getEtaDartDetails()) {
                                    message.append(MessageFormat.format(getString(R.string.eta_with_dart_estimated_rest), DateUtilities.durationToDayHourAndMinuteString(etaDartDetail.getDelay()), DateUtilities.toCurrentDateString(etaDartDetail.getPlanned()) + "<br/>"));
                                }
                                message.append("<br/>");

                                addSection(message, R.string.eta_with_dart_timestamp, DateUtilities.toCurrentDateString(lastEtaInfo.getEtaDartTimestamp()));
                            }
                        }

                    }

                    // getHasPlannedRoute returns a Boolean, so it is checked for null before it is
                    // unboxed.
                    if (lastEtaInfo.getHasPlannedRoute() != null && lastEtaInfo.getHasPlannedRoute()) {
                        if (lastEtaInfo.getVehicleId().intValue() == vehiclePosition.getVehicle().getId()) {
                            loadEtaPlannedRoute(lastEtaInfo);
                        } else {
                            mCallbacks.onRemoveEta(vehiclePosition);
                        }
                    }

                    // ETA data is handed to the host only while this page is selected; otherwise
                    // onPageSelected delivers it later from the cache.
                    if (isPageActive) {
                        mCallbacks.onShowEta(vehiclePosition, lastEtaInfo);
                    }
                } else {
                    // Clearing both caches keeps onPageSelected from showing layers for an ETA
                    // that is no longer active.
                    setHeaderNoData(getView());
                    lastEtaInfo = null;
                    lastPlannedRouteInfo = null;
                    // ETA abgeschlossen, alle Layer löchen
                    mCallbacks.onRemoveEta(vehiclePosition);
                }
            } else {
                // There is no ETA, or the cached ETA belongs to another vehicle, for example a
                // sticky event for a previously shown one. Both caches are dropped so neither is
                // replayed.
                setHeaderNoData(getView());
                lastEtaInfo = null;
                lastPlannedRouteInfo = null;
            }
            // The message is still empty in both no-ETA branches, so this also clears any text
            // left from an earlier vehicle.
            TextView detailText = getView().findViewById(R.id.detailText);
            detailText.setText(Html.fromHtml(message.toString()));

        } else {
            // Without a vehicle, the detail text and the caches are left as they are.
            setHeaderNoData(getView());
        }
    }

    /**
     * Requests the planned route with the ETA id as query parameter. The request is tagged
     * "LOAD_ETA_PLANNED_ROUTE" so onStop can cancel it.
     */
    public void loadEtaPlannedRoute(ETAInfo etaInfo) {
        String url = UriBuilder.Create().appendPath("EtaPlannedRoute")
                .appendQueryParameter("etaId", "" + etaInfo.getId())
                .toString();

        // Request the planned route of the ETA from the provided URL.
        GsonRequestWithTokenAuth<ETAPlannedRouteInfo> request = new GsonRequestWithTokenAuth<ETAPlannedRouteInfo>(url, ETAPlannedRouteInfo.class, new Response.Listener<ETAPlannedRouteInfo>() {

            @Override
            public void onResponse(ETAPlannedRouteInfo result) {
                LogEx.v("PlannedRoute received");
                // A null result is ignored and keeps the previously cached route.
                if (result != null) {
                    LogEx.v("PlannedRoute received " + (result.getPlannedRoute() != null ? result.getPlannedRoute().length() + "" : "null"));
                    lastPlannedRouteInfo = result;
                    // The route is cached in any case but drawn only on the selected page;
                    // otherwise onPageSelected draws it later.
                    if (isPageActive) {
                        mCallbacks.onShowEtaPlannedRoute(lastPlannedRouteInfo);
                    }
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                LogEx.v("PlannedRoute onErrorResponse" + error);
                // The error dialog is shown only while the fragment is resumed, so a stopped
                // fragment does not try to open a dialog through its fragment manager.
                if (isResumed()) {
                    VolleyErrorDialogFragment.showErrorDialogFragment(error, 100, null, getActivity(), "connection_error", getFragmentManager());
                }
            }
        });
        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "LOAD_ETA_PLANNED_ROUTE");
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancels requests queued under the ETAInfo simple class name and under the planned-route
        // tag, so no responses arrive for a stopped page.
        ObvitixPortalApplication.getInstance().cancelPendingRequests(ETAInfo.class.getSimpleName());
        ObvitixPortalApplication.getInstance().cancelPendingRequests("LOAD_ETA_PLANNED_ROUTE");
    }

    /**
     * Writes a bold title, a line break, the value, and two line breaks. For a distance of 12, for
     * example, the result is the bold title, then "12 km", then a blank line.
     */
    private void addSection(StringBuilder message, int titleResId, String value) {
        addSectionTitle(message, titleResId);
        message.append(value).append("<br/>").append("<br/>");
    }

    private void addSectionTitle(StringBuilder message, int titleResId) {
        message.append("<b>" + getString(titleResId) + "</b><br/>");
    }

    /**
     * Returns "-" for null and toString() otherwise.
     */
    private String getValueOrDefault(Object o) {
        if (o == null) {
            return "-";
        }
        return o.toString();
    }

    @Override
    public void onPageSelected() {
        // Marks the page active, then replays the cached ETA and route, since data that arrived
        // while the page was unselected was cached but not sent.
        isPageActive = true;
        if (lastEtaInfo != null) {
            mCallbacks.onShowEta(vehiclePosition, lastEtaInfo);
        }
        if (lastPlannedRouteInfo != null) {
            mCallbacks.onShowEtaPlannedRoute(lastPlannedRouteInfo);
        }
    }

    @Override
    public void onPageDisselected() {
        // Removes the ETA from the host even if none was shown, so no layers stay visible on other
        // pages.
        isPageActive = false;
        mCallbacks.onRemoveEta(vehiclePosition);
    }

    /**
     * Adds the total delay to the given duration and returns it on a new line. A negative sum
     * gives an empty string; for example, -5 plus 3 is -2, which yields "".
     */
    private String getEtaDurationWithDelay(Duration etaDuration) {
        Duration etaDurationWithDelay = new Duration(etaDuration.getDuration() + lastEtaInfo.getEtaDartTotalDelay());
        return (etaDurationWithDelay.getDuration()>=0?"<br/>"+ etaDurationWithDelay.toHourAndMinuteString():"");
    }
}

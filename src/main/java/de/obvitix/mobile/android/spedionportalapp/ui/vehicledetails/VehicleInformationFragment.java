/*
 * Shows the driver and vehicle details for the current vehicle position as one HTML-formatted text
 * block. On a position change, updateInformationData clears the cached driverData and
 * vehicleWithDetails, then requests vehicle details and, if a driver is set, driver details. The
 * answers arrive as sticky EventBus events on the main thread. Each handler keeps the data only
 * when its id matches the current vehicle or driver, then rebuilds the whole text with setData.
 * setData fills the header and appends a driver section and a vehicle section, each shown only
 * when the matching data is present and the user holds the right for it.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverWithDetailsResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetails;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetailsListResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleWithDetailsResponse;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleInformationFragment extends AbstractVehicleDetailsFragment implements IFragmentWithTitle {

    /**
     * These cache the latest matching responses. resetData sets both to null before new requests
     * go out, and each event handler nulls its own field before trying to match.
     */
    private DriverWithDetails driverData = null;
    private VehicleWithDetails vehicleWithDetails = null;

    //Note: Use static newInstance()
    public VehicleInformationFragment() {
        super();
    }

    /**
     * Use this method to get a new instance.
     */
    public static AbstractVehicleDetailsFragment newInstance(int fragmentWidth, ContextWrapper contextWrapper) {
        VehicleInformationFragment fragment = new VehicleInformationFragment();
        Bundle args = new Bundle();
        args.putInt("FRAGMENT_WIDTH", fragmentWidth);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The whole text is rebuilt on every call. If the view or the position is null the builder
     * stays empty, and the text view, if present, is cleared. Header values go to the passed view,
     * but the divider and the text view use getView().
     */
    private void setData(View view) {
        StringBuilder information = new StringBuilder();
        if (view != null && vehiclePosition != null) {
            setHeaderInfo1(vehiclePosition.getVehicle().getName(), view);
            hideDivider1(getView());
            setHeaderLastRefresh(vehiclePosition.getTimestamp(), view);

            // Name and PIN lines always appear in this section; every other field is added only
            // when it is present. For example, a null driver card number simply leaves out that
            // line.
            if (driverData != null && UserRightsHelper.isDriverAdditionalInfoAllowed()) {
                information.append("<b>").append(getString(R.string.driver)).append("</b><br/>");
                // A null first or last name is appended as the text "null".
                information.append(getString(R.string.name)).append(": ").append(driverData.getFirstName()).append(" ").append(driverData.getLastName()).append("<br/>");
                appendTitleAndText(information, getString(R.string.pin), driverData.getPin());

                if (vehiclePosition.getIsDriverSignedIn() != null) {
                    appendTitleAndText(information, getString(R.string.LoggedIn), getString(vehiclePosition.getIsDriverSignedIn() ? R.string.yes : R.string.no));
                }

                if (driverData.getDriverCardNumber() != null) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_driverCardNumber), driverData.getDriverCardNumber());
                }

                if (driverData.getDriverCardExpiryDate() != null) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_driverCardExpiration), DateUtilities.toDateString(driverData.getDriverCardExpiryDate()));
                }

                if (isNotNullOrEmpty(driverData.getInfoField())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_info), driverData.getInfoField());
                }

                if (isNotNullOrEmpty(driverData.getTelephoneNumber())) {
                    appendTitleAndText(information, getString(R.string.management_edit_vehicle_telephoneNumber), driverData.getTelephoneNumber());
                }

                if (isNotNullOrEmpty(driverData.getDrivingLicenseNumber())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_driverLicenseNumber), driverData.getDrivingLicenseNumber());
                }

                if (isNotNullOrEmpty(driverData.getDrivingLicenseNumberTag())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_driverLicenseNumberTag), driverData.getDrivingLicenseNumberTag());
                }

                if (isNotNullOrEmpty(driverData.getBranchLocation())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_companyBranch), driverData.getBranchLocation());
                }

                if (driverData.getEntryDate() != null) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_entryDate), DateUtilities.toDateString(driverData.getEntryDate()));
                }

                if (driverData.getExitDate() != null) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_exitDate), DateUtilities.toDateString(driverData.getExitDate()));
                }

                if (isNotNullOrEmpty(driverData.getPersonnelNumber())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_employeeNumber), driverData.getPersonnelNumber());
                }

                if (isNotNullOrEmpty(driverData.getCostCenter())) {
                    appendTitleAndText(information, getString(R.string.management_edit_drivers_costCenter), driverData.getCostCenter());
                }

                // The blank line separates the driver section from the vehicle section that may
                // follow.
                information.append("<br/>");
            }

            if (vehicleWithDetails != null && UserRightsHelper.isVehicleAdditionalInfoAllowed()) {
                information.append("<b>").append(getString(R.string.vehicle)).append("</b><br/>");
                // Name and number plate come from the position's vehicle, not from the fetched
                // details. They are checked only for null, so an empty name still produces a
                // "Name: " line.
                if (vehiclePosition.getVehicle().getName() != null) {
                    appendTitleAndText(information, getString(R.string.name), vehiclePosition.getVehicle().getName());
                }

                if (vehiclePosition.getVehicle().getNumberPlate() != null) {
                    appendTitleAndText(information, getString(R.string.numberplate), vehiclePosition.getVehicle().getNumberPlate());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getInfoField())) {
                    appendTitleAndText(information, getString(R.string.vehicle_overview_fragment_information_name), vehicleWithDetails.getInfoField());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getTelephoneNumber())) {
                    appendTitleAndText(information, getString(R.string.management_edit_vehicle_telephoneNumber), vehicleWithDetails.getTelephoneNumber());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getBranchLocation())) {
                    appendTitleAndText(information, getString(R.string.management_edit_vehicle_branchLocation), vehicleWithDetails.getBranchLocation());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getVehicleIdentificationNumber())) {
                    appendTitleAndText(information, getString(R.string.management_edit_vehicle_identificationNumber), vehicleWithDetails.getVehicleIdentificationNumber());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getManufacturer())) {
                    appendTitleAndText(information, getString(R.string.manufacturer), vehicleWithDetails.getManufacturer());
                }

                if (isNotNullOrEmpty(vehicleWithDetails.getCostCenter())) {
                    appendTitleAndText(information, getString(R.string.management_edit_vehicle_costCenter), vehicleWithDetails.getCostCenter());
                }
            }
        }

        // Html.fromHtml renders the collected <b> and <br/> tags as bold titles and line breaks.
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.fragment_vehicle_information)).setText(Html.fromHtml(information.toString()));
        }
    }

    /**
     * Whitespace-only text counts as empty; for example, "  " trims to "" and returns false, so
     * that field's line is skipped.
     */
    private boolean isNotNullOrEmpty(String str) {
        return str != null && !str.trim().isEmpty();
    }

    /**
     * Each line has the form "title: value<br/>", for example "PIN: 1234<br/>".
     */
    private void appendTitleAndText(StringBuilder information, String title, String value) {
        information.append(title).append(": ").append(value).append("<br/>");
    }

    /**
     * Dropping the cached data keeps details from a previous vehicle or driver from showing until
     * the new responses match.
     */
    private void resetData() {
        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.fragment_vehicle_information)).setText(Html.fromHtml(""));
            setHeaderNoData(getView());
        }
        driverData = null;
        vehicleWithDetails = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vehicle_information, container, false);
    }

    /**
     * Nothing extra is written to the bundle, so the cached details are not part of the saved
     * state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onChangedVehiclePosition() {
        updateInformationData();
    }

    @Override
    protected void onChangedVehicleCluster() {
    }

    @Override
    protected void onChangedVehicleTrackInfo() {
    }

    private void updateInformationData() {
        // Resetting first leaves the view showing no data until the responses arrive and match.
        resetData();

        if (vehiclePosition != null) {
            // Vehicle details are always requested for a set position, driver details only when a
            // driver is assigned.
            VehicleWithDetailsResponse.request(getContext(), vehiclePosition.getVehicle().getId());
            if (vehiclePosition.getDriver() != null) {
                int driverId = vehiclePosition.getDriver().getId();
                DriverWithDetailsResponse.request(getContext(), driverId);
            }
        }
    }

    /**
     * With sticky delivery, the most recent event of this type is also delivered when the
     * subscriber registers. The list is searched for the current vehicle's id, and the first match
     * wins; with no match the field stays null and the vehicle section is left out.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleWithDetailsListResponse vehicleWithDetailsList) {
        vehicleWithDetails = null;
        if (vehiclePosition != null && vehiclePosition.getVehicle() != null) {
            for (VehicleWithDetails vehicle : vehicleWithDetailsList.getData()) {
                if (vehicle.getId() == vehiclePosition.getVehicle().getId()) {
                    vehicleWithDetails = vehicle;
                    break;
                }
            }
        }
        setData(getView());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleWithDetailsResponse vehicleWithDetails) {
        this.vehicleWithDetails = null;
        if (vehiclePosition != null && vehiclePosition.getVehicle() != null) {
            if (vehicleWithDetails.getData().getId() == vehiclePosition.getVehicle().getId()) {
                this.vehicleWithDetails = vehicleWithDetails.getData();
            }
        }
        setData(getView());
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DriverWithDetailsResponse driverWithDetails) {
        driverData = null;
        if (vehiclePosition != null && vehiclePosition.getDriver() != null) {
            if (driverWithDetails.getData().getId() == vehiclePosition.getDriver().getId()) {
                driverData = driverWithDetails.getData();
            }
        }
        setData(getView());
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public String getTitle(ContextWrapper contextWrapper) {
        return contextWrapper.getString(R.string.vehicle_overview_fragment_information_name);
    }
}

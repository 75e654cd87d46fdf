/*
 * Carries the state of the assign-device workflow between screens. This state is the device types,
 * device units and vehicles loaded for the current step, the device and vehicle filter options,
 * how the device was chosen, and the current selections. Screens pass it as a Parcelable, and copy
 * merges another instance into this one, overwriting only values that are set. The
 * getAssignDeviceViewModelFor builders start from a fresh instance, merge this one in, then reset
 * the lists and flags that the target step fills again. Because copy and the setters store list
 * references, instances can share list objects, so the builders replace shared lists with new ones
 * instead of clearing them.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;

import java.util.LinkedList;
import java.util.List;

/**
 * ViewModel that contains the devices to be assigned and all other values needed to get all
 * other necessary parameters for that. Based on the assign device workflow.
 *
 */

public class AssignDeviceViewModel extends ViewModel implements Parcelable {

    @SerializedName("DeviceTypeList")
    private List<DeviceType> deviceTypeList = new LinkedList<>();

    @SerializedName("DeviceUnitList")
    private List<DeviceUnit> deviceUnitList = new LinkedList<>();

    @SerializedName("VehicleWithDevicesList")
    private List<VehicleWithDevices> vehicleWithDevicesList = new LinkedList<>();

    /**
     * Set to the same values as the active filters in both constructors; it is not part of JSON,
     * the parcel or copy.
     */
    private AssignDeviceTags.DevicesFilterOptions defaultFilterOptionsDevice;

    private AssignDeviceTags.VehicleFilterOptions defaultFilterOptionsVehicle;

    @SerializedName("FilterOptionsDevice")
    private AssignDeviceTags.DevicesFilterOptions filterOptionsDevice;

    @SerializedName("FilterOptionsVehicle")
    private AssignDeviceTags.VehicleFilterOptions filterOptionsVehicle;

    /**
     * Defaults to the complete list. addQRCodeResult, addSerialnumberTextInput and
     * addSelectedDeviceTypes switch it to the method that produced the selection.
     */
    @SerializedName("SelectionMethod")
    private AssignDeviceTags.SelectionMethod selectionMethod = AssignDeviceTags.SelectionMethod.COMPLETE_LIST;

    @SerializedName("SelectedDeviceTypes")
    private List<DeviceType> selectedDeviceTypes = new LinkedList<>();

    /**
     * Kept as a list although it holds one device: setSelectedDeviceUnit clears it before adding,
     * and getSelectedDeviceUnit returns the first entry.
     */
    @SerializedName("SelectedDeviceUnit")
    private List<DeviceUnit> selectedDeviceUnit = new LinkedList<>();

    @SerializedName("SelectedVehicleWithDevices")
    private List<VehicleWithDevices> selectedVehicleWithDevices = new LinkedList<>();

    /**
     * A Boolean rather than a boolean so it can also be null; the parcel encodes null, true and
     * false as 0, 1 and 2.
     */
    @SerializedName("IsDeviceSelected")
    private Boolean isDeviceSelected;

    @SerializedName("IsVehicleSelected")
    private Boolean isVehicleSelected;

    @SerializedName("DeviceSerialnumberSearchString")
    private String deviceSerialnumberSearchString;

    /* Can be used to search for an individual string */
    private String searchQuery;

    public AssignDeviceViewModel(){
        // Both selection flags start false, the device list hides installed devices and the
        // vehicle list shows all.
        this.isVehicleSelected = this.isDeviceSelected = false;
        this.filterOptionsDevice = this.defaultFilterOptionsDevice = AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED;
        this.filterOptionsVehicle = this.defaultFilterOptionsVehicle = AssignDeviceTags.VehicleFilterOptions.SHOW_ALL;
        this.searchQuery = "";
    }

    /**
     *
     * @param in parcel to read the data from
     */
    public AssignDeviceViewModel(Parcel in) {
        // Applies the same defaults as the no-argument constructor first. The reads below then
        // overwrite filters, selection method, lists and flags, while searchQuery and the default
        // filters keep these values.
        this.isVehicleSelected = this.isDeviceSelected = false;
        this.filterOptionsDevice = this.defaultFilterOptionsDevice = AssignDeviceTags.DevicesFilterOptions.DONT_SHOW_INSTALLED;
        this.filterOptionsVehicle = this.defaultFilterOptionsVehicle = AssignDeviceTags.VehicleFilterOptions.SHOW_ALL;
        this.searchQuery = "";
        // Reads must follow the order of writeToParcel exactly: three source lists, three enums as
        // Serializable, three selection lists, the search string, then the two flag bytes.
        deviceTypeList = in.createTypedArrayList(DeviceType.CREATOR);
        deviceUnitList = in.createTypedArrayList(DeviceUnit.CREATOR);
        vehicleWithDevicesList = in.createTypedArrayList(VehicleWithDevices.CREATOR);
        setFilterOptionsDevice((AssignDeviceTags.DevicesFilterOptions)in.readSerializable());
        setFilterOptionsVehicle((AssignDeviceTags.VehicleFilterOptions)in.readSerializable());
        setSelectionMethod((AssignDeviceTags.SelectionMethod)in.readSerializable());
        selectedDeviceTypes = in.createTypedArrayList(DeviceType.CREATOR);
        selectedDeviceUnit = in.createTypedArrayList(DeviceUnit.CREATOR);
        selectedVehicleWithDevices = in.createTypedArrayList(VehicleWithDevices.CREATOR);
        deviceSerialnumberSearchString = in.readString();
        byte tmpIsDeviceSelected = in.readByte();
        // Decodes the three-state byte: 0 gives null, 1 gives true, and any other value gives
        // false (2 is written for false).
        isDeviceSelected = tmpIsDeviceSelected == 0 ? null : tmpIsDeviceSelected == 1;
        byte tmpIsVehicleSelected = in.readByte();
        isVehicleSelected = tmpIsVehicleSelected == 0 ? null : tmpIsVehicleSelected == 1;
    }

    // used to read the data from a parcel into a new object
    public static final Creator<AssignDeviceViewModel> CREATOR = new Creator<AssignDeviceViewModel>() {
        @Override
        public AssignDeviceViewModel createFromParcel(Parcel in) {
            return new AssignDeviceViewModel(in);
        }

        @Override
        public AssignDeviceViewModel[] newArray(int size) {
            return new AssignDeviceViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    // used to write the data of this object into a parcel
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(deviceTypeList);
        dest.writeTypedList(deviceUnitList);
        dest.writeTypedList(vehicleWithDevicesList);
        dest.writeSerializable(this.getFilterOptionsDevice());
        dest.writeSerializable(this.getFilterOptionsVehicle());
        dest.writeSerializable(this.getSelectionMethod());
        dest.writeTypedList(selectedDeviceTypes);
        dest.writeTypedList(selectedDeviceUnit);
        dest.writeTypedList(selectedVehicleWithDevices);
        dest.writeString(deviceSerialnumberSearchString);
        // Example: isDeviceSelected false writes 2, which the parcel constructor reads back as
        // false; null writes 0 and comes back as null.
        dest.writeByte((byte) (isDeviceSelected == null ? 0 : isDeviceSelected ? 1 : 2));
        dest.writeByte((byte) (isVehicleSelected == null ? 0 : isVehicleSelected ? 1 : 2));
    }

    /*
     *  General Methods
     */

    // this is similar to the jquery $.extend({}, object1, object2) function
    public void copy(AssignDeviceViewModel newAssignDeviceViewModel) {
        // A null argument leaves this instance untouched. Each value below is taken over only when
        // the source has it set, so empty lists or blank strings never wipe out existing data.
        // Lists are assigned by reference, not duplicated.
        if(newAssignDeviceViewModel != null) {
            if(newAssignDeviceViewModel.getDeviceTypeList() != null && !newAssignDeviceViewModel.getDeviceTypeList().isEmpty()) {
                this.setDeviceTypeList(newAssignDeviceViewModel.getDeviceTypeList());
            }
            if(newAssignDeviceViewModel.getDeviceUnitList() != null && !newAssignDeviceViewModel.getDeviceUnitList().isEmpty()) {
                this.setDeviceUnitList(newAssignDeviceViewModel.getDeviceUnitList());
            }
            if(newAssignDeviceViewModel.getVehicleWithDevicesList() != null && !newAssignDeviceViewModel.getVehicleWithDevicesList().isEmpty()) {
                this.setVehicleWithDevicesList(newAssignDeviceViewModel.getVehicleWithDevicesList());
            }
            if(newAssignDeviceViewModel.getFilterOptionsDevice() != null){
                this.setFilterOptionsDevice(newAssignDeviceViewModel.getFilterOptionsDevice());
            }
            // The vehicle filter is not copied from the source's filterOptionsVehicle but derived
            // from the type of the source's selected device. getSelectedDeviceUnit never returns
            // null, so the type check decides.
            if(newAssignDeviceViewModel.getSelectedDeviceUnit() != null && newAssignDeviceViewModel.getSelectedDeviceUnit().getType() != null){
                this.setFilterOptionsVehicle(newAssignDeviceViewModel.getSelectedDeviceUnit().getType().getVehicleCategoryFilterOptionsEnum());
            }
            if(newAssignDeviceViewModel.getSelectionMethod() != null){
                this.setSelectionMethod(newAssignDeviceViewModel.getSelectionMethod());
            }
            if(newAssignDeviceViewModel.getSelectedDeviceTypes() != null && !newAssignDeviceViewModel.getSelectedDeviceTypes().isEmpty()){
                this.setSelectedDeviceTypes(newAssignDeviceViewModel.getSelectedDeviceTypes());
            }
            // For an unselected source the getter yields a fresh DeviceUnit. Only a selection with
            // a non-empty name is taken over, and setSelectedDeviceUnit then also sets
            // isDeviceSelected to true.
            if(newAssignDeviceViewModel.getSelectedDeviceUnit() != null
                    && newAssignDeviceViewModel.getSelectedDeviceUnit().getName() != null && !newAssignDeviceViewModel.getSelectedDeviceUnit().getName().isEmpty()){
                this.setSelectedDeviceUnit(newAssignDeviceViewModel.getSelectedDeviceUnit());
            }
            if(newAssignDeviceViewModel.getSelectedVehicleWithDevices() != null
                    && newAssignDeviceViewModel.getSelectedVehicleWithDevices().getName() != null && !newAssignDeviceViewModel.getSelectedVehicleWithDevices().getName().isEmpty()){
                this.setSelectedVehicleWithDevices(newAssignDeviceViewModel.getSelectedVehicleWithDevices());
            }
            if(newAssignDeviceViewModel.getDeviceSerialnumberSearchString() != null && !newAssignDeviceViewModel.getDeviceSerialnumberSearchString().isEmpty()){
                this.setDeviceSerialnumberSearchString(newAssignDeviceViewModel.getDeviceSerialnumberSearchString());
            }
            // The selection flags are copied only when the source's device type list is not empty;
            // otherwise the flags set by the selection setters above stay.
            if(newAssignDeviceViewModel.isDeviceSelected() != null && !newAssignDeviceViewModel.getDeviceTypeList().isEmpty()){
                this.isDeviceSelected = newAssignDeviceViewModel.isDeviceSelected();
            }
            if(newAssignDeviceViewModel.isVehicleSelected() != null && !newAssignDeviceViewModel.getDeviceTypeList().isEmpty()){
                this.isVehicleSelected = newAssignDeviceViewModel.isVehicleSelected();
            }
        }
    }

    /*
     *  Getter and Setter Methods
     */

    public List<DeviceType> getDeviceTypeList() {
        return this.deviceTypeList;
    }

    /**
     * Returns true only for an existing empty list; a null list gives false.
     */
    public Boolean isDeviceTypeListEmpty() {
        if(this.deviceTypeList != null && this.deviceTypeList.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setDeviceTypeList(List<DeviceType> speditionDataList) {
        this.deviceTypeList = speditionDataList;
    }

    /**
     * Appends to the current list object, which after copy or setDeviceTypeList may also belong to
     * another instance, so that instance sees the added items too.
     */
    public void addToDeviceTypeList(List<DeviceType> speditionDataList) { this.deviceTypeList.addAll(speditionDataList);
    }

    public List<DeviceUnit> getDeviceUnitList() {
        return this.deviceUnitList;
    }

    public Boolean isDeviceUnitListEmpty() {
        if(this.deviceUnitList != null && this.deviceUnitList.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setDeviceUnitList(List<DeviceUnit> devicetList) {
        this.deviceUnitList = devicetList;
    }

    public void addToDeviceUnitList(List<DeviceUnit> devicetList) { this.deviceUnitList.addAll(devicetList); }

    public List<VehicleWithDevices> getVehicleWithDevicesList() {
        return vehicleWithDevicesList;
    }

    public Boolean isVehicleWithDevicesListEmpty() {
        if(this.vehicleWithDevicesList != null && this.vehicleWithDevicesList.isEmpty()) {
            return true;
        }
        return false;
    }

    public void setVehicleWithDevicesList(List<VehicleWithDevices> vehicleList) {
        this.vehicleWithDevicesList = vehicleList;
    }

    public void addToVehicleWithDevicesList(List<VehicleWithDevices> vehicleWithDevicesList) { this.vehicleWithDevicesList.addAll(vehicleWithDevicesList); }

    public AssignDeviceTags.DevicesFilterOptions getFilterOptionsDevice() {
        return filterOptionsDevice;
    }

    public void setFilterOptionsDevice(AssignDeviceTags.DevicesFilterOptions filterOptions) {
        this.filterOptionsDevice = filterOptions;
    }

    public AssignDeviceTags.VehicleFilterOptions getFilterOptionsVehicle() {
        return filterOptionsVehicle;
    }

    /**
     *
     * @return an integer representation for the set filter option.
     */
    public int getFilterOptionsVehicleInt(){
        // Starts at -1, which stays for SHOW_ALL and any other unmatched option.
        int returnValue = -1;
        // Maps SHOW_PULLING_UNIT to 1 and SHOW_PULLED_UNIT to 2; setFilterOptionsVehicle(int) maps
        // these numbers back.
        switch(filterOptionsVehicle){
            case SHOW_PULLING_UNIT:
                returnValue = 1;
                break;
            case SHOW_PULLED_UNIT:
                returnValue = 2;
                break;
            default:
                break;
        }
        return returnValue;
    }

    public void setFilterOptionsVehicle(AssignDeviceTags.VehicleFilterOptions filterOptions) {
        this.filterOptionsVehicle = filterOptions;
    }

    /**
     * Inverse of getFilterOptionsVehicleInt: 1 and 2 pick the pulling or the pulled unit. Every
     * other number, including the -1 that SHOW_ALL yields, sets SHOW_ALL, so a round trip keeps
     * the option.
     */
    public void setFilterOptionsVehicle(int filterOptionsInt) {
        switch (filterOptionsInt){
            case 1:{
                setFilterOptionsVehicle(AssignDeviceTags.VehicleFilterOptions.SHOW_PULLING_UNIT);
                break;
            }
            case 2:{
                setFilterOptionsVehicle(AssignDeviceTags.VehicleFilterOptions.SHOW_PULLED_UNIT);
                break;
            }
            default:{
                setFilterOptionsVehicle(AssignDeviceTags.VehicleFilterOptions.SHOW_ALL);
                break;
            }
        }
    }

    public AssignDeviceTags.SelectionMethod getSelectionMethod() {
        return selectionMethod;
    }

    public void setSelectionMethod(AssignDeviceTags.SelectionMethod selectionMethod) {
        this.selectionMethod = selectionMethod;
    }

    public List<DeviceType> getSelectedDeviceTypes() {
        return selectedDeviceTypes;
    }

    public void setSelectedDeviceTypes(List<DeviceType> selectedDeviceTypes) {
        this.selectedDeviceTypes = selectedDeviceTypes;
    }

    public DeviceUnit getSelectedDeviceUnit() {
        // Never returns null: with no selection it returns a new, empty DeviceUnit, so callers
        // detect "nothing selected" through isDeviceSelected or the unit's fields, not through
        // null.
        if (this.selectedDeviceUnit != null && !this.selectedDeviceUnit.isEmpty()){
            return this.selectedDeviceUnit.get(0);
        }
        return new DeviceUnit();
    }

    public Boolean isDeviceSelected() {
        return isDeviceSelected;
    }

    public void setSelectedDeviceUnit(DeviceUnit selectedDeviceUnit) {
        // Replaces any earlier selection, keeping the list at one entry, and marks a device as
        // selected.
        this.isDeviceSelected = true;
        this.selectedDeviceUnit.clear();
        this.selectedDeviceUnit.add(selectedDeviceUnit);
    }

    public VehicleWithDevices getSelectedVehicleWithDevices() {
        if(this.selectedVehicleWithDevices != null && !this.selectedVehicleWithDevices.isEmpty()){
            return this.selectedVehicleWithDevices.get(0);
        }
        return new VehicleWithDevices();
    }

    public Boolean isVehicleSelected() {
        return isVehicleSelected;
    }

    /**
     * Works like setSelectedDeviceUnit for the vehicle: the list keeps one entry and the flag is
     * set to true.
     */
    public void setSelectedVehicleWithDevices(VehicleWithDevices selectedVehicle) {
        this.isVehicleSelected = true;
        this.selectedVehicleWithDevices.clear();
        this.selectedVehicleWithDevices.add(selectedVehicle);
    }

    public String getDeviceSerialnumberSearchString() {
        return deviceSerialnumberSearchString;
    }

    public void setDeviceSerialnumberSearchString(String deviceSerialnumberSearchString) {
        this.deviceSerialnumberSearchString = deviceSerialnumberSearchString;
    }


    /**
     * Results handling for QRCodeScanner
     * @param deviceUnit Result from QRCODE that is just a DeviceUnit
     */
    public void addQRCodeResult(DeviceUnit deviceUnit) {
        // Records that the device came from a scan, stores its name as the serial-number search
        // text and selects the device.
        setSelectionMethod(AssignDeviceTags.SelectionMethod.QR_CODE);
        setDeviceSerialnumberSearchString(deviceUnit.getName());
        addSelectedDeviceUnit(deviceUnit);
    }

    /**
     *  Based on the list of filtered items in combination with the serialnumber search string
     *  from a text input, that comes usually from an structured text input. Typically used in
     *  the assign device activities.
     *
     * @param deviceUnit Result from Serialnumber textbox that is just a DeviceUnit
     */
    public void addSerialnumberTextInput(DeviceUnit deviceUnit) {
        // Same steps as addQRCodeResult, but with the text-input selection method.
        setSelectionMethod(AssignDeviceTags.SelectionMethod.SERIALNUMBER_TEXT_INPUT);
        setDeviceSerialnumberSearchString(deviceUnit.getName());
        addSelectedDeviceUnit(deviceUnit);
    }


    /**
     *  Based on the list of filtered items in combination with the serialnumber search string
     *
     * @param deviceTypes Result from Serialnumber OR String Filter textbox that are just a list of DeviceTypes
     */
    public void addSelectedDeviceTypes(List<DeviceType> deviceTypes){
        setSelectionMethod(AssignDeviceTags.SelectionMethod.SELECTED_DEVICE_TYPES);
        // Stores the given list by reference, not a copy of it.
        setSelectedDeviceTypes(deviceTypes);
    }

    public void addSelectedDeviceUnit(DeviceUnit deviceUnit){
        setSelectedDeviceUnit(deviceUnit);
        isDeviceSelected = true;
    }

    public void addSelectedVehicle(VehicleWithDevices vehicleWithDevices){
        setSelectedVehicleWithDevices(vehicleWithDevices);
        isVehicleSelected = true;
    }

    public String getSearchQuery(){
        return searchQuery;
    }

    public void setSearchQuery(String searchQuery){
        this.searchQuery = searchQuery;
    }



    /*
     *  AssignDeviceViewModel objects for activities that use the AssignDeviceViewModel
     */

    public AssignDeviceViewModel getAssignDeviceViewModelForChooseDeviceType() {
        // Merges this instance into a fresh one, then empties all data lists and selections and
        // resets both flags, so the device-type step starts with no choice made.
        AssignDeviceViewModel assignDeviceViewModel = new AssignDeviceViewModel();
        assignDeviceViewModel.copy(this);

        // New list objects are assigned instead of calling clear() because copy left the new
        // instance sharing this instance's lists; clearing them would also empty this instance.
        assignDeviceViewModel.deviceTypeList = new LinkedList<>();
        assignDeviceViewModel.deviceUnitList = new LinkedList<>();
        assignDeviceViewModel.vehicleWithDevicesList = new LinkedList<>();
        assignDeviceViewModel.selectedDeviceTypes = new LinkedList<>();
        // These lists belong to the new instance alone, because the selection setters clear and
        // fill its own list, so clear() does not touch this instance.
        assignDeviceViewModel.selectedDeviceUnit.clear();
        assignDeviceViewModel.selectedVehicleWithDevices.clear();
        // Resets the flags that copy may have set through the selection setters.
        assignDeviceViewModel.isDeviceSelected = assignDeviceViewModel.isVehicleSelected = false;

        return assignDeviceViewModel;
    }

    public AssignDeviceViewModel getAssignDeviceViewModelForChooseDeviceUnit(List<DeviceType> selectedDeviceTypes) {
        AssignDeviceViewModel assignDeviceViewModel = new AssignDeviceViewModel();
        assignDeviceViewModel.copy(this);

        assignDeviceViewModel.deviceTypeList = new LinkedList<>();
        assignDeviceViewModel.deviceUnitList = new LinkedList<>();
        assignDeviceViewModel.vehicleWithDevicesList = new LinkedList<>();
        // Stores the chosen types and sets the selection method to SELECTED_DEVICE_TYPES.
        assignDeviceViewModel.addSelectedDeviceTypes(selectedDeviceTypes);
        assignDeviceViewModel.selectedDeviceUnit.clear();
        assignDeviceViewModel.selectedVehicleWithDevices.clear();
        assignDeviceViewModel.isDeviceSelected = assignDeviceViewModel.isVehicleSelected = false;

        return assignDeviceViewModel;
    }

    public AssignDeviceViewModel getAssignDeviceViewModelForChooseVehicle(DeviceUnit deviceUnit) {
        AssignDeviceViewModel assignDeviceViewModel = new AssignDeviceViewModel();
        assignDeviceViewModel.copy(this);

        assignDeviceViewModel.deviceTypeList = new LinkedList<>();
        assignDeviceViewModel.deviceUnitList = new LinkedList<>();
        assignDeviceViewModel.vehicleWithDevicesList = new LinkedList<>();
        // Puts the given device in as the only selected unit without going through
        // setSelectedDeviceUnit. As a result, isDeviceSelected keeps whatever copy left, and only
        // the vehicle flag is reset.
        assignDeviceViewModel.selectedDeviceUnit.clear();
        assignDeviceViewModel.selectedDeviceUnit.add(deviceUnit);
        assignDeviceViewModel.selectedVehicleWithDevices.clear();
        assignDeviceViewModel.isVehicleSelected = false;

        return assignDeviceViewModel;
    }

    public AssignDeviceViewModel getAssignDeviceViewModelForSummary(VehicleWithDevices vehicleWithDevices) {
        AssignDeviceViewModel assignDeviceViewModel = new AssignDeviceViewModel();
        assignDeviceViewModel.copy(this);

        // The device type list is not replaced here, so the summary instance still shares it with
        // this instance.
        assignDeviceViewModel.deviceUnitList = new LinkedList<>();
        assignDeviceViewModel.vehicleWithDevicesList = new LinkedList<>();
        assignDeviceViewModel.selectedVehicleWithDevices.clear();
        assignDeviceViewModel.selectedVehicleWithDevices.add(vehicleWithDevices);
        // Marks both device and vehicle as chosen. The device selection is whatever copy took
        // over, and the vehicle comes from the argument.
        assignDeviceViewModel.isDeviceSelected = assignDeviceViewModel.isVehicleSelected = true;

        return assignDeviceViewModel;
    }

}

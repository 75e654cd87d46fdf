/*
 * Holds the outcome of one assign or unassign request: the chosen device, the chosen vehicle, the
 * task, and whether the server call succeeded along with its error text. A caller creates it with
 * device, vehicle and task, then records the result through isTaskSuccessful or
 * addUriErrorResponse. copy moves all five values into another instance. It is Parcelable so the
 * whole state can travel between screens, and its Gson names map the fields to JSON keys.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.lifecycle.ViewModel;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceUnit;
import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;

/**
 * ViewModel that contains the devices and vehicles that have to be assigned (or unassigned).
 * Based on the assign device workflow.
 *
 */
public class AssignDeviceResultViewModel extends ViewModel implements Parcelable {

    @SerializedName("SelectedDevice")
    private DeviceUnit selectedDevice;

    @SerializedName("SelectedVehicle")
    private VehicleWithDevices selectedVehicle;

    @SerializedName("Task")
    private AssignDeviceTags.DeviceTask task;

    /**
     * Starts false, so a result counts as failed until isTaskSuccessful receives true.
     */
    @SerializedName("UriResponse")
    private boolean uriResponse = false;

    /**
     * Starts empty rather than null, but the parcel constructor stores whatever string was
     * written, including null.
     */
    @SerializedName("ErrorMessage")
    private String uriErrorMessage = "";

    public AssignDeviceResultViewModel(){ }

    public AssignDeviceResultViewModel(DeviceUnit selectedDevice, VehicleWithDevices selectedVehicle, AssignDeviceTags.DeviceTask task) {
        setSelectedDevice(selectedDevice);
        setSelectedVehicle(selectedVehicle);
        setTask(task);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: device, vehicle, task, success
     * byte, error text. Changing the order on one side but not the other shifts every later read.
     */
    protected AssignDeviceResultViewModel(Parcel in) {
        selectedDevice = in.readParcelable(DeviceUnit.class.getClassLoader());
        selectedVehicle = in.readParcelable(VehicleWithDevices.class.getClassLoader());
        task = (AssignDeviceTags.DeviceTask) in.readSerializable();
        // One byte carries the flag: 1 for true, 0 for false.
        uriResponse = in.readByte() != 0;
        uriErrorMessage = in.readString();
    }

    /**
     * Takes over device, vehicle, task and the server's answer (uriResponse, uriErrorMessage).
     */
    public void copy(AssignDeviceResultViewModel assignDeviceResultViewModel){
        // Assigns the other instance's object references, so the device and vehicle objects are
        // shared, not duplicated.
        setSelectedDevice(assignDeviceResultViewModel.getSelectedDevice());
        setSelectedVehicle(assignDeviceResultViewModel.getSelectedVehicle());
        setTask(assignDeviceResultViewModel.getTask());
        setUriResponse(assignDeviceResultViewModel.isUriResponse());
        setUriErrorMessage(assignDeviceResultViewModel.getUriErrorMessage());
    }

    /**
     * Records a failed server call by clearing the success flag and storing the message, which
     * replaces any earlier one.
     */
    public void addUriErrorResponse(String errorMessage){
        setUriResponse(false);
        setUriErrorMessage(errorMessage);
    }

    /**
     * Only a true result changes state. With false it returns false but leaves uriResponse as it
     * was, so an earlier true stays true.
     */
    public boolean isTaskSuccessful(boolean taskResult){
        if(taskResult) {
            setUriResponse(true);
            return true;
        }
        return false;
    }

    public static final Creator<AssignDeviceResultViewModel> CREATOR = new Creator<AssignDeviceResultViewModel>() {
        @Override
        public AssignDeviceResultViewModel createFromParcel(Parcel in) {
            return new AssignDeviceResultViewModel(in);
        }

        @Override
        public AssignDeviceResultViewModel[] newArray(int size) {
            return new AssignDeviceResultViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(selectedDevice, flags);
        dest.writeParcelable(selectedVehicle, flags);
        dest.writeSerializable(task);
        dest.writeByte((byte) (uriResponse ? 1 : 0));
        dest.writeString(uriErrorMessage);
    }

    /*
     *  Getter and Setter Methods
     */

    public DeviceUnit getSelectedDevice() {
        return selectedDevice;
    }

    public void setSelectedDevice(DeviceUnit selectedDevice) {
        this.selectedDevice = selectedDevice;
    }

    public VehicleWithDevices getSelectedVehicle() {
        return selectedVehicle;
    }

    public void setSelectedVehicle(VehicleWithDevices selectedVehicle) {
        this.selectedVehicle = selectedVehicle;
    }

    public AssignDeviceTags.DeviceTask getTask() {
        return task;
    }

    public void setTask(AssignDeviceTags.DeviceTask task) {
        this.task = task;
    }

    public boolean isUriResponse() {
        return uriResponse;
    }

    public void setUriResponse(boolean uriResponse) {
        this.uriResponse = uriResponse;
    }

    public String getUriErrorMessage() {
        return uriErrorMessage;
    }

    public void setUriErrorMessage(String uriErrorMessage) {
        this.uriErrorMessage = uriErrorMessage;
    }
}

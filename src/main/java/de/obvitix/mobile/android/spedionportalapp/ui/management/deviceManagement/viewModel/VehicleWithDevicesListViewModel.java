/*
 * Holds a list of vehicles with their devices together with a vehicle filter option and a filter
 * string; it only stores these values and does no filtering itself.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.viewModel;

import androidx.lifecycle.ViewModel;

import de.obvitix.mobile.android.spedionportalapp.model.device.VehicleWithDevices;
import de.obvitix.mobile.android.spedionportalapp.utils.device.AssignDeviceTags;

import java.util.ArrayList;
import java.util.List;

public class VehicleWithDevicesListViewModel extends ViewModel {

    private List<VehicleWithDevices> list;

    private AssignDeviceTags.VehicleFilterOptions filterOptions;

    private String filterString;

    /**
     * Defaults to an empty list, showing all vehicles, with a null filter string.
     */
    public VehicleWithDevicesListViewModel(){
        list = new ArrayList<>();
        filterOptions = AssignDeviceTags.VehicleFilterOptions.SHOW_ALL;
        filterString = null;
    }

    public VehicleWithDevicesListViewModel(List<VehicleWithDevices> list, AssignDeviceTags.VehicleFilterOptions filterOptions, String filterString) {
        // Keeps the caller's list object, so later changes made to it by either side are seen by
        // both.
        this.list = list;
        this.filterOptions = filterOptions;
        this.filterString = filterString;
    }

    /*
     *  Setter and Getter Methods
     */

    public List<VehicleWithDevices> getList() {
        return list;
    }

    public void setList(List<VehicleWithDevices> list) {
        this.list = list;
    }

    public AssignDeviceTags.VehicleFilterOptions getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(AssignDeviceTags.VehicleFilterOptions filterOptions) {
        this.filterOptions = filterOptions;
    }

    public String getFilterString() {
        return filterString;
    }

    public void setFilterString(String filterString) {
        this.filterString = filterString;
    }

}

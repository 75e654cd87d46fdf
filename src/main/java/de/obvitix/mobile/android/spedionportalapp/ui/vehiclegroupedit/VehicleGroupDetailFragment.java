/*
 * Adapts the group-management vehicle group detail fragment to this package. newInstance packs the
 * group into the fragment arguments under DETAIL_GROUP. Callbacks turns the base interface's
 * onGroupUpdate into onVehicleGroupUpdate, so a host that implements only the older method still
 * hears about updates.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehiclegroupedit;

import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.base.IGroupEditDetailFragmentCallback;

/**
 * The older editor's detail pane. It is the group-management detail fragment (rename, members,
 * save, delete) under the name and callback interface this package uses.
 */
public class VehicleGroupDetailFragment
        extends de.obvitix.mobile.android.spedionportalapp.ui.groupManagement.vehicleGroup.VehicleGroupDetailFragment {

    /**
     * Implemented by the host. A group update reaches it as onVehicleGroupUpdate.
     */
    public interface Callbacks extends IGroupEditDetailFragmentCallback {
        void onVehicleGroupUpdate(Integer vehicleGroupId);

        /**
         * A call to onGroupUpdate through the base interface is passed on unchanged as
         * onVehicleGroupUpdate, including a null id.
         */
        @Override
        default void onGroupUpdate(Integer newGroupId) {
            onVehicleGroupUpdate(newGroupId);
        }
    }

    public static VehicleGroupDetailFragment newInstance(VehicleGroupWithVehicles group) {
        VehicleGroupDetailFragment fragment = new VehicleGroupDetailFragment();
        Bundle args = new Bundle();
        // The group goes into the arguments rather than a field, so the fragment framework keeps
        // it when it recreates the fragment.
        args.putParcelable(DETAIL_GROUP, group);
        fragment.setArguments(args);
        return fragment;
    }
}

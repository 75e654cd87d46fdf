/*
 * Asks the user to confirm report generation before the report screen opens. Both buttons cast
 * getParentFragment to ReportDialogListener, so the dialog must be shown through the child
 * fragment manager of a fragment that implements it. The positive button calls onAgree and the
 * negative button calls onDisagree.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.theme.IconSelectorBranding;

public class VehicleClusterListReportDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
            .setTitle(getString(R.string.vehicle_cluster_list_dialog_title))
            .setMessage(getString(R.string.vehicle_cluster_list_dialog_message))
            .setIcon(IconSelectorBranding.getBrandingIcon(getActivity()))
            .setPositiveButton(R.string.vehicle_cluster_generate, (dialog, whichButton) -> ((ReportDialogListener) getParentFragment()).onAgree())
            .setNegativeButton(android.R.string.no, (dialog, whichButton) -> ((ReportDialogListener)getParentFragment()).onDisagree()
        ).create();
    }

    /**
     * Implemented by the hosting fragment; the dialog calls exactly one of these methods per
     * button press.
     */
    public interface ReportDialogListener {
        void onAgree();

        void onDisagree();
    }
}

/*
 * Fills the three text views of a vehicle row's holder from a given row view, and nulls them again
 * on unbind. Each lookup is required, so a row layout missing any of the three ids makes
 * construction fail. Unbind throws if it is called a second time.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.bluetoothAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class BluetoothVehicleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BluetoothVehicleAdapter.ViewHolder target;

  public BluetoothVehicleAdapter$ViewHolder_ViewBinding(BluetoothVehicleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.vehicleName = Utils.findRequiredViewAsType(source, R.id.textViewAVVehicleName, "field 'vehicleName'", TextView.class);
    target.licensePlate = Utils.findRequiredViewAsType(source, R.id.textViewAVLicensePlate, "field 'licensePlate'", TextView.class);
    target.adapterName = Utils.findRequiredViewAsType(source, R.id.textViewAVAdapterName, "field 'adapterName'", TextView.class);
  }

  @Override
  public void unbind() {
    BluetoothVehicleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the views are nulled, so a repeated unbind fails at the
    // check above.
    this.target = null;

    target.vehicleName = null;
    target.licensePlate = null;
    target.adapterName = null;
  }
}

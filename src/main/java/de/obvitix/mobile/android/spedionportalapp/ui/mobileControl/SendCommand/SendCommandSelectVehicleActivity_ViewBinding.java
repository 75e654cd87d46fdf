/*
 * Fills five fields of the vehicle selection activity from views found by id under a root view: an
 * empty-state text, a layout, two title texts and a list view. Unbind clears the same fields.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class SendCommandSelectVehicleActivity_ViewBinding implements Unbinder {
  private SendCommandSelectVehicleActivity target;

  /**
   * Uses the window's decor view as root, so this constructor only works once the activity has set
   * its content view.
   */
  public SendCommandSelectVehicleActivity_ViewBinding(SendCommandSelectVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCommandSelectVehicleActivity_ViewBinding(SendCommandSelectVehicleActivity target,
      View source) {
    this.target = target;

    // The quoted description appears only in the failure message, raised when the id is missing or
    // the found view is not a TextView.
    target.mobile_control_empty_text = Utils.findRequiredViewAsType(source, R.id.mobile_control_empty_text, "field 'mobile_control_empty_text'", TextView.class);
    target.mobile_control_list_linear_layout = Utils.findRequiredViewAsType(source, R.id.mobile_control_list_linear_layout, "field 'mobile_control_list_linear_layout'", LinearLayout.class);
    target.mobile_control_list_title_vehicle = Utils.findRequiredViewAsType(source, R.id.mobile_control_list_title_vehicle, "field 'mobile_control_list_title_vehicle'", TextView.class);
    target.mobile_control_list_title_pin = Utils.findRequiredViewAsType(source, R.id.mobile_control_list_title_pin, "field 'mobile_control_list_title_pin'", TextView.class);
    target.mobile_control_list_list_view = Utils.findRequiredViewAsType(source, R.id.mobile_control_list_list_view, "field 'mobile_control_list_list_view'", ListView.class);
  }

  @Override
  public void unbind() {
    SendCommandSelectVehicleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind throw instead of clearing the fields twice.
    this.target = null;

    target.mobile_control_empty_text = null;
    target.mobile_control_list_linear_layout = null;
    target.mobile_control_list_title_vehicle = null;
    target.mobile_control_list_title_pin = null;
    target.mobile_control_list_list_view = null;
  }
}

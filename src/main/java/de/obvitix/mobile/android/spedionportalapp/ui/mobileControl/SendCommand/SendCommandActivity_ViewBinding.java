/*
 * Binds the activity's single recycler view field to the view with the same id under a root view,
 * and clears that field on unbind.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class SendCommandActivity_ViewBinding implements Unbinder {
  private SendCommandActivity target;

  public SendCommandActivity_ViewBinding(SendCommandActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendCommandActivity_ViewBinding(SendCommandActivity target, View source) {
    this.target = target;

    target.mobile_control_send_command_activity = Utils.findRequiredViewAsType(source, R.id.mobile_control_send_command_activity, "field 'mobile_control_send_command_activity'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before it is nulled, so a second unbind finds null and
    // throws.
    SendCommandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile_control_send_command_activity = null;
  }
}

/*
 * Finds five views of the PIN screen by id under a root view and stores each in the matching field
 * of the activity. Unbind nulls those fields and drops the activity reference. Every lookup runs
 * in the constructor, so each id must exist in the layout before this object is built.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.Pin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import de.obvitix.mobile.android.spedionportalapp.R;

public class PinActivity_ViewBinding implements Unbinder {
  private PinActivity target;

  public PinActivity_ViewBinding(PinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PinActivity_ViewBinding(PinActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent or the view
    // has another type. Removing or retyping one of these views in the layout therefore breaks
    // construction.
    target.pin_text_input_layout = Utils.findRequiredViewAsType(source, R.id.pin_text_input_layout, "field 'pin_text_input_layout'", TextInputLayout.class);
    target.pin_edit_text_pin = Utils.findRequiredViewAsType(source, R.id.pin_edit_text_pin, "field 'pin_edit_text_pin'", EditText.class);
    target.pin_button_generate = Utils.findRequiredViewAsType(source, R.id.pin_button_generate, "field 'pin_button_generate'", Button.class);
    target.mobile_control_pin_result = Utils.findRequiredViewAsType(source, R.id.mobile_control_pin_result, "field 'mobile_control_pin_result'", TextView.class);
    target.pin_result_linear_layout = Utils.findRequiredViewAsType(source, R.id.pin_result_linear_layout, "field 'pin_result_linear_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PinActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pin_text_input_layout = null;
    target.pin_edit_text_pin = null;
    target.pin_button_generate = null;
    target.mobile_control_pin_result = null;
    target.pin_result_linear_layout = null;
  }
}

/*
 * Copies five views of the general settings screen into the activity's fields by id, starting from
 * a root view, and nulls those fields on unbind so the activity holds no views afterwards.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;

public class GeneralSettingsActivity_ViewBinding implements Unbinder {
  private GeneralSettingsActivity target;

  /**
   * This constructor roots the lookup at the decor view, so it only works once the activity has
   * set its content view, as onCreate does before binding.
   */
  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GeneralSettingsActivity_ViewBinding(GeneralSettingsActivity target, View source) {
    this.target = target;

    target.biometric_layout = Utils.findRequiredViewAsType(source, R.id.biometric_layout, "field 'biometric_layout'", LinearLayout.class);
    target.save_biometric_option = Utils.findRequiredViewAsType(source, R.id.save_biometric_option, "field 'save_biometric_option'", Switch.class);
    // The field name differs from the id here: the id save_biometric_text fills
    // save_biometric_option_text.
    target.save_biometric_option_text = Utils.findRequiredViewAsType(source, R.id.save_biometric_text, "field 'save_biometric_option_text'", TextView.class);
    target.checkBoxPreference = Utils.findRequiredViewAsType(source, R.id.checkBoxPreference, "field 'checkBoxPreference'", CheckBox.class);
    target.checkBoxPreferenceSaveUser = Utils.findRequiredViewAsType(source, R.id.checkBoxPreferencesaveuser, "field 'checkBoxPreferenceSaveUser'", CheckBox.class);
  }

  @Override
  public void unbind() {
    GeneralSettingsActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.biometric_layout = null;
    target.save_biometric_option = null;
    target.save_biometric_option_text = null;
    target.checkBoxPreference = null;
    target.checkBoxPreferenceSaveUser = null;
  }
}

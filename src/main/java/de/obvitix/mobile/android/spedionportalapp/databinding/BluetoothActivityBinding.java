/*
 * Holds typed references to the seventeen child views of the bluetooth_activity layout: a radio
 * group with six radio buttons, a check box, two buttons, a scroll view, text views and a toolbar.
 * The inflate overloads inflate that layout without letting the inflater attach it, optionally add
 * it to a parent, and then call bind. bind looks the views up by ID one after another and returns
 * a populated binding only when every lookup succeeds. Otherwise it throws with the resource name
 * of the first ID that was not found.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class BluetoothActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonInfo;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkBoxRemoteDownload;

  /**
   * The six radio buttons and radioGroup are separate fields. The binding records neither which
   * button belongs to the group nor which is checked, so selection state has to be read from the
   * views themselves.
   */
  @NonNull
  public final RadioButton radioButtonD8;

  @NonNull
  public final RadioButton radioButtonFMS;

  @NonNull
  public final RadioButton radioButtonGPS;

  @NonNull
  public final RadioButton radioButtonOpenmatics;

  @NonNull
  public final RadioButton radioButtonTruckBoxBT;

  @NonNull
  public final RadioButton radioButtonTruckBoxWifi;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Each field matches the R.id constant that bind looks up for it; for example, scrollView2 comes
   * from R.id.scrollView2.
   */
  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewVehicleId;

  @NonNull
  public final TextView textViewVehicleIdTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root plus the seventeen views in field order. It is private, so only bind creates
   * instances, after its null checks.
   */
  private BluetoothActivityBinding(@NonNull LinearLayout rootView, @NonNull Button buttonInfo,
      @NonNull Button buttonSave, @NonNull CheckBox checkBoxRemoteDownload,
      @NonNull RadioButton radioButtonD8, @NonNull RadioButton radioButtonFMS,
      @NonNull RadioButton radioButtonGPS, @NonNull RadioButton radioButtonOpenmatics,
      @NonNull RadioButton radioButtonTruckBoxBT, @NonNull RadioButton radioButtonTruckBoxWifi,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView2, @NonNull TextView textView,
      @NonNull TextView textView3, @NonNull TextView textView5, @NonNull TextView textViewVehicleId,
      @NonNull TextView textViewVehicleIdTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.buttonSave = buttonSave;
    this.checkBoxRemoteDownload = checkBoxRemoteDownload;
    this.radioButtonD8 = radioButtonD8;
    this.radioButtonFMS = radioButtonFMS;
    this.radioButtonGPS = radioButtonGPS;
    this.radioButtonOpenmatics = radioButtonOpenmatics;
    this.radioButtonTruckBoxBT = radioButtonTruckBoxBT;
    this.radioButtonTruckBoxWifi = radioButtonTruckBoxWifi;
    this.radioGroup = radioGroup;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textViewVehicleId = textViewVehicleId;
    this.textViewVehicleIdTitle = textViewVehicleIdTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same LinearLayout object that bind received and cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent-derived layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout's own root, which is what bind
    // needs; with true it would return parent instead.
    View root = inflater.inflate(R.layout.bluetooth_activity, parent, false);
    // A non-null parent is required whenever attachToParent is true, because addView is then
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block runs seventeen lookups. Each failure breaks out with id still holding the
    // failing ID, so the code after the block can name it.
    missingId: {
      id = R.id.buttonInfo;
      Button buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checkBoxRemoteDownload;
      CheckBox checkBoxRemoteDownload = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxRemoteDownload == null) {
        break missingId;
      }

      // The radio buttons are looked up individually from rootView, not through radioGroup, so
      // each one must be found by its own ID.
      id = R.id.radioButtonD8;
      RadioButton radioButtonD8 = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonD8 == null) {
        break missingId;
      }

      id = R.id.radioButtonFMS;
      RadioButton radioButtonFMS = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonFMS == null) {
        break missingId;
      }

      id = R.id.radioButtonGPS;
      RadioButton radioButtonGPS = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonGPS == null) {
        break missingId;
      }

      id = R.id.radioButtonOpenmatics;
      RadioButton radioButtonOpenmatics = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonOpenmatics == null) {
        break missingId;
      }

      id = R.id.radioButtonTruckBoxBT;
      RadioButton radioButtonTruckBoxBT = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTruckBoxBT == null) {
        break missingId;
      }

      id = R.id.radioButtonTruckBoxWifi;
      RadioButton radioButtonTruckBoxWifi = ViewBindings.findChildViewById(rootView, id);
      if (radioButtonTruckBoxWifi == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textViewVehicleId;
      TextView textViewVehicleId = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleId == null) {
        break missingId;
      }

      id = R.id.textViewVehicleIdTitle;
      TextView textViewVehicleIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewVehicleIdTitle == null) {
        break missingId;
      }

      // The toolbar is the last of the seventeen checks. For example, a layout lacking only the
      // toolbar passes the first sixteen lookups and fails here.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root must be a LinearLayout, or the
      // cast throws a ClassCastException.
      return new BluetoothActivityBinding((LinearLayout) rootView, buttonInfo, buttonSave,
          checkBoxRemoteDownload, radioButtonD8, radioButtonFMS, radioButtonGPS,
          radioButtonOpenmatics, radioButtonTruckBoxBT, radioButtonTruckBoxWifi, radioGroup,
          scrollView2, textView, textView3, textView5, textViewVehicleId, textViewVehicleIdTitle,
          toolbar);
    }
    // getResourceName turns the integer ID into a package:type/entry name, so the exception
    // message identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the widgets of the bluetooth_adapter_vehicle_detail layout, so callers
 * reach its buttons, radio buttons, spinner, check box, text views and toolbar without repeated id
 * lookups. Callers either use an inflate overload, which builds the view tree and hands it to
 * bind, or call bind directly on a tree they already have. bind looks up each required id in a
 * fixed order and builds the binding only when every lookup succeeds. The first id not found ends
 * the search with an exception naming it. All fields are final, so a binding reflects the tree as
 * it was at bind time and is never refreshed.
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class BluetoothAdapterVehicleDetailBinding implements ViewBinding {
  /**
   * Top-level view of the layout, returned by getRoot. bind casts the view it receives to
   * LinearLayout only after all child lookups succeed, so a root of another type fails with
   * ClassCastException at that point.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonInfo;

  @NonNull
  public final Button buttonInstall;

  @NonNull
  public final Button buttonRemove;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final CheckBox checkBoxRemoteDownload;

  /**
   * The four radio buttons and radioGroup are bound as independent fields. bind only checks that
   * each id exists somewhere below the root, not that the buttons sit inside this group.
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
  public final RadioGroup radioGroup;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final Spinner spinnerAdapter;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewAdapterName;

  @NonNull
  public final TextView textViewAdapterTitle;

  @NonNull
  public final TextView textViewVehicleId;

  @NonNull
  public final TextView textViewVehicleIdTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private so that instances come only from bind, which passes an argument only after checking it
   * is non-null.
   */
  private BluetoothAdapterVehicleDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonInfo, @NonNull Button buttonInstall, @NonNull Button buttonRemove,
      @NonNull Button buttonSave, @NonNull CheckBox checkBoxRemoteDownload,
      @NonNull RadioButton radioButtonD8, @NonNull RadioButton radioButtonFMS,
      @NonNull RadioButton radioButtonGPS, @NonNull RadioButton radioButtonOpenmatics,
      @NonNull RadioGroup radioGroup, @NonNull ScrollView scrollView2,
      @NonNull Spinner spinnerAdapter, @NonNull TextView textView, @NonNull TextView textView3,
      @NonNull TextView textView5, @NonNull TextView textViewAdapterName,
      @NonNull TextView textViewAdapterTitle, @NonNull TextView textViewVehicleId,
      @NonNull TextView textViewVehicleIdTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonInfo = buttonInfo;
    this.buttonInstall = buttonInstall;
    this.buttonRemove = buttonRemove;
    this.buttonSave = buttonSave;
    this.checkBoxRemoteDownload = checkBoxRemoteDownload;
    this.radioButtonD8 = radioButtonD8;
    this.radioButtonFMS = radioButtonFMS;
    this.radioButtonGPS = radioButtonGPS;
    this.radioButtonOpenmatics = radioButtonOpenmatics;
    this.radioGroup = radioGroup;
    this.scrollView2 = scrollView2;
    this.spinnerAdapter = spinnerAdapter;
    this.textView = textView;
    this.textView3 = textView3;
    this.textView5 = textView5;
    this.textViewAdapterName = textViewAdapterName;
    this.textViewAdapterTitle = textViewAdapterTitle;
    this.textViewVehicleId = textViewVehicleId;
    this.textViewVehicleIdTitle = textViewVehicleIdTitle;
    this.toolbar = toolbar;
  }

  /**
   * Returns the exact view given to bind or produced by inflate. When inflate was called with
   * attachToParent true, this view is already a child of that parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters declared on the root element are not resolved
   * against any container. Use the three-argument overload when the view goes into a known
   * ViewGroup.
   */
  @NonNull
  public static BluetoothAdapterVehicleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothAdapterVehicleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than
    // parent, and bind receives the view it expects. parent only supplies layout parameters for
    // that root.
    View root = inflater.inflate(R.layout.bluetooth_adapter_vehicle_detail, parent, false);
    // parent is dereferenced when attaching, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothAdapterVehicleDetailBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so after a break it still names the view that was not
    // found.
    int id;
    // Every successful path ends in the return below, so the throw after this labeled block is
    // reached only through a break.
    missingId: {
      id = R.id.buttonInfo;
      // Lookups run in this fixed sequence, and if several ids are absent only the first one in
      // the sequence is reported.
      Button buttonInfo = ViewBindings.findChildViewById(rootView, id);
      if (buttonInfo == null) {
        break missingId;
      }

      id = R.id.buttonInstall;
      Button buttonInstall = ViewBindings.findChildViewById(rootView, id);
      if (buttonInstall == null) {
        break missingId;
      }

      id = R.id.buttonRemove;
      Button buttonRemove = ViewBindings.findChildViewById(rootView, id);
      if (buttonRemove == null) {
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

      id = R.id.spinnerAdapter;
      Spinner spinnerAdapter = ViewBindings.findChildViewById(rootView, id);
      if (spinnerAdapter == null) {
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

      id = R.id.textViewAdapterName;
      TextView textViewAdapterName = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdapterName == null) {
        break missingId;
      }

      id = R.id.textViewAdapterTitle;
      TextView textViewAdapterTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewAdapterTitle == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Runs only after all twenty lookups returned non-null views, so the constructor never
      // receives a null argument.
      return new BluetoothAdapterVehicleDetailBinding((LinearLayout) rootView, buttonInfo,
          buttonInstall, buttonRemove, buttonSave, checkBoxRemoteDownload, radioButtonD8,
          radioButtonFMS, radioButtonGPS, radioButtonOpenmatics, radioGroup, scrollView2,
          spinnerAdapter, textView, textView3, textView5, textViewAdapterName,
          textViewAdapterTitle, textViewVehicleId, textViewVehicleIdTitle, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so for example an
    // absent toolbar produces a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

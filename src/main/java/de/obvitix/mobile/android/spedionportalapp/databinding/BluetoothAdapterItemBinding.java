/*
 * Wraps the bluetooth_adapter_item layout, whose root is a LinearLayout and from which no child
 * views are looked up, so the binding exposes only that root through getRoot.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class BluetoothAdapterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BluetoothAdapterItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bluetooth_adapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothAdapterItemBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, the only check is an explicit null test on rootView,
    // and the exception it throws carries the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the item layout's top element to be a LinearLayout; any other type throws
    // a ClassCastException here.
    return new BluetoothAdapterItemBinding((LinearLayout) rootView);
  }
}

package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DriverManagementItemBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView managementDriverTextViewCardNumber;

  @NonNull
  public final TextView managementDriverTextViewFirstName;

  @NonNull
  public final TextView managementDriverTextViewPin;

  @NonNull
  public final TextView managementDriverTextViewSurname;

  /**
   * Reached only from bind once all four text views were found, so none of these fields is null.
   */
  private DriverManagementItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView managementDriverTextViewCardNumber,
      @NonNull TextView managementDriverTextViewFirstName,
      @NonNull TextView managementDriverTextViewPin,
      @NonNull TextView managementDriverTextViewSurname) {
    this.rootView = rootView;
    this.managementDriverTextViewCardNumber = managementDriverTextViewCardNumber;
    this.managementDriverTextViewFirstName = managementDriverTextViewFirstName;
    this.managementDriverTextViewPin = managementDriverTextViewPin;
    this.managementDriverTextViewSurname = managementDriverTextViewSurname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   */
  @NonNull
  public static DriverManagementItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent. The root is not attached and gets no parent layout params.
    return DriverManagementItemBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   */
  @NonNull
  public static DriverManagementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // attachToRoot is false, so the parent only supplies layout params and attaching is done
    // separately.
    View root = inflater.inflate(R.layout.driver_management_item, viewGroup, false);
    if (visible) {
      // Requires viewGroup to be non-null when visible is true.
      viewGroup.addView(root);
    }
    return DriverManagementItemBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriverManagementItemBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DriverManagementItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // The check order is card number, first name, pin, then surname. The first absent view ends
    // the search and is the only one named in the exception.
    missingId: {
      id = R.id.management_driver_textView_card_number;
      TextView managementDriverTextViewCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (managementDriverTextViewCardNumber == null) {
        break missingId;
      }
      id = R.id.management_driver_textView_first_name;
      TextView managementDriverTextViewFirstName = ViewBindings.findChildViewById(rootView, id);
      if (managementDriverTextViewFirstName == null) {
        break missingId;
      }
      id = R.id.management_driver_textView_pin;
      TextView managementDriverTextViewPin = ViewBindings.findChildViewById(rootView, id);
      if (managementDriverTextViewPin == null) {
        break missingId;
      }
      id = R.id.management_driver_textView_surname;
      TextView managementDriverTextViewSurname = ViewBindings.findChildViewById(rootView, id);
      if (managementDriverTextViewSurname == null) {
        break missingId;
      }
      // The root cast is deferred until all four children are found.
      return new DriverManagementItemBinding((LinearLayout) rootView,
          managementDriverTextViewCardNumber, managementDriverTextViewFirstName,
          managementDriverTextViewPin, managementDriverTextViewSurname);
    }
    // The id left by the last lookup is the missing one. getResourceName turns it into a readable
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

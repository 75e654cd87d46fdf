package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DialogPasswordEditTextBinding implements ViewBinding {
  /**
   * The inflated root. bind casts it to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView tvMessage;

  /**
   * Reached only from bind after both lookups succeeded, so the fields are always non-null.
   */
  private DialogPasswordEditTextBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editText, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.editText = editText;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   */
  @NonNull
  public static DialogPasswordEditTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // Inflates without a parent. The root is neither attached nor given parent layout params.
    return DialogPasswordEditTextBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   */
  @NonNull
  public static DialogPasswordEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // The parent supplies layout params only. attachToRoot is false, and adding is left to the
    // visible check.
    View root = inflater.inflate(R.layout.dialog_password_edit_text, viewGroup, false);
    if (visible) {
      // Requires a non-null viewGroup whenever visible is true.
      viewGroup.addView(root);
    }
    return DialogPasswordEditTextBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogPasswordEditTextBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DialogPasswordEditTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // The ids edit_text and tv_message are the same ones DialogEditTextBinding looks up. Each
    // binding searches only under its own rootView, so the two do not clash.
    missingId: {
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }
      // The cast comes last, so a missing child throws NullPointerException before a
      // non-LinearLayout root could throw ClassCastException.
      return new DialogPasswordEditTextBinding((LinearLayout) rootView, editText, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

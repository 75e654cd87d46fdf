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
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DialogEditTextBinding implements ViewBinding {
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
   * Only bind calls this, once both children were found, so editText and tvMessage are never null.
   */
  private DialogEditTextBinding(@NonNull LinearLayout rootView, @NonNull EditText editText,
      @NonNull TextView tvMessage) {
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
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   */
  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater layoutInflater) {
    // No parent is given, so the root has no parent layout params and is not attached.
    return DialogEditTextBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   */
  @NonNull
  public static DialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // attachToRoot is false even with a parent, so the parent only provides layout params.
    // Attaching is handled by the visible flag.
    View root = inflater.inflate(R.layout.dialog_edit_text, viewGroup, false);
    if (visible) {
      // viewGroup must not be null when visible is true.
      viewGroup.addView(root);
    }
    return DialogEditTextBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DialogEditTextBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DialogEditTextBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // edit_text is checked before tv_message. If both are missing, only edit_text is named in the
    // exception.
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
      // The root is cast after both lookups, so a missing child is reported before a wrong root
      // type.
      return new DialogEditTextBinding((LinearLayout) rootView, editText, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

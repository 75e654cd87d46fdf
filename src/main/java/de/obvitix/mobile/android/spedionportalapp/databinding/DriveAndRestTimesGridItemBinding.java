package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * A view binding for a layout file.
 *
 * Use {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding#inflate}
 * to inflate a view and its children, or {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding#bind}
 * to bind those views to an existing View hierarchy.
 */
public final class DriveAndRestTimesGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field keeps the id's capitalised name, RelativeLayout1, which matches its type's simple
   * name.
   */
  @NonNull
  public final RelativeLayout RelativeLayout1;

  @NonNull
  public final LinearLayout detailContainer;

  @NonNull
  public final View detailDevider;

  @NonNull
  public final View divider2;

  /**
   * Holds the binding of the included layout, not the raw included view, so callers reach its
   * children through this object.
   */
  @NonNull
  public final LayoutIncludeColorChangingBarBinding driveTimes;

  @NonNull
  public final TextView tvCurrentDur;

  @NonNull
  public final TextView tvDetail1;

  @NonNull
  public final TextView tvDetail2;

  @NonNull
  public final TextView tvDetail3;

  @NonNull
  public final TextView tvDetail4;

  @NonNull
  public final TextView tvDetail5;

  @NonNull
  public final TextView tvMaxDur;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind reaches this, after all thirteen children were found and the include was bound, so
   * no field is null.
   */
  private DriveAndRestTimesGridItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout RelativeLayout1, @NonNull LinearLayout detailContainer,
      @NonNull View detailDevider, @NonNull View divider2,
      @NonNull LayoutIncludeColorChangingBarBinding driveTimes, @NonNull TextView tvCurrentDur,
      @NonNull TextView tvDetail1, @NonNull TextView tvDetail2, @NonNull TextView tvDetail3,
      @NonNull TextView tvDetail4, @NonNull TextView tvDetail5, @NonNull TextView tvMaxDur,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.RelativeLayout1 = RelativeLayout1;
    this.detailContainer = detailContainer;
    this.detailDevider = detailDevider;
    this.divider2 = divider2;
    this.driveTimes = driveTimes;
    this.tvCurrentDur = tvCurrentDur;
    this.tvDetail1 = tvDetail1;
    this.tvDetail2 = tvDetail2;
    this.tvDetail3 = tvDetail3;
    this.tvDetail4 = tvDetail4;
    this.tvDetail5 = tvDetail5;
    this.tvMaxDur = tvMaxDur;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   *
   * @param layoutInflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                       this View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   */
  @NonNull
  public static DriveAndRestTimesGridItemBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    // No parent means no parent layout params and no attachment for the root.
    return DriveAndRestTimesGridItemBinding.inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a view and its children based on a
   * {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   *
   * @param inflater the {@link android.view.LayoutInflater} that will be used to inflate
   *                 this View.
   * @param viewGroup a {@link android.view.ViewGroup} param to put the returned tree.
   * @param visible an {@code boolean} param to indicate whether physically attach the View.
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   */
  @NonNull
  public static DriveAndRestTimesGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean visible) {
    // The parent only supplies layout params here. Attaching depends on visible below.
    View root = inflater.inflate(R.layout.drive_and_rest_times_grid_item, viewGroup, false);
    if (visible) {
      // A true visible flag with a null viewGroup throws here.
      viewGroup.addView(root);
    }
    return DriveAndRestTimesGridItemBinding.bind(root);
  }

  /**
   * Bind a newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   *
   * @param rootView the View to bind the binding to.
   *
   * <strong>Note:</strong> Throws a {@link NullPointerException} if a required child view
   * is missing.
   *
   * @return the newly created {@link de.obvitix.mobile.android.spedionportalapp.databinding.DriveAndRestTimesGridItemBinding}
   * bound to the existing rootView.
   */
  @NonNull
  public static DriveAndRestTimesGridItemBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    // Twelve lookups run in field order, and the first miss breaks out. For example, if tvDetail3
    // and tvName are both missing, only tvDetail3 is named.
    missingId: {
      id = R.id.RelativeLayout1;
      RelativeLayout RelativeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (RelativeLayout1 == null) {
        break missingId;
      }
      id = R.id.detailContainer;
      LinearLayout detailContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailContainer == null) {
        break missingId;
      }
      id = R.id.detailDevider;
      View detailDevider = ViewBindings.findChildViewById(rootView, id);
      if (detailDevider == null) {
        break missingId;
      }
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }
      // The included layout's root must itself carry the driveTimes id to be found under this
      // root.
      id = R.id.driveTimes;
      View driveTimes = ViewBindings.findChildViewById(rootView, id);
      if (driveTimes == null) {
        break missingId;
      }
      // The include is bound right after it is found and before the remaining lookups. Any
      // exception from binding it surfaces before tvCurrentDur and the later views are checked.
      LayoutIncludeColorChangingBarBinding binding_driveTimes = LayoutIncludeColorChangingBarBinding.bind(driveTimes);
      id = R.id.tvCurrentDur;
      TextView tvCurrentDur = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDur == null) {
        break missingId;
      }
      id = R.id.tvDetail1;
      TextView tvDetail1 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail1 == null) {
        break missingId;
      }
      id = R.id.tvDetail2;
      TextView tvDetail2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail2 == null) {
        break missingId;
      }
      id = R.id.tvDetail3;
      TextView tvDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail3 == null) {
        break missingId;
      }
      id = R.id.tvDetail4;
      TextView tvDetail4 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail4 == null) {
        break missingId;
      }
      id = R.id.tvDetail5;
      TextView tvDetail5 = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail5 == null) {
        break missingId;
      }
      id = R.id.tvMaxDur;
      TextView tvMaxDur = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxDur == null) {
        break missingId;
      }
      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only once every child and the include are resolved.
      return new DriveAndRestTimesGridItemBinding((LinearLayout) rootView, RelativeLayout1,
          detailContainer, detailDevider, divider2, binding_driveTimes, tvCurrentDur, tvDetail1,
          tvDetail2, tvDetail3, tvDetail4, tvDetail5, tvMaxDur, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

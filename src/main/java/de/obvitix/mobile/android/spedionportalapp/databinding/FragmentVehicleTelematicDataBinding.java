/*
 * Binds the fragment_vehicle_telematic_data layout: inflate builds the tree and bind looks up four
 * required children in order, a LinearLayout container, a scroll view and two text views, before
 * wrapping them with the LinearLayout root. The first missing child stops binding with a
 * NullPointerException naming its id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentVehicleTelematicDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id among the root's descendants, not the root itself.
   */
  @NonNull
  public final LinearLayout cont;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView telematicData;

  @NonNull
  public final TextView telematicData2;

  private FragmentVehicleTelematicDataBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cont, @NonNull ScrollView scrollView,
      @NonNull TextView telematicData, @NonNull TextView telematicData2) {
    this.rootView = rootView;
    this.cont = cont;
    this.scrollView = scrollView;
    this.telematicData = telematicData;
    this.telematicData2 = telematicData2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehicleTelematicDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehicleTelematicDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_vehicle_telematic_data, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehicleTelematicDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cont;
      // Cast to LinearLayout through the lookup's generic type; a view of another class with id
      // cont raises ClassCastException.
      LinearLayout cont = ViewBindings.findChildViewById(rootView, id);
      if (cont == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.telematicData;
      TextView telematicData = ViewBindings.findChildViewById(rootView, id);
      if (telematicData == null) {
        break missingId;
      }

      id = R.id.telematicData2;
      TextView telematicData2 = ViewBindings.findChildViewById(rootView, id);
      if (telematicData2 == null) {
        // Reaching this check means cont, the scroll view and the first text view were found; a
        // null here reports telematicData2.
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new FragmentVehicleTelematicDataBinding((LinearLayout) rootView, cont, scrollView,
          telematicData, telematicData2);
    }
    // For example, with telematicData missing the block exits at the third check and the message
    // names package:id/telematicData.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

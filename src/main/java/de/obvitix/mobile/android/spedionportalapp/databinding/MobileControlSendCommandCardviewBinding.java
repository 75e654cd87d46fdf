/*
 * Binds the mobile_control_send_command_cardview layout, whose CardView root contains one text
 * view. bind uses the root as the card and performs a single lookup for the text. With only one
 * lookup it needs no labeled block, so the missing case throws in place.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class MobileControlSendCommandCardviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as the private root, set from the single cast in bind.
   */
  @NonNull
  public final CardView mobileControlSendCommandCardView;

  @NonNull
  public final TextView mobileControlSendCommandTextCardview;

  private MobileControlSendCommandCardviewBinding(@NonNull CardView rootView,
      @NonNull CardView mobileControlSendCommandCardView,
      @NonNull TextView mobileControlSendCommandTextCardview) {
    this.rootView = rootView;
    this.mobileControlSendCommandCardView = mobileControlSendCommandCardView;
    this.mobileControlSendCommandTextCardview = mobileControlSendCommandTextCardview;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MobileControlSendCommandCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MobileControlSendCommandCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card, not the parent, comes back and can be cast in bind.
    View root = inflater.inflate(R.layout.mobile_control_send_command_cardview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MobileControlSendCommandCardviewBinding bind(@NonNull View rootView) {
    // Taking the card from the root means it is always present; a root of another class throws a
    // ClassCastException before the null check is reached.
    CardView mobileControlSendCommandCardView = (CardView) rootView;

    TextView mobileControlSendCommandTextCardview = ViewBindings.findChildViewById(rootView, R.id.mobile_control_send_command_text_cardview);
    // A null result means no descendant carries the text id; the exception names that id through
    // getResourceName.
    if (mobileControlSendCommandTextCardview == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.mobile_control_send_command_text_cardview);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MobileControlSendCommandCardviewBinding((CardView) rootView,
        mobileControlSendCommandCardView, mobileControlSendCommandTextCardview);
  }
}

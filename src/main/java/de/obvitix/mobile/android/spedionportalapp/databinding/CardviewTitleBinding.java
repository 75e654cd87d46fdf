/*
 * Binds the cardview_title layout: a LinearLayout root with a text view and an underline view
 * beneath it. inflate creates the tree and passes it to bind, which requires text_cardview and
 * then text_underline and throws with the name of the first one not found. The root is also
 * available as managementCardviewTitle.
 */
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

public final class CardviewTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root itself, so it and getRoot return the same view.
   */
  @NonNull
  public final LinearLayout managementCardviewTitle;

  @NonNull
  public final TextView textCardview;

  /**
   * Declared as View rather than a specific widget, so the underline can be any view type with
   * that id.
   */
  @NonNull
  public final View textUnderline;

  private CardviewTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout managementCardviewTitle, @NonNull TextView textCardview,
      @NonNull View textUnderline) {
    this.rootView = rootView;
    this.managementCardviewTitle = managementCardviewTitle;
    this.textCardview = textCardview;
    this.textUnderline = textUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.cardview_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast happens before the child lookups, so a root of the wrong type fails before any
      // missing child is named.
      LinearLayout managementCardviewTitle = (LinearLayout) rootView;

      id = R.id.text_cardview;
      TextView textCardview = ViewBindings.findChildViewById(rootView, id);
      if (textCardview == null) {
        break missingId;
      }

      id = R.id.text_underline;
      View textUnderline = ViewBindings.findChildViewById(rootView, id);
      if (textUnderline == null) {
        break missingId;
      }

      return new CardviewTitleBinding((LinearLayout) rootView, managementCardviewTitle, textCardview,
          textUnderline);
    }
    // id holds whichever of the two lookups broke out, and getResourceName turns it into the
    // message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the cardview_subtitle layout, a LinearLayout root holding a text view and an underline
 * view. inflate builds the tree and forwards it to bind, which requires text_cardview and
 * text_underline and throws naming the first one missing. The root is also exposed as
 * managementCardviewTitle.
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

public final class CardviewSubtitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here instead of looking it up.
   */
  @NonNull
  public final LinearLayout managementCardviewTitle;

  @NonNull
  public final TextView textCardview;

  /**
   * Typed as plain View, so any widget carrying the text_underline id satisfies bind.
   */
  @NonNull
  public final View textUnderline;

  private CardviewSubtitleBinding(@NonNull LinearLayout rootView,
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
  public static CardviewSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardviewSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so the view passed to bind is always the layout root.
    View root = inflater.inflate(R.layout.cardview_subtitle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewSubtitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before the lookups, so a non-LinearLayout root fails with
      // ClassCastException before any missing child is reported.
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

      return new CardviewSubtitleBinding((LinearLayout) rootView, managementCardviewTitle,
          textCardview, textUnderline);
    }
    // Reached only through a break; id then names text_cardview or text_underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

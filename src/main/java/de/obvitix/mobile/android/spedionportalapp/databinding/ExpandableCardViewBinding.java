/*
 * Binds the expandable_card_view layout: a CardView root holding a constraint layout, a linear
 * layout, an arrow image and two text views. inflate loads the layout and hands its root to bind,
 * which checks five ids in order and stops at the first one that is absent. baseCardView is the
 * root itself, so that field and getRoot return the same object.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class ExpandableCardViewBinding implements ViewBinding {
  /**
   * Layout root for getRoot; it is the same reference stored in baseCardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView arrowButton;

  @NonNull
  public final CardView baseCardView;

  @NonNull
  public final TextView expandedTitle;

  @NonNull
  public final ConstraintLayout fixedLayout;

  @NonNull
  public final LinearLayout hiddenView;

  @NonNull
  public final TextView tvContent;

  /**
   * Reached only from bind, after each looked-up view has been found non-null.
   */
  private ExpandableCardViewBinding(@NonNull CardView rootView, @NonNull ImageView arrowButton,
      @NonNull CardView baseCardView, @NonNull TextView expandedTitle,
      @NonNull ConstraintLayout fixedLayout, @NonNull LinearLayout hiddenView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.arrowButton = arrowButton;
    this.baseCardView = baseCardView;
    this.expandedTitle = expandedTitle;
    this.fixedLayout = fixedLayout;
    this.hiddenView = hiddenView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the CardView root instead of the parent. Any
    // parent passed in only lends layout parameters here.
    View root = inflater.inflate(R.layout.expandable_card_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableCardViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.arrow_button;
      ImageView arrowButton = ViewBindings.findChildViewById(rootView, id);
      if (arrowButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches below rootView
      // and would not match the root. This step cannot break out, so id still holds
      // R.id.arrow_button until the next assignment.
      CardView baseCardView = (CardView) rootView;
      id = R.id.expanded_title;
      TextView expandedTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandedTitle == null) {
        break missingId;
      }

      id = R.id.fixed_layout;
      ConstraintLayout fixedLayout = ViewBindings.findChildViewById(rootView, id);
      if (fixedLayout == null) {
        break missingId;
      }

      id = R.id.hidden_view;
      LinearLayout hiddenView = ViewBindings.findChildViewById(rootView, id);
      if (hiddenView == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // The view type is taken from the variable, so a view with this id that is not a TextView
      // throws ClassCastException here instead of breaking out.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new ExpandableCardViewBinding((CardView) rootView, arrowButton, baseCardView,
          expandedTitle, fixedLayout, hiddenView, tvContent);
    }
    // For example, if the arrow and title are found but fixed_layout is absent, id was last set to
    // R.id.fixed_layout and the message names that entry. Views after it are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

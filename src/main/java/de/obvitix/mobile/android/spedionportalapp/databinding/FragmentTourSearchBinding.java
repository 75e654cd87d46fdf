/*
 * Binds the fragment_tour_search layout and exposes two buttons, a label, a spinner and an
 * InstantAutoCompleteTextView input as final fields under a LinearLayout root. inflate builds the
 * tree without attaching, adds it to parent when asked, and passes it to bind. bind looks the five
 * children up in order and either returns a complete binding or throws a NullPointerException
 * naming the first missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.InstantAutoCompleteTextView;

public final class FragmentTourSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelSearchButton;

  @NonNull
  public final InstantAutoCompleteTextView searchFieldEditText;

  @NonNull
  public final TextView searchTypeLabel;

  @NonNull
  public final AppCompatSpinner searchTypeSpinner;

  @NonNull
  public final Button startSearchButton;

  private FragmentTourSearchBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelSearchButton, @NonNull InstantAutoCompleteTextView searchFieldEditText,
      @NonNull TextView searchTypeLabel, @NonNull AppCompatSpinner searchTypeSpinner,
      @NonNull Button startSearchButton) {
    this.rootView = rootView;
    this.cancelSearchButton = cancelSearchButton;
    this.searchFieldEditText = searchFieldEditText;
    this.searchTypeLabel = searchTypeLabel;
    this.searchTypeSpinner = searchTypeSpinner;
    this.startSearchButton = startSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTourSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTourSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than parent; parent then
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_tour_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTourSearchBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the message after the block names the failing view; for
    // example, without searchTypeSpinner the first three checks pass and the fourth breaks with id
    // set to R.id.searchTypeSpinner.
    missingId: {
      id = R.id.cancelSearchButton;
      Button cancelSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelSearchButton == null) {
        break missingId;
      }

      id = R.id.searchFieldEditText;
      // InstantAutoCompleteTextView is a project class; a view with this id of any other class
      // causes ClassCastException at this assignment.
      InstantAutoCompleteTextView searchFieldEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchFieldEditText == null) {
        break missingId;
      }

      id = R.id.searchTypeLabel;
      TextView searchTypeLabel = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeLabel == null) {
        break missingId;
      }

      id = R.id.searchTypeSpinner;
      AppCompatSpinner searchTypeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (searchTypeSpinner == null) {
        break missingId;
      }

      id = R.id.startSearchButton;
      Button startSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (startSearchButton == null) {
        break missingId;
      }

      // Reached only with all five views found; casting rootView throws ClassCastException if the
      // root is not a LinearLayout.
      return new FragmentTourSearchBinding((LinearLayout) rootView, cancelSearchButton,
          searchFieldEditText, searchTypeLabel, searchTypeSpinner, startSearchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_help layout: a LinearLayout root with two buttons and two text views. inflate
 * loads the layout and passes the root to bind, which resolves four ids in order and throws on the
 * first one that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class FragmentHelpBinding implements ViewBinding {
  /**
   * Layout root for getRoot; bind obtains it by casting, so a non-LinearLayout root throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonYoutubePlaylist;

  /**
   * Despite its name, this field is typed Button, matching the type bind requires for id
   * textView1.
   */
  @NonNull
  public final Button textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textViewNoWritePermission;

  /**
   * Reached only through bind, once all four views are non-null.
   */
  private FragmentHelpBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonYoutubePlaylist, @NonNull Button textView1,
      @NonNull TextView textView2, @NonNull TextView textViewNoWritePermission) {
    this.rootView = rootView;
    this.buttonYoutubePlaylist = buttonYoutubePlaylist;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textViewNoWritePermission = textViewNoWritePermission;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself comes back. The parent, if any, only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.buttonYoutubePlaylist;
      Button buttonYoutubePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (buttonYoutubePlaylist == null) {
        break missingId;
      }

      id = R.id.textView1;
      // The view under id textView1 must be a Button; any other type throws ClassCastException at
      // this assignment rather than breaking out.
      Button textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textViewNoWritePermission;
      TextView textViewNoWritePermission = ViewBindings.findChildViewById(rootView, id);
      if (textViewNoWritePermission == null) {
        break missingId;
      }

      return new FragmentHelpBinding((LinearLayout) rootView, buttonYoutubePlaylist, textView1,
          textView2, textViewNoWritePermission);
    }
    // For example, if the playlist button is found but textView1 is absent, id holds
    // R.id.textView1 and the remaining two views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

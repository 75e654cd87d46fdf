/*
 * Binds the color-changing bar include, whose root is itself a ColorChangingProgressbar holding a
 * SeekBar. inflate creates the view tree from the layout resource and passes the root to bind.
 * bind finds the SeekBar by id and either returns both views wrapped or throws naming the missing
 * id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.ColorChangingProgressbar;

public final class LayoutIncludeColorChangingBarBinding implements ViewBinding {
  /**
   * Typed as the custom progress bar so that getRoot gives callers the widget without a cast.
   */
  @NonNull
  private final ColorChangingProgressbar rootView;

  @NonNull
  public final SeekBar seekbar;

  private LayoutIncludeColorChangingBarBinding(@NonNull ColorChangingProgressbar rootView,
      @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public ColorChangingProgressbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIncludeColorChangingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIncludeColorChangingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching happens below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_include_color_changing_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIncludeColorChangingBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Only one child is required, so an exit from this block always means the SeekBar was not
    // found.
    missingId: {
      id = R.id.seekbar;
      SeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      // The root is cast to ColorChangingProgressbar, so bind fails with ClassCastException on a
      // root of any other type. The SeekBar is a separate view found inside it.
      return new LayoutIncludeColorChangingBarBinding((ColorChangingProgressbar) rootView, seekbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

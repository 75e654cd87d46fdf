/*
 * Wraps the include_textview_attachment layout, which consists of a single TextView serving both
 * as root and as tvAttachmentDetail. bind checks for a null root, casts it, and stores that one
 * view in both fields.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class IncludeTextviewAttachmentBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView; no child is searched for.
   */
  @NonNull
  public final TextView tvAttachmentDetail;

  private IncludeTextviewAttachmentBinding(@NonNull TextView rootView,
      @NonNull TextView tvAttachmentDetail) {
    this.rootView = rootView;
    this.tvAttachmentDetail = tvAttachmentDetail;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTextviewAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTextviewAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are used during inflation; a true attachToParent makes
    // the parent mandatory.
    View root = inflater.inflate(R.layout.include_textview_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTextviewAttachmentBinding bind(@NonNull View rootView) {
    // Because nothing dereferences rootView before it is stored, null is caught here; a root that
    // is not a TextView fails the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvAttachmentDetail = (TextView) rootView;

    return new IncludeTextviewAttachmentBinding((TextView) rootView, tvAttachmentDetail);
  }
}

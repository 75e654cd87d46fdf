/*
 * Binds the attachment row shown when composing a message: a LinearLayout root holding a delete
 * button, name and size labels, and a progress bar. inflate inflates the resource and passes its
 * root to bind, which resolves the four children by id in a fixed order. Either all four are found
 * and returned together with the root, or an exception names the first one missing, so callers can
 * use every field without null checks.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class MessageComposeAttachmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton attachmentDelete;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final TextView attachmentSize;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only way to get an instance is bind, which ensures every argument is non-null.
   */
  private MessageComposeAttachmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton attachmentDelete, @NonNull TextView attachmentName,
      @NonNull TextView attachmentSize, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.attachmentDelete = attachmentDelete;
    this.attachmentName = attachmentName;
    this.attachmentSize = attachmentSize;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageComposeAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent; the caller decides where the row goes.
    return inflate(inflater, null, false);
  }

  /**
   * Calling with attachToParent true requires a non-null parent, because addView is invoked on it.
   */
  @NonNull
  public static MessageComposeAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but not attaching gives the row parent-derived layout params while
    // still returning the row itself.
    View root = inflater.inflate(R.layout.message_compose_attachment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageComposeAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The checks run attachment_delete, attachment_name, attachment_size, then progressBar, and
    // the earliest absent one is reported. For example, with name and size both gone, the message
    // names attachment_name.
    missingId: {
      id = R.id.attachment_delete;
      ImageButton attachmentDelete = ViewBindings.findChildViewById(rootView, id);
      if (attachmentDelete == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      TextView attachmentName = ViewBindings.findChildViewById(rootView, id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachment_size;
      TextView attachmentSize = ViewBindings.findChildViewById(rootView, id);
      if (attachmentSize == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new MessageComposeAttachmentBinding((LinearLayout) rootView, attachmentDelete,
          attachmentName, attachmentSize, progressBar);
    }
    // Turns id into its full resource name so that the NullPointerException message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

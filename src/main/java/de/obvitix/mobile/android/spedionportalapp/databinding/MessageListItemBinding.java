/*
 * Wraps the view tree of the message_list_item layout, so callers get the root and fifteen views
 * below it as typed final fields instead of repeated id lookups. Either inflate overload builds
 * the tree and passes it to bind. A caller holding a tree that is already inflated can call bind
 * directly. bind resolves each id once, in a fixed order, and throws on the first one that is
 * absent. Nothing else is stored beyond these view references.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

public final class MessageListItemBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the layout's root to that class; a root of any other
   * class fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayoutReceiversIcons;

  /**
   * Holds the same object as rootView, since bind passes the one root view for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout layoutMessageListItem;

  @NonNull
  public final LinearLayout linearLayout6;

  @NonNull
  public final LinearLayout linearLayout7;

  @NonNull
  public final TextView viewMessageItemAttachmentCounter;

  @NonNull
  public final View viewMessageItemColorbar;

  @NonNull
  public final ImageView viewMessageItemDirection;

  @NonNull
  public final ImageView viewMessageItemImageAttachment;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the element with this id must be that
   * class or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView viewMessageItemImagePersonal;

  @NonNull
  public final TextView viewMessageItemMessagetext;

  @NonNull
  public final TextView viewMessageItemRead;

  @NonNull
  public final TextView viewMessageItemRecipientName;

  @NonNull
  public final TextView viewMessageItemRecipientTitle;

  @NonNull
  public final TextView viewMessageItemSenderName;

  @NonNull
  public final TextView viewMessageItemSenderTimestamp;

  @NonNull
  public final TextView viewMessageItemSenderTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores them without checks.
   */
  private MessageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayoutReceiversIcons, @NonNull LinearLayout layoutMessageListItem,
      @NonNull LinearLayout linearLayout6, @NonNull LinearLayout linearLayout7,
      @NonNull TextView viewMessageItemAttachmentCounter, @NonNull View viewMessageItemColorbar,
      @NonNull ImageView viewMessageItemDirection,
      @NonNull ImageView viewMessageItemImageAttachment,
      @NonNull AppCompatImageView viewMessageItemImagePersonal,
      @NonNull TextView viewMessageItemMessagetext, @NonNull TextView viewMessageItemRead,
      @NonNull TextView viewMessageItemRecipientName,
      @NonNull TextView viewMessageItemRecipientTitle,
      @NonNull TextView viewMessageItemSenderName,
      @NonNull TextView viewMessageItemSenderTimestamp,
      @NonNull TextView viewMessageItemSenderTitle) {
    this.rootView = rootView;
    this.frameLayoutReceiversIcons = frameLayoutReceiversIcons;
    this.layoutMessageListItem = layoutMessageListItem;
    this.linearLayout6 = linearLayout6;
    this.linearLayout7 = linearLayout7;
    this.viewMessageItemAttachmentCounter = viewMessageItemAttachmentCounter;
    this.viewMessageItemColorbar = viewMessageItemColorbar;
    this.viewMessageItemDirection = viewMessageItemDirection;
    this.viewMessageItemImageAttachment = viewMessageItemImageAttachment;
    this.viewMessageItemImagePersonal = viewMessageItemImagePersonal;
    this.viewMessageItemMessagetext = viewMessageItemMessagetext;
    this.viewMessageItemRead = viewMessageItemRead;
    this.viewMessageItemRecipientName = viewMessageItemRecipientName;
    this.viewMessageItemRecipientTitle = viewMessageItemRecipientTitle;
    this.viewMessageItemSenderName = viewMessageItemSenderName;
    this.viewMessageItemSenderTimestamp = viewMessageItemSenderTimestamp;
    this.viewMessageItemSenderTitle = viewMessageItemSenderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_width and layout_height attributes have no container to
   * be applied from, so the caller supplies layout params when attaching.
   */
  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the
    // parent's type, yet still return the layout's own root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    // A true flag needs a non-null parent; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Uses ViewBindings.findChildViewById, which searches the root's children and their subtrees but
   * not the root itself, and builds the binding only when every lookup succeeds.
   */
  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the shared error path below, leaving
    // the id it just tried in id; the block is left normally only through its return.
    missingId: {
      id = R.id.frame_layout_receivers_icons;
      FrameLayout frameLayoutReceiversIcons = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutReceiversIcons == null) {
        break missingId;
      }

      // The root is used directly instead of being looked up, because the child search never
      // matches the root's own id.
      LinearLayout layoutMessageListItem = (LinearLayout) rootView;

      id = R.id.linearLayout6;
      LinearLayout linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.linearLayout7;
      LinearLayout linearLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout7 == null) {
        break missingId;
      }

      id = R.id.view_message_item_attachment_counter;
      TextView viewMessageItemAttachmentCounter = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemAttachmentCounter == null) {
        break missingId;
      }

      id = R.id.view_message_item_colorbar;
      View viewMessageItemColorbar = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemColorbar == null) {
        break missingId;
      }

      id = R.id.view_message_item_direction;
      ImageView viewMessageItemDirection = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemDirection == null) {
        break missingId;
      }

      id = R.id.view_message_item_image_attachment;
      ImageView viewMessageItemImageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemImageAttachment == null) {
        break missingId;
      }

      id = R.id.view_message_item_image_personal;
      AppCompatImageView viewMessageItemImagePersonal = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemImagePersonal == null) {
        break missingId;
      }

      id = R.id.view_message_item_messagetext;
      TextView viewMessageItemMessagetext = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemMessagetext == null) {
        break missingId;
      }

      id = R.id.view_message_item_read;
      TextView viewMessageItemRead = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemRead == null) {
        break missingId;
      }

      id = R.id.view_message_item_recipient_name;
      TextView viewMessageItemRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemRecipientName == null) {
        break missingId;
      }

      id = R.id.view_message_item_recipient_title;
      TextView viewMessageItemRecipientTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemRecipientTitle == null) {
        break missingId;
      }

      id = R.id.view_message_item_sender_name;
      TextView viewMessageItemSenderName = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemSenderName == null) {
        break missingId;
      }

      id = R.id.view_message_item_sender_timestamp;
      TextView viewMessageItemSenderTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemSenderTimestamp == null) {
        break missingId;
      }

      id = R.id.view_message_item_sender_title;
      TextView viewMessageItemSenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageItemSenderTitle == null) {
        break missingId;
      }

      // Both this cast and the earlier one act on the same root object, so a root that is not a
      // LinearLayout fails at the first cast.
      return new MessageListItemBinding((LinearLayout) rootView, frameLayoutReceiversIcons,
          layoutMessageListItem, linearLayout6, linearLayout7, viewMessageItemAttachmentCounter,
          viewMessageItemColorbar, viewMessageItemDirection, viewMessageItemImageAttachment,
          viewMessageItemImagePersonal, viewMessageItemMessagetext, viewMessageItemRead,
          viewMessageItemRecipientName, viewMessageItemRecipientTitle, viewMessageItemSenderName,
          viewMessageItemSenderTimestamp, viewMessageItemSenderTitle);
    }
    // Turns the numeric id into its resource name; a missing sender timestamp, for example, is
    // reported with view_message_item_sender_timestamp as the entry part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

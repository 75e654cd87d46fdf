/*
 * Wraps the view tree of the fragment_message_detail layout and exposes its twenty-four required
 * child views as typed, final fields next to a LinearLayout root. Callers get an instance in one
 * of two ways: an inflate method inflates the layout detached, optionally adds it to a parent and
 * then calls bind, or an existing root is passed straight to bind. bind looks up every child by id
 * in a fixed order and builds the object only when all of them are found. The first missing id
 * ends the lookup with a NullPointerException that names that id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * Instances hold nothing but final view references, so each one is tied to the single tree it was
 * bound from; a newly inflated tree needs a new instance from bind.
 */
public final class FragmentMessageDetailBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; typed LinearLayout because bind casts the root it
   * receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is assigned once in the constructor and is non-null, since bind only builds
   * the object after every lookup has returned a view.
   */
  @NonNull
  public final LinearLayout llMessageDetailAttachmentFiles;

  @NonNull
  public final LinearLayout messageIcons;

  @NonNull
  public final RelativeLayout relativeTimestamp;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final ScrollView scrollviewMessageDetailAttachments;

  @NonNull
  public final ScrollView scrollviewMessageDetailHistory;

  @NonNull
  public final Button translateButton;

  @NonNull
  public final LinearLayout translateLayout;

  @NonNull
  public final TextView viewMessageDetailAttachmentCounter;

  /**
   * Declared as plain View rather than a widget subclass, so only the base View API is available
   * through it; the name follows the layout id as spelled.
   */
  @NonNull
  public final View viewMessageDetailAttachmentsDevider;

  @NonNull
  public final TextView viewMessageDetailAttachmentsTitle;

  @NonNull
  public final TextView viewMessageDetailHistoryData;

  @NonNull
  public final View viewMessageDetailHistoryDevider;

  @NonNull
  public final TextView viewMessageDetailHistoryTitle;

  /**
   * The ImageViews and TextViews here are exposed only as references; nothing in this class sets
   * their content.
   */
  @NonNull
  public final ImageView viewMessageDetailImageAttachment;

  @NonNull
  public final ImageView viewMessageDetailImagePersonal;

  @NonNull
  public final TextView viewMessageDetailMessagetext;

  @NonNull
  public final TextView viewMessageDetailRecipientName;

  @NonNull
  public final TextView viewMessageDetailRecipientTitle;

  @NonNull
  public final TextView viewMessageDetailSenderName;

  @NonNull
  public final TextView viewMessageDetailSenderTimestamp;

  @NonNull
  public final TextView viewMessageDetailSenderTitle;

  @NonNull
  public final View viewTranslateAttachmentDivider;

  @NonNull
  public final View viewTranslateDivider;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * arguments appear in the same order as the fields.
   */
  private FragmentMessageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llMessageDetailAttachmentFiles,
      @NonNull LinearLayout messageIcons, @NonNull RelativeLayout relativeTimestamp,
      @NonNull ScrollView scrollView1, @NonNull ScrollView scrollviewMessageDetailAttachments,
      @NonNull ScrollView scrollviewMessageDetailHistory, @NonNull Button translateButton,
      @NonNull LinearLayout translateLayout, @NonNull TextView viewMessageDetailAttachmentCounter,
      @NonNull View viewMessageDetailAttachmentsDevider,
      @NonNull TextView viewMessageDetailAttachmentsTitle,
      @NonNull TextView viewMessageDetailHistoryData, @NonNull View viewMessageDetailHistoryDevider,
      @NonNull TextView viewMessageDetailHistoryTitle,
      @NonNull ImageView viewMessageDetailImageAttachment,
      @NonNull ImageView viewMessageDetailImagePersonal,
      @NonNull TextView viewMessageDetailMessagetext,
      @NonNull TextView viewMessageDetailRecipientName,
      @NonNull TextView viewMessageDetailRecipientTitle,
      @NonNull TextView viewMessageDetailSenderName,
      @NonNull TextView viewMessageDetailSenderTimestamp,
      @NonNull TextView viewMessageDetailSenderTitle,
      @NonNull View viewTranslateAttachmentDivider, @NonNull View viewTranslateDivider) {
    this.rootView = rootView;
    this.llMessageDetailAttachmentFiles = llMessageDetailAttachmentFiles;
    this.messageIcons = messageIcons;
    this.relativeTimestamp = relativeTimestamp;
    this.scrollView1 = scrollView1;
    this.scrollviewMessageDetailAttachments = scrollviewMessageDetailAttachments;
    this.scrollviewMessageDetailHistory = scrollviewMessageDetailHistory;
    this.translateButton = translateButton;
    this.translateLayout = translateLayout;
    this.viewMessageDetailAttachmentCounter = viewMessageDetailAttachmentCounter;
    this.viewMessageDetailAttachmentsDevider = viewMessageDetailAttachmentsDevider;
    this.viewMessageDetailAttachmentsTitle = viewMessageDetailAttachmentsTitle;
    this.viewMessageDetailHistoryData = viewMessageDetailHistoryData;
    this.viewMessageDetailHistoryDevider = viewMessageDetailHistoryDevider;
    this.viewMessageDetailHistoryTitle = viewMessageDetailHistoryTitle;
    this.viewMessageDetailImageAttachment = viewMessageDetailImageAttachment;
    this.viewMessageDetailImagePersonal = viewMessageDetailImagePersonal;
    this.viewMessageDetailMessagetext = viewMessageDetailMessagetext;
    this.viewMessageDetailRecipientName = viewMessageDetailRecipientName;
    this.viewMessageDetailRecipientTitle = viewMessageDetailRecipientTitle;
    this.viewMessageDetailSenderName = viewMessageDetailSenderName;
    this.viewMessageDetailSenderTimestamp = viewMessageDetailSenderTimestamp;
    this.viewMessageDetailSenderTitle = viewMessageDetailSenderTitle;
    this.viewTranslateAttachmentDivider = viewTranslateAttachmentDivider;
    this.viewTranslateDivider = viewTranslateDivider;
  }

  /**
   * Returns the root given to bind, which is the view that inflate either left detached or added
   * to the parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout attributes on the XML root are not applied and the result
   * stays detached.
   */
  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because with true LayoutInflater would return parent
    // instead of the new view, while bind needs the layout's own root; parent is still passed so
    // that layout parameters for the root are generated from it.
    View root = inflater.inflate(R.layout.fragment_message_detail, parent, false);
    // Attaching happens by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, which the code after the block reads.
    int id;
    // Every step sets id, looks the view up beneath rootView and breaks out on null, so the first
    // missing view in this order is the one reported and later lookups are skipped. A view found
    // with a different class fails with ClassCastException at the assignment, because the generic
    // lookup result is cast to the local's type.
    missingId: {
      id = R.id.ll_message_detail_attachment_files;
      LinearLayout llMessageDetailAttachmentFiles = ViewBindings.findChildViewById(rootView, id);
      if (llMessageDetailAttachmentFiles == null) {
        break missingId;
      }

      id = R.id.messageIcons;
      LinearLayout messageIcons = ViewBindings.findChildViewById(rootView, id);
      if (messageIcons == null) {
        break missingId;
      }

      id = R.id.relativeTimestamp;
      RelativeLayout relativeTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (relativeTimestamp == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.scrollview_message_detail_attachments;
      ScrollView scrollviewMessageDetailAttachments = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewMessageDetailAttachments == null) {
        break missingId;
      }

      id = R.id.scrollview_message_detail_history;
      ScrollView scrollviewMessageDetailHistory = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewMessageDetailHistory == null) {
        break missingId;
      }

      // Example: if the layout had no translate_button, the six checks above pass, id becomes
      // R.id.translate_button, the lookup returns null, and the break leaves id at that value for
      // the message.
      id = R.id.translate_button;
      Button translateButton = ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = R.id.translate_layout;
      LinearLayout translateLayout = ViewBindings.findChildViewById(rootView, id);
      if (translateLayout == null) {
        break missingId;
      }

      id = R.id.view_message_detail_attachment_counter;
      TextView viewMessageDetailAttachmentCounter = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailAttachmentCounter == null) {
        break missingId;
      }

      id = R.id.view_message_detail_attachments_devider;
      View viewMessageDetailAttachmentsDevider = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailAttachmentsDevider == null) {
        break missingId;
      }

      id = R.id.view_message_detail_attachments_title;
      TextView viewMessageDetailAttachmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailAttachmentsTitle == null) {
        break missingId;
      }

      id = R.id.view_message_detail_history_data;
      TextView viewMessageDetailHistoryData = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailHistoryData == null) {
        break missingId;
      }

      id = R.id.view_message_detail_history_devider;
      View viewMessageDetailHistoryDevider = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailHistoryDevider == null) {
        break missingId;
      }

      id = R.id.view_message_detail_history_title;
      TextView viewMessageDetailHistoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailHistoryTitle == null) {
        break missingId;
      }

      id = R.id.view_message_detail_image_attachment;
      ImageView viewMessageDetailImageAttachment = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailImageAttachment == null) {
        break missingId;
      }

      id = R.id.view_message_detail_image_personal;
      ImageView viewMessageDetailImagePersonal = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailImagePersonal == null) {
        break missingId;
      }

      id = R.id.view_message_detail_messagetext;
      TextView viewMessageDetailMessagetext = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailMessagetext == null) {
        break missingId;
      }

      id = R.id.view_message_detail_recipient_name;
      TextView viewMessageDetailRecipientName = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailRecipientName == null) {
        break missingId;
      }

      id = R.id.view_message_detail_recipient_title;
      TextView viewMessageDetailRecipientTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailRecipientTitle == null) {
        break missingId;
      }

      id = R.id.view_message_detail_sender_name;
      TextView viewMessageDetailSenderName = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailSenderName == null) {
        break missingId;
      }

      id = R.id.view_message_detail_sender_timestamp;
      TextView viewMessageDetailSenderTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailSenderTimestamp == null) {
        break missingId;
      }

      id = R.id.view_message_detail_sender_title;
      TextView viewMessageDetailSenderTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageDetailSenderTitle == null) {
        break missingId;
      }

      id = R.id.view_translate_attachment_divider;
      View viewTranslateAttachmentDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTranslateAttachmentDivider == null) {
        break missingId;
      }

      id = R.id.view_translate_divider;
      View viewTranslateDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewTranslateDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned views; the cast then throws
      // ClassCastException if rootView is not a LinearLayout.
      return new FragmentMessageDetailBinding((LinearLayout) rootView,
          llMessageDetailAttachmentFiles, messageIcons, relativeTimestamp, scrollView1,
          scrollviewMessageDetailAttachments, scrollviewMessageDetailHistory, translateButton,
          translateLayout, viewMessageDetailAttachmentCounter, viewMessageDetailAttachmentsDevider,
          viewMessageDetailAttachmentsTitle, viewMessageDetailHistoryData,
          viewMessageDetailHistoryDevider, viewMessageDetailHistoryTitle,
          viewMessageDetailImageAttachment, viewMessageDetailImagePersonal,
          viewMessageDetailMessagetext, viewMessageDetailRecipientName,
          viewMessageDetailRecipientTitle, viewMessageDetailSenderName,
          viewMessageDetailSenderTimestamp, viewMessageDetailSenderTitle,
          viewTranslateAttachmentDivider, viewTranslateDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // the id as written in resources; the local may reuse the label's name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of bind and both inflate methods without a throws clause;
    // the message is the fixed prefix joined with the resource name, which in the example above
    // ends in id/translate_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

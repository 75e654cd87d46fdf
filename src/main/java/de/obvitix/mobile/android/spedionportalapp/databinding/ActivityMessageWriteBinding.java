/*
 * Gives typed, final access to the views of the activity_message_write layout, so callers reach
 * each view without looking it up by id again. Both inflate overloads end in bind, and callers
 * holding an already inflated root can call bind directly. bind looks up every required child by
 * id in a fixed order and builds the holder only after all of them are found. The root must be a
 * ConstraintLayout, and getRoot and the public root field return that same object. If any child id
 * is absent, bind throws a NullPointerException that names the first missing id.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;

/**
 * The type Activity message write binding.
 */
public final class ActivityMessageWriteBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same cast root view here and to the root field, so the
   * two always hold one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Attachments.
   */
  @NonNull
  public final LinearLayout attachments;

  /**
   * The Border 1.
   */
  @NonNull
  public final View border1;

  /**
   * The Border 2.
   */
  @NonNull
  public final View border2;

  /**
   * The Cb messagewrite activity personal.
   */
  @NonNull
  public final CheckBox cbMessagewriteActivityPersonal;

  /**
   * The Et messagewrite activity messagetext.
   */
  @NonNull
  public final EditText etMessagewriteActivityMessagetext;

  /**
   * The Et messagewrite activity recipients.
   */
  @NonNull
  public final EditText etMessagewriteActivityRecipients;

  /**
   * The Iv driver.
   */
  @NonNull
  public final ImageView ivDriver;

  /**
   * The Iv driver group.
   */
  @NonNull
  public final ImageView ivDriverGroup;

  /**
   * The Iv group.
   */
  @NonNull
  public final ImageView ivGroup;

  /**
   * The Iv personal.
   */
  @NonNull
  public final AppCompatImageView ivPersonal;

  /**
   * The Iv truck.
   */
  @NonNull
  public final ImageView ivTruck;

  /**
   * The Recipient card.
   */
  @NonNull
  public final CardView recipientCard;

  /**
   * The Root.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The Scroll view messagewrite activity.
   */
  @NonNull
  public final ScrollView scrollViewMessagewriteActivity;

  /**
   * The Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The Tv driver group nr.
   */
  @NonNull
  public final TextView tvDriverGroupNr;

  /**
   * The Tv driver nr.
   */
  @NonNull
  public final TextView tvDriverNr;

  /**
   * The Tv group nr.
   */
  @NonNull
  public final TextView tvGroupNr;

  /**
   * The Tv messagewrite activity messagetext title.
   */
  @NonNull
  public final TextView tvMessagewriteActivityMessagetextTitle;

  /**
   * The Tv messagewrite activity recipients personal.
   */
  @NonNull
  public final TextView tvMessagewriteActivityRecipientsPersonal;

  /**
   * The Tv messagewrite activity recipients title.
   */
  @NonNull
  public final TextView tvMessagewriteActivityRecipientsTitle;

  /**
   * The Tv space.
   */
  @NonNull
  public final TextView tvSpace;

  /**
   * The Tv truck nr.
   */
  @NonNull
  public final TextView tvTruckNr;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling it.
   */
  private ActivityMessageWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout attachments, @NonNull View border1, @NonNull View border2,
      @NonNull CheckBox cbMessagewriteActivityPersonal,
      @NonNull EditText etMessagewriteActivityMessagetext,
      @NonNull EditText etMessagewriteActivityRecipients, @NonNull ImageView ivDriver,
      @NonNull ImageView ivDriverGroup, @NonNull ImageView ivGroup,
      @NonNull AppCompatImageView ivPersonal, @NonNull ImageView ivTruck,
      @NonNull CardView recipientCard, @NonNull ConstraintLayout root,
      @NonNull ScrollView scrollViewMessagewriteActivity, @NonNull Toolbar toolbar,
      @NonNull TextView tvDriverGroupNr, @NonNull TextView tvDriverNr, @NonNull TextView tvGroupNr,
      @NonNull TextView tvMessagewriteActivityMessagetextTitle,
      @NonNull TextView tvMessagewriteActivityRecipientsPersonal,
      @NonNull TextView tvMessagewriteActivityRecipientsTitle, @NonNull TextView tvSpace,
      @NonNull TextView tvTruckNr) {
    // Each argument is stored unchanged, matched by position to the order bind passes them. Many
    // parameters share a type, such as the TextViews and ImageViews, so swapping two of them would
    // still compile but would wire a field to the wrong view.
    this.rootView = rootView;
    this.attachments = attachments;
    this.border1 = border1;
    this.border2 = border2;
    this.cbMessagewriteActivityPersonal = cbMessagewriteActivityPersonal;
    this.etMessagewriteActivityMessagetext = etMessagewriteActivityMessagetext;
    this.etMessagewriteActivityRecipients = etMessagewriteActivityRecipients;
    this.ivDriver = ivDriver;
    this.ivDriverGroup = ivDriverGroup;
    this.ivGroup = ivGroup;
    this.ivPersonal = ivPersonal;
    this.ivTruck = ivTruck;
    this.recipientCard = recipientCard;
    this.root = root;
    this.scrollViewMessagewriteActivity = scrollViewMessagewriteActivity;
    this.toolbar = toolbar;
    this.tvDriverGroupNr = tvDriverGroupNr;
    this.tvDriverNr = tvDriverNr;
    this.tvGroupNr = tvGroupNr;
    this.tvMessagewriteActivityMessagetextTitle = tvMessagewriteActivityMessagetextTitle;
    this.tvMessagewriteActivityRecipientsPersonal = tvMessagewriteActivityRecipientsPersonal;
    this.tvMessagewriteActivityRecipientsTitle = tvMessagewriteActivityRecipientsTitle;
    this.tvSpace = tvSpace;
    this.tvTruckNr = tvTruckNr;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Hands out the same instance on every call; no view is ever inflated again here.
    return rootView;
  }

  /**
   * Inflate activity message write binding.
   *
   * @param inflater the inflater
   * @return the activity message write binding
   */
  @NonNull
  public static ActivityMessageWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root is detached and the caller
    // installs it itself, for example with setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  /**
   * Inflate activity message write binding.
   *
   * @param inflater the inflater
   * @param parent the parent
   * @param attachToParent the attach to parent
   * @return the activity message write binding
   */
  @NonNull
  public static ActivityMessageWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so LayoutInflater returns the layout's own root
    // rather than the parent. A non-null parent still supplies the layout params used for the
    // root.
    View root = inflater.inflate(R.layout.activity_message_write, parent, false);
    // Attaching happens only after inflation, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup failures surface from here, after any attaching has already happened.
    return bind(root);
  }

  /**
   * Bind activity message write binding.
   *
   * @param rootView the root view
   * @return the activity message write binding
   */
  @NonNull
  public static ActivityMessageWriteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that
    // failed. A full match returns from inside the block, so the code after it runs only when a
    // view is missing.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss. If both border1 and toolbar were
      // absent, the error would name only border1.
      id = R.id.attachments;
      LinearLayout attachments = ViewBindings.findChildViewById(rootView, id);
      if (attachments == null) {
        break missingId;
      }

      id = R.id.border1;
      View border1 = ViewBindings.findChildViewById(rootView, id);
      if (border1 == null) {
        break missingId;
      }

      id = R.id.border2;
      View border2 = ViewBindings.findChildViewById(rootView, id);
      if (border2 == null) {
        break missingId;
      }

      id = R.id.cb_messagewrite_activity_personal;
      // findChildViewById is generic, and the declared type here chooses the cast. A view with
      // this id but of another class would raise a ClassCastException rather than take the
      // missing-view path.
      CheckBox cbMessagewriteActivityPersonal = ViewBindings.findChildViewById(rootView, id);
      if (cbMessagewriteActivityPersonal == null) {
        break missingId;
      }

      id = R.id.et_messagewrite_activity_messagetext;
      EditText etMessagewriteActivityMessagetext = ViewBindings.findChildViewById(rootView, id);
      if (etMessagewriteActivityMessagetext == null) {
        break missingId;
      }

      id = R.id.et_messagewrite_activity_recipients;
      EditText etMessagewriteActivityRecipients = ViewBindings.findChildViewById(rootView, id);
      if (etMessagewriteActivityRecipients == null) {
        break missingId;
      }

      id = R.id.iv_driver;
      ImageView ivDriver = ViewBindings.findChildViewById(rootView, id);
      if (ivDriver == null) {
        break missingId;
      }

      id = R.id.iv_driver_group;
      ImageView ivDriverGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverGroup == null) {
        break missingId;
      }

      id = R.id.iv_group;
      ImageView ivGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivGroup == null) {
        break missingId;
      }

      id = R.id.iv_personal;
      // Declared as AppCompatImageView rather than ImageView, unlike the other icons, so the
      // layout's view with this id must be that class or a subclass of it.
      AppCompatImageView ivPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonal == null) {
        break missingId;
      }

      id = R.id.iv_truck;
      ImageView ivTruck = ViewBindings.findChildViewById(rootView, id);
      if (ivTruck == null) {
        break missingId;
      }

      id = R.id.recipient_card;
      CardView recipientCard = ViewBindings.findChildViewById(rootView, id);
      if (recipientCard == null) {
        break missingId;
      }

      // Not looked up. The root view itself is cast, so a root that is not a ConstraintLayout
      // throws a ClassCastException here, after the earlier lookups have already succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.scrollView_messagewrite_activity;
      ScrollView scrollViewMessagewriteActivity = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewMessagewriteActivity == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_driver_group_nr;
      TextView tvDriverGroupNr = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverGroupNr == null) {
        break missingId;
      }

      id = R.id.tv_driver_nr;
      TextView tvDriverNr = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverNr == null) {
        break missingId;
      }

      id = R.id.tv_group_nr;
      TextView tvGroupNr = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupNr == null) {
        break missingId;
      }

      id = R.id.tv_messagewrite_activity_messagetext_title;
      TextView tvMessagewriteActivityMessagetextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagewriteActivityMessagetextTitle == null) {
        break missingId;
      }

      id = R.id.tv_messagewrite_activity_recipients_personal;
      TextView tvMessagewriteActivityRecipientsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagewriteActivityRecipientsPersonal == null) {
        break missingId;
      }

      id = R.id.tv_messagewrite_activity_recipients_title;
      TextView tvMessagewriteActivityRecipientsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMessagewriteActivityRecipientsTitle == null) {
        break missingId;
      }

      id = R.id.tv_space;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tv_truck_nr;
      TextView tvTruckNr = ViewBindings.findChildViewById(rootView, id);
      if (tvTruckNr == null) {
        break missingId;
      }

      // The first and fourteenth arguments are the same object: rootView is cast again, and root
      // is the cast from above.
      return new ActivityMessageWriteBinding((ConstraintLayout) rootView, attachments, border1,
          border2, cbMessagewriteActivityPersonal, etMessagewriteActivityMessagetext,
          etMessagewriteActivityRecipients, ivDriver, ivDriverGroup, ivGroup, ivPersonal, ivTruck,
          recipientCard, root, scrollViewMessagewriteActivity, toolbar, tvDriverGroupNr, tvDriverNr,
          tvGroupNr, tvMessagewriteActivityMessagetextTitle,
          tvMessagewriteActivityRecipientsPersonal, tvMessagewriteActivityRecipientsTitle, tvSpace,
          tvTruckNr);
    }
    // getResourceName turns the numeric id into the package:type/entry form. A missing tv_space
    // would yield "Missing required view with ID: " followed by the app package, then
    // ":id/tv_space".
    String missingId = rootView.getResources().getResourceName(id);
    // No partly built binding ever escapes. Callers that want to handle a broken layout must catch
    // NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for activity_push_settings. bind looks up twelve children below the root by id, in
 * the order of its fields, and returns a binding holding them and the root, or throws a
 * NullPointerException with the resource name of the first id it could not find. inflate creates
 * the tree and delegates to bind. The undo bar's button and message carry the same id names,
 * undobar_button and undobar_message, that UndoBarController looks up.
 */
package de.obvitix.mobile.android.spedionportalapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.TitleSubtitleView;

/**
 * Binding for activity_push_settings: the notification permission warning, the container with the
 * global switch, categories, vehicle groups and time windows (disabled as a whole while push is
 * off), and the undo bar for deleted time windows.
 */
public final class ActivityPushSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNotificationSettings;

  /**
   * A LinearLayout here, while the help binding's field of the same name is a FrameLayout.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout notificationWarning;

  /**
   * bind only finds the three TitleSubtitleView rows; a view of another type under these ids would
   * make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TitleSubtitleView pushCategory;

  @NonNull
  public final TitleSubtitleView pushTimerange;

  @NonNull
  public final TitleSubtitleView pushVehiclegroups;

  /**
   * Typed as android.widget.Switch, so a layout using another switch class would fail the
   * assignment in bind.
   */
  @NonNull
  public final Switch switchPushNotifications;

  /**
   * A RecyclerView; the binding sets neither its adapter nor its layout manager.
   */
  @NonNull
  public final RecyclerView timeList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout undobar;

  @NonNull
  public final Button undobarButton;

  @NonNull
  public final TextView undobarMessage;

  /**
   * Private; bind passes the twelve found views in field order along with the root.
   */
  private ActivityPushSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNotificationSettings, @NonNull LinearLayout container,
      @NonNull LinearLayout notificationWarning, @NonNull TitleSubtitleView pushCategory,
      @NonNull TitleSubtitleView pushTimerange, @NonNull TitleSubtitleView pushVehiclegroups,
      @NonNull Switch switchPushNotifications, @NonNull RecyclerView timeList,
      @NonNull Toolbar toolbar, @NonNull LinearLayout undobar, @NonNull Button undobarButton,
      @NonNull TextView undobarMessage) {
    this.rootView = rootView;
    this.btnNotificationSettings = btnNotificationSettings;
    this.container = container;
    this.notificationWarning = notificationWarning;
    this.pushCategory = pushCategory;
    this.pushTimerange = pushTimerange;
    this.pushVehiclegroups = pushVehiclegroups;
    this.switchPushNotifications = switchPushNotifications;
    this.timeList = timeList;
    this.toolbar = toolbar;
    this.undobar = undobar;
    this.undobarButton = undobarButton;
    this.undobarMessage = undobarMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so it must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the exception message.
    int id;
    missingId: {
      // Looked up first: if this view and undobar_message are both absent, the exception names
      // btn_notification_settings.
      id = R.id.btn_notification_settings;
      Button btnNotificationSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnNotificationSettings == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.notification_warning;
      LinearLayout notificationWarning = ViewBindings.findChildViewById(rootView, id);
      if (notificationWarning == null) {
        break missingId;
      }

      id = R.id.push_category;
      TitleSubtitleView pushCategory = ViewBindings.findChildViewById(rootView, id);
      if (pushCategory == null) {
        break missingId;
      }

      id = R.id.push_timerange;
      TitleSubtitleView pushTimerange = ViewBindings.findChildViewById(rootView, id);
      if (pushTimerange == null) {
        break missingId;
      }

      id = R.id.push_vehiclegroups;
      TitleSubtitleView pushVehiclegroups = ViewBindings.findChildViewById(rootView, id);
      if (pushVehiclegroups == null) {
        break missingId;
      }

      id = R.id.switch_push_notifications;
      Switch switchPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (switchPushNotifications == null) {
        break missingId;
      }

      id = R.id.time_list;
      RecyclerView timeList = ViewBindings.findChildViewById(rootView, id);
      if (timeList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The undo bar and its two children are separate lookups, so finding the bar alone doesn't
      // satisfy bind.
      id = R.id.undobar;
      LinearLayout undobar = ViewBindings.findChildViewById(rootView, id);
      if (undobar == null) {
        break missingId;
      }

      id = R.id.undobar_button;
      Button undobarButton = ViewBindings.findChildViewById(rootView, id);
      if (undobarButton == null) {
        break missingId;
      }

      id = R.id.undobar_message;
      TextView undobarMessage = ViewBindings.findChildViewById(rootView, id);
      if (undobarMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root isn't a LinearLayout.
      return new ActivityPushSettingsBinding((LinearLayout) rootView, btnNotificationSettings,
          container, notificationWarning, pushCategory, pushTimerange, pushVehiclegroups,
          switchPushNotifications, timeList, toolbar, undobar, undobarButton, undobarMessage);
    }
    // id still holds the failed lookup's id, so a missing time_list, for example, gives a name
    // ending in id/time_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

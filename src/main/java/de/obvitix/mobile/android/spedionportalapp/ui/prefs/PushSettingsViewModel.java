/*
 * Holds the push notification filter settings being edited and sends them to the server. Every
 * screen part reads and edits one shared config object through the config LiveData. Setters change
 * that object in place and then re-emit the same reference so observers redraw, and unsavedChanges
 * records that an edit happened. saveSettings posts the current object and reports the outcome
 * through saveResponse or errorResponse, so callers observe those fields instead of getting a
 * return value.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.ContextWrapper;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.volley.VolleyError;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfig;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PortalAppPushMessageFilterConfigSaveResponse;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PushMessageConfigurationModel;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.PushTimestampPushMessageFilterConfig;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** ViewModel for PushSettings */
public class PushSettingsViewModel extends ViewModel {

  public MutableLiveData<PortalAppPushMessageFilterConfig> config = new MutableLiveData<>();
  public MutableLiveData<PushMessageConfigurationModel> configModel = new MutableLiveData<>();
  public MutableLiveData<PortalAppPushMessageFilterConfigSaveResponse> saveResponse = new MutableLiveData<>();
  public MutableLiveData<VolleyError> errorResponse = new MutableLiveData<>();
  /**
   * Becomes true on edits; nothing in this class sets it back to false.
   */
  public boolean unsavedChanges = false;

  /**
   * Setting the current reference again still dispatches to all active observers, which is what
   * makes in-place edits visible. setValue must run on the main thread. With no config yet,
   * observers receive null again.
   */
  public void notifyChanged() {
    // inform the observers that something changed
    config.setValue(config.getValue());
    unsavedChanges = true;
  }

  /**
   * With no config loaded the list is dropped, yet the change is still signalled and marked
   * unsaved.
   */
  public void setAllowedTypes(List<String> allowedTypes) {
    if (config.getValue() != null) {
      config.getValue().setAllowedTypes(allowedTypes);
    }
    notifyChanged();
  }

  public void saveSettings(ContextWrapper context) {
    PortalAppPushMessageFilterConfig value = this.config.getValue();
    if (value != null) {
      // send the device's timezone along with the config
      PushTimestampPushMessageFilterConfig pushTimestampPushMessageFilterConfig = value.pushTimestampPushMessageFilterConfig;
      if (pushTimestampPushMessageFilterConfig != null) {
        // The default zone ID, for example Europe/Berlin, is written into the shared config
        // itself, so it stays on the object after the request.
        pushTimestampPushMessageFilterConfig.timezone = TimeZone.getDefault().getID();
      }
      String url = UriBuilder.Create().appendPath("PushMessageConfig").toString();
      GsonPostRequestWithTokenAuth<PortalAppPushMessageFilterConfigSaveResponse> postNotificationStatus;
      postNotificationStatus = new GsonPostRequestWithTokenAuth<PortalAppPushMessageFilterConfigSaveResponse>(
              url,
              PortalAppPushMessageFilterConfigSaveResponse.class,
              value,
              (response) -> {
                saveResponse.setValue(response);
              },
              (error) -> {
                errorResponse.setValue(error);
              });
      ObvitixPortalApplication.getInstance().addToRequestQueue(postNotificationStatus);
    } else {
      // The context is used only for this message, shown when there is nothing to send.
      Toast.makeText(context, context.getString(R.string.save_error), Toast.LENGTH_LONG).show();
    }
  }

  public void setAllowedVehicleGroups(ArrayList<NamedEntityGroup> allowedVehicleGroups) {
    PortalAppPushMessageFilterConfig value = this.config.getValue();
    if (value != null) {
      value.setAllowedVehicleGroups(allowedVehicleGroups);
    }
    notifyChanged();
  }

  public void addTimeRestriction() {
    PortalAppPushMessageFilterConfig value = this.config.getValue();
    if (value != null) {
      value.addTimeRestriction();
    }
    unsavedChanges = true;
    notifyChanged();
  }

  /**
   * Never returns null: a missing config is replaced by a fresh default one, and setting it also
   * notifies observers.
   */
  public PortalAppPushMessageFilterConfig getConfig() {
    PortalAppPushMessageFilterConfig value = this.config.getValue();
    if (value == null) {
      config.setValue(new PortalAppPushMessageFilterConfig());
      value = this.config.getValue();
    }
    return value;
  }

  public void setEnabled(boolean enabled) {
    // Comparing first means re-applying the current state, such as restoring a switch, does not
    // mark the settings as unsaved; observers are not notified here.
    if (enabled != getConfig().enabled) {
      getConfig().enabled = enabled;
      unsavedChanges = true;
    }
  }

  public boolean hasNotificationsEnabled() {
    return getConfig().enabled;
  }
}

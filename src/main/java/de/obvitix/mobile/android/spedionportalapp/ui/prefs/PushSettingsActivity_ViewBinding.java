/*
 * Binds the views of a PushSettingsActivity layout to the activity's fields and clears them again
 * on unbind. The one-argument constructor uses the window's decor view as the search root and
 * passes it to the two-argument constructor. That constructor looks up each id and assigns the
 * view, cast to its type. unbind may run only once, and afterwards all seven fields are null.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.TitleSubtitleView;

public class PushSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here marks the bindings as cleared, which a second unbind call
   * detects.
   */
  private PushSettingsActivity target;

  @UiThread
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushSettingsActivity_ViewBinding(PushSettingsActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source
    // hierarchy or the view has another type, so the layout must contain all of these views.
    target.pushCategories = Utils.findRequiredViewAsType(source, R.id.push_category, "field 'pushCategories'", TitleSubtitleView.class);
    target.pushVehicleGroups = Utils.findRequiredViewAsType(source, R.id.push_vehiclegroups, "field 'pushVehicleGroups'", TitleSubtitleView.class);
    target.pushTimerange = Utils.findRequiredViewAsType(source, R.id.push_timerange, "field 'pushTimerange'", TitleSubtitleView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.time_list, "field 'recyclerView'", RecyclerView.class);
    // undoBar is bound as a plain View, so no type cast is checked for it.
    target.undoBar = Utils.findRequiredView(source, R.id.undobar, "field 'undoBar'");
    target.settingsContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'settingsContainer'", ViewGroup.class);
    target.switchPushNotification = Utils.findRequiredViewAsType(source, R.id.switch_push_notifications, "field 'switchPushNotification'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushSettingsActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pushCategories = null;
    target.pushVehicleGroups = null;
    target.pushTimerange = null;
    target.recyclerView = null;
    target.undoBar = null;
    target.settingsContainer = null;
    target.switchPushNotification = null;
  }
}

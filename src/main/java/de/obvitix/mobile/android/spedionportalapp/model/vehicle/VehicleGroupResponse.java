/*
 * Holds the vehicle groups returned by the service as a list, stamps when the list object was
 * created, and finds a group's last position by name.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.Context;
import android.net.Uri;

import de.obvitix.mobile.android.spedionportalapp.service.RequestHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;

import java.util.ArrayList;
import java.util.Date;

public class VehicleGroupResponse extends ArrayList<NamedEntityGroup> {

  /**
   * Set once in the constructor and never changed, so it records when this response object was
   * built, not when the server answered.
   */
  private Date objectCreationDate;

  public VehicleGroupResponse() {
    this.objectCreationDate = new Date();
  }

  /**
   * Scans the whole list and keeps overwriting the match, so the last equal name wins. Example:
   * names [A, B, A] with "A" give 2. Returns null for a null name or when nothing matches.
   */
  public Integer getLastIndexOfGroupName(String groupName) {
    if (groupName == null) {
      return null;
    }
    int index = 0;
    Integer lastIndex = null;
    for (NamedEntityGroup item : this) {
      if (groupName.equals(item.getName())) {
        lastIndex = index;
      }
      ++index;
    }
    return lastIndex;
  }

  /**
   * Requests the vehicle groups from the service.
   *
   * @param context          the context used for the request
   * @param includeAllGroups whether virtual groups are included
   */
  public static void request(
      Context context,
      boolean includeAllGroups) {
    // includeAllGroups is sent as the text "true" or "false" under the includeVirtualGroups
    // parameter.
    Uri.Builder vehicleUriBuilder = UriBuilder.Create().appendPath("VehicleGroup");
    vehicleUriBuilder.appendQueryParameter("includeVirtualGroups", includeAllGroups + "");
    RequestHelper.requestObjectFromService(
        context,
        vehicleUriBuilder.toString(),
        VehicleGroupResponse.class);
  }

  public Date getObjectCreationDate() {
    return objectCreationDate;
  }
}

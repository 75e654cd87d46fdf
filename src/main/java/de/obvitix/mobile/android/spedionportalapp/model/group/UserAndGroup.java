/*
 * Holds a user id and a group name and persists them as one JSON string under a single preference
 * key. saveGroup serialises the current object with toJson and writes it. getSavedGroup reads that
 * key back and hands it to fromJson, which returns null on unreadable JSON instead of throwing.
 * getSavedGroup ignores the fields of the instance it is called on, so any instance, including one
 * from the no-argument constructor, can load the stored value.
 */
package de.obvitix.mobile.android.spedionportalapp.model.group;

import android.content.ContextWrapper;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

public class UserAndGroup {

    private int userId;
    private String groupName;

    public UserAndGroup() {
    }

    public UserAndGroup(int userId, String groupName) {
        this.userId = userId;
        this.groupName = groupName;
    }

    public void saveGroup(ContextWrapper contextWrapper ) {
        PrefsHelper.writeString(contextWrapper, Prefs.LAST_SELECTED_VEHICLE_GROUP_NAME, toJson());
    }

    /**
     * Returns null both when nothing has been saved and when the stored text fails to parse.
     */
    public UserAndGroup getSavedGroup(ContextWrapper contextWrapper) {
        String json = PrefsHelper.readString(contextWrapper, Prefs.LAST_SELECTED_VEHICLE_GROUP_NAME);
        if (json != null) {
            return UserAndGroup.fromJson(json);
        } else {
            return null;
        }
    }

    public String toJson() {
        return MyGsonBuilder.build().toJson(this);
    }

    /**
     * Any parse failure is logged and turned into null, so callers must check the result.
     */
    public static UserAndGroup fromJson(String json) {
        try {
            return MyGsonBuilder.build().fromJson(json, UserAndGroup.class);
        } catch (Exception e) {
            LogEx.e(e);
            return null;
        }
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}

/*
 * A list of UserRight entries that stores itself in preferences as JSON under Prefs.USER_RIGHTS.
 * save writes the JSON and remove writes null. load reads the string back and returns null when
 * nothing is stored.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UserRights extends ArrayList<UserRight> {

    // constructors -------------------------------------------------------------------------------

    public UserRights(Collection<? extends UserRight> collection) {
        super(collection);
    }

    // JSON METHODS

    public String toJson() {
        return new GsonBuilder().create().toJson(this);
    }

    public static UserRights fromJson(String json) {
        // The TypeToken keeps the generic element type at runtime; without it Gson could not know
        // to build UserRight objects. Malformed JSON makes Gson throw, and that passes out through
        // fromJson and load.
        ArrayList<UserRight> userRights = new GsonBuilder().create()
                .fromJson(json, new TypeToken<List<UserRight>>() {}.getType());
        return new UserRights(userRights);
    }

    public void save() {
        PrefsHelper.writeString(ObvitixPortalApplication.getAppContext(), Prefs.USER_RIGHTS, this.toJson());

        // Clearing the cache after the write keeps UserRightsHelper from serving the rights stored
        // before; remove does the same for the same reason.
        UserRightsHelper.resetCachedData();
    }

    public static void remove() {
        PrefsHelper.writeString(ObvitixPortalApplication.getAppContext(), Prefs.USER_RIGHTS, null);

        UserRightsHelper.resetCachedData();
    }

    public static UserRights load() {
        String json = PrefsHelper.readString(ObvitixPortalApplication.getAppContext(), Prefs.USER_RIGHTS);

        // Null means nothing was saved or remove was called; an empty list saved earlier is stored
        // as [] and loads as an empty UserRights.
        if (json != null) {
            return fromJson(json);
        }

        return null;
    }
}

/*
 * Turns category id 1 or 2 into its localized name from string resources fetched through the
 * application instance; any other id yields an empty string.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.content.res.Resources;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

public class VehicleCategoryHelper {
    public static String getCategoryName(int categoryId) {
        String name = "";
        Resources resource = ObvitixPortalApplication.getInstance().getResources();
        switch(categoryId) {
            case 1: name = resource.getString(R.string.vehicle_category_name_1);break;
            case 2: name = resource.getString(R.string.vehicle_category_name_2);break;
        }
        return name;
    }
}

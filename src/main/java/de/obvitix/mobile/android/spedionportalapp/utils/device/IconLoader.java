/*
 * Maps a device type to a drawable resource by its category id, and in one category also by
 * keywords in the type name. It then loads that drawable through the Context it was given.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceType;

/**
 * Helper to get correct device icons
 */
public class IconLoader {

    private final Context context;

    public IconLoader(Context context) {
        this.context = context;
    }

    public Drawable getDrawableForDeviceTypeAndCategory(DeviceType deviceType) {
        Drawable drawable = context.getResources().getDrawable(getIconIntForDeviceTypeAndCategory(deviceType));
        // setVisible(true, true) marks the drawable visible and restarts any animation it has.
        drawable.setVisible(true, true);
        return drawable;
    }

    public int getIconIntForDeviceTypeAndCategory(DeviceType deviceType) {
        // Categories 104 and 8 share one icon, and any unlisted id falls back to the tinybox icon.
        // deviceType and its category must be non-null.
        switch (deviceType.getCategory().getId()) {
            case 104:
                return R.drawable.ic_products_bta_01_01;
            case 8:
                return R.drawable.ic_products_bta_01_01;
            case 101:
                // The name match is a case-insensitive substring test. A name containing both
                // keywords gets the tinybox icon because that check comes first, and a name with
                // neither also falls back to tinybox.
                if (deviceType.getName().toLowerCase().contains("tinybox")) {
                    return R.drawable.ic_products_tinybox_01;
                } else if (deviceType.getName().toLowerCase().contains("truckbox")) {
                    return R.drawable.ic_products_truckbox_01;
                }
                return R.drawable.ic_products_tinybox_01;
            default:
                return R.drawable.ic_products_tinybox_01;
        }

    }


}

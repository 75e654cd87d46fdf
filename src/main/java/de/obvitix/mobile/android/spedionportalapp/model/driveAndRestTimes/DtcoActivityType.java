/*
 * Activity kinds, each with a localized name resource and a display color. getSortedColorMap
 * combines the two into an ordered map from name to color.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.LinkedHashMap;

public enum DtcoActivityType {
    Driving, Work, Availablility, BreakRest, Undefined;

    /**
     * Each of the five constants has a case, so the trailing 0 is reached only by a constant added
     * without one.
     */
    public int getNameResId() {
        switch (this) {
            case Driving:
                return R.string.driving;
            case Availablility:
                return R.string.availablility;
            case Work:
                return R.string.work;
            case BreakRest:
                return R.string.rest;
            case Undefined:
                return R.string.undefined;
        }
        return 0;
    }

    /**
     * Three types use app color resources and two use fixed Color values. Cyan is returned only
     * for a constant that has no case.
     */
    public int getColorForType(ContextWrapper context) {
        Resources res = context.getResources();
        switch (this) {
            case Driving:
                return res.getColor(R.color.obvitix_green_marker);
            case Availablility:
                return Color.BLUE;
            case Work:
                return res.getColor(R.color.obvitix_orange_marker);
            case BreakRest:
                return res.getColor(R.color.obvitix_grey_light);
            case Undefined:
                return Color.WHITE;
        }
        return Color.CYAN;
    }

    public static LinkedHashMap<String, Integer> getSortedColorMap(ContextWrapper context) {
        // LinkedHashMap keeps insertion order, which is the declaration order of values(). Types
        // whose localized names were equal would share one key, and the later color would win.
        LinkedHashMap<String, Integer> map = new LinkedHashMap<>();
        for (DtcoActivityType type : DtcoActivityType.values()) {

            map.put(context.getString(type.getNameResId()), type.getColorForType(context));
        }
        return map;

    }
}

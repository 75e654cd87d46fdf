/*
 * Describes an entry in the vehicle and driver lists, which is a single vehicle, a driver or a
 * group. Each entry has a name, an id, a selection flag and type tests, and is Parcelable so
 * entries can be passed between Android components.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcelable;

import java.util.ArrayList;

public interface INamedEntity extends Parcelable {
    boolean equals(Object obj);

    ArrayList<INamedEntity> getChildren();

    int getCount();

    GroupTypes getGroupContentType();

    int getId();

    String getName();

    String getAlternativeName();

    boolean isDriver();

    boolean isGroup();

    boolean isSelected();

    boolean isVehicle();

    void setSelected(boolean selected);

    public enum GroupTypes {
        Vehicles,
        Drivers,
        None;
        /**
         * Maps each constant to a numeric code: Vehicles 1, Drivers 2, None 0.
         */
        public int getType() {
            switch(this) {
                case Vehicles:
                    return 1;
                case Drivers:
                    return 2;
                case None:
                default:
                    return 0;
            }
        }
    }
}

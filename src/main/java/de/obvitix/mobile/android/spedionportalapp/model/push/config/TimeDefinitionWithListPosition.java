/*
 * Bundles one TimeDefinition with its index in the time definition list so both travel through a
 * Parcel together. Writing and reading must follow the same order: the nested TimeDefinition
 * first, then the int position.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A TimeDefinition together with its position in the TimeDefinition list.
 */
public class TimeDefinitionWithListPosition implements Parcelable {
    public int position;
    public TimeDefinition timeDefinition;

    /**
     * on parcel write
     * @param dest dest
     * @param flags flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
            // writeParcelable also records the class name so the reader can find
            // TimeDefinition.CREATOR. A null timeDefinition is written as a null marker and reads
            // back as null.
            dest.writeParcelable(this.timeDefinition, flags);
            dest.writeInt(this.position);
    }

    /**
     * @param timeDefinition timeDefinition
     * @param position position in timeDefinition list
     */
    public TimeDefinitionWithListPosition(TimeDefinition timeDefinition, int position) {
        this.timeDefinition = timeDefinition;
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeDefinitionWithListPosition> CREATOR = new Creator<TimeDefinitionWithListPosition>() {
        @Override
        public TimeDefinitionWithListPosition createFromParcel(Parcel source) {
            return new TimeDefinitionWithListPosition(source);
        }

        @Override
        public TimeDefinitionWithListPosition[] newArray(int size) {
            return new TimeDefinitionWithListPosition[size];
        }
    };

    /**
     * Leaves timeDefinition null and position 0.
     */
    public TimeDefinitionWithListPosition() {}

    protected TimeDefinitionWithListPosition(Parcel in) {
        // The TimeDefinition class loader lets readParcelable resolve the recorded class. Swapping
        // these two reads would misread the position bytes.
        this.timeDefinition = in.readParcelable(TimeDefinition.class.getClassLoader());
        this.position = in.readInt();
    }
}

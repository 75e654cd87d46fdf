package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This Class holds the time frame and which days they apply to.
 */
public class TimeDefinition implements Parcelable {
    /**
     * Contains the selected days, represented by integers (sunday = 0 to saturday = 6).
     */
    @SerializedName("Weekdays")
    public List<Integer> weekdaysSundayBased;

    /**
     * Contains the start time of the time frame.
     */
    @SerializedName("Start")
    public String start;

    /**
     * Contains the end time of the time frame.
     */
    @SerializedName("End")
    public String end;

    /**
     * The field order here must stay identical to the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.start);
        dest.writeString(this.end);
        dest.writeList(this.weekdaysSundayBased);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so that TimeDefinition can travel in a Bundle or Intent.
     */
    public static final Creator<TimeDefinition> CREATOR = new Creator<TimeDefinition>() {
        @Override
        public TimeDefinition createFromParcel(Parcel source) {
            return new TimeDefinition(source);
        }

        @Override
        public TimeDefinition[] newArray(int size) {
            return new TimeDefinition[size];
        }
    };

    public TimeDefinition(String start, String end, List<Integer> weekdaysSundayBased) {
        this.start = start;
        this.end = end;
        this.weekdaysSundayBased = weekdaysSundayBased;
    }

    /**
     * The stored strings take TimeSpan's "h:mm:ss" form, for example 8:00:00.
     */
    public TimeDefinition(TimeSpan start, TimeSpan end, List<Integer> weekdaysSundayBased) {
        setStart(start);
        this.end = end.toString();
        this.weekdaysSundayBased = weekdaysSundayBased;
    }

    /**
     * Gets the start time of each day.
     *
     * @return Returns an instance of a time span.
     */
    public TimeSpan getStart() {
        // Parses on every call. A null or malformed start throws, as TimeSpan.fromString does.
        return TimeSpan.fromString(this.start);
    }

    /**
     * Sets the start time of each day.
     *
     * @param start an instance of a time span.
     */
    public void setStart(TimeSpan start) {
        this.start = start.toString();
    }

    /**
     * Gets the end time of each day.
     *
     * @return Returns an instance of a time span.
     */
    public TimeSpan getEnd() {
        // Same parsing rule as getStart.
        return TimeSpan.fromString(this.end);
    }

    /**
     * Sets the end time of each day.
     *
     * @param end an instance of a time span.
     */
    public void setEnd(TimeSpan end) {
        this.end = end.toString();
    }

    /**
     * Gets a String representation of the specified weekdays.
     * @param context needed to translate the weekdays
     * @return a comma separated string of the selected weekdays.
     * If nothing is selected, this defaults to all weekdays.
     */
    public String getStringRepresentationOfWeekdays(Context context) {
        // Null means no day restriction, so every day applies.
        if (this.weekdaysSundayBased == null) {
            // no days selected, default to all.
            return context.getString(R.string.timedefinition_all_days);
        }
        // A non-null empty list yields an empty string, not the "all days" text.
        List<String> formattedSelectedWeekdayNames = new ArrayList<>();
        for(int day : this.weekdaysSundayBased) {
            // The stored weekdays count from Sunday. Weekday is given the converted value counting
            // from Monday.
            Weekday formattedWeekdayName = new Weekday(
                TimeDefinition.sundayBasedWeekdayToMondayBased(day)
            );
            formattedSelectedWeekdayNames.add(
                formattedWeekdayName
                .toShortString(context, ".")
            );
        }
        return TextUtils.join(", ", formattedSelectedWeekdayNames);
    }

    /**
     * get an array of selected weekdays in a monday based way
     * like in Weekday class, translated from the sunday based weekdays
     * (sunday = 0 to saturday = 6).
     *
     * @return an array of <code>boolean</code> selected weekdays.
     */
    public boolean[] getSelectedWeekdays() {
        // Index 0 is Monday and index 6 is Sunday.
        boolean[] selectedWeekdays = new boolean[7];

        for(int d = 0; d < selectedWeekdays.length; d++) {
            // A null list leaves every entry false, even though null means all days apply.
            selectedWeekdays[d] = this.weekdaysSundayBased != null
                && this.weekdaysSundayBased.contains(
                    TimeDefinition.mondayBasedWeekdayToSundayBased(d)
                );
        }

        return selectedWeekdays;
    }

    /**
     * set the monday based selected weekdays
     * and translate it for the WebService.
     *
     * @param selectedWeekdays a boolean array containing information on selected weekdays (0 to 6)
     * where every true is treated as selected.
     */
    public void setWeekdaysMondayBased(boolean[] selectedWeekdays) {
        // Example: Monday (index 0) is stored as 1, and Sunday (index 6) is stored as 0.
        List<Integer> sundayBasedWeekdays = new ArrayList<>();

        for(int d = 0; d < selectedWeekdays.length; d++) {
            if(selectedWeekdays[d]) {
                sundayBasedWeekdays.add(
                    TimeDefinition.mondayBasedWeekdayToSundayBased(d)
                );
            }
        }

        // Selecting no day is stored as null, which means all days apply.
        if(sundayBasedWeekdays.size() > 0) {
            this.weekdaysSundayBased = sundayBasedWeekdays;
            return;
        }

        this.weekdaysSundayBased = null;
    }

    /**
     * translate the int representation of the given weekday from a sunday based start of week
     * into a monday based.
     * @param weekday the sunday based weekday.
     * @return an int representation of the correct weekday.
     */
    private static int sundayBasedWeekdayToMondayBased(int weekday) {
        // Example: Sunday 0 becomes 6, and Monday 1 becomes 0.
        return (weekday + 6) % 7;
    }

    /**
     * translate the int representation of the given weekday from a monday based start of week
     * into a sunday based.
     * @param weekday the monday based weekday.
     * @return an int representation of the correct weekday.
     */
    private static int mondayBasedWeekdayToSundayBased(int weekday) {
        // Example: Monday 0 becomes 1, and Sunday 6 becomes 0.
        return (weekday + 1) % 7;
    }

    /**
     * Reads fields in the same order writeToParcel wrote them.
     */
    protected TimeDefinition(Parcel in) {
        this.start = in.readString();
        this.end = in.readString();
        // readArrayList gives null back when writeList was given a null list.
        this.weekdaysSundayBased = in.readArrayList(Integer.class.getClassLoader());
    }
}

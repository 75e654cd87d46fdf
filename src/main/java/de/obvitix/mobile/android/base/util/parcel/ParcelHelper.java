/*
 * Writes nullable boxed numbers, booleans, dates, durations and enums into an Android Parcel and
 * reads them back, encoding null as -1 for numeric values and as a null string for enums. Reads
 * must follow the same order and types as the matching writes, since the Parcel keeps no field
 * names.
 */
package de.obvitix.mobile.android.base.util.parcel;

import android.os.Parcel;

import de.obvitix.mobile.base.utils.datetime.Duration;

import java.util.Date;

public class ParcelHelper {

    public static void writeDouble(Parcel in, Double number) {
        if (number == null) {
            in.writeDouble(-1);
        } else {
            in.writeDouble(number);
        }
    }

    public static Double readDouble(Parcel in) {
        double number = in.readDouble();
        // The sentinel shares its range with real data: a written -1.0 reads back as null, as does
        // -1 in readInt and readLong.
        if (number == -1)
            return null;
        return number;
    }

    public static void writeInt(Parcel in, Integer number) {
        if (number == null) {
            in.writeInt(-1);
        } else {
            in.writeInt(number);
        }
    }

    public static Integer readInt(Parcel in) {
        int number = in.readInt();
        if (number == -1)
            return null;
        return number;
    }

    public static Long readLong(Parcel in) {
        long time = in.readLong();
        if (time == -1) {
            return null;
        }
        return time;
    }

    public static void writeLong(Parcel in, Long time) {
        if (time == null) {
            in.writeLong(-1);
        } else {
            in.writeLong(time);
        }
    }

    public static void writeBoolean(Parcel in, Boolean boolValue) {
        if (boolValue == null) {
            // Booleans travel as int: null is -1, true is 1, false is 0; on reading, any value
            // other than -1 and 1 gives false.
            in.writeInt(-1);
        } else {
            in.writeInt(boolValue ? 1 : 0);
        }
    }

    public static Boolean readBoolean(Parcel in) {
        int intValue = in.readInt();
        if(intValue == -1) {
            return null;
        }
        return (intValue == 1);
    }

    public static void writeDate(Parcel in, Date date) {
        if (date != null) {
            // A Date exactly 1 ms before the epoch has time -1 and reads back as null.
            in.writeLong(date.getTime());
        } else {
            in.writeLong(-1);
        }
    }

    public static Date readDate(Parcel in) {
        long time = in.readLong();
        if (time == -1) {
            return null;
        }
        return new Date(time);
    }

    public static void writeDuration(Parcel in, Duration duration) {
        if (duration != null) {
            in.writeLong(duration.getDuration());
        } else {
            in.writeLong(-1);
        }
    }

    public static Duration readDuration(Parcel in) {
        long time = in.readLong();
        if (time == -1) {
            return null;
        }
        return new Duration(time);
    }

    public static <T> void writeEnum(Parcel in, T en) {
        if (en != null) {
            // readEnum passes this string to Enum.valueOf, which matches constant names and throws
            // IllegalArgumentException otherwise, so only enums whose toString is the name
            // round-trip.
            in.writeString(en.toString());
        } else {
            in.writeString(null);
        }
    }

    public static <T extends Enum<T>> T readEnum(Parcel in, final Class<T> cls) {
        String enum_str = in.readString();
        if (enum_str == null) {
            return null;
        }
        return Enum.valueOf(cls, enum_str);
    }
}

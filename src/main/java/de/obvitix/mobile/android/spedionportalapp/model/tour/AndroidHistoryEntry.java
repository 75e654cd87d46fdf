/*
 * Represents one timestamped history record as Gson maps it from the JSON keys shown, with
 * position, form number, driver and Fms data. Entries compare by timestamp, so lists of them can
 * be sorted by date, as AndroidShortPlace.postProcess does with merged stop and order history. The
 * string helpers return null rather than empty text when the driver or position is missing.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Position;
import de.obvitix.mobile.base.utils.datetime.UTCDate;

public class AndroidHistoryEntry implements Comparable<AndroidHistoryEntry> {
    @Expose
    @SerializedName("DateTimeUtc")
    private UTCDate dateTime;

    @Expose
    @SerializedName("Position")
    private Position position;

    @Expose
    @SerializedName("Form")
    private Integer form;

    @Expose
    @SerializedName("Driver")
    private Driver driver;

    @Expose
    @SerializedName("Fms")
    private Fms fms;

    @Expose
    @SerializedName("FormString")
    private String formString;

    public Position getPosition() {
        return position;
    }

    public Integer getForm() {
        return form;
    }

    public Driver getDriver() {
        return driver;
    }

    public Fms getFms() {
        return fms;
    }

    /**
     * Null when there is no driver or the driver id is 0; otherwise the name is given first name
     * first.
     */
    public String getDriverString() {
        return driver == null || driver.getId() == 0 ? null : driver.getDriverName(Driver.NameOrder.FirstNameLastName);
    }

    public String getFormString() {
        return formString;
    }

    public String getLocationString() {
        return position == null || !position.isSet() ? null : position.getAddressString();
    }

    @Override
    public int compareTo(AndroidHistoryEntry another) {
        // An entry without a date compares as equal to any other entry, so sorting leaves it
        // unordered relative to the rest.
        if (dateTime == null || another.getDate() == null) {
            return 0;
        } else {
            return getDate().compareTo(another.getDate());
        }
    }

    public boolean hasValidPosition() {
        if (position != null && position.getLatitude() != null && position.getLongitude() != null) {
            double latitude = position.getLatitude();
            double longitude = position.getLongitude();
            // Both coordinates within 0.01 degrees of zero count as no position: (0.005, -0.003)
            // gives false, while (48.1, 0.005) gives true.
            return !(Math.abs(latitude) < 0.01 && Math.abs(longitude) < 0.01);
        }
        return false;
    }

    public UTCDate getDate() {
        return dateTime;
    }
}

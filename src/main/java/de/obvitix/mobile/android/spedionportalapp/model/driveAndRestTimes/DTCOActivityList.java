/*
 * Holds a JSON-mapped list of activities with a timestamp and gives quick access to the final
 * entry.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class DTCOActivityList {

    @SerializedName("DtcoActivity")
    private ArrayList<DtcoActivity> activityList;

    @SerializedName("TimeStamp")
    private Date timestamp;

    public ArrayList<DtcoActivity> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<DtcoActivity> activityList) {
        this.activityList = activityList;
    }

    /**
     * Returns the element at the end of the list, or null when the list is missing or empty.
     */
    public DtcoActivity getLastActivity() {
        if (activityList == null || activityList.size() <= 0) return null;
        return activityList.get(activityList.size() - 1);
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }
}

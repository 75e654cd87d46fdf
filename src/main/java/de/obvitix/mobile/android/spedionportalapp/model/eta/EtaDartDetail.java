/*
 * Gson-mapped DART detail made of a delay, an algorithm name and a planned time. getAlgoStringId
 * turns the name into an Android string resource id, while the other accessors only read and write
 * fields.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eta;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Date;

public class EtaDartDetail {

    /**
     * Field names start with capitals, but Gson uses the annotation keys, so the JSON key names
     * stay as given.
     */
    @SerializedName("Delay")
    private Long Delay;

    @SerializedName("Algo")
    private String Algo;

    @SerializedName("Planned")
    private Date Planned;

    public Long getDelay() {
        return Delay;
    }

    public void setDelay(Long delay) {
        Delay = delay;
    }

    public String getAlgo() {
        return Algo;
    }

    /**
     * Matches the name case-sensitively against nine fixed values; any other non-null name, such
     * as "dailyrest", yields R.string.undefined. A null name yields 0, which Android never assigns
     * as a resource id, so callers must check for 0 before resolving it.
     */
    public int getAlgoStringId() {
        if (Algo != null) {
            if (Algo.equals("DailyDrivingTime")) {
                return R.string.eta_dart_algo_dailydriving;
            } else if (Algo.equals("WeeklyDrivingTime")) {
                return R.string.eta_dart_algo_weeklydriving;
            } else if (Algo.equals("DoubleWeekDrivingTime")) {
                return R.string.eta_dart_algo_doubleweekdriving;
            } else if (Algo.equals("DrivingPause")) {
                return R.string.eta_dart_algo_drivingpause;
            } else if (Algo.equals("DailyRest")) {
                return R.string.eta_dart_algo_dailyrest;
            } else if (Algo.equals("WeeklyRest")) {
                return R.string.eta_dart_algo_weeklyrest;
            } else if (Algo.equals("WorkingPause")) {
                return R.string.eta_dart_algo_workingpause;
            } else if (Algo.equals("DailyWorkTime")) {
                return R.string.eta_dart_algo_dailywork;
            } else if (Algo.equals("WeeklyWorkTime")) {
                return R.string.eta_dart_algo_weeklywork;
            } else {
                return R.string.undefined;
            }
        }
        return 0;
    }

    public void setAlgo(String algo) {
        Algo = algo;
    }

    public Date getPlanned() {
        return Planned;
    }

    public void setPlanned(Date planned) {
        Planned = planned;
    }
}

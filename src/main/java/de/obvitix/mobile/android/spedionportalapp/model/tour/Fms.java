/*
 * Holds fuel level, next service interval, odometer, total engine and total fuel readings as Gson
 * maps them from the JSON keys shown, with a getter and setter for each. All values are boxed
 * types, so a key missing from the JSON leaves null rather than zero, and callers must check
 * before unboxing.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Fms {
    @Expose
    @SerializedName("fuellevelField")
    private Integer fuellevelField;

    @Expose
    @SerializedName("nextServiceIntervalField")
    private Integer nextServiceIntervalField;

    /**
     * Odometer and total fuel are Double, while the other readings are Integer, and they are
     * parsed that way.
     */
    @Expose
    @SerializedName("odometerField")
    private Double odometerField;

    @Expose
    @SerializedName("totalengineField")
    private Integer totalengineField;

    @Expose
    @SerializedName("totalfuelField")
    private Double totalfuelField;

    public Double getOdometerField() {
        return odometerField;
    }

    public void setOdometerField(Double odometerField) {
        this.odometerField = odometerField;
    }

    public Integer getFuellevelField() {
        return fuellevelField;
    }

    public void setFuellevelField(Integer fuellevelField) {
        this.fuellevelField = fuellevelField;
    }

    public Integer getNextServiceIntervalField() {
        return nextServiceIntervalField;
    }

    public void setNextServiceIntervalField(Integer nextServiceIntervalField) {
        this.nextServiceIntervalField = nextServiceIntervalField;
    }

    public Integer getTotalengineField() {
        return totalengineField;
    }

    public void setTotalengineField(Integer totalengineField) {
        this.totalengineField = totalengineField;
    }

    public Double getTotalfuelField() {
        return totalfuelField;
    }

    public void setTotalfuelField(Double totalfuelField) {
        this.totalfuelField = totalfuelField;
    }

}

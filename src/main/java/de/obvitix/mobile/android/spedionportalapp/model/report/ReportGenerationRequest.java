/*
 * Collects the parameters of a report generation through setters and serializes itself with Gson.
 * The fields inherited from ReportObjectType are written as well, because Gson includes superclass
 * fields. Nothing is validated here, so any field the caller leaves unset is omitted from the
 * body.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * Body of the PUT Report request that starts a report generation: the report type, the object
 * type (the ReportObjectType key inherited from ReportObjectType, 0 vehicle and 1 driver), the ids
 * of the chosen objects, the period and the language the report is written in.
 */
public class ReportGenerationRequest extends ReportObjectType {
    @SerializedName("ReportTypeName")
    private String reportTypeName;

    /**
     * Ids of the chosen vehicles or drivers; groups are already replaced by their members.
     */
    @SerializedName("ObjectList")
    private ArrayList<Integer> objectList;

    /**
     * Written in the device's default time zone, with the offset appended by the Z pattern.
     */
    @SerializedName("StartTime")
    private Date startTime;

    /**
     * No check that it lies after startTime.
     */
    @SerializedName("EndTime")
    private Date endTime;

    @SerializedName("LanguageCode")
    private String languageCode;

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public void setObjectList(ArrayList<Integer> objectList) {
        this.objectList = objectList;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    /**
     * Serializes with the SerializedName keys, the dates in the same format as
     * ReportGenerationContext uses. Null fields are left out.
     */
    public String toJson() {
        // A new Gson is built on every call. The Z pattern writes the zone offset as +hhmm, for
        // example +0100.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
                .toJson(this);
    }
}

/*
 * Describes one report type that the service offers: its internal and translated names, the
 * longest allowed interval in days, the earliest start, an HTML comment, an icon and a list of
 * integer object-type codes. Gson fills the fields from JSON under the annotated keys. For
 * Parcelable transport, writeToParcel and the protected constructor handle the six scalar fields
 * in one fixed sequence, while the list is set only through Gson or its setter.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReportGeneratorInfo implements Parcelable {
    @SerializedName("ReportTypeName")
    private String reportTypeName;

    @SerializedName("TranslatedReportName")
    private String translatedReportName;

    /**
     * The JSON key is spelled "MaxReportIntervallInDays" and has to match the service exactly. A
     * missing key leaves the int at 0.
     */
    @SerializedName("MaxReportIntervallInDays")
    private int maxReportIntervalInDays;

    /**
     * Kept as the raw string from JSON; nothing in this class parses it into a date.
     */
    @SerializedName("EarliestReportBegin")
    private String earliestReportBegin;

    /**
     * Holds HTML markup as text; any rendering happens outside this class.
     */
    @SerializedName("HtmlComment")
    private String htmlComment;

    @SerializedName("Icon")
    private String icon;

    /**
     * Integer codes taken straight from JSON with no checks; the list stays null when the key is
     * missing.
     */
    @SerializedName("AvailableForObjectType")
    private ArrayList<Integer> availableForObjectType;

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public String getTranslatedReportName() {
        return translatedReportName;
    }

    public void setTranslatedReportName(String translatedReportName) {
        this.translatedReportName = translatedReportName;
    }

    public int getMaxReportIntervalInDays() {
        return maxReportIntervalInDays;
    }

    public void setMaxReportIntervalInDays(int maxReportIntervalInDays) {
        this.maxReportIntervalInDays = maxReportIntervalInDays;
    }

    public String getEarliestReportBegin() {
        return earliestReportBegin;
    }

    public void setEarliestReportBegin(String earliestReportBegin) {
        this.earliestReportBegin = earliestReportBegin;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public ArrayList<Integer> getAvailableForObjectType() {
        return availableForObjectType;
    }

    public void setAvailableForObjectType(ArrayList<Integer> availableForObjectType) {
        this.availableForObjectType = availableForObjectType;
    }

    public String getHtmlComment() {
        return htmlComment;
    }

    public void setHtmlComment(String htmlComment) {
        this.htmlComment = htmlComment;
    }

    /**
     * Reads type name, translated name, interval, earliest begin, HTML comment and icon, in
     * exactly the order of writeToParcel. Any field added to one side has to be added to the other
     * at the same position.
     */
    protected ReportGeneratorInfo(Parcel in) {
        reportTypeName = in.readString();
        translatedReportName = in.readString();
        maxReportIntervalInDays = in.readInt();
        earliestReportBegin = in.readString();
        htmlComment = in.readString();
        icon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportTypeName);
        dest.writeString(translatedReportName);
        dest.writeInt(maxReportIntervalInDays);
        dest.writeString(earliestReportBegin);
        dest.writeString(htmlComment);
        dest.writeString(icon);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportGeneratorInfo> CREATOR = new Creator<ReportGeneratorInfo>() {
        @Override
        public ReportGeneratorInfo createFromParcel(Parcel in) {
            return new ReportGeneratorInfo(in);
        }

        @Override
        public ReportGeneratorInfo[] newArray(int size) {
            return new ReportGeneratorInfo[size];
        }
    };
}

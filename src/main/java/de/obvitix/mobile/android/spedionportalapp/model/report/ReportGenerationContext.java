/*
 * Holds the two identifiers of one report generation, the context ID and the report type name,
 * read from and written to JSON under the keys given by the Gson annotations. The object travels
 * between Android components as a Parcelable, which writes and reads the two strings in one fixed
 * order, and toJson turns it back into a JSON string.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class ReportGenerationContext implements Parcelable {
    @SerializedName("ReportContextID")
    private String reportContextID;
    @SerializedName("ReportTypeName")
    private String reportTypeName;

    /**
     * Reads the strings in the same order that writeToParcel writes them, ID first and then type
     * name, so swapping either side mixes up the two fields.
     */
    protected ReportGenerationContext(Parcel in) {
        reportContextID = in.readString();
        reportTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportContextID);
        dest.writeString(reportTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportGenerationContext> CREATOR = new Creator<ReportGenerationContext>() {
        @Override
        public ReportGenerationContext createFromParcel(Parcel in) {
            return new ReportGenerationContext(in);
        }

        @Override
        public ReportGenerationContext[] newArray(int size) {
            return new ReportGenerationContext[size];
        }
    };

    public String getReportContextID() {
        return reportContextID;
    }

    public void setReportContextID(String reportContextID) {
        this.reportContextID = reportContextID;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    /**
     * Builds a new Gson on every call. The date pattern touches none of the fields here, since
     * both are strings, and the output keys are the annotation names, as in
     * {"ReportContextID":"a","ReportTypeName":"b"}.
     */
    public String toJson() {
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
                .toJson(this);
    }
}

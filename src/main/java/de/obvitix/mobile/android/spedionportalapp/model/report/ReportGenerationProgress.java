/*
 * Holds the progress of one report generation: the context ID it belongs to, a percentage as a
 * float, and a nullable finished flag. JSON keys come from the Gson annotations. The Parcelable
 * methods write and read the three values in one fixed order, and they pack the nullable Boolean
 * into a single byte so that null survives a round trip.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReportGenerationProgress implements Parcelable{
    public static final Creator<ReportGenerationProgress> CREATOR = new Creator<ReportGenerationProgress>() {
        @Override
        public ReportGenerationProgress createFromParcel(Parcel in) {
            return new ReportGenerationProgress(in);
        }

        @Override
        public ReportGenerationProgress[] newArray(int size) {
            return new ReportGenerationProgress[size];
        }
    };
    @SerializedName("ReportContextID")
    private String reportContextID;

    @SerializedName("ProgressInPercent")
    private float progressInPercent;

    @SerializedName("ReportGenerationFinished")
    private Boolean reportGenerationFinished;

    /**
     * Lets Gson and callers build an instance without a Parcel.
     */
    public ReportGenerationProgress() {
    }

    protected ReportGenerationProgress(Parcel in) {
        reportContextID = in.readString();
        progressInPercent = in.readFloat();
        byte tmpReportGenerationFinished = in.readByte();
        // Decodes the byte that writeToParcel produces: 0 becomes null, 1 becomes true, and any
        // other value, normally 2, becomes false.
        reportGenerationFinished = tmpReportGenerationFinished == 0 ? null : tmpReportGenerationFinished == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportContextID);
        dest.writeFloat(progressInPercent);
        // Encodes the tri-state flag as one byte: null is 0, true is 1, false is 2, so false never
        // collides with null.
        dest.writeByte((byte) (reportGenerationFinished == null ? 0 : reportGenerationFinished ? 1 : 2));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReportContextID() {
        return reportContextID;
    }

    public void setReportContextID(String reportContextID) {
        this.reportContextID = reportContextID;
    }

    public float getProgressInPercent() {
        return progressInPercent;
    }

    public void setProgressInPercent(float progressInPercent) {
        this.progressInPercent = progressInPercent;
    }

    public Boolean getReportGenerationFinished() {
        return reportGenerationFinished;
    }

    public void setReportGenerationFinished(Boolean reportGenerationFinished) {
        this.reportGenerationFinished = reportGenerationFinished;
    }
}

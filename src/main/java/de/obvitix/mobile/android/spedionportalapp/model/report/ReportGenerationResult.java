/*
 * Holds the result of a finished report generation, namely its name, an optional file size and a
 * download URL, mapped from JSON by Gson. The Parcelable methods write the name, a null marker
 * with the size, and the URL in one fixed order, and the constructor reads them back in that same
 * order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReportGenerationResult implements Parcelable {
    public static final Creator<ReportGenerationResult> CREATOR = new Creator<ReportGenerationResult>() {
        @Override
        public ReportGenerationResult createFromParcel(Parcel in) {
            return new ReportGenerationResult(in);
        }

        @Override
        public ReportGenerationResult[] newArray(int size) {
            return new ReportGenerationResult[size];
        }
    };
    /**
     * The JSON key "ReportName" fills a field named reportTypeName, so renaming either side
     * changes the mapping.
     */
    @SerializedName("ReportName")
    private String reportTypeName;

    @SerializedName("ReportFileSize")
    private Integer reportFileSize;

    @SerializedName("DownloadURL")
    private String downloadURL;

    protected ReportGenerationResult(Parcel in) {
        reportTypeName = in.readString();
        // A leading byte of 0 means the size was null and no int follows. Any other byte means an
        // int comes next, so a size of 2048 is written as byte 1 followed by int 2048.
        if (in.readByte() == 0) {
            reportFileSize = null;
        } else {
            reportFileSize = in.readInt();
        }
        downloadURL = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(reportTypeName);
        // A marker byte comes first because writeInt cannot carry a null Integer.
        if (reportFileSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(reportFileSize);
        }
        dest.writeString(downloadURL);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getReportTypeName() {
        return reportTypeName;
    }

    public void setReportTypeName(String reportTypeName) {
        this.reportTypeName = reportTypeName;
    }

    public Integer getReportFileSize() {
        return reportFileSize;
    }

    public void setReportFileSize(Integer reportFileSize) {
        this.reportFileSize = reportFileSize;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }
}

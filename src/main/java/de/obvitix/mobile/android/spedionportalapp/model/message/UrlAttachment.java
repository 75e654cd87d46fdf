/*
 * Attachment reachable by URL, with a name and a local file path where its download is stored.
 * Name and Url come from JSON; the local path is built in the three-argument constructor or
 * restored from a parcel. getLocalFile, getLocalPath and delete all act on that local path. As an
 * IDownloadableAttachment, the class also accepts a download state.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.download.HttpDownloadState;
import de.obvitix.mobile.android.base.util.download.IDownloadableAttachment;

import java.io.File;
import java.io.Serializable;

public class UrlAttachment implements Parcelable, Serializable, IDownloadableAttachment {
    @SerializedName("Name")
    private String name ;

    @SerializedName("Url")
    private String url ;

    private String localUrl ;

    private HttpDownloadState downloadState ;

    private static final long serialVersionUID = 2682337128120568834L;

    public UrlAttachment(String name, String url, String localBaseUrl) {
        super();
        this.name = name;
        this.url = url;
        // This is plain string concatenation, so localBaseUrl must end with a path separator. Only
        // the last path segment of the name is kept: base "/files/" and name "docs/a.pdf" give
        // "/files/a.pdf".
        this.localUrl = localBaseUrl + fileNameOf(name);
    }

    private static String fileNameOf(String name) {
        return (name != null ? new File(name).getName() : null);
    }

    @Override
    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // downloadState is not written, so a copy rebuilt from a parcel starts with a null
        // download state.
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(localUrl);
    }

    public UrlAttachment(Parcel parcel) {
        super();

        this.name = parcel.readString();
        this.url = parcel.readString();
        this.localUrl = parcel.readString();
    }

    public static final Parcelable.Creator<UrlAttachment> CREATOR = new Parcelable.Creator<UrlAttachment>() {
        @Override
        public UrlAttachment createFromParcel(Parcel source) {
            return new UrlAttachment(source);
        }

        @Override
        public UrlAttachment[] newArray(int size) {
            return new UrlAttachment[size];
        }
    };

    public UrlAttachment() {
    }

    @Override
    public void setDownloadState(HttpDownloadState downloadState) {
        this.downloadState = downloadState;
    }

    @Override
    public File getLocalFile(String localBaseUrl) {
        // The stored localUrl takes priority. localBaseUrl is used only when localUrl is null, as
        // for objects from the no-argument constructor or from JSON; in that case File joins the
        // base and the file name with a separator.
        if (localUrl != null) {
            return new File(localUrl);
        }
        else {
            return new File(localBaseUrl, fileNameOf(this.name));
        }
    }

    @Override
    public String getLocalPath() {
        return localUrl;
    }

    /**
     * Returns false without touching the disk when there is no local path; otherwise returns
     * whatever File.delete reports.
     */
    public boolean delete() {
        if (localUrl != null) {
            return new File(localUrl).delete();
        } else {
            return false;
        }
    }
}

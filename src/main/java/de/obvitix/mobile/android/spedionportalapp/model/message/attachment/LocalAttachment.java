/*
 * Holds an attachment picked on the device: its URI, content type, display name, optional size,
 * file name, loader id, a conversion flag and a loading state, and carries it between Android
 * components as a Parcelable. The URI is kept as a string, and getUri parses it again on each
 * call. The parcel constructor reads fields in exactly the order writeToParcel writes them, so any
 * field added to one must be added at the same position in the other.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message.attachment;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;

public class LocalAttachment implements Parcelable {

  public int loaderId;
  public String contentType;
  public String name;
  public Long size;
  public String filename;
  public Boolean convertContentURIToFileURI = false;

  public enum LoadingState {
    URI_ONLY,
    METADATA,
    COMPLETE,
    CANCELLED
  }

  public LoadingState state;

  private String uri;

  public String getUriString() { return uri; }

  public void setUriString(final String uriString) {
    this.uri = uriString;
  }

  public Uri getUri() {
    return Uri.parse(this.uri);
  }
  /**
   * String concatenation stores the text form of the Uri, so a null Uri is stored as the text
   * "null" rather than as a null field.
   */
  public void setUri(Uri uri) { this.uri = "" + uri; }

  public LocalAttachment() {
  }

  public LocalAttachment(Parcel in) {
    setUriString(in.readString());
    // The enum travels as a Serializable, so a null state comes back as null.
    state = (LoadingState) in.readSerializable();
    loaderId = in.readInt();
    contentType = in.readString();
    name = in.readString();
    // Size uses a presence flag: a null size is written as 0 alone, while 42 is written as 1
    // followed by 42L, and the reader only reads the long when the flag is nonzero.
    size = in.readInt() != 0 ? in.readLong() : null;
    filename = in.readString();
    convertContentURIToFileURI = ParcelHelper.readBoolean(in);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(final Parcel out, final int flags) {
    out.writeString(this.uri);
    out.writeSerializable(state);
    out.writeInt(loaderId);
    out.writeString(contentType);
    out.writeString(name);
    out.writeInt(size != null ? 1 : 0);
    if(size != null) out.writeLong(size);
    out.writeString(filename);
    ParcelHelper.writeBoolean(out, convertContentURIToFileURI);
  }

  public static final Parcelable.Creator<LocalAttachment> CREATOR = new Parcelable.Creator<LocalAttachment>() {
    public LocalAttachment createFromParcel(Parcel in) {
      return new LocalAttachment(in);
    }

    public LocalAttachment[] newArray(int size) {
      return new LocalAttachment[size];
    }
  };
}

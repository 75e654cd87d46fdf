/*
 * Outgoing text message request. Gson maps the receiver id arrays, text, URL attachments and
 * personal flag to the JSON keys VehicleIds, DriverIds, MessageText, Attachments and Personal.
 * Local attachments sit beside them without a serialized name and are carried in the Parcelable
 * form along with everything else. The parcel constructor reads fields in the same order
 * writeToParcel writes them.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.model.message.attachment.LocalAttachment;

import java.io.Serializable;
import java.util.List;

public class TextMessageToSend implements Serializable, Parcelable {

    public static final Parcelable.Creator<TextMessageToSend> CREATOR = new Parcelable.Creator<TextMessageToSend>() {

        @Override
        public TextMessageToSend createFromParcel(Parcel source) {
            return new TextMessageToSend(source);
        }

        @Override
        public TextMessageToSend[] newArray(int size) {
            return new TextMessageToSend[size];
        }
    };

    @SerializedName("VehicleIds")
    private int [] receiverVehicleIds ;

    @SerializedName("DriverIds")
    private int [] receiverDriverIds ;

    @SerializedName("MessageText")
    private String text ;

    @SerializedName("Attachments")
    private List<UrlAttachment> urlAttachments ;

    private List<LocalAttachment> localAttachments ;

    @SerializedName("Personal")
    private Boolean isPersonal = false;

    public TextMessageToSend() {

    }

    protected TextMessageToSend(Parcel in) {
        // The create* readers pair with writeIntArray and writeTypedList and return null for a
        // null written value, so unset receivers and attachments stay null after unparceling.
        receiverVehicleIds = in.createIntArray();
        receiverDriverIds = in.createIntArray();
        text = in.readString();
        urlAttachments = in.createTypedArrayList(UrlAttachment.CREATOR);
        localAttachments = in.createTypedArrayList(LocalAttachment.CREATOR);
        isPersonal = (in.readByte() != 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeIntArray(receiverVehicleIds);
        dest.writeIntArray(receiverDriverIds);
        dest.writeString(text);
        dest.writeTypedList(urlAttachments);
        dest.writeTypedList(localAttachments);
        dest.writeByte((byte) (isPersonal ? 1 : 0));
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int[] getReceiverVehicleIds() {
        return receiverVehicleIds;
    }

    public void setReceiverVehicleIds(int[] receiverVehicleIds) {
        this.receiverVehicleIds = receiverVehicleIds;
    }

    public int[] getReceiverDriverIds() {
        return receiverDriverIds;
    }

    public void setReceiverDriverIds(int[] receiverDriverIds) {
        this.receiverDriverIds = receiverDriverIds;
    }

    public Boolean isPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(Boolean isPersonal) {
        this.isPersonal = isPersonal;
    }

    public List<LocalAttachment> getLocalAttachments() {
        return localAttachments;
    }

    public void setLocalAttachments(List<LocalAttachment> localAttachments) {
        this.localAttachments = localAttachments;
    }

    public List<UrlAttachment> getUrlAttachments() {
        return urlAttachments;
    }

    public void setUrlAttachments(List<UrlAttachment> urlAttachments) {
        this.urlAttachments = urlAttachments;
    }
}

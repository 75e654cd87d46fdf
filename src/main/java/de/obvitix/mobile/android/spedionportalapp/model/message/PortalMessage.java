/*
 * One portal message with its vehicle, driver and web user, text, attachment count, direction,
 * timestamps, state, personal flag and reply target. Gson fills it from capitalised JSON names,
 * and it is passed between components as a Parcelable. Two getters apply app-wide rules: getDriver
 * hides the driver unless UserRightsHelper allows driver data, and getText swaps the real text for
 * canned resource strings when demo mode is on. writeToParcel and the Parcel constructor must
 * handle fields in exactly the same order; state travels as its int code and comes back through
 * MessageStateValues.fromInt.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.model.user.WebUser;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.text.MessageFormat;
import java.util.Date;

public class PortalMessage implements Parcelable {

    @SerializedName("Vehicle")
    private Vehicle vehicle;
    @SerializedName("Driver")
    private Driver driver;
    @SerializedName("WebUser")
    private WebUser user;
    @SerializedName("Id")
    private Long id;
    @SerializedName("Text")
    private String text;
    @SerializedName("NrOfAttachments")
    private Integer attachmentCount;
    @SerializedName("Direction")
    private String direction;
    @SerializedName("StateChangeTime")
    private Date stateChangeTime;
    @SerializedName("CreationTime")
    private Date creationTime;
    /**
     * Gson maps the JSON State value onto the enum constant directly.
     */
    @SerializedName("State")
    private MessageStateValues state;
    @SerializedName("IsPersonalMessage")
    private boolean isPersonalMessage;
    @SerializedName("ReplyTo")
    private String replyTo;

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public Driver getDriver() {
        // Only read access is filtered; the stored driver is kept and is still written to the
        // parcel.
        if (UserRightsHelper.isDriverDataAllowed()) return driver;
        else return null;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public WebUser getUser() {
        return user;
    }

    public void setUser(WebUser user) {
        this.user = user;
    }

    /**
     * Unboxes the Long field into a primitive long, so the id must be set before this is called.
     */
    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Outside demo mode returns the stored text unchanged. In demo mode it picks a canned string
     * by the first matching rule: any attachment, then a FromVehicle direction with the vehicle
     * name formatted in, else the to-vehicle text. Example: demo mode, 0 attachments, direction
     * FromVehicle and a vehicle named Truck 7 gives the from-vehicle template filled with Truck 7.
     * The demo path needs a non-null attachment count, and a vehicle for the FromVehicle case.
     */
    public String getText(Context c) {
        if (!AppConstants.DEMO_MODE_ENABLED){
            return this.text;
        } else if (getAttachmentCount() > 0) {
            return c.getString(R.string.demo_mgs_new_trucks);
        }
        else if (getDirection()!= null && MessageDirection.isFromVehicle(getDirection())) {
            return MessageFormat.format(c.getString(R.string.demo_msg_from_vehicle), getVehicle().getName());
        }
        else {
            return c.getString(R.string.demo_msg_to_vehicle);
        }
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getAttachmentCount() {
        return attachmentCount;
    }

    public void setAttachmentCount(Integer attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Date getStateChangeTime() {
        return stateChangeTime;
    }

    public void setStateChangeTime(Date stateChangeTime) {
        this.stateChangeTime = stateChangeTime;
    }

    public Date getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(Date creationTime) {
        this.creationTime = creationTime;
    }

    public MessageStateValues getState() {
        return state;
    }

    public void setState(MessageStateValues state) {
        this.state = state;
    }

    public boolean isPersonalMessage() {
        return isPersonalMessage;
    }

    public void setPersonalMessage(boolean personalMessage) {
        this.isPersonalMessage = personalMessage;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects are written first, each with its own Parcelable handling, and the
        // constructor reads them back in this order.
        dest.writeParcelable(this.vehicle,flags);
        dest.writeParcelable(this.driver,flags);
        dest.writeParcelable(this.user,flags);
        // ParcelHelper handles the boxed id, count and dates, while plain strings go straight to
        // the parcel.
        ParcelHelper.writeLong(dest, this.id);
        dest.writeString(this.text);
        ParcelHelper.writeInt(dest, this.attachmentCount);
        dest.writeString(this.direction);
        ParcelHelper.writeDate(dest, this.stateChangeTime);
        ParcelHelper.writeDate(dest, this.creationTime);
        // State is stored as its int code, which requires it to be non-null at this point.
        dest.writeInt(this.state.toInt());
        // The boolean is stored as one byte, 1 for true and 0 for false; on reading, any non-zero
        // byte means true.
        dest.writeByte((byte) (this.isPersonalMessage ? 1:0));
        dest.writeString(this.replyTo);
    }

    /**
     * Mirrors writeToParcel field for field; any field added there must be read here in the same
     * position.
     */
    public PortalMessage(Parcel in) {
        this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
        this.driver = in.readParcelable(Driver.class.getClassLoader());
        this.user = in.readParcelable(User.class.getClassLoader());
        this.id = ParcelHelper.readLong(in);
        this.text = in.readString();
        this.attachmentCount = ParcelHelper.readInt(in);
        this.direction = in.readString();
        this.stateChangeTime = ParcelHelper.readDate(in);
        this.creationTime = ParcelHelper.readDate(in);
        // An unknown code becomes CREATED through fromInt.
        this.state = MessageStateValues.fromInt(in.readInt());
        this.isPersonalMessage = (in.readByte() != 0);
        this.replyTo = in.readString();
    }

    /**
     * Static creator Android uses to rebuild single messages and arrays of them from a parcel.
     */
    public static final Parcelable.Creator<PortalMessage> CREATOR = new Parcelable.Creator<PortalMessage>() {
        public PortalMessage createFromParcel(Parcel in) {
            return new PortalMessage(in);
        }

        public PortalMessage[] newArray(int size) {
            return new PortalMessage[size];
        }
    };
}

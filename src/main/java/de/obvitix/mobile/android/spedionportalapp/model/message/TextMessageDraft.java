/*
 * Holds an unsent text message: its vehicle, driver and group receivers, text, attachments,
 * personal flag and user id. It persists itself as Gson JSON under one preferences key through
 * save, load and remove. It can also travel between Android components as a Parcelable. load goes
 * through fromJson, so a missing entry and unparsable JSON both come back as null rather than as
 * an exception. The parcel write and read code must keep the same field order.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import android.content.ContextWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.model.driver.DriverGroupWithDrivers;
import de.obvitix.mobile.android.spedionportalapp.model.message.attachment.LocalAttachment;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupWithVehicles;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;

import java.util.ArrayList;

public class TextMessageDraft implements Parcelable {

    private ArrayList<Vehicle> vehicleReceivers ;
    private ArrayList<VehicleGroupWithVehicles> vehicleGroupWithVehicles ;
    private ArrayList<DriverGroupWithDrivers> driverGroupWithDrivers ;
    private ArrayList<Driver> driverReceivers ;

    private String text ;

    private ArrayList<LocalAttachment> attachments ;

    private Boolean isPersonal;
    private int userId;

    /**
     * Overwrites any earlier draft, since only one draft is kept under this key.
     */
    public void save(ContextWrapper context) {
        PrefsHelper.writeString(context, Prefs.TEXT_MESSAGE_DRAFT, toJson());
    }

    /**
     * Stores null under the same key that save and load use, which clears the draft.
     */
    public static void remove(ContextWrapper context) {
        PrefsHelper.writeString(context, Prefs.TEXT_MESSAGE_DRAFT, null);
    }

    public static TextMessageDraft load(ContextWrapper context) {
        String json = PrefsHelper.readString(context, Prefs.TEXT_MESSAGE_DRAFT);
        // Returns null when no string is stored. A stored string that Gson cannot parse also
        // yields null, through fromJson.
        return (json != null ? fromJson(json) : null);
    }

    public String toJson() {
        Gson gson = MyGsonBuilder.build();
        return gson.toJson(this);
    }

    /**
     * Parse failures are logged and turned into null, so callers must check the result for null
     * rather than catch an exception.
     */
    public static TextMessageDraft fromJson(String json) {
        try {
            Gson gson = MyGsonBuilder.build();
            return gson.fromJson(json, TextMessageDraft.class);
        }
        catch (Exception ex) {
            LogEx.e(ex);
            return null ;
        }
    }

    /**
     * The parameter order differs from the field order: vehicles, drivers, vehicle groups, driver
     * groups, then text, personal flag, attachments and user id. The setters store the passed
     * lists by reference.
     */
    public TextMessageDraft(ArrayList<Vehicle> receivers, ArrayList<Driver> receiverDrivers, ArrayList<VehicleGroupWithVehicles> groupWithReceivers, ArrayList<DriverGroupWithDrivers> groupWithReceiverDrivers, String text, Boolean isPersonal, ArrayList<LocalAttachment> attachments, int userId) {
        super();

        setAttachments(attachments);
        setVehicleReceivers(receivers);
        setDriverReceivers(receiverDrivers);
        setVehicleGroupWithVehicles(groupWithReceivers);
        setDriverGroupWithDrivers(groupWithReceiverDrivers);
        setText(text);
        setIsPersonal(isPersonal);
        setUserId(userId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is vehicles, drivers, vehicle groups, driver groups, text, personal
        // byte, attachments, user id. The Parcel constructor reads in exactly this order, and
        // changing only one side mis-reads every later field.
        dest.writeTypedList(vehicleReceivers);
        dest.writeTypedList(driverReceivers);
        dest.writeTypedList(vehicleGroupWithVehicles);
        dest.writeTypedList(driverGroupWithDrivers);
        dest.writeString(text);
        // isPersonal is a Boolean that is unboxed here, so it must be non-null before parceling.
        // It is stored as one byte: 1 for true and 0 for false.
        dest.writeByte((byte) (isPersonal ? 1 : 0));
        dest.writeTypedList(attachments);
        dest.writeInt(userId);
    }

    public TextMessageDraft(Parcel parcel) {
        // The lists are created first because readTypedList fills a list it is given. After
        // unparceling, these four fields and attachments are therefore never null.
        vehicleReceivers = new ArrayList<>();
        driverReceivers = new ArrayList<>();
        vehicleGroupWithVehicles = new ArrayList<>();
        driverGroupWithDrivers = new ArrayList<>();

        parcel.readTypedList(vehicleReceivers, Vehicle.CREATOR);
        parcel.readTypedList(driverReceivers, Driver.CREATOR);
        parcel.readTypedList(vehicleGroupWithVehicles, VehicleGroupWithVehicles.CREATOR);
        parcel.readTypedList(driverGroupWithDrivers, DriverGroupWithDrivers.CREATOR);
        text = parcel.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 written in writeToParcel.
        isPersonal = (parcel.readByte() != 0);

        attachments = new ArrayList<>();
        parcel.readTypedList(attachments, LocalAttachment.CREATOR);
        setUserId(parcel.readInt());
    }

    public static final Parcelable.Creator<TextMessageDraft> CREATOR = new Parcelable.Creator<TextMessageDraft>() {

        @Override
        public TextMessageDraft createFromParcel(Parcel source) {
            return new TextMessageDraft(source);
        }

        @Override
        public TextMessageDraft[] newArray(int size) {
            return new TextMessageDraft[size];
        }
    };

    public ArrayList<LocalAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<LocalAttachment> attachments) {
        this.attachments = attachments;
    }

    public ArrayList<Vehicle> getVehicleReceivers() {
        return vehicleReceivers;
    }

    public void setVehicleReceivers(ArrayList<Vehicle> vehicleReceivers) {
        this.vehicleReceivers = vehicleReceivers;
    }

    public ArrayList<VehicleGroupWithVehicles> getVehicleGroupWithVehicles() {
        return vehicleGroupWithVehicles;
    }

    public void setVehicleGroupWithVehicles(ArrayList<VehicleGroupWithVehicles> vehicleGroupWithVehicles) {
        this.vehicleGroupWithVehicles = vehicleGroupWithVehicles;
    }

    public ArrayList<DriverGroupWithDrivers> getDriverGroupWithDrivers() {
        return driverGroupWithDrivers;
    }

    public void setDriverGroupWithDrivers(ArrayList<DriverGroupWithDrivers> driverGroupWithDrivers) {
        this.driverGroupWithDrivers = driverGroupWithDrivers;
    }

    public ArrayList<Driver> getDriverReceivers() {
        return driverReceivers;
    }

    public void setDriverReceivers(ArrayList<Driver> driverReceivers) {
        this.driverReceivers = driverReceivers;
    }

    /**
     * Returns true as soon as any of the four receiver lists is non-null and non-empty; text and
     * attachments do not count. For example, a draft with one driver group and all other lists
     * null gives true.
     */
    public boolean hasReceivers() {
        if (vehicleReceivers != null && vehicleReceivers.size() > 0) {
            return true;
        }

        if (driverReceivers != null && driverReceivers.size() > 0) {
            return true;
        }

        if (vehicleGroupWithVehicles != null && vehicleGroupWithVehicles.size() > 0) {
            return true;
        }

        if (driverGroupWithDrivers != null && driverGroupWithDrivers.size() > 0) {
            return true;
        }

        return false;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Returns the boxed flag, which can be null if the draft was built with a null argument or
     * parsed from JSON that lacks the field.
     */
    public Boolean isPersonal() {
        return isPersonal;
    }

    public void setIsPersonal(Boolean isPersonal) {
        this.isPersonal = isPersonal;
    }
}

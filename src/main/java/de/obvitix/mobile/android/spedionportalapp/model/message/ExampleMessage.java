/*
 * Request object whose fields serialise through Gson under capitalised names and describe a
 * message query: paging by Count and Offset, a vehicle, vehicle group or list of vehicle ids,
 * direction, state, a time window, a minimum message id and two include flags. Instances come only
 * from Builder, whose build passes itself to the private constructor. The constructor copies each
 * builder field and turns the two enum choices into strings: direction through
 * getExampleMessageString, state through its constant name. After build, plain setters can change
 * the string and number fields directly, bypassing the enums.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ExampleMessage {

    @SerializedName("Count")
    private Integer count;
    @SerializedName("Offset")
    private Integer offset;
    @SerializedName("VehicleId")
    private Integer vehicleId;
    /**
     * Holds ToVehicle, FromVehicle or null, as produced by
     * MessageDirection.getExampleMessageString.
     */
    @SerializedName("Direction")
    private String direction;
    /**
     * Holds the MessageStateValues constant name, e.g. READ, or null when no state was chosen.
     */
    @SerializedName("State")
    private String state;
    @SerializedName("StartTime")
    private Date startTime;
    @SerializedName("EndTime")
    private Date endTime;
    @SerializedName("MinMessageId")
    private Long minMessageId;
    @SerializedName("VehicleGroupId")
    private Integer vehicleGroupId;
    @SerializedName("IncludeUnreceivedTextMessagesToDrivers")
    private Boolean includeUnreceivedTextMessagesToDrivers;
    @SerializedName("IncludeLucyTextMessagesFromDrivers")
    private Boolean includeLucyTextMessagesFromDrivers;
    /**
     * The only field whose serialised name starts in lower case.
     */
    @SerializedName("vehicleIdList")
    private ArrayList<Integer> vehicleIdList;


    /**
     * Private so that only Builder.build creates instances.
     */
    private ExampleMessage(Builder builder) {
        this.count = builder.count;
        this.offset = builder.offset;
        this.vehicleId = builder.vehicleId;
        // direction must be set on the builder before build, since it is dereferenced without a
        // check; All becomes null, and FromVehicleUnread collapses to the same FromVehicle string
        // as FromVehicle.
        this.direction = builder.direction.getExampleMessageString();
        // Unlike direction, state may be left unset: null stays null, otherwise the constant name
        // such as SEND is stored.
        this.state = builder.state != null ? builder.state.name() : null;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.minMessageId = builder.minMessageId;
        this.vehicleGroupId = builder.vehicleGroupId;
        // The list is assigned by reference, so later changes to the caller's list show up in this
        // message.
        this.vehicleIdList = builder.vehicleIdList;
        this.includeLucyTextMessagesFromDrivers = builder.includeLucyTextMessagesFromDrivers;
        this.includeUnreceivedTextMessagesToDrivers = builder.includeUnreceivedTextMessagesToDrivers;
    }

    public Long getMinMessageId() {
        return this.minMessageId;
    }

    public void setMinMessageId(Long minMessageId) {
        this.minMessageId = minMessageId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public Integer getOffset() {
        return offset;
    }

    /**
     * The setters for offset, count and vehicleId take primitives, so they cannot clear these
     * fields back to null.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Boolean getIncludeUnreceivedTextMessagesToDrivers() {
        return includeUnreceivedTextMessagesToDrivers;
    }

    public void setIncludeUnreceivedTextMessagesToDrivers(Boolean includeUnreceivedTextMessagesToDrivers) {
        this.includeUnreceivedTextMessagesToDrivers = includeUnreceivedTextMessagesToDrivers;
    }

    public Boolean getIncludeLucyTextMessagesFromDrivers() {
        return includeLucyTextMessagesFromDrivers;
    }

    public void setIncludeLucyTextMessagesFromDrivers(Boolean includeLucyTextMessagesFromDrivers) {
        this.includeLucyTextMessagesFromDrivers = includeLucyTextMessagesFromDrivers;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    /**
     * Getter and setter keep the lower-case v of the field name.
     */
    public ArrayList<Integer> getvehicleIdList() {
        return vehicleIdList;
    }

    public void setvehicleIdList(ArrayList<Integer> vehicleIdList) {
        this.vehicleIdList = vehicleIdList;
    }

    /**
     * Fluent builder: each method stores its argument and returns this so calls chain; fields
     * never touched stay null.
     */
    public static class Builder {
        private Integer count;
        private Integer offset;
        private Integer vehicleId;
        private Date startTime;
        private Date endTime;
        private Long minMessageId;
        private Integer vehicleGroupId;
        private ArrayList<Integer> vehicleIdList;
        private MessageDirection direction;
        private MessageStateValues state;
        private Boolean includeLucyTextMessagesFromDrivers;
        private Boolean includeUnreceivedTextMessagesToDrivers;

        public Builder count(Integer count) {
            this.count = count;
            return this;
        }

        public Builder offset(Integer offset) {
            this.offset = offset;
            return this;
        }

        public Builder vehicleId(Integer vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }

        public Builder direction(MessageDirection direction) {
            this.direction = direction;
            return this;
        }

        public Builder state(MessageStateValues state) {
            this.state = state;
            return this;
        }

        public Builder startTime(Date startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(Date endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder minMessageId(Long minMessageId) {
            this.minMessageId = minMessageId;
            return this;
        }

        public Builder vehicleGroupId(Integer vehicleGroupId) {
            this.vehicleGroupId = vehicleGroupId;
            return this;
        }

        public Builder vehicleIdList(ArrayList<Integer> vehicleIdList) {
            this.vehicleIdList = vehicleIdList;
            return this;
        }

        /**
         * Takes a primitive boolean that is boxed on assignment, so once called the flag is never
         * null; left uncalled it stays null.
         */
        public Builder includeUnreceivedTextMessagesToDrivers(boolean includeUnreceivedTextMessagesToDrivers) {
            this.includeUnreceivedTextMessagesToDrivers = includeUnreceivedTextMessagesToDrivers;
            return this;
        }

        public Builder includeLucyTextMessagesFromDrivers(boolean includeLucyTextMessagesFromDrivers) {
            this.includeLucyTextMessagesFromDrivers = includeLucyTextMessagesFromDrivers;
            return this;
        }

        /**
         * May be called repeatedly, each time producing a new message from the builder's current
         * values, with the vehicle id list shared between them.
         */
        public ExampleMessage build() {
            return new ExampleMessage(this);
        }
    }
}

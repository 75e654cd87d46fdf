/*
 * Carries one set of eco-driving grades, the requested and covered time ranges, and per-driver
 * entries, all read by Gson from the keys named in each annotation. Every field is a nullable
 * wrapper or object, so a key missing from the JSON leaves that field null, and callers must check
 * before unboxing. The class also implements Parcelable through CREATOR, which routes each parcel
 * to the Parcel constructor. Fields are plain get/set pairs with no checks or derived values.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eco;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class EcoMessage implements Parcelable {

    /**
     * Android looks up this static CREATOR field by name when rebuilding an EcoMessage from a
     * Parcel. createFromParcel hands the parcel to the constructor below, and newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<EcoMessage> CREATOR = new Parcelable.Creator<EcoMessage>() {
        public EcoMessage createFromParcel(Parcel in) {
            return new EcoMessage(in);
        }

        public EcoMessage[] newArray(int size) {
            return new EcoMessage[size];
        }
    };

    /**
     * The grades are Integer, not int, so an absent or JSON null grade stays null instead of
     * becoming indistinguishable from a grade of 0.
     */
    @SerializedName ( "EcoGradeBreakingDistance" )
    private Integer ecoGradeBreakingDistance;
    @SerializedName ( "EcoGradeCoasting" )
    private Integer ecoGradeCoasting;
    @SerializedName ( "EcoGradeCruiseControlUsage" )
    private Integer ecoGradeCruiseControlUsage;
    @SerializedName ( "EcoGradeDurationInEngineSpeedLimit" )
    private Integer ecoGradeDurationInEngineSpeedLimit;
    @SerializedName ( "EcoGradeDurationInSpeedLimit" )
    private Integer ecoGradeDurationInSpeedLimit;
    @SerializedName ( "EcoGradeEngineRuntimeStanding" )
    private Integer ecoGradeEngineRuntimeStanding;
    @SerializedName ( "EcoGradeHeavyBrakeCount" )
    private Integer ecoGradeHeavyBrakeCount;
    @SerializedName ( "EcoGradeNullStop" )
    private Integer ecoGradeNullStop;
    @SerializedName ( "EcoGradePreventiveDriving" )
    private Integer ecoGradePreventiveDriving;
    /**
     * EcoGradeSum is read as sent; no getter here computes it from the nine individual grades.
     */
    @SerializedName ( "EcoGradeSum" )
    private Integer ecoGradeSum;
    /**
     * Request times and data times are separate pairs; nothing here checks that start precedes end
     * or that the data range lies within the requested one.
     */
    @SerializedName ( "RequestStartTime" )
    private Date requestStartTime;
    @SerializedName ( "RequestEndTime" )
    private Date requestEndTime;
    @SerializedName ( "DataStartTime" )
    private Date dataStartTime;
    @SerializedName ( "DataEndTime" )
    private Date dataEndTime;
    /**
     * Gson fills this with the named list subclass, so the element type EcoDriverData is known
     * without a TypeToken.
     */
    @SerializedName ( "EcoDriverDataList" )
    private EcoDriverDataList ecoDriverDataList;

    /**
     * Accessors return and store the same objects without copying, so a caller changing a returned
     * Date or list changes this message.
     */
    public Integer getEcoGradeBreakingDistance() {
        return ecoGradeBreakingDistance;
    }

    public void setEcoGradeBreakingDistance(Integer ecoGradeBreakingDistance) {
        this.ecoGradeBreakingDistance = ecoGradeBreakingDistance;
    }

    public Integer getEcoGradeCoasting() {
        return ecoGradeCoasting;
    }

    public void setEcoGradeCoasting(Integer ecoGradeCoasting) {
        this.ecoGradeCoasting = ecoGradeCoasting;
    }

    public Integer getEcoGradeCruiseControlUsage() {
        return ecoGradeCruiseControlUsage;
    }

    public void setEcoGradeCruiseControlUsage(Integer ecoGradeCruiseControlUsage) {
        this.ecoGradeCruiseControlUsage = ecoGradeCruiseControlUsage;
    }

    public Integer getEcoGradeDurationInEngineSpeedLimit() {
        return ecoGradeDurationInEngineSpeedLimit;
    }

    public void setEcoGradeDurationInEngineSpeedLimit(Integer ecoGradeDurationInEngineSpeedLimit) {
        this.ecoGradeDurationInEngineSpeedLimit = ecoGradeDurationInEngineSpeedLimit;
    }

    public Integer getEcoGradeDurationInSpeedLimit() {
        return ecoGradeDurationInSpeedLimit;
    }

    public void setEcoGradeDurationInSpeedLimit(Integer ecoGradeDurationInSpeedLimit) {
        this.ecoGradeDurationInSpeedLimit = ecoGradeDurationInSpeedLimit;
    }

    public Integer getEcoGradeEngineRuntimeStanding() {
        return ecoGradeEngineRuntimeStanding;
    }

    public void setEcoGradeEngineRuntimeStanding(Integer ecoGradeEngineRuntimeStanding) {
        this.ecoGradeEngineRuntimeStanding = ecoGradeEngineRuntimeStanding;
    }

    public Integer getEcoGradeHeavyBrakeCount() {
        return ecoGradeHeavyBrakeCount;
    }

    public void setEcoGradeHeavyBrakeCount(Integer ecoGradeHeavyBrakeCount) {
        this.ecoGradeHeavyBrakeCount = ecoGradeHeavyBrakeCount;
    }

    public Integer getEcoGradeNullStop() {
        return ecoGradeNullStop;
    }

    public void setEcoGradeNullStop(Integer ecoGradeNullStop) {
        this.ecoGradeNullStop = ecoGradeNullStop;
    }

    public Integer getEcoGradePreventiveDriving() {
        return ecoGradePreventiveDriving;
    }

    public void setEcoGradePreventiveDriving(Integer ecoGradePreventiveDriving) {
        this.ecoGradePreventiveDriving = ecoGradePreventiveDriving;
    }

    public Integer getEcoGradeSum() {
        return ecoGradeSum;
    }

    public void setEcoGradeSum(Integer ecoGradeSum) {
        this.ecoGradeSum = ecoGradeSum;
    }

    public Date getRequestStartTime() {
        return requestStartTime;
    }

    public void setRequestStartTime(Date requestStartTime) {
        this.requestStartTime = requestStartTime;
    }

    public Date getRequestEndTime() {
        return requestEndTime;
    }

    public void setRequestEndTime(Date requestEndTime) {
        this.requestEndTime = requestEndTime;
    }

    public Date getDataStartTime() {
        return dataStartTime;
    }

    public void setDataStartTime(Date dataStartTime) {
        this.dataStartTime = dataStartTime;
    }

    public Date getDataEndTime() {
        return dataEndTime;
    }

    public void setDataEndTime(Date dataEndTime) {
        this.dataEndTime = dataEndTime;
    }

    public EcoDriverDataList getEcoDriverDataList() {
        return ecoDriverDataList;
    }

    public void setEcoDriverDataList(EcoDriverDataList ecoDriverDataList) {
        this.ecoDriverDataList = ecoDriverDataList;
    }

    /**
     * Gson does not call this constructor: with no no-argument constructor, Gson allocates the
     * object without running any constructor and then sets the fields directly.
     */
    public EcoMessage(Parcel in) {

    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}

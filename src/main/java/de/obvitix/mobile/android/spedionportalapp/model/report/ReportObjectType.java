/*
 * Maps integer report object-type codes to an enum value and to a localized label. Code 0 means
 * vehicle and 1 means driver; the two static methods treat other values differently. The instance
 * only holds a Gson-mapped code with a setter.
 */
package de.obvitix.mobile.android.spedionportalapp.model.report;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ReportObjectType {
    public static Integer VEHICLE_TYPE = 0;
    public static Integer DRIVER_TYPE  = 1;
    public static Integer UNKNOW_TYPE  = 2;

    @SerializedName("ReportObjectType")
    private Integer reportObjectType;

    public enum ObjectType {
        Driver,
        Vehicle,
        Unknow
    }

    /**
     * Switching on an Integer unboxes it, so a null argument throws NullPointerException. 0 gives
     * Vehicle, 1 gives Driver, and any other value, 2 included, gives Unknow.
     */
    public static ObjectType getReportObjectType(final Integer reportObjectType){
        switch (reportObjectType){
            case 0:
                return ObjectType.Vehicle;
            case 1:
               return ObjectType.Driver;
            default: return ObjectType.Unknow;
        }
    }

    /**
     * A null code gives the "unknown" string. 0 gives the vehicles label, and every other value,
     * including 2, falls to the driver label.
     */
    public static String getReportObjectTypeString(final Integer reportObjectType, final Context context){
        if(reportObjectType != null){
            switch (reportObjectType){
                case 0: return context.getString(R.string.vehicleGroupDetailVehicles);
                default: return context.getString(R.string.report_step_two_spinner_object_driver);
            }
        }
        else
            return context.getString(R.string.unknown);
    }

    public void setReportObjectType(Integer reportObjectType) {
        this.reportObjectType = reportObjectType;
    }
}

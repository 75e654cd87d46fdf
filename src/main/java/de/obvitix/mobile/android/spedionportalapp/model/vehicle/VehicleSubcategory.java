/*
 * Carries a vehicle subcategory id and icon URL read from JSON, makes them parcelable, and maps an
 * icon URL to a drawable resource. getIconResourceIdForUrl first reduces the URL to its bare file
 * name through getFilenameFromIconUrl. It then matches that name against the known drawable names
 * and falls back to getIconResourceIdFromCommonVehicleTypeId when no name matches. The icon
 * methods read only their arguments, not the instance fields, so the caller passes the URL and the
 * vehicle type id explicitly.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.spedionportalapp.R;

public class VehicleSubcategory  implements Parcelable {

    public static final Creator<VehicleSubcategory> CREATOR = new Creator<VehicleSubcategory>() {
        @Override
        public VehicleSubcategory createFromParcel(Parcel in) {
            return new VehicleSubcategory(in);
        }

        @Override
        public VehicleSubcategory[] newArray(int size) {
            return new VehicleSubcategory[size];
        }
    };
    @SerializedName("Id")
    private Integer id;
    @SerializedName("SubcategoryIconUrl")
    private String subcategoryIconUrl;

    /**
     * Reads a presence byte before the id. A 0 means the Integer was null and no int follows, so
     * this read order must mirror writeToParcel.
     */
    protected VehicleSubcategory(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        subcategoryIconUrl = in.readString();
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getIconUrl() {
        return subcategoryIconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.subcategoryIconUrl = iconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null id writes only the 0 marker. A set id writes 1 and then the int, so id 7 is
        // parcelled as the byte 1 followed by the int 7.
        if (id == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(id);
        }
        parcel.writeString(subcategoryIconUrl);
    }

    /**
     * Returns a drawable id for the icon file name. A null or empty URL, a URL without a slash, or
     * an unknown name all end up in the vehicle-type fallback.
     */
    public int getIconResourceIdForUrl(String iconUrl, int commonVehicleTypeId) {
        String fileNameWithoutEnding = getFilenameFromIconUrl(iconUrl);
        int resourceId;
        switch (fileNameWithoutEnding) {
            case "ic_car_side":
                resourceId = R.drawable.ic_car_side;
                break;
            case "ic_trailer_single":
                resourceId = R.drawable.ic_trailer_single;
                break;
            case "ic_combi_trailer":
                resourceId = R.drawable.ic_combi_trailer;
                break;
            case "ic_transporter":
                resourceId = R.drawable.ic_transporter;
                break;
            case "ic_semitrailer_cooling":
                resourceId = R.drawable.ic_semitrailer_cooling;
                break;
            case "ic_trailer_cooling":
                resourceId = R.drawable.ic_trailer_cooling;
                break;
            case "ic_semitrailer_dumper":
                resourceId = R.drawable.ic_semitrailer_dumper;
                break;
            case "ic_truck_dumper_up":
                resourceId = R.drawable.ic_truck_dumper_up;
                break;
            case "ic_swapbody":
                resourceId = R.drawable.ic_swapbody;
                break;
            case "ic_lafette":
                resourceId = R.drawable.ic_lafette;
                break;
            case "ic_trailer_lafette":
                resourceId = R.drawable.ic_trailer_lafette;
                break;
            case "ic_trailer_silo":
                resourceId = R.drawable.ic_trailer_silo;
                break;
            case "ic_truck_wo_swapbody":
                resourceId = R.drawable.ic_truck_wo_swapbody;
                break;
            case "ic_no_trailer_coupled":
                resourceId = R.drawable.ic_no_trailer_coupled;
                break;
            case "ic_truck":
                resourceId = R.drawable.ic_truck;
                break;
            // The literal name default is also what getFilenameFromIconUrl returns when it cannot
            // extract a name, so this case and the switch default share the same fallback.
            case "default":
                //Determine icon by VehicleCategoryId
                resourceId = getIconResourceIdFromCommonVehicleTypeId(commonVehicleTypeId);
                break;
            default:
                //Unknown icon name, determine icon by VehicleCategoryId
                resourceId = getIconResourceIdFromCommonVehicleTypeId(commonVehicleTypeId);
                break;
        }
        return resourceId;
    }

    /**
     * Takes the text after the last slash and cuts it at the last dot. For example,
     * icons/ic_truck.png gives ic_truck and a/x.v2.png gives x.v2. Without a slash the result
     * stays default, even for ic_truck.png.
     */
    private String getFilenameFromIconUrl(String iconUrl) {
        //Get the filename of icon
        String fileNameWithoutEnding = "default";
        String iconPath = iconUrl;
        int iconPathSlashIndex = -1;
        if (iconPath != null && iconPath.length() > 0) {
            iconPathSlashIndex = iconPath.lastIndexOf("/");
        }

        if (iconPathSlashIndex != -1) {
            // A trailing slash leaves an empty string here, which matches no case in the caller
            // and takes the switch default. A name without a dot is returned whole.
            fileNameWithoutEnding = iconPath.substring(iconPathSlashIndex + 1);
            int iconEndingIndex = fileNameWithoutEnding.lastIndexOf('.');
            if (iconEndingIndex != -1) {
                fileNameWithoutEnding = fileNameWithoutEnding.substring(0, iconEndingIndex);
            }
        }
        return fileNameWithoutEnding;
    }

    /**
     * Only type id 2 gives the single-trailer icon. Every other value, including 0 and negatives,
     * gives the truck icon.
     */
    private int getIconResourceIdFromCommonVehicleTypeId(int commonVehicleTypeId) {
        int resourceId;
        switch (commonVehicleTypeId) {
            case 2:
                resourceId = R.drawable.ic_trailer_single;
                break;
            default:
                resourceId = R.drawable.ic_truck;
                break;
        }
        return resourceId;
    }
}

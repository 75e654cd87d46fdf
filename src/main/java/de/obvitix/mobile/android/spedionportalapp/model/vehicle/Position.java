/*
 * Holds a vehicle position as coordinates, a heading and a postal address, which Gson fills from
 * JSON and which is passed between components as a Parcel. It formats the address in several
 * layouts, for plain text, two lines or HTML. It also turns the coordinates into a map LatLng and
 * checks whether an address or usable coordinates are present. Each address part goes through
 * SF.getValueOrDefault before it is joined.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.util.parcel.ParcelHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.String.SF;

public class Position implements Parcelable {
    @SerializedName("Latitude")
    private Double latitude;
    @SerializedName("Longitude")
    private Double longitude;
    @SerializedName("Direction")
    private Double direction;
    @SerializedName("Nation")
    private String nation;
    @SerializedName("Zip")
    private String zip;
    @SerializedName("City")
    private String city;
    @SerializedName("Street")
    private String street;
    @SerializedName("HouseNumber")
    private String houseNumber;

    public Double getLatitude() {
        return latitude;
    }
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Double getLongitude() {
        return longitude;
    }
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
    public Double getDirection() {
        return direction;
    }
    public void setDirection(Double direction) {
        this.direction = direction;
    }
    public String getNation() {
        return nation;
    }
    public void setNation(String nation) {
        this.nation = nation;
    }
    public String getZip() {
        return zip;
    }
    public void setZip(String zip) {
        this.zip = zip;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getStreet() {
        return street;
    }
    public void setStreet(String street) {
        this.street = street;
    }

    /**
     * Writes the three coordinates through ParcelHelper, then the four address strings; the Parcel
     * constructor must read them back in this exact order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelHelper.writeDouble(dest, this.latitude);
        ParcelHelper.writeDouble(dest, this.longitude);
        ParcelHelper.writeDouble(dest, this.direction);
        dest.writeString(this.nation);
        dest.writeString(this.zip);
        dest.writeString(this.city);
        dest.writeString(this.street);
    }

    public Position(Parcel in) {
        latitude = ParcelHelper.readDouble(in);
        longitude = ParcelHelper.readDouble(in);
        direction = ParcelHelper.readDouble(in);
        nation = in.readString();
        zip = in.readString();
        city = in.readString();
        street = in.readString();
    }

    public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };

    /**
     * Joins the parts as nation, zip, city and street; for example, DE, 12345, Berlin and
     * Hauptstrasse give "DE - 12345 Berlin, Hauptstrasse".
     */
    public String getAddressString() {
        return getValueOrDefault(nation) + " - " + getValueOrDefault(zip) + " " + getValueOrDefault(city)
                + ", " + getValueOrDefault(street);
    }

    public String getShortAddressString() {
        return getValueOrDefault(nation) + " - " + getValueOrDefault(zip) + " " + getValueOrDefault(city);
    }
    public String getAddressStringWithLineBreaks() {
        return getValueOrDefault(nation) + " - " + getValueOrDefault(zip) + " " + getValueOrDefault(city)
                + "\n" + getValueOrDefault(street);
    }
    /**
     * Adds the second HTML line only when a street or house number is present, so an entry with
     * neither ends after the city.
     */
    public String getAddressStringWithHtmlLineBreaks() {
        String retValue = getValueOrDefault(nation) + " - " + getValueOrDefault(zip) + " " + getValueOrDefault(city);
        if(street != null || houseNumber != null) {
            retValue += "<br/>" + getValueOrDefault(street) + " " + getValueOrDefault(houseNumber);
        }
        return retValue;
    }
    /**
     * Java string concatenation prints a missing coordinate as "null", so 52.5 with a null
     * longitude gives "52.5 / null".
     */
    public String getLatLngString() {
        return latitude + " / " + longitude;
    }
    public String getValueOrDefault(String s) {
        return SF.getValueOrDefault(s);
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    /**
     * Returns null when either coordinate is missing, so callers must check the result before
     * placing it on a map.
     */
    public LatLng toLatLng() {
        if(getLatitude() == null || getLongitude() == null) {
            return null;
        }
        return new LatLng(getLatitude(), getLongitude());
    }

    /**
     * Looks only at nation, zip, city and street; the house number and the coordinates do not
     * count.
     */
    public boolean isSet() {
        return nation != null || zip != null || city != null || street != null;
    }


    public boolean hasValidPosition() {
        if (latitude != null && longitude != null) {
            // a position at (0, 0) counts as unset
            if (Math.abs(latitude) < 0.01 && Math.abs(longitude) < 0.01) {
                return false;
            }
            // Accepts latitude from -90 to 90 and longitude from -180 to 180. For example, (52.5,
            // 13.4) passes, (52.5, 200.0) fails on longitude, and (0.004, -0.002) has already
            // failed as near zero.
            return !(longitude > 180.0) && !(longitude < -180.0) && !(latitude > 90.0) && !(latitude < -90.0);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

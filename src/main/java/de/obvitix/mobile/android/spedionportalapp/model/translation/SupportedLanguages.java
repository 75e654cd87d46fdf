/*
 * Holds the list of language codes the server reports under the JSON key Languages, and carries it
 * between Android components as a Parcelable. Gson fills the list through fromJson, while the
 * Parcel constructor and writeToParcel copy that one list, so an instance read back from a Parcel
 * matches the one written. isValid and isLanguageSupported both accept a null list, which is what
 * Gson leaves when the key is absent.
 */
package de.obvitix.mobile.android.spedionportalapp.model.translation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;

import java.util.ArrayList;

public class SupportedLanguages implements Parcelable {

    @SerializedName("Languages")
    private ArrayList<String> languages;

    // constructors -------------------------------------------------------------------------------

    protected SupportedLanguages(Parcel in) {
        // Reads back the list written by writeToParcel; with a single field both sides stay in
        // step.
        languages = in.createStringArrayList();
    }

    // Parcelable ---------------------------------------------------------------------------------

    public static final Creator<SupportedLanguages> CREATOR = new Creator<SupportedLanguages>() {

        @Override
        public SupportedLanguages createFromParcel(Parcel in) {
            return new SupportedLanguages(in);
        }

        @Override
        public SupportedLanguages[] newArray(int size) {
            return new SupportedLanguages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(languages);
    }

    // GETTERS AND SETTERS ------------------------------------------------------------------------

    public boolean isValid() {
        // False for a null list and for an empty one, so an empty server list counts as invalid.
        return languages != null && languages.size() > 0;
    }

    public boolean isLanguageSupported(String language) {
        if (languages != null) {
            for (String lang : languages) {
                // Exact, case-sensitive match: with a list of en and de, asking for EN or en-US
                // returns false.
                if (lang.equals(language)) {
                    return true;
                }
            }
        }

        return false;
    }

    public String toJson() {
        // Serializes with a default Gson instance rather than the MyGsonBuilder instance that
        // fromJson reads with.
        return new GsonBuilder()
                .create()
                .toJson(this);
    }

    public static SupportedLanguages fromJson(String json) {
        // Any parse failure is logged and turned into null, so callers must check the result
        // before use.
        try {
            return MyGsonBuilder.build().fromJson(json, SupportedLanguages.class);
        } catch (Exception e) {
            LogEx.e(e);
            return null;
        }
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }
}

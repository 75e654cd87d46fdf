/*
 * Request body for a translation call, which Gson writes under the Text and TargetLanguage keys;
 * the constructor sets both fields and nothing here changes them later.
 */
package de.obvitix.mobile.android.spedionportalapp.model.translation;

import com.google.gson.annotations.SerializedName;

public class TranslationRequestBody {

    @SerializedName("Text")
    private String text;

    @SerializedName("TargetLanguage")
    private String targetLanguage;

    // CONSTRUCTORS -------------------------------------------------------------------------------

    public TranslationRequestBody(String text, String targetLanguage) {
        this.text = text;
        this.targetLanguage = targetLanguage;
    }
}

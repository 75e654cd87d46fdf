/*
 * Maps a language code to a privacy policy URL and returns it as a Uri for the device's current
 * locale.
 */
package de.obvitix.mobile.android.spedionportalapp.prefs;

import android.content.ContextWrapper;
import android.net.Uri;

import java.util.HashMap;

/**
 * Class to set and choose Strings by language
 */
public class PrivacyUrlSelector {

    private final HashMap<String, String> urlsForLanguage = new HashMap<>();

    public PrivacyUrlSelector() {
        urlsForLanguage.put("de", "https://legal.portal.example/privacy-policy/de/"); // German language
        urlsForLanguage.put("en", "https://legal.portal.example/privacy-policy/en/"); // English language
        // HashMap allows a null key, used here as the fallback entry for each language without its
        // own entry.
        urlsForLanguage.put(null, "https://legal.portal.example/privacy-policy/en/"); // English for other Language
    }

    public Uri getUrlForCurrentLanguage(ContextWrapper context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        String url = urlsForLanguage.get(lang);
        // Example: a French locale gives "fr", which has no entry, so the null-key English URL is
        // used.
        if (url == null) url = urlsForLanguage.get(null);
        return Uri.parse(url);
    }
}

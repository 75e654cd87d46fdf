package de.obvitix.mobile.android.base.model.translation;

/**
 * Translates a text (e.g. a configured error message) into the user's language.
 */
public interface ILanguageTranslator {

    /**
     * @return the translated text, or the text itself if there is no translation
     */
    String translate(String text);
}

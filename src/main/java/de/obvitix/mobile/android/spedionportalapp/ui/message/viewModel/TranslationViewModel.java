/*
 * Holds the state of the message translation feature in a ViewModel, so it outlives the screen's
 * recreation: the request body, the result, the translated text, the supported languages with a
 * sorted name map, the chosen language, a progress flag and the id of the translated message. Only
 * the chosen language is observable, as LiveData. The other fields are plain values the screen
 * reads and writes. clearData resets one translation and keeps the language lists.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message.viewModel;

import android.text.SpannableStringBuilder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import de.obvitix.mobile.android.spedionportalapp.model.translation.SupportedLanguages;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TranslationRequestBody;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TranslationResult;

import java.util.TreeMap;

public class TranslationViewModel extends ViewModel {

    private TranslationResult translationResult;
    private TranslationRequestBody translationRequestBody;
    private SpannableStringBuilder translatedText;
    private SupportedLanguages supportedLanguages;
    /**
     * Starts with no value, so getValue() returns null until a language is set.
     * isValidSelectedLanguage relies on this to mean that nothing has been chosen yet.
     */
    private MutableLiveData<String> languageSelected = new MutableLiveData<>();
    private TreeMap<String, String> sortedLanguagesList;

    private boolean isTranslationInProgress = false;
    /**
     * Defaults to 0 until setTranslatedMsgId is called, so isSameId(0) is true before any message
     * has been translated.
     */
    private long translatedMsgId;

    public TranslationResult getTranslationResult() {
        return translationResult;
    }

    public void setTranslationResult(TranslationResult translationResult) {
        this.translationResult = translationResult;
    }

    public TranslationRequestBody getTranslationRequestBody() {
        return translationRequestBody;
    }

    public void setTranslationRequestBody(TranslationRequestBody translationRequestBody) {
        this.translationRequestBody = translationRequestBody;
    }

    public SpannableStringBuilder getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(SpannableStringBuilder translatedText) {
        this.translatedText = translatedText;
    }

    /**
     * Both null and an empty builder count as unset. A builder that holds only spans with no
     * characters also gives false.
     */
    public boolean isSetTranslatedText() {
        return translatedText != null && !translatedText.toString().isEmpty();
    }

    public SupportedLanguages getSupportedLanguages() {
        return supportedLanguages;
    }

    public void setSupportedLanguages(SupportedLanguages supportedLanguages) {
        this.supportedLanguages = supportedLanguages;
    }

    public LiveData<String> getLanguageSelected() {
        return languageSelected;
    }

    /**
     * Uses LiveData.setValue, so it must be called on the main thread. Each call, including one
     * with null, notifies the active observers.
     */
    public void setLanguageSelected(String languageSelected) {
        this.languageSelected.setValue(languageSelected);
    }

    public TreeMap<String, String> getSortedLanguagesList() {
        return sortedLanguagesList;
    }

    public void setSortedLanguagesList(TreeMap<String, String> sortedLanguagesList) {
        this.sortedLanguagesList = sortedLanguagesList;
    }

    public boolean isTranslationInProgress() {
        return isTranslationInProgress;
    }

    public void setTranslationInProgress(boolean hasTranslationInProgress) {
        this.isTranslationInProgress = hasTranslationInProgress;
    }

    /**
     * Resets the request, the result, the text and the chosen language. It leaves the supported
     * languages, the sorted map, the progress flag and translatedMsgId as they are. Clearing the
     * language goes through setLanguageSelected, so observers receive null.
     */
    public void clearData(){
        translatedText = null;
        translationRequestBody=null;
        translationResult = null;
        clearSelectedLanguage();
    }

    public void clearSelectedLanguage(){
        setLanguageSelected(null);
    }

    public boolean isValidSelectedLanguage(){
         return getLanguageSelected().getValue()!=null;
    }

    /**
     * Compares against the id stored by setTranslatedMsgId, so the screen can tell whether the
     * current translation belongs to the message with this id.
     */
    public boolean isSameId(long id){
        return id == translatedMsgId;
    }


    public void setTranslatedMsgId(long contentId) {
        translatedMsgId=contentId;
    }
}

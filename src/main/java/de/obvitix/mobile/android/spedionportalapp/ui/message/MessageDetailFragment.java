/*
 * Shows one portal message in full: sender and recipient names chosen by message direction, the
 * timestamp, the state history, attachment links and an optional translation of the text. onCreate
 * reads the message from the arguments and gets the activity-scoped TranslationViewModel.
 * onCreateView inflates the layout and calls displayMessage, which fills the views and starts
 * Volley requests for the history and the attachment list. Translation runs from
 * getTranslationLanguage, directly or through a language dialog and its fragment result, into
 * translate and then setTranslatedText; the ViewModel keeps the result, the text and the
 * in-progress flag while views are recreated. Attachment taps go through DownloadManagerHelper,
 * whose listener callbacks drive the donut progress and open the finished file, and a file already
 * on disk is first checked by VerifyDownloadTask. The mark-as-read action posts to the server,
 * then updateMessage reloads the message, redraws it and notifies the host activity.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.github.lzyzsd.circleprogress.DonutProgress;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.model.webservice.WebserviceResponseCode;
import de.obvitix.mobile.android.base.util.download.DownloadFolderDownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.DownloadManagerHelper;
import de.obvitix.mobile.android.base.util.download.HttpDownloadInformation;
import de.obvitix.mobile.android.base.util.download.IDownloadableAttachment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageDirection;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageReplyTo;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageState;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageStateResponse;
import de.obvitix.mobile.android.spedionportalapp.model.message.MessageStateValues;
import de.obvitix.mobile.android.spedionportalapp.model.message.PortalMessage;
import de.obvitix.mobile.android.spedionportalapp.model.message.SinglePortalMessageResponse;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachment;
import de.obvitix.mobile.android.spedionportalapp.model.message.UrlAttachmentResponse;
import de.obvitix.mobile.android.spedionportalapp.model.translation.SupportedLanguages;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TargetLanguagesResponse;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TranslationRequestBody;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TranslationResponse;
import de.obvitix.mobile.android.spedionportalapp.model.translation.TranslationResult;
import de.obvitix.mobile.android.spedionportalapp.model.user.User;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;
import de.obvitix.mobile.android.spedionportalapp.ui.message.viewModel.TranslationViewModel;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.SingleChoiceDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog.VolleyErrorDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.uri.UriBuilder;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonPostRequestWithTokenAuth;
import de.obvitix.mobile.android.spedionportalapp.utils.volley.GsonRequestWithTokenAuth;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * A fragment representing a single Message detail screen.
 */
public class MessageDetailFragment extends Fragment implements DownloadManagerHelper.DownloadListener {

    /**
     * Inflated layout from onCreateView; every view lookup in this class goes through it, so any
     * method touching views can only run once onCreateView has set it.
     */
    private View rootView;
    // Argument for the Bundle
    public static final String PORTALMESSAGE_DATA = "PORTALMESSAGE_DATA";
    /**
     * Set from the arguments in onCreate and replaced by the server copy in updateMessage; stays
     * null when no argument was passed, and displayMessage then fills nothing.
     */
    private PortalMessage portalMessage;
    /**
     * Kept from onCreateOptionsMenu so the read item can be toggled later; it is null until the
     * menu exists, and showSetMessageReadMenuIcon does nothing in that case.
     */
    private Menu optionsMenu;
    /**
     * Set on an attachment tap just before VerifyDownloadTask runs; the task's onPostExecute
     * opens, deletes or re-downloads this field, not its own parameter.
     */
    protected UrlAttachment selectedAttachment;

    /**
     * For translation the fragment is holding the translated text
     * via the translationViewModel.
     */
    private TranslationViewModel translationViewModel;

    /**
     * The fragment's current callback object, which is notified of message
     * updates.
     */
    private Callbacks mCallbacks = sDummyCallbacks;
    /**
     * One helper per fragment instance; this fragment is registered as its listener in
     * onCreateView and removed in onDestroyView, so download callbacks reach it only while its
     * views exist.
     */
    private final DownloadManagerHelper downloadManagerHelper = new DownloadFolderDownloadManagerHelper(null);

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of message
     * updates.
     */
    public interface Callbacks {
        /**
         * Callback for when the portal message has been updated.
         * 
         * @param message Updated message.
         */
        public void onPortalMassageUpdate(PortalMessage message);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        // Empty body, so updateMessage can call mCallbacks without first checking whether a host
        // activity is attached.
        @Override
        public void onPortalMassageUpdate(PortalMessage message) {
        }
    };

    @Override
    public void onAttach(Activity activity) {
        // The host is cast once here; the check below fails fast with IllegalStateException, so
        // later calls to mCallbacks never need a type check.
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        // After detaching, late responses call the no-op dummy instead of an activity that is
        // gone. The translation responses would reach this fragment itself, so they are cancelled
        // and no longer awaited.
        super.onDetach();
        // These tags must match the ones passed to addToRequestQueue in translate and
        // getTranslationLanguage, or the requests would not be found and cancelled.
        ObvitixPortalApplication.getInstance().cancelPendingRequests("TranslationResponse");
        ObvitixPortalApplication.getInstance().cancelPendingRequests("TargetLanguagesResponse");
        // The ViewModel is scoped to the activity and outlives this fragment, so without this
        // reset the flag of a cancelled request would survive into the next fragment instance.
        translationViewModel.setTranslationInProgress(false);

        // Reset the active callbacks interface to the dummy implementation.
        mCallbacks = sDummyCallbacks;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public MessageDetailFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The ViewModel is fetched before the message is read because the id comparison below
        // needs it; a kept translation is reused only when the same message id comes back, for
        // example after a rotation, and is cleared for any other message or for none.
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment; without it the read and write actions never appear.
        setHasOptionsMenu(true);

        // ViewModel setup.
        translationViewModel = new ViewModelProvider(requireActivity()).get(TranslationViewModel.class);

        // Load the message from the fragment's arguments if present.
        if (getArguments() != null && getArguments().containsKey(PORTALMESSAGE_DATA)) {
            // The message arrives as a Parcelable under PORTALMESSAGE_DATA; without that key
            // portalMessage keeps its previous value, which is null for a new instance.
            portalMessage = getArguments().getParcelable(PORTALMESSAGE_DATA);
        }

        // If the message data has changed reset the translation arguments.
        if (portalMessage == null || !translationViewModel.isSameId(portalMessage.getId()))
            translationViewModel.clearData();

        // The language dialog answers through a fragment result under "SINGLE_CHOICE_RESULT"; the
        // string stored under "SINGLE_CHOICE_SELECTED" is handed to translate as the target
        // language, and with this fragment as lifecycle owner the result is only delivered while
        // it is at least started.
        getParentFragmentManager().setFragmentResultListener("SINGLE_CHOICE_RESULT", this, (requestKey, bundle) -> translate(bundle.getString("SINGLE_CHOICE_SELECTED")));
    }

    @Override
    public void onDestroyView() {
      // The listener is removed before the views go away, so a late progress or finish callback
      // cannot reach the donut or the attachment layout of a destroyed view.
      downloadManagerHelper.removeDownloadListener(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_message_detail, container, false);
        // Paired with the removal in onDestroyView; each view creation registers the listener
        // again.
        downloadManagerHelper.addDownloadListener(this);

        // Filled first so the translate button exists and has its click listener before its
        // enabled state and icon are set below.
        displayMessage();
        // Once a translated text is stored, the button is disabled, so a message is translated at
        // most once for as long as the ViewModel keeps that text.
        rootView.findViewById(R.id.translate_button).setEnabled(!translationViewModel.isSetTranslatedText());

        // The spinner is restored from the ViewModel flag. A rotation cancels the running request
        // and clears the flag in onDetach, so the button can be tapped again.
        if (translationViewModel.isTranslationInProgress())
            startTranslationProgressIndicator();
        else
            stopTranslationProgressIndication();

        return rootView;
    }

    /**
     * Fills every view from portalMessage; it is called from onCreateView and again after
     * updateMessage, and on each call it also starts the history request and, if there are
     * attachments, reloads their links.
     */
    private void displayMessage() {
        if (portalMessage != null) {
            // The vehicle part and the driver part are joined as "<vehicle> - <last>, <first>";
            // with vehicle "T1" and driver Jane Doe the text is "T1 - Doe, Jane", and without a
            // vehicle it starts with " - ".
            String SenderName = "";
            String RecipientName = "";

            Driver driver = portalMessage.getDriver();
            // In both branches the local RecipientName goes into the sender view and SenderName
            // into the recipient view; the result is user above vehicle for messages to a vehicle
            // and vehicle above user for messages from one. A direction that is neither leaves
            // both name views with their layout text.
            if (MessageDirection.isToVehicle(portalMessage.getDirection())) {

                // The standard sender name is only used when the message has no user.
                String standard_name = getString(R.string.message_sender_standard_name);
                if (portalMessage.getVehicle() != null) {
                    SenderName += portalMessage.getVehicle().getNameBasedOnUserSettings(getContext());
                }
                if (driver != null) {
                    SenderName = SenderName + " - " + driver.getLastName() + ", " + driver.getFirstName();
                }

                if (portalMessage.getUser() != null) {
                    RecipientName = portalMessage.getUser().getName();
                } else {
                    RecipientName += standard_name;
                }

                ((TextView)rootView.findViewById(R.id.view_message_detail_sender_name)).setText(RecipientName);
                ((TextView)rootView.findViewById(R.id.view_message_detail_recipient_name)).setText(SenderName);
            } else if (MessageDirection.isFromVehicle(portalMessage.getDirection())) {
                // For messages from a vehicle, the user side falls back to the standard recipient
                // name when there is no user or the user has no name.
                String standard_name = getString(R.string.message_recipient_standard_name);
                if (portalMessage.getVehicle() != null) {
                    RecipientName += portalMessage.getVehicle().getNameBasedOnUserSettings(getContext());
                }
                if (driver != null) {
                    RecipientName = RecipientName + " - " + driver.getLastName() + ", " + driver.getFirstName();
                }

                // A personal message shows the name of the logged-in user loaded through
                // User.load, and makes the personal icon visible.
                if (portalMessage.isPersonalMessage()) {
                    SenderName = User.load(getActivity()).getName();
                    rootView.findViewById(R.id.view_message_detail_image_personal).setVisibility(View.VISIBLE);
                } else if (portalMessage.getUser() != null && portalMessage.getUser().getName() != null) {
                    SenderName += portalMessage.getUser().getName();
                } else {
                    SenderName += standard_name;
                }

                ((TextView)rootView.findViewById(R.id.view_message_detail_sender_name)).setText(RecipientName);
                ((TextView)rootView.findViewById(R.id.view_message_detail_recipient_name)).setText(SenderName);
            }

            ((TextView)rootView.findViewById(R.id.view_message_detail_sender_timestamp)).setText(DateUtilities.toCurrentDateString(portalMessage.getCreationTime()));

            // Show number of attachments.
            if (hasAttachments()) {
                // The counter, icon, scroll area and divider are shown or hidden together, so the
                // attachment section never appears half visible.
                rootView.findViewById(R.id.view_message_detail_attachment_counter).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_message_detail_image_attachment).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.scrollview_message_detail_attachments).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.view_message_detail_attachments_devider).setVisibility(View.VISIBLE);
                ((TextView)rootView.findViewById(R.id.view_message_detail_attachment_counter)).setText(portalMessage.getAttachmentCount().toString());
            } else {
                // With a null or zero attachment count the whole attachment section is removed
                // from the layout with GONE rather than left as empty space.
                rootView.findViewById(R.id.view_message_detail_attachment_counter).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_message_detail_image_attachment).setVisibility(View.GONE);
                rootView.findViewById(R.id.scrollview_message_detail_attachments).setVisibility(View.GONE);
                rootView.findViewById(R.id.view_message_detail_attachments_devider).setVisibility(View.GONE);
            }

            // Either a stored translation or the original text is shown; the stored text already
            // contains the original, as built in setTranslatedText.
            TextView messageText = rootView.findViewById(R.id.view_message_detail_messagetext);

            /*
             * If the messageText is already translated get the
             * translated text from the translationViewModel to
             * prevent multiple translations of the same message.
             */
            if(translationViewModel.isSetTranslatedText())
                messageText.setText(translationViewModel.getTranslatedText());
            else
                messageText.setText(portalMessage.getText(getActivity()));

            // The history request is sent on each display, so after updateMessage the state list
            // is reloaded from the server too.
            loadMessageState(portalMessage.getId());
            if (hasAttachments()) {
                // loadAttachments first removes the existing link views, so repeated calls to
                // displayMessage do not add duplicate links.
                loadAttachments();
            }

            // Called here as well as from onCreateOptionsMenu because either may run first;
            // whichever runs second finds both the message and the menu.
            showSetMessageReadMenuIcon();

            // If translation is allowed to the user, show translation button.
            View translateDividerView = rootView.findViewById(R.id.view_translate_divider);
            final LinearLayout translateLayout = rootView.findViewById(R.id.translate_layout);
            // The null checks on the divider and layout let this code work with layouts that lack
            // those views.
            if (UserRightsHelper.isTranslationAllowed()) {
                // Show the translate elements if they already exist.
                if (translateDividerView != null)
                    translateDividerView.setVisibility(View.VISIBLE);
                // The click listener set below starts the language lookup rather than translating
                // at once, because the target language has to be chosen first.
                if (translateLayout != null)
                    translateLayout.setVisibility(View.VISIBLE);

            /*
             * Get the language from the phone's settings and start
             * the translation process for the message.
             */
                rootView.findViewById(R.id.translate_button).setOnClickListener(view ->
                        getTranslationLanguage());
            } else {
                // Hide the translate elements if they exist.
                if (translateDividerView != null)
                    translateDividerView.setVisibility(View.GONE);
                if (translateLayout != null)
                    translateLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends the message text and the target language code to the translation service; on success
     * the result is stored in the ViewModel and setTranslatedText builds and shows the combined
     * text.
     */
    private void translate(String language) {
        // The spinner and the in-progress flag are set before the request is queued, so a view
        // recreated while the request is pending shows the spinner again.
        startTranslationProgressIndicator();

        // The path "Translation" is appended to whatever base URI UriBuilder.Create provides; the
        // same pattern builds every request URL in this class.
        String requestUrl = UriBuilder.Create()
                .appendPath("Translation")
                .toString();

        /*
         * Prepare request body.
         */
        TranslationRequestBody requestBody =
                new TranslationRequestBody(portalMessage.getText(getContext()), language);
        // The request body is also kept in the ViewModel, next to the later result.
        translationViewModel.setTranslationRequestBody(requestBody);

        /*
         * When the response is called, display the message in
         * the target translation language.
         */
        GsonPostRequestWithTokenAuth<TranslationResponse> request =
                new GsonPostRequestWithTokenAuth<>(requestUrl, TranslationResponse.class, requestBody,
                        response -> {
                            LogEx.d("response");
                            // A null response neither stores a result nor shows an error; only the
                            // spinner is stopped below.
                            if (response != null) {
                                // A response without data is handled like a network error.
                                // onErrorMsg then receives an empty VolleyError.
                                if ((response.getData()) == null) {
                                    onErrorMsg(new VolleyError());
                                } else {
                                    // The result and the message id are stored before
                                    // setTranslatedText, which reads the result back from the
                                    // ViewModel, and the id lets onCreate recognise the same
                                    // message later.
                                    translationViewModel.setTranslationResult(response.getData());
                                    translationViewModel.setTranslatedMsgId(portalMessage.getId());
                                    setTranslatedText();
                                }
                            }
                            // Runs for both the no-data and the success paths, putting the
                            // translate icon back in place of the spinner.
                            stopTranslationProgressIndication();
                        },
                        error -> {
                            LogEx.v("OnError");
                            onErrorMsg(error);
                            stopTranslationProgressIndication();
                        });
        // The "TranslationResponse" tag lets onDetach cancel this request.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "TranslationResponse");
    }

    /**
     * Receive the list of languages to which the translation
     * service can translate.
     *
     * The language setting from the phone will be compared
     * with the received list of supported languages.
     * If the phone language is supported, the message will
     * be translated into this preferred language.
     *
     * If the phone's preferred language is not supported, the
     * different languages the translation service can translate to must
     * be made available to the user to select the desired translation.
     */
    private void getTranslationLanguage() {
        // Asks the service for its supported target languages; the response either leads straight
        // to translate or to a dialog whose choice comes back through the fragment result listener
        // registered in onCreate.
        Uri.Builder builder = UriBuilder.Create()
                .appendPath("SupportedTargetLanguages");

        GsonRequestWithTokenAuth<TargetLanguagesResponse> request =
                new GsonRequestWithTokenAuth<>(builder.build().toString(),
                        TargetLanguagesResponse.class,
                        response -> {
                            LogEx.v("response");
                            if (response != null && (response.getData()) != null) {
                                // The device language is reduced to its lowercase language code,
                                // for example a German configuration gives "de", and this code is
                                // checked against the supported list.
                                String phoneLanguage =
                                        getResources()
                                                .getConfiguration()
                                                .locale
                                                .getLanguage()
                                                .toLowerCase();

                                SupportedLanguages supportedLanguages = response.getData();
                                // The supported list is stored in the ViewModel whether or not the
                                // device language is in it.
                                translationViewModel.setSupportedLanguages(supportedLanguages);

                                // If the phone language is supported translates it.
                                if (supportedLanguages.isLanguageSupported(phoneLanguage)) {
                                    // No dialog is shown in this case; translate starts its own
                                    // spinner, so this request never shows one.
                                    translate(phoneLanguage);
                                } else {
                                    /*
                                     * Create a dialog for selection of the target language for
                                     * translation where the user select the preferred language.
                                     */
                                    Map<String, String> itemsList = new HashMap<>();
                                    // Each code becomes a Locale whose language name is written in
                                    // that language, for example "fr" gives "français", with the
                                    // first letter raised to "Français"; the display name is the
                                    // key and the code is the value.
                                    for (String language : supportedLanguages.getLanguages()) {
                                        try {
                                            Locale locale = new Locale(language);
                                            String localLanguage =
                                                    locale.getDisplayLanguage(locale);
                                            // Names of one character or fewer, such as the one for
                                            // an empty code, are left out; a failing code is only
                                            // logged and skipped, so one bad entry does not stop
                                            // the others.
                                            if (localLanguage.length() > 1) {
                                                itemsList.put(
                                                        localLanguage.substring(0, 1).toUpperCase()
                                                                + localLanguage.substring(1),
                                                        language);
                                            }
                                        } catch (Exception e) {
                                            LogEx.d("Languages list exception");
                                        }
                                    }

                                    // Sort languages.
                                    TreeMap<String, String> languagesList = new TreeMap<>();
                                    // The TreeMap sorts by the display-name keys in natural String
                                    // order; two codes with the same display name keep only the
                                    // code put last into the HashMap.
                                    languagesList.putAll(itemsList);

                                    // Update languages list for translation fragment argument.
                                    translationViewModel.setSortedLanguagesList(languagesList);

                                    // The sorted map, the localised dialog title and null are
                                    // passed to the dialog, which answers through the fragment
                                    // result registered in onCreate.
                                    SingleChoiceDialogFragment dialog =
                                            SingleChoiceDialogFragment.newInstance(
                                                    languagesList,
                                                    getString(R.string.translate_select_language),
                                                    null);
                                    dialog.show(getActivity().getSupportFragmentManager(),
                                            "SINGLE_CHOICE_DIALOG_TAG");
                                }
                            }
                        }, error -> {
                    // Errors of this lookup go to onErrorMsg; no spinner is running yet at this
                    // point, since only translate starts one.
                    LogEx.v("OnError");
                    onErrorMsg(error);
                });

        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request,
                "TargetLanguagesResponse");
    }

    /**
     * If errors occur:
     * Activate the translation button again and
     * show error dialog.
     *
     * @param error Error
     */
    private void onErrorMsg(VolleyError error) {
        // Re-enables the translate button and clears the selected language, so the user can try
        // again after closing the error dialog.
        translateButtonState(true);
        translationViewModel.clearSelectedLanguage();
        // Uses the same value 100, null argument and "connection_error" tag as the other error
        // dialogs in this class.
        VolleyErrorDialogFragment.showErrorDialogFragment(error,
                100,
                null,
                getActivity(),
                "connection_error",
                getActivity().getSupportFragmentManager());
    }

    /**
     * Builds the shown text as a styled header, the translated text, two blank lines, a styled
     * "original" header and the original text, each part separated by a newline.
     */
    private void setTranslatedText() {
        String text = portalMessage.getText(getActivity());

        TranslationResult translationResult = translationViewModel.getTranslationResult();
        SpannableStringBuilder fullText = new SpannableStringBuilder();

        // The header string is filled by MessageFormat with the engine name, the detected source
        // language and the formatted target language as its first three arguments.
        fullText.append(toTranslateTextStyle(MessageFormat.format(getString(R.string.translate_header_translate),
                translationResult.getTranslationEngineName(),
                translationResult.getDetectedSourceLanguage(),
                translationResult.getFormattedUsedTargetLanguage())));
        fullText.append("\n");
        fullText.append(translationResult.getText());
        fullText.append("\n\n\n");
        fullText.append(toTranslateTextStyle(getString(R.string.translate_header_original)));
        fullText.append("\n");
        fullText.append(text);

        // The combined text is stored in the ViewModel so displayMessage can show it again after
        // the view is recreated without asking the service again.
        translationViewModel.setTranslatedText(fullText);

        // Display the full text.
        ((TextView)rootView.findViewById(R.id.view_message_detail_messagetext)).setText(fullText);

        // After a successful translation the button stays disabled, matching the check in
        // onCreateView.
        translateButtonState(false);
    }

    /**
     * Create styled spannable string for
     * the translate meta information.
     *
     * @param text  Message.
     * @return      Spannable String.
     */
    private SpannableString toTranslateTextStyle(String text) {
        // Both spans cover the whole string; with SPAN_EXCLUSIVE_EXCLUSIVE, text appended after it
        // in the builder does not take on the grey colour or the smaller size.
        SpannableString spannableString = new SpannableString(text);

        // Apply color to text.
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                        R.color.obvitix_grey_dark)),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply small size to text.
        spannableString.setSpan(
                new RelativeSizeSpan(0.8f),
                0, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Activate or deactivate the
     * translation button accordingly.
     *
     * @param active    Active.
     */
    private void translateButtonState(boolean active) {
        // Passing true with the button present enables it with black text; otherwise it is
        // disabled with dark grey text.
        Button translateButton = (Button) rootView.findViewById(R.id.translate_button);
        if (translateButton != null && active) {
            translateButton.setEnabled(true);
            translateButton.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.obvitix_black));
        } else {
            translateButton.setEnabled(false);
            translateButton.setTextColor(
                    ContextCompat.getColor(getContext(), R.color.obvitix_grey_dark));
        }
    }

    /**
     * Deactivate translation button and
     * show circular progress in the button.
     */
    private void startTranslationProgressIndicator() {
        // Disables the button and sets the ViewModel flag first, then swaps the button's left icon
        // for an animated spinner.
        translateButtonState(false);
        translationViewModel.setTranslationInProgress(true);
        CircularProgressDrawable circularProgressDrawable =
                new CircularProgressDrawable(getContext());
        // LARGE style, a grey SRC_IN colour filter that recolours the spinner, and start() to run
        // the animation while it is shown.
        circularProgressDrawable.setStyle(CircularProgressDrawable.LARGE);
        circularProgressDrawable.setColorFilter(
                ContextCompat.getColor(getContext(), R.color.obvitix_grey_dark),
                PorterDuff.Mode.SRC_IN);
        circularProgressDrawable.start();

        /*
         * Set the drawable layer for the
         * progress drawable at the left
         * to keep the position of the button text.
         */
        ShapeDrawable mDrawable = new ShapeDrawable(new RectShape());
        // The transparent square of icon_size is the first layer; a LayerDrawable takes the
        // largest intrinsic size of its layers, so the stack gets a definite icon_size square.
        int width = (int) getResources().getDimension(R.dimen.icon_size);
        mDrawable.setIntrinsicHeight(width);
        mDrawable.setIntrinsicWidth(width);
        mDrawable.getPaint().setColor(Color.TRANSPARENT);
        LayerDrawable layerDrawables = new LayerDrawable(new Drawable[] {
                mDrawable, circularProgressDrawable
        });

        Button translateButton = (Button) rootView.findViewById(R.id.translate_button);
        // setCompoundDrawablesWithIntrinsicBounds uses that intrinsic size, so the spinner takes
        // the same space as the normal icon and the button text does not move.
        translateButton.setCompoundDrawablesWithIntrinsicBounds(
                layerDrawables,
                null,
                null,
                null);
    }

    /**
     * Stop translation progress indication and
     * activate translation button again.
     */
    private void stopTranslationProgressIndication() {
        // Clears the flag and puts the translate icon back, which also removes the spinner; the
        // enabled state is left to the callers, with onErrorMsg enabling and setTranslatedText
        // disabling the button.
        translationViewModel.setTranslationInProgress(false);
        Drawable translateIcon =
                AppCompatResources.getDrawable(getContext(), R.drawable.ic_translate_button);
        Button translateButton = (Button) rootView.findViewById(R.id.translate_button);
        translateButton.setCompoundDrawablesWithIntrinsicBounds(
                translateIcon,
                null,
                null,
                null);
    }

    private boolean hasAttachments() {
        // A null count counts as no attachments, so messages without a count never show the
        // attachment section or send the attachment request.
        return portalMessage.getAttachmentCount() != null && portalMessage.getAttachmentCount() > 0;
    }

    /**
     * Shows or hides the donut progress view; its visibility also serves as the running-download
     * state read by isDownloadRunning.
     */
    public void setAttachmentLoading(boolean show) {
        if (show) {
            getProgressBarRefresh().setVisibility(View.VISIBLE);
        } else {
            getProgressBarRefresh().setVisibility(View.GONE);
        }
    }

    public void setAttachmentLoadingProgress(int progressInPercent) {
        // Zero or a negative value hides the donut; for example 37 sets the progress to 37 and
        // shows it.
        if (progressInPercent > 0) {
            getProgressBarRefresh().setProgress(progressInPercent);
            getProgressBarRefresh().setVisibility(View.VISIBLE);
        } else {
            getProgressBarRefresh().setVisibility(View.GONE);
        }
    }

    private boolean isDownloadRunning() {
        // There is no separate download flag; a visible donut means a download is running, so
        // anything that hides the donut also ends that state.
        return getProgressBarRefresh().getVisibility() == View.VISIBLE;
    }

    private DonutProgress getProgressBarRefresh() {
        return rootView.findViewById(R.id.progress_donut);
    }

    private void addTextViewToAttachmentLayout(TextView tv) {
        // Link views are appended in the order they arrive from the server.
        LogEx.v("Add TextView: " + tv.getText());
        ((LinearLayout)rootView.findViewById(R.id.ll_message_detail_attachment_files)).addView(tv);
    }

    // Method to remove all TextViews from LinearLayout
    private void removeAllAttachments() {
        // TextViews are collected first and removed afterwards, because removing while counting up
        // by index would shift the children and skip every second one; children that are not
        // TextViews stay.
        LinearLayout linearLayout =
                (LinearLayout)rootView.findViewById(R.id.ll_message_detail_attachment_files);
        List<View> allTextViews = new ArrayList<View>();

        // Find all TextViews in LinearLayout.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof TextView) {
                allTextViews.add(child);
            }
        }

        // Remove them from LinearLayout.
        for (View textView : allTextViews) {
            linearLayout.removeView(textView);
        }
    }

    private TextView createNewAttachmentTextView(final UrlAttachment attachment) {
        // Inflated with a null parent, so the layout_ attributes of the file's root are ignored
        // and addView in the attachment layout assigns default layout parameters.
        TextView tv = (TextView)getActivity()
                .getLayoutInflater()
                .inflate(R.layout.include_textview_attachment, null);
        // The name is wrapped in an underline tag and parsed as HTML, so markup inside the name is
        // interpreted as well.
        tv.setText(Html.fromHtml("<u>" + attachment.getName() + "</u>"));
        tv.setOnClickListener(view -> {
            LogEx.d("download started");
            // Only one download runs at a time; a second tap while the donut is visible only shows
            // a short toast.
            if (isDownloadRunning()) {
                Toast.makeText(getActivity(),
                        getString(R.string.download_in_progress),
                        Toast.LENGTH_SHORT).show();
            } else {
                // Only URLs whose host lies in one of the two accepted domains are opened or
                // downloaded; any other source gets the long toast below.
                if (isValidAttachmentSource(attachment)) {
                    selectedAttachment = attachment;
                    // If file already exists in download folder verify and show it instead
                    // of downloading again
                    if (downloadManagerHelper.fileExistsInDownloadFolder(attachment)) {
                        new VerifyDownloadTask().execute(attachment);
                    } else {
                        LogEx.v("clickToDownload: " + attachment.getName());
                        downloadManagerHelper.downloadAttachment(
                                getActivity(),
                                attachment,
                                attachment.getUrl(),
                                false);
                    }
                } else {
                    // Shown for any URL whose host is outside both accepted domains, including
                    // URLs without a host.
                    Toast.makeText(getActivity(),
                            getString(R.string.attachment_no_amazon_url),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
        LogEx.v("Create TextView: " + attachment.getName());
        return tv;
    }

    public boolean isValidAttachmentSource(UrlAttachment attachment) {
        // True when the host lies in either accepted domain; the check is done per tap, before any
        // download starts.
        return isAmazonAttachment(attachment) || isObvitixAttachment(attachment);
    }

    public boolean isObvitixAttachment(UrlAttachment attachment) {
        return hasHostInDomain(attachment.getUrl(), "portal-vendor.example");
    }

    private boolean isAmazonAttachment(UrlAttachment attachment) {
        return hasHostInDomain(attachment.getUrl(), "amazonaws.com");
    }

    /**
     * Accepts the domain itself or any subdomain: for domain d, host "d" or "x.d" passes, but "xd"
     * fails because a dot must come before the domain. A URL without a parsable host returns
     * false.
     */
    private static boolean hasHostInDomain(String url, String domain) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        // Lowercasing with Locale.ROOT keeps the comparison independent of the device language, so
        // mixed-case hosts still match.
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Opens a downloaded file by name with the default viewer; the name must resolve to a path
     * inside the download folder.
     */
    private void clickToShow(String fileName) {
        // Without an activity there is nothing to show the file or a toast in, so nothing happens.
        if (getActivity() != null) {
            try {
                // Both paths are made canonical so that "..", "." and symbolic links are resolved
                // before comparing; a name like "../x" resolves outside the folder and fails the
                // prefix check.
                File baseDir = new File(String.valueOf(downloadManagerHelper.getDownloadPath())).getCanonicalFile();
                File file = new File(downloadManagerHelper.getDownloadPath() + "/" + fileName);
                // The separator is added to the prefix so a sibling folder whose name merely
                // starts with the folder name does not pass; the thrown IOException ends in the
                // toast below.
                if (!file.getCanonicalPath().startsWith(baseDir.getPath() + File.separator)) {
                    throw new IOException("Attachment is not located in the download folder: " + fileName);
                }
                /* Use file provider for resources on SD-card.
                 * The authority must match the file provider entry in the manifest.
                 */
                String authority = "de.obvitix.mobile.android.spedionportalapp.fileprovider";
                // The file is handed to the viewer through a FileProvider with the given
                // authority; any failure here is logged and shown as the same open-error toast.
                DownloadManagerHelper.showFileInDefaultViewer(getContext(), authority, file);
            } catch (Exception e) {
                LogEx.e(e);
                Toast.makeText(getActivity(),
                        getString(R.string.attachment_open_error),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests the history entries for the message id; a non-empty list replaces the history text,
     * while an empty or missing list leaves it unchanged.
     */
    private void loadMessageState(long id) {

        String requestUrl = UriBuilder.Create()
                .appendPath("MessageHistory")
                .appendQueryParameter("messageId", String.valueOf(id))
                .toString();
        GsonRequestWithTokenAuth<MessageStateResponse> request =
                new GsonRequestWithTokenAuth<>(requestUrl,
                        MessageStateResponse.class,
                        new Response.Listener<MessageStateResponse>() {
                            @Override
                            public void onResponse(MessageStateResponse response) {
                                if (response.getData() != null && !response.getData().isEmpty()) {
                                    updateMessageState(response);
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onErrorResponse");
                        // Errors show the connection-error dialog; the history text keeps whatever
                        // it showed before.
                        VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                100,
                                null,
                                getActivity(),
                                "connection_error",
                                getFragmentManager());
                    }
                });
        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "LOAD_MSG_HISTORY");
    }

    /**
     * Rebuilds the whole history text from the response, one row per state in server order.
     */
    protected void updateMessageState(MessageStateResponse response) {
        TextView textView =
                (TextView)rootView.findViewById(R.id.view_message_detail_history_data);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < response.getData().size(); i++) {
            MessageState state = response.getData().get(i);
            // The numeric state is converted with MessageStateValues.fromInt, which maps an unknown
            // code to CREATED. Each row reads "• <state> - <time>", and rows are joined by
            // "\n" with no trailing newline.
            String row = "• "
                    + MessageStateValues.fromInt(state.getState()).toString(getActivity())
                    + " - "
                    + DateUtilities.toCurrentDateString(state.getStateChangeTime());
            builder.append(row);
            // Only indexes before the last one add a newline, so a single state gives one row with
            // no newline at all.
            if (i < response.getData().size() - 1) {
                builder.append("\n");
            }
        }
        // The text is replaced rather than appended, so reloading the history never doubles rows.
        textView.setText(builder.toString());
    }

    /**
     * Clears the old link views and then requests the attachment list; each returned attachment
     * becomes one clickable link.
     */
    protected void loadAttachments() {
        removeAllAttachments();
        // Load attachments from webservice
        String requestUrl = UriBuilder.Create()
                .appendPath("MessageAttachment")
                .appendQueryParameter("messageId", String.valueOf(portalMessage.getId()))
                .toString();

        GsonRequestWithTokenAuth<UrlAttachmentResponse> request =
                new GsonRequestWithTokenAuth<>(requestUrl,
                        UrlAttachmentResponse.class,
                        new Response.Listener<UrlAttachmentResponse>() {
                            @Override
                            public void onResponse(UrlAttachmentResponse response) {
                                LogEx.v("onResponse");
                                if (response.getData() != null) {
                                    // The counter is only advanced in demo mode, where it numbers
                                    // the substitute names Truck_1, Truck_2 and so on.
                                    int i = 1;
                                    for (UrlAttachment remoteAttachment : response.getData()) {
                                        // Use demo attachment if DEMO_MODE is enabled.
                                        UrlAttachment attachment = remoteAttachment;
                                        // In demo mode each remote attachment is replaced by a
                                        // fixed demo attachment, so the number of links still
                                        // matches the server list.
                                        if (AppConstants.DEMO_MODE_ENABLED) {
                                            attachment = new UrlAttachment();
                                            attachment.setName("Truck_" + i + ".jpg");
                                            attachment.setUrl("http://files.portal-vendor.example/PortalAppHelp/LEG_LKW_Rampe.jpg");
                                            i++;
                                        }

                                        // Each link is created and added right away on the main
                                        // thread in the order of the list.
                                        addTextViewToAttachmentLayout(createNewAttachmentTextView(attachment));
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the link area stays empty, since it was cleared before the
                        // request was sent.
                        LogEx.v("onErrorResponse");
                        VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                100,
                                null,
                                getActivity(),
                                "connection_error",
                                getFragmentManager());
                        VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                100,
                                null,
                                getActivity(),
                                "connection_error",
                                getFragmentManager());
                    }
                });
        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "LOAD_ATTACHMENTS");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Three tags are cancelled when the fragment stops; the translation requests are cancelled
        // in onDetach instead, and the untagged read-marking request is not cancelled, which is
        // why its listeners check getActivity.
        ObvitixPortalApplication.getInstance().cancelPendingRequests("LOAD_ATTACHMENTS");
        ObvitixPortalApplication.getInstance().cancelPendingRequests("LOAD_MSG_HISTORY");
        ObvitixPortalApplication.getInstance().cancelPendingRequests("UPDATE_MESSAGE");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // The menu is kept for later updates and the read item's visibility is set at once in case
        // displayMessage ran before the menu existed.
        inflater.inflate(R.menu.message_details, menu);
        optionsMenu = menu;
        showSetMessageReadMenuIcon();
    }

    /**
     * The read action is only offered for messages from a vehicle whose state is not READ; it is
     * re-evaluated after updateMessage replaces the message.
     */
    public void showSetMessageReadMenuIcon() {
        LogEx.v("showSetMessageReadMenuIcon");
        // Either part may still be missing when this is called, because it runs from both
        // displayMessage and onCreateOptionsMenu.
        if (portalMessage != null && optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.action_message_set_read);
            item.setVisible(MessageDirection.isFromVehicle(portalMessage.getDirection())
                    && portalMessage.getState() != MessageStateValues.READ);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The set-read action is blocked in demo mode with a toast; the write action always opens
        // the compose screen, and any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_message_set_read:
                if (!AppConstants.DEMO_MODE_ENABLED) {
                    setMessageAsRead();
                } else {
                    Toast.makeText(getActivity(),
                            R.string.function_in_demo_modus_not_possible,
                            Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_message_write:
                openMessageWriteActivity();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts with no body to the message's URL; the Boolean in the response is not looked at, so
     * any successful answer triggers updateMessage.
     */
    private void setMessageAsRead() {
        String requestUrl = UriBuilder.Create()
                .appendPath("Message")
                .appendPath(String.valueOf(portalMessage.getId()))
                .toString();
        GsonPostRequestWithTokenAuth<Boolean> request =
                new GsonPostRequestWithTokenAuth<>(requestUrl,
                        Boolean.class,
                        null,
                        new Response.Listener<Boolean>() {
                            @Override
                            public void onResponse(Boolean response) {
                                // The request is not tagged for cancellation, so a late answer can
                                // arrive after the fragment has left its activity and is then
                                // dropped.
                                if (getActivity() != null) {
                                    updateMessage();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onErrorResponse");
                        // Errors while showing the dialog are caught and logged, so a late error
                        // callback cannot crash the app.
                        try {
                            if (getActivity() != null) {
                                VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                        100,
                                        null,
                                        getActivity(),
                                        "connection_error",
                                        getFragmentManager());
                            }

                        } catch (Exception e) {
                            LogEx.e(e);
                        }
                    }
                });
        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * Reloads the message from the server; on an OK response code it replaces portalMessage,
     * redraws everything and tells the host activity.
     */
    protected void updateMessage() {
        // Load message from webservice
        String requestUrl = UriBuilder.Create()
                .appendPath("Message")
                .appendPath(portalMessage.getId() + "")
                .toString();

        GsonRequestWithTokenAuth<SinglePortalMessageResponse> request =
                new GsonRequestWithTokenAuth<>(requestUrl,
                        SinglePortalMessageResponse.class,
                        new Response.Listener<SinglePortalMessageResponse>() {
                            @Override
                            public void onResponse(SinglePortalMessageResponse response) {
                                if (response != null
                                        && response.getResponseCode() == WebserviceResponseCode.OK) {
                                    // displayMessage reads the new object, so the names, state
                                    // history, attachments and read action all reflect the server
                                    // copy.
                                    portalMessage = response.getData();
                                    displayMessage();
                                    showSetMessageReadMenuIcon();
                                    // The host receives the new message through the Callbacks
                                    // interface, or the no-op dummy after detaching.
                                    mCallbacks.onPortalMassageUpdate(portalMessage);
                                } else {
                                    // A null response or any code other than OK keeps the old
                                    // message and only shows a short toast.
                                    Toast.makeText(getActivity(),
                                            "Error while refreshing text message.",
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogEx.v("onErrorResponse");
                        VolleyErrorDialogFragment.showErrorDialogFragment(error,
                                100,
                                null,
                                getActivity(),
                                "connection_error",
                                getFragmentManager());
                    }
                });
        // Add the request to the RequestQueue.
        ObvitixPortalApplication.getInstance().addToRequestQueue(request, "UPDATE_MESSAGE");
    }

    /**
     * Opens the compose screen with the message's driver or vehicle preselected as the receiver.
     */
    private void openMessageWriteActivity() {
        Intent intent = new Intent(getActivity(), MessageWriteActivity.class);
        if (portalMessage != null) {
            Vehicle vehicle = portalMessage.getVehicle();
            Driver driver = portalMessage.getDriver();
            
            MessageReceiverList receiverList = new MessageReceiverList(getContext());
            // The driver is chosen when the message asks for a reply to the driver, or when there
            // is a driver but no vehicle; in every other case the vehicle is chosen, which may be
            // null.
            if (MessageReplyTo.isReplyToDriver(portalMessage.getReplyTo())) {
                receiverList.addReceiverAndSetSelected(driver);
            } else if (driver != null && vehicle == null) {
                receiverList.addReceiverAndSetSelected(driver);
            } else {
                receiverList.addReceiverAndSetSelected(vehicle);
            }

            // The holder is reset before the new selection is stored, so earlier selections are
            // not carried over; the selection travels through this static holder, while the intent
            // only carries the VEHICLE_SELECTED_ENTITIES marker and the personal flag.
            HolderINamedEntity.resetHolder();
            HolderINamedEntity.setDataAndMarkSelected(receiverList.getSelectedItems());
            intent.putExtra("VEHICLE_SELECTED_ENTITIES",
                    "VEHICLE_SELECTED_ENTITIES");
            intent.putExtra("PERSONAL_MESSAGE",
                    portalMessage.isPersonalMessage());
        }
        // With no message the compose screen starts without extras and without a preselected
        // receiver.
        startActivity(intent);
    }

    @Override
    public void onUrlAttachmentUpdate(IDownloadableAttachment attachment,
                                      HttpDownloadInformation info) {
        // Each progress report updates the donut; a value of zero or below hides it, which also
        // ends the running state checked on taps.
        setAttachmentLoadingProgress(info.getDownloadProgressInPercent());
    }

    @Override
    public void onUrlAttachmentFinished(IDownloadableAttachment attachment) {
      // The file is opened by its attachment name before the donut is hidden, so clickToShow looks
      // for the file in the download folder under that name.
      clickToShow(attachment.getName());
      setAttachmentLoading(false);
    }

    @Override
    public void onUrlAttachmentFailed(IDownloadableAttachment attachment, String message) {
      // The failure message is not shown; hiding the donut only lets the user tap a link again.
      setAttachmentLoading(false);
    }

    @Override
    public void onUrlAttachmentStarted(IDownloadableAttachment attachment) {
      // Showing the donut here marks a download as running for isDownloadRunning.
      setAttachmentLoading(true);
    }

    /**
     * Checks a file already in the download folder off the main thread, then opens it or deletes
     * it and downloads it again on the main thread.
     */
    public class VerifyDownloadTask extends AsyncTask<UrlAttachment, Void, Boolean> {
        @Override
        protected void onPostExecute(Boolean isVerifyValid) {
            // A null or false result deletes the local copy and starts a fresh download; true
            // opens the existing file.
            if (isVerifyValid != null && isVerifyValid) {
                LogEx.v("clickToShow: " + selectedAttachment.getName());
                clickToShow(selectedAttachment.getName());
            } else {
                selectedAttachment.delete();
                downloadManagerHelper.downloadAttachment(
                        getActivity(),
                        selectedAttachment,
                        selectedAttachment.getUrl(),
                        false);
            }
            super.onPostExecute(isVerifyValid);
        }

        @Override
        protected Boolean doInBackground(UrlAttachment... params) {
            // Only the first parameter is used; createNewAttachmentTextView always passes exactly
            // one attachment.
            UrlAttachment attachment = params[0];
            try {
                // Only verify hash if attachment source is amazon.
                boolean isVerified = true;
                // Attachments from the other accepted domain are not hash-checked and count as
                // verified.
                if (isAmazonAttachment(attachment)) {
                    isVerified = downloadManagerHelper.checkHash(attachment, attachment.getUrl());
                }
                return isVerified;
            } catch (Exception e) {
                LogEx.e(e);
                return false;
            }
        }
    }
}

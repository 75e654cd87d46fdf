/*
 * Wraps a Volley failure and, on construction, reads the server's JSON error body from the wrapped
 * error to pick up a message and a numeric error code. Every constructor stores the wrapped error
 * first and then calls fillCustomError, which decodes the response bytes and copies over only the
 * fields the body supplies. Callers then test the code with isServerCustomError or
 * isNoRightsErrorCode and turn it into localized text with getCustomErrorMessage. Only the message
 * and the code are carried through a parcel.
 */
package de.obvitix.mobile.android.spedionportalapp.model.webService;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.google.gson.annotations.SerializedName;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.portal.volley.MyGsonBuilder;
import de.obvitix.mobile.android.spedionportalapp.R;

import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;

/**
 * Volley error enriched with the error code and message sent by the server in the response body.
 */
public class CustomServerError extends VolleyError implements Parcelable {

    /**
     * Server error codes matched in getCustomErrorMessage; code 5 has no case there and falls to
     * the generic text.
     */
    public static final int USERNAME_OR_PASSWORD_WRONG = 3;
    public static final int FORBIDDEN = 9;
    static final public int DRIVE_AND_REST_TIMES_NO_DATE_AVAILABLE = 5;
    static final public int MAX_CONSECUTIVE_ATTEMPTS_REACHED = 8;
    static final public int INVALID_EMAIL_ADDRESS = 11;
    static public final int NO_RIGHTS_ERROR_CODE = 13;
    static public final int USER_SUSPENDED = 14;

    /**
     * Filled from the body's Message key; getMessage returns this rather than the detail text
     * given to the super constructor, so it is null when the body had none.
     */
    @SerializedName("Message")
    private String message;

    /**
     * Boxed so that null means the body carried no code; that null drives isServerCustomError and
     * the generic branch of the switch.
     */
    @SerializedName("ErrorCode")
    private Integer errorCode;

    /**
     * Source of the response body that fillCustomError parses; it is not written to a parcel.
     */
    VolleyError volleyError;

    /**
     * Each constructor sets volleyError before fillCustomError because that method reads it; the
     * body always comes from this wrapped error, even when a separate NetworkResponse is passed.
     */
    public CustomServerError(VolleyError volleyError) {
        super();

        this.volleyError = volleyError;
        fillCustomError();
    }

    public CustomServerError(NetworkResponse response, VolleyError volleyError) {
        super(response);

        this.volleyError = volleyError;
        fillCustomError();

    }

    public CustomServerError(String exceptionMessage, VolleyError volleyError) {
        super(exceptionMessage);

        this.volleyError = volleyError;
        fillCustomError();

    }

    public CustomServerError(String exceptionMessage, Throwable reason, VolleyError volleyError) {
        super(exceptionMessage, reason);

        this.volleyError = volleyError;
        fillCustomError();

    }

    public CustomServerError(Throwable cause, VolleyError volleyError) {
        super(cause);

        this.volleyError = volleyError;
        fillCustomError();

    }


    public static final Creator<CustomServerError> CREATOR = new Creator<CustomServerError>() {
        @Override
        public CustomServerError createFromParcel(Parcel in) {
            return new CustomServerError(in);
        }

        @Override
        public CustomServerError[] newArray(int size) {
            return new CustomServerError[size];
        }
    };

    /**
     * Reads fields in the order writeToParcel writes them: the message string, then a presence
     * byte, then the code only if that byte is nonzero.
     */
    protected CustomServerError(Parcel in) {
        super();

        message = in.readString();
        if (in.readByte() == 0) {
            errorCode = null;
        } else {
            errorCode = in.readInt();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A 0 byte encodes a null code and a 1 byte precedes the int, so a null code comes back as
     * null rather than 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        if (errorCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(errorCode);
        }
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    /**
     * Decodes the wrapped response bytes as UTF-8 and parses them into a throwaway instance of
     * this class; only its non-null message and code overwrite the current ones, so absent keys
     * leave them unchanged.
     */
    private void fillCustomError() {
        try {
            if (volleyError != null &&
                    volleyError.networkResponse != null &&
                    volleyError.networkResponse.data != null) {
                String bodyString = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);

                CustomServerError responseServerError = MyGsonBuilder
                        .build()
                        .fromJson(bodyString, CustomServerError.class);

                if (responseServerError != null) {

                    if (responseServerError.getMessage() != null) {
                        this.message = responseServerError.message;
                    }

                    if (responseServerError.errorCode != null) {
                        this.errorCode = responseServerError.errorCode;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a body that isn't valid JSON, is only logged, leaving message
            // and code null so callers treat it as a non-server error.
            LogEx.e(e);
        }
    }

    /**
     * True only when the body supplied an ErrorCode; a message alone doesn't count.
     */
    public boolean isServerCustomError() {
        return errorCode != null;
    }

    /**
     * Maps the code to a localized string; with a null context the result is an empty string.
     */
    public String getCustomErrorMessage(Context context) {

        String errorText = "";

        if (context != null) {

            // A null code becomes Integer.MIN_VALUE, which matches no case and reaches the generic
            // branch; for example code 13 yields the no-rights text.
            switch (errorCode != null ? errorCode : Integer.MIN_VALUE) {

                case USERNAME_OR_PASSWORD_WRONG:
                    errorText = context.getString(R.string.error_incorrect_password);
                    break;

                case FORBIDDEN:
                    errorText = context.getString(R.string.server_forbidden);
                    break;

                case MAX_CONSECUTIVE_ATTEMPTS_REACHED:
                    errorText = context.getString(R.string.login_max_consecutive_attempts);
                    break;

                case NO_RIGHTS_ERROR_CODE:
                    errorText = context.getString(R.string.error_no_right_to_use_app);
                    break;

                case INVALID_EMAIL_ADDRESS:
                    errorText = context.getString(R.string.server_invalid_email);
                    break;

                case USER_SUSPENDED:
                    errorText = context.getString(R.string.server_user_suspended);
                    break;

                // Unlisted codes such as 5 are put into the generic template by MessageFormat,
                // which prints a null code or message as "null".
                default:
                    errorText =
                            MessageFormat.format(context.getString(R.string.undefined_error_at_login_expanded),
                                    getErrorCode(), getMessage());
                    break;
            }
        }

        return errorText;
    }

    /**
     * Null-checked first because unboxing a null Integer for the comparison would throw.
     */
    public boolean isNoRightsErrorCode() {
        return (errorCode != null && errorCode == NO_RIGHTS_ERROR_CODE);
    }
}

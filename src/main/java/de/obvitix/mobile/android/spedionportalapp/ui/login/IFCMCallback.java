package de.obvitix.mobile.android.spedionportalapp.ui.login;

import com.android.volley.VolleyError;

/**
 * Callback interface for the FCM token registration
 * */
public interface IFCMCallback {

    public void onTaskComplete();

    public void onTaskNotSuccessful();

    /**
     * Receives the Volley error raised while registering the token.
     */
    public void onFailureRegisteringToken(VolleyError error);

}

/*
 * Serializable pair of access and refresh token getters.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.volley;

import java.io.Serializable;

public interface IVolleyTokenCredentials extends Serializable {

    String getAccessToken();
    
    String getRefreshToken();
}

/*
 * Types the generic web service response with a UserResponse payload for Gson deserialization.
 */
package de.obvitix.mobile.android.spedionportalapp.model.user;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

public class UserWebserviceResponse extends WebServiceResponse<UserResponse> {

}

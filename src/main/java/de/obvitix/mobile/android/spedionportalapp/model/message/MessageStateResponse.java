/*
 * Binds the generic WebServiceResponse to a list of MessageState entries, giving a concrete class
 * with no added members.
 */
package de.obvitix.mobile.android.spedionportalapp.model.message;

import de.obvitix.mobile.android.spedionportalapp.model.webService.WebServiceResponse;

import java.util.ArrayList;

public class MessageStateResponse extends WebServiceResponse<ArrayList<MessageState>> {

}

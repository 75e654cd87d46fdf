/*
 * WebserviceResponse fixed to a Boolean payload as a non-generic class.
 */
package de.obvitix.mobile.android.base.portal.model.webservice;

public class BooleanWebserviceResponse extends WebserviceResponse<Boolean> {
    public BooleanWebserviceResponse() {
        super ();
    }
}

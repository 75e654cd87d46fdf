package de.obvitix.mobile.android.spedionportalapp.service;

import com.android.volley.VolleyError;

import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * Wrapper für einen Fehler im Ablauf eine HTTP-Request Aufrufes.
 */
public class RequestNetworkError {

	/**
	 * Der entstandene HTTP-Fehler.
	 */
	private VolleyError volleyError;
	
	/**
	 * Die Klasse des Objektes, die, im positiven Fall, durch den Webservice-Request
	 * ermittelt werden sollte.
	 */
	private Class clazz;
	
	/**
	 * Der String der URI mit allen Parametern, die zum Requestaufruf führte.
	 */
	private String uriWithParameters;
	

	/**
	 * Standardkonstruktor.
	 * @param volleyError HTTP-Fehler
	 * @param clazz Die Klasse des Objektes, die, im positiven Fall, durch den Webservice-Request
	 *              ermittelt werden sollte.
	 * @param uriWithParameters Der String der URI mit allen Parametern, die zum Requestaufruf führte.
	 */
    public RequestNetworkError(VolleyError volleyError, Class clazz, String uriWithParameters) {
        this.volleyError = volleyError;
        this.clazz = clazz;
        this.uriWithParameters = uriWithParameters;

        // Every new wrapper is logged. volleyError must not be null, because toString, called
        // here, dereferences it.
        LogEx.d(toString());
    }


    @Override
    public String toString() {
        // A null clazz or uriWithParameters is printed as "null" rather than failing.
        return "Class " + clazz + " requested " + uriWithParameters + ", error:" + volleyError.toString();
    }
    
    /**
     * @return Der entstandene HTTP-Fehler.
     */
    public VolleyError getVolleyError() {
    	return volleyError;
    }
}

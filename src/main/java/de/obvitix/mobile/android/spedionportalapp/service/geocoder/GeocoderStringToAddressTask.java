/*
 * Resolves a free-text place name to one Address with the platform Geocoder on a background
 * thread. It then reports the result to the worker fragment that started it. doInBackground runs
 * off the main thread. onPostExecute runs on the main thread and calls onTaskResult before
 * onTaskFinished.
 */
package de.obvitix.mobile.android.spedionportalapp.service.geocoder;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.ui.ObvitixPortalApplication;

import java.io.IOException;
import java.util.List;

public class GeocoderStringToAddressTask extends AsyncTask< String, Integer, Address> {

    private GeocoderStringToAddressWorkerFragment geocoderStringToAddressWorkerFragment;

    public GeocoderStringToAddressTask(GeocoderStringToAddressWorkerFragment geocoderStringToAddressWorkerFragment) {
        this.geocoderStringToAddressWorkerFragment = geocoderStringToAddressWorkerFragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Address doInBackground(String... params) {
    	// der zusuchende Ort
    	String locationAddress = params[0];
    
    	// den Geocoder erstellen
        Geocoder coder = new Geocoder(ObvitixPortalApplication.getAppContext());
        
        // Liste der Address mit den Ergebnissen
        List<Address> address = null;
        try {
            // den ersten Wert der Ergebnisliste als Result zurückgeben
            address = coder.getFromLocationName(locationAddress, 1);
            // At most one result is requested; null or an empty list, for example for an unknown
            // place name, falls through to a null result.
            if (address != null && address.size()  > 0) {
            	return address.get(0);
            }
        } catch (IOException e) {
        	// A failed lookup, for example with no network, is logged and yields null instead of
        	// ending the task with an exception.
        	LogEx.e(e);
        }
        
        // NULL zurückgeben
        return null;
    }

    @Override
    protected void onPostExecute(Address address) {
        super.onPostExecute(address);
        
        // The fragment receives null when nothing was found, so listeners must accept a null
        // Address.
        this.geocoderStringToAddressWorkerFragment.onTaskResult(address);
        this.geocoderStringToAddressWorkerFragment.onTaskFinished();
    }

}

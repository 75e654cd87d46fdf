/*
 * Callback that receives the Firebase messaging token once it is read.
 */
package de.obvitix.mobile.android.spedionportalapp.service.push;

public interface IOnFirebaseTokenReadListener {
    public void onFirebaseTokenReceived(String token);
}

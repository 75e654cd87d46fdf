/*
 * A retained worker fragment that geocodes one address string and reports the Address to its host
 * activity. newInstance stores the string under ARG_MSG. The base class's onCreate then calls
 * startAsyncTask, which runs GeocoderStringToAddressTask, and shows an indeterminate progress
 * dialog. When the task ends, onTaskResult passes the result to the activity through
 * OnFragmentInteractionListener and closes the dialog.
 */
package de.obvitix.mobile.android.spedionportalapp.service.geocoder;

import android.app.Activity;
import android.location.Address;
import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.service.message.AbstractAsyncTaskWorkerFragment;

public class GeocoderStringToAddressWorkerFragment extends AbstractAsyncTaskWorkerFragment {

    GeocoderStringToAddressTask task;

    private OnFragmentInteractionListener mListener;

    public static GeocoderStringToAddressWorkerFragment newInstance(String address) {
        Bundle args = new Bundle();
        args.putString(AbstractAsyncTaskWorkerFragment.ARG_MSG, address);

        GeocoderStringToAddressWorkerFragment fragment = new GeocoderStringToAddressWorkerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getProgressDialogMessage() {
        return getString(R.string.position_map_searching);
    }

    @Override
    protected void startAsyncTask() {

        // A new task is created on each start because an AsyncTask instance can be executed only
        // once.
        task = new GeocoderStringToAddressTask(GeocoderStringToAddressWorkerFragment.this);

        // den übergebenen zusuchenden Ort holen
        String address = getArguments().getString(AbstractAsyncTaskWorkerFragment.ARG_MSG);

        // Task mit adresse starten
        task.execute(address);
    }

    @Override
    protected Boolean isProgressIndeterminate() {
        return true;
    }
    
	public void onTaskResult(Address result) {
        OnFragmentInteractionListener mListener = this.mListener;
        // The listener is null while the fragment is detached, for example during a configuration
        // change; the result is then dropped, but the dialog is still dismissed.
        if (mListener != null) {
            mListener.onAddressResolved(result);
        }
		this.dismissProgressDialog();
	}

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the interface; otherwise attaching fails with a
            // ClassCastException that names the activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onAddressResolved(Address address);
    }

}

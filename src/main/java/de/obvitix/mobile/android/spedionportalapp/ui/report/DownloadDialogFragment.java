/*
 * Shows a modal dialog with a message, built from the dialog_report_download layout. newInstance
 * puts the message, and optionally an extra bundle, into the fragment arguments so they survive
 * recreation. onCreateDialog reads the message back from there.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;

public class DownloadDialogFragment extends DialogFragment {

  private static final String EXTRA_MESSAGE = "msg";

  public static DownloadDialogFragment newInstance(String message, Bundle additionalData) {
    DownloadDialogFragment f = new DownloadDialogFragment();
    Bundle bdl = new Bundle();
    bdl.putString(EXTRA_MESSAGE, message);
    bdl.putBundle("additionalData", additionalData);
    f.setArguments(bdl);
    return f;
  }

  public static DownloadDialogFragment newInstance(String message) {
    DownloadDialogFragment f = new DownloadDialogFragment();
    Bundle bdl = new Bundle();
    bdl.putString(EXTRA_MESSAGE, message);
    f.setArguments(bdl);
    return f;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Relies on the fragment having been created through newInstance; otherwise there are no
    // arguments.
    String message = getArguments().getString(EXTRA_MESSAGE);
    // Use the Builder class for convenient dialog construction
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = getLayoutInflater();
    // A null parent works because the dialog provides the container; the layout root's own layout
    // params are ignored.
    View dialogView = inflater.inflate(R.layout.dialog_report_download, null);
    builder.setView(dialogView);
    TextView msgTextView = dialogView.findViewById(R.id.report_message);
    msgTextView.setText(message);
    builder.setCancelable(false); // Don't let user cancel
    // Create the AlertDialog object and return it
    AlertDialog alertDialog = builder.create();
    // Taps outside the dialog do not dismiss it.
    alertDialog.setCanceledOnTouchOutside(false);
    return alertDialog;
  }
}

/*
 * Lets the user pick a time in a 24-hour TimePickerDialog and hands it, with the fragment tag and
 * the caller's extras, to a host that implements IOnTimePickedListener. The start hour and minute
 * come from the arguments, each falling back on its own to the current time. The listener is taken
 * from the context in onAttach and cleared in onDetach, so a pick while detached, or with a host
 * that lacks the interface, only dismisses the dialog.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.dialog;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerDialogFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    private static final String EXTRA_HOUR = "EXTRA_HOUR";
    private static final String EXTRA_MINUTE = "EXTRA_MINUTE";
    private static final String EXTRA_EXTRAS = "EXTRA_EXTRAS";

    private IOnTimePickedListener listener;

    /**
     * A null hour or minute is left out of the arguments, so that field starts at the current
     * time.
     */
    public static TimePickerDialogFragment newInstance(Integer hour, Integer minute, Bundle extras) {
        Bundle args = new Bundle();
        if (hour != null) {
            args.putInt(EXTRA_HOUR, hour);
        }
        if (minute != null) {
            args.putInt(EXTRA_MINUTE, minute);
        }
        args.putBundle(EXTRA_EXTRAS, extras);

        TimePickerDialogFragment timePickerDialogFragment = new TimePickerDialogFragment();
        timePickerDialogFragment.setArguments(args);
        return timePickerDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int style = DialogFragment.STYLE_NORMAL;
        setStyle(style, R.style.MyDialogFragmentStyle);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Current local time, read only for fields missing from the arguments.
        final Calendar c = new GregorianCalendar();

        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }

        // Each field falls back separately: hour 9 with no minute, opened at 10:42, starts at
        // 9:42.
        int hour = savedInstanceState.containsKey(EXTRA_HOUR) ? savedInstanceState.getInt(EXTRA_HOUR) : c.get(Calendar.HOUR_OF_DAY);
        int minute = savedInstanceState.containsKey(EXTRA_MINUTE) ? savedInstanceState.getInt(EXTRA_MINUTE) : c.get(Calendar.MINUTE);

        // The final true selects the 24-hour display.
        return new TimePickerDialog(getContext(), this, hour, minute, true);
    }

    @Override
    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        if (listener != null) {
            // getTag lets one host tell several pickers apart; the extras are returned as they
            // were passed.
            listener.onTimePicked(getTag(), hourOfDay, minute, getArguments().getBundle(EXTRA_EXTRAS));
        }
        dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof IOnTimePickedListener){
            listener = (IOnTimePickedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface IOnTimePickedListener{

        void onTimePicked(String tag, int hour, int minute, Bundle extras);
    }
}

/*
 * Shows inline DatePicker and TimePicker only on extra-large screens; elsewhere it hides them and
 * lets two EditText fields open date and time dialogs. The mode is fixed at construction. On
 * extra-large screens the pickers go to the parent, hasPickers is true, and calls pass to the
 * parent. Otherwise the pickers are never stored: the class keeps its own currentDate, writes it
 * as text into the fields, and tells one stored listener after a dialog choice. setCalendar must
 * run before a field is tapped, since the dialogs start from currentDate.
 */
package de.obvitix.mobile.android.base.model.datetimepicker;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Calendar;

public class DateTimePickerWithEditTextFallback extends DateTimePicker {

    private final EditText editTextDate;
    private final EditText editTextTime;
    private Context context;
    private IOnDateTimeChangedListener listener;
    private Calendar currentDate;

    public DateTimePickerWithEditTextFallback(DatePicker datePicker, TimePicker timePicker, EditText editTextDate, EditText editTextTime, Context context) {
        super();

        // The mask keeps only the screen-size bits of screenLayout, so other layout flags do not
        // sway the switch.
        int screenSize = context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                setDatePicker(datePicker);
                setTimePicker(timePicker);

                datePicker.setVisibility(View.VISIBLE);
                timePicker.setVisibility(View.VISIBLE);

                editTextDate.setVisibility(View.GONE);
                editTextTime.setVisibility(View.GONE);

                break;
            // default falls through to the smaller sizes, so any size other than extra-large,
            // including an undefined one, uses the text fields.
            default:
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                datePicker.setVisibility(View.GONE);
                timePicker.setVisibility(View.GONE);

                editTextDate.setVisibility(View.VISIBLE);
                editTextTime.setVisibility(View.VISIBLE);

                break;
        }

        // Click listeners are attached in both modes. In picker mode the fields are GONE and so
        // cannot be tapped.
        this.editTextDate = editTextDate;
        this.editTextTime = editTextTime;
        this.context = context;

        editTextDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Updates the stored calendar in place, keeping its hour and minute.
                        // setCalendar then clones it back into currentDate and rewrites both
                        // fields before the listener is told.
                        currentDate.set(year, monthOfYear, dayOfMonth);

                        setCalendar(currentDate);
                        notifyDateChangeListeners();
                    }
                };


                new DatePickerDialog(DateTimePickerWithEditTextFallback.this.context,
                        date,
                        currentDate.get(Calendar.YEAR),
                        currentDate.get(Calendar.MONTH),
                        currentDate.get(Calendar.DAY_OF_MONTH))
                        .show();
            }
        });

        editTextTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        currentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        currentDate.set(Calendar.MINUTE, minute);

                        setCalendar(currentDate);
                        notifyDateChangeListeners();

                    }
                };

                // The final true asks for a 24-hour clock, matching HOUR_OF_DAY.
                new TimePickerDialog(DateTimePickerWithEditTextFallback.this.context,
                        timeSetListener,
                        currentDate.get(Calendar.HOUR_OF_DAY),
                        currentDate.get(Calendar.MINUTE),
                        true)
                        .show();
            }
        });
    }

    @Override
    public void setCalendar(Calendar calendar) {
        if (hasPickers()) {
            super.setCalendar(calendar);
        } else {
            // A clone, so later changes to the caller's Calendar do not alter the stored value.
            currentDate = (Calendar) calendar.clone();

            editTextDate.setText(DateUtilities.toDateString(calendar.getTime()));
            editTextTime.setText(DateUtilities.toTimeShortString(calendar.getTime()));
        }
    }

    @Override
    public Calendar getCalendar() {
        if (hasPickers()) {
            return super.getCalendar();
        } else {
            // Returns the stored instance itself, not a copy. In text mode it is null if
            // setCalendar has not yet run.
            return currentDate;
        }
    }

    @Override
    public void setOnDateTimeChangedListener(IOnDateTimeChangedListener listener) {
        if (hasPickers()) {
            super.setOnDateTimeChangedListener(listener);
        } else {
            // Only one listener is kept: a new call replaces the previous one, and null stops
            // notifications.
            this.listener = listener;
        }
    }

    /**
     * Sends getDate, which in text mode is the stored calendar's time.
     */
    private void notifyDateChangeListeners() {
        if (listener != null) {
            listener.onDateTimeChanged(getDate());
        }
    }
}

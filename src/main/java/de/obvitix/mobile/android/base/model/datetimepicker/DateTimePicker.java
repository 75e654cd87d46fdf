/*
 * Binds a DatePicker and a TimePicker into one date-and-time value. setCalendar and setDate push a
 * moment into both widgets, and getCalendar and getDate read it back with zeroed seconds and
 * milliseconds. The picker references are plain fields filled by the constructor or the setters,
 * and reading or writing a value needs both of them set. setOnDateTimeChangedListener hooks both
 * widgets so that a change in either reports the combined Date.
 */
package de.obvitix.mobile.android.base.model.datetimepicker;

import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DateTimePicker {

    private TimePicker timePicker;
    private DatePicker datePicker;

    /**
     * The fallback subclass uses this to decide whether the widgets or its own stored value are in
     * charge.
     */
    protected boolean hasPickers() {
        return getDatePicker() != null && getTimePicker() != null;
    }

    public DateTimePicker(DatePicker datePicker, TimePicker timePicker) {
        super();
        setDatePicker(datePicker);
        setTimePicker(timePicker);
    }

    public DateTimePicker() {
        super();
    }

    /**
     * Calendar and DatePicker both count months from zero, so the values pass through unchanged.
     * HOUR_OF_DAY gives the 24-hour hour, so 14:30 sets hour 14 and minute 30.
     */
    public void setCalendar(Calendar calendar) {
        getDatePicker().updateDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        getTimePicker().setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        getTimePicker().setCurrentMinute(calendar.get(Calendar.MINUTE));
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setCalendar(calendar);
    }

    /**
     * Starts from now in the default time zone, clears seconds and milliseconds, then overwrites
     * date, hour and minute from the widgets. A time of 10:07 comes back as 10:07:00.000.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(getDatePicker().getYear(),
                getDatePicker().getMonth(),
                getDatePicker().getDayOfMonth(),
                getTimePicker().getCurrentHour(),
                getTimePicker().getCurrentMinute());

        return calendar;
    }

    public Date getDate() {
        return getCalendar().getTime();
    }

    public void setOnDateTimeChangedListener(final IOnDateTimeChangedListener listener) {
        if (getDatePicker() != null && getTimePicker() != null) {
            // init re-sets the current date only to attach the listener. Both callbacks re-read
            // the full value through getDate instead of using their own arguments.
            getDatePicker().init(getDatePicker().getYear(),
                    getDatePicker().getMonth(),
                    getDatePicker().getDayOfMonth(),
                    new DatePicker.OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                            listener.onDateTimeChanged(getDate());
                        }
                    });

            getTimePicker().setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                    listener.onDateTimeChanged(getDate());
                }
            });
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setDatePicker(DatePicker datePicker) {
        this.datePicker = datePicker;
    }

    public TimePicker getTimePicker() {
        return timePicker;
    }

    public void setTimePicker(TimePicker timePicker) {
        this.timePicker = timePicker;
    }

    public interface IOnDateTimeChangedListener {
        public void onDateTimeChanged(Date date);
    }
}

/*
 * Lets the user pick a start and end date and time, with four toggle shortcut buttons that fill in
 * preset periods. onCreateDialog reads the arguments through ObvitixTimePeriodDialogBundleStorage,
 * builds the shortcut periods, and links each toggle to its period in changeSelectionButtons.
 * Manual picker changes come back through onDateTimeChanged, which re-checks whichever toggle
 * matches the current period. onStart replaces the positive button's click handling so that the
 * dialog closes only when areInputsValid passes, after which it reports to the listener taken from
 * the host activity in onAttach.
 */
package de.obvitix.mobile.android.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import de.obvitix.mobile.android.base.model.datetimepicker.DateTimePicker;
import de.obvitix.mobile.android.base.model.datetimepicker.DateTimePickerWithEditTextFallback;
import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.android.base.model.datetimepicker.TimePeriod;
import de.obvitix.mobile.base.android.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObvitixTimePeriodDialogFragment extends DialogFragment implements
        DateTimePicker.IOnDateTimeChangedListener
{
    public interface OnTimePeriodDialogListener
    {

        /**
         * is executed after the positive button has been pressed with a valid time period
         * 
         * @param p_startDateTime
         *            start date and time picked by the user
         * @param p_endDateTime
         *            end date and time picked by the user
         */
        void onTimePeriodChosen(Date p_startDateTime, Date p_endDateTime);


        /**
         * is executed after the back button has been pressed
         * 
         */
        void onTimePeriodBackClicked();
    }

    // used for user interface
    private DateTimePicker startDateTime;
    private DateTimePicker endDateTime;
    public OnTimePeriodDialogListener listener;

    /**
     * Maps each shortcut toggle view to the period it applies. It is filled in onCreateDialog and
     * is the only link between a clicked toggle and its period, both in setDateToControls and in
     * selectButtonsViaTime.
     */
    final private HashMap<ToggleButton, ObvitixTimePeriodShortcutButton> changeSelectionButtons = new HashMap<ToggleButton, ObvitixTimePeriodShortcutButton>(
            4);

    /**
     * Returns four shortcuts in a fixed order: today, yesterday, this week, then one variant
     * chosen by the arguments. onCreateDialog pairs them by index with btn_today, btn_yesterday,
     * btn_week and btn_lastweek, so this order must match. Each period ends at the midnight that
     * starts the following period, so today runs from 00:00 today to 00:00 tomorrow.
     */
    private List<ObvitixTimePeriodShortcutButton> initShortcutButtons(Context context,
            ObvitixTimePeriodDialogBundleStorage extras)
    {
        List<ObvitixTimePeriodShortcutButton> buttons;
        buttons = new ArrayList<>(4);
        Calendar today;
        Calendar tomorrow;
        Calendar yesterday;
        Calendar startofthisweek;
        Calendar startofnextweek;
        Calendar startoflastweek;
        Calendar startoffourteendaysbefore;
        Calendar endoffourteendaysahead;

        // Truncates the current time to local midnight so that every derived period begins and
        // ends exactly at 00:00.
        today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.clear(Calendar.SECOND);
        today.clear(Calendar.MILLISECOND);

        tomorrow = (Calendar) today.clone();
        tomorrow.add(Calendar.DAY_OF_MONTH, +1);

        yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        startofthisweek = (Calendar) today.clone();
        // Moves back to the locale's first day of the week within the current week. For example,
        // with Monday first and today a Thursday, this yields Monday 00:00 of the same week.
        startofthisweek.set(Calendar.DAY_OF_WEEK, today.getFirstDayOfWeek());

        startofnextweek = (Calendar) startofthisweek.clone();
        startofnextweek.add(Calendar.WEEK_OF_YEAR, +1);

        startoflastweek = (Calendar) startofthisweek.clone();
        startoflastweek.add(Calendar.WEEK_OF_YEAR, -1);

        startoffourteendaysbefore = (Calendar) today.clone();
        startoffourteendaysbefore.add(Calendar.DAY_OF_MONTH, -14);
        endoffourteendaysahead = (Calendar) today.clone();
        endoffourteendaysahead.add(Calendar.DAY_OF_MONTH, +14);

        buttons.add(new ObvitixTimePeriodShortcutButton(context
                .getString(R.string.lbl_today),
                new TimePeriod(today, tomorrow)));
        buttons.add(new ObvitixTimePeriodShortcutButton(context
                .getString(R.string.lbl_yesterday), new TimePeriod(yesterday, today)));
        buttons.add(new ObvitixTimePeriodShortcutButton(context
                .getString(R.string.lbl_this_week), new TimePeriod(startofthisweek, startofnextweek)));

        // The plain 14-days flag wins if both flags are set. Its period runs from 14 days before
        // today's midnight up to tomorrow's midnight, so it covers 15 calendar days including
        // today.
        if (extras.show14DaysInsteadLastWeekButton())
        {
            buttons.add(new ObvitixTimePeriodShortcutButton(context
                    .getString(R.string.lbl_14days), new TimePeriod(startoffourteendaysbefore,
                    tomorrow)));

        } else if (extras.show14DaysPastAndFutureInsteadLastWeekButton())
        {
            // This variant runs from 14 days before to 14 days after today's midnight, a 28-day
            // span, and its label is prefixed with a plus-minus sign.
            buttons.add(new ObvitixTimePeriodShortcutButton("\u00b1"
                    + context.getString(R.string.lbl_14days), new TimePeriod(
                    startoffourteendaysbefore,
                    endoffourteendaysahead)));
        } else
        {
            buttons.add(new ObvitixTimePeriodShortcutButton(context
                    .getString(R.string.lbl_last_week), new TimePeriod(startoflastweek,
                    startofthisweek)));
        }

        return buttons;
    }

    /**
     * Stores the settings as fragment arguments so that they are available again when the fragment
     * is recreated, and onCreateDialog reads them back from there.
     */
    public static ObvitixTimePeriodDialogFragment getInstance(ObvitixTimePeriodDialogBundleStorage extras)
    {
        ObvitixTimePeriodDialogFragment fragment = new ObvitixTimePeriodDialogFragment();

        fragment.setArguments(extras.getBundle());
        return fragment;
    }

    /** {@inheritDoc} */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final ObvitixTimePeriodDialogBundleStorage extrasStorage = new ObvitixTimePeriodDialogBundleStorage(getArguments());
        final List<ObvitixTimePeriodShortcutButton> buttons = initShortcutButtons(getActivity(), extrasStorage);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The parent is null because the AlertDialog supplies the container through setView below.
        View dialogView = inflater.inflate(R.layout.timeperiod_dialog, null);

        // initialize the controls
        TimePicker timePickerStart = (TimePicker) dialogView.findViewById(R.id.timePickerStart);
        timePickerStart.setIs24HourView(true);
        DatePicker datePickerStart = (DatePicker) dialogView.findViewById(R.id.datePickerStart);
        EditText inputStartDate = (EditText) dialogView.findViewById(R.id.editStartDate);
        EditText inputStartTime = (EditText) dialogView.findViewById(R.id.editStartTime);
        // Combines the start date picker, time picker and the two start text fields into one
        // DateTimePicker, which the rest of the class reads and writes as a single value.
        startDateTime =
                new DateTimePickerWithEditTextFallback(datePickerStart, timePickerStart,
                        inputStartDate,
                        inputStartTime, getActivity());

        TimePicker timePickerEnd = (TimePicker) dialogView.findViewById(R.id.timePickerEnd);
        timePickerEnd.setIs24HourView(true);
        DatePicker datePickerEnd = (DatePicker) dialogView.findViewById(R.id.datePickerEnd);
        EditText inputEndDate = (EditText) dialogView.findViewById(R.id.editEndDate);
        EditText inputEndTime = (EditText) dialogView.findViewById(R.id.editEndTime);
        endDateTime =
                new DateTimePickerWithEditTextFallback(datePickerEnd, timePickerEnd, inputEndDate,
                        inputEndTime, getActivity());

        // keep the shortcut buttons in sync with manual changes of the pickers
        startDateTime.setOnDateTimeChangedListener(this);
        endDateTime.setOnDateTimeChangedListener(this);

        // The order here must match initShortcutButtons, because the loop below pairs the two
        // lists by index. Both lists hold four entries, so buttons.get(i) stays in range.
        List<ToggleButton> shortcutButtons = new ArrayList<>(4);
        shortcutButtons.add((ToggleButton) dialogView.findViewById(R.id.btn_today));
        shortcutButtons.add((ToggleButton) dialogView.findViewById(R.id.btn_yesterday));
        shortcutButtons.add((ToggleButton) dialogView.findViewById(R.id.btn_week));
        shortcutButtons.add((ToggleButton) dialogView.findViewById(R.id.btn_lastweek));

        // Clearing the map first stops toggles from a previously created dialog view from staying
        // in the map.
        changeSelectionButtons.clear();
        for (int i = 0; i < shortcutButtons.size(); ++i)
        {
            final ToggleButton button = shortcutButtons.get(i);
            final ObvitixTimePeriodShortcutButton sButton = buttons.get(i);

            changeSelectionButtons.put(button, sButton);
            // The same text is used for both states, so checking or unchecking a toggle never
            // changes its label.
            button.setTextOff(sButton.label);
            button.setTextOn(sButton.label);
            button.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A ToggleButton flips itself before this listener runs. selectButton then
                    // checks it again, so clicking an already checked shortcut leaves it checked
                    // and reapplies its period.
                    setDateToControls(button);
                }
            });
        }

        if (extrasStorage.getStart().getTime() == 0 || extrasStorage.getEnd().getTime() == 0)
        {
            // no time set in the arguments (the storage reads it as 0 ms) => set a default time
            // need to trigger it manually at this point
            setDateToControls(shortcutButtons.get(0));
        } else
        {
            // Otherwise the stored start and end are restored into the pickers, and the toggle
            // whose period equals them, if any, is checked.
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(extrasStorage.getStart());
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(extrasStorage.getEnd());
            startDateTime.setCalendar(calStart);
            endDateTime.setCalendar(calEnd);
            selectButtonsViaTime(new TimePeriod(calStart, calEnd));
        }

        builder.setTitle(extrasStorage.getTitle());
        builder.setMessage(extrasStorage.getMessage());
        if (extrasStorage.getPositiveButtonLabel() != null)
        {
            // No listener is set here, because onStart attaches the validating click handler
            // directly to the button.
            builder.setPositiveButton(extrasStorage.getPositiveButtonLabel(), null);
        } else
        {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        // The negative button only reports the back action to the host. Closing the dialog is left
        // to the AlertDialog's own handling of that button.
        DialogInterface.OnClickListener backListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                listener.onTimePeriodBackClicked();
            }
        };
        if (extrasStorage.getNegativeButtonLabel() != null)
        {
            builder.setNegativeButton(extrasStorage.getNegativeButtonLabel(), backListener);
        } else
        {
            builder.setNegativeButton(android.R.string.cancel, backListener);
        }

        builder.setView(dialogView);

        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * sets the click listener of the positive button here so that the dialog is only closed
     * when the inputs are valid
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // This runs after super.onStart, because the dialog's buttons exist only once the dialog
        // has been shown there. getDialog is null when the fragment is not showing as a dialog,
        // and then nothing is wired.
        final AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null)
        {
            Button positiveButton = dialog.getButton(Dialog.BUTTON_POSITIVE);
            // Setting the button's own click listener replaces the AlertDialog handler that would
            // otherwise dismiss the dialog on every press. The dialog therefore stays open when
            // validation fails.
            positiveButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // These locals shadow the fields of the same name, so the fields are reached
                    // through the outer instance.
                    Date startDateTime = ObvitixTimePeriodDialogFragment.this.startDateTime.getDate();
                    Date endDateTime = ObvitixTimePeriodDialogFragment.this.endDateTime.getDate();
                    if (areInputsValid(startDateTime, endDateTime))
                    {
                        listener.onTimePeriodChosen(startDateTime, endDateTime);
                        dismiss();
                    }
                }
            });
        }
    }

    /**
     * Accepts a period only if it spans at least 15 minutes. For example, 10:00 to 10:10 is
     * rejected, and so is any end before the start, because the difference is negative. When
     * maxDays is above zero, the span also may not exceed that many days; for instance, with 7 the
     * limit is 604800000 ms. The 24L keeps that product in long arithmetic. Each failure shows an
     * alert and returns false, leaving the dialog open.
     */
    protected boolean areInputsValid(Date dStart, Date dEnd)
    {
        ObvitixTimePeriodDialogBundleStorage extras = new ObvitixTimePeriodDialogBundleStorage(getArguments());

        // check if start and end datetime are correct
        if ((dEnd.getTime() - dStart.getTime()) < 15 * 60 * 1000)
        {
            AlertDialogFragment.newInstance(-1,
                    getActivity().getString(R.string.timespan_too_short_title),
                    getActivity().getString(R.string.timespan_too_short_text),
                    getActivity().getString(android.R.string.ok)).show(getFragmentManager(), "Alert");
            return false;
        }
        if (extras.getMaxDays() > 0
                && (dEnd.getTime() - dStart.getTime()) > extras.getMaxDays() * 24L * 3600 * 1000)
        {
            AlertDialogFragment.newInstance(-1,
                    getActivity().getString(R.string.timespan_too_long_title),
                    MessageFormat.format(getActivity().getString(R.string.timespan_too_long_text),
                            extras.getMaxDays()),
                    getActivity().getString(android.R.string.ok)).show(getFragmentManager(), "Alert");
            return false;
        }

        return true;
    }

    /** sets the time period of the given shortcut button to the start and end controls */
    private void setDateToControls(ToggleButton button)
    {
        // The button must be a key of changeSelectionButtons, otherwise label is null and reading
        // its period throws.
        ObvitixTimePeriodShortcutButton label = changeSelectionButtons.get(button);

        TimePeriod timePeriod = label.timePeriod;
        startDateTime.setCalendar(timePeriod.getStart());
        endDateTime.setCalendar(timePeriod.getEnd());

        selectButton(button);
    }

    /**
     * select the given button and mark the rest of all shortcut buttons as notselected
     * 
     */
    protected void selectButton(ToggleButton btn)
    {
        // Every toggle is unchecked first, so at most one toggle is checked afterwards. A null
        // argument leaves them all unchecked.
        for (ToggleButton shortcutBtn : changeSelectionButtons.keySet())
        {
            shortcutBtn.setChecked(false);
        }
        if (btn != null)
        {
            btn.setChecked(true);
        }
    }

    /**
     * Fails with a ClassCastException carrying a clear message if the host activity cannot receive
     * the results. The listener is called on both the positive and the negative button.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try
        {
            // Instantiate the OnTimePeriodDialogListener so we can send events to the host
            listener = (OnTimePeriodDialogListener) activity;
        } catch (ClassCastException e)
        {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement OnTimePeriodDialogListener");
        }
    }

    @Override
    public void onDateTimeChanged(Date currentDateTime)
    {
        // Any picker change rebuilds the period from both pickers, so a toggle stays checked only
        // while both values still equal its preset.
        selectButtonsViaTime(new TimePeriod(startDateTime.getCalendar(), endDateTime.getCalendar()));
    }

    private void selectButtonsViaTime(TimePeriod period)
    {
        // A matching entry goes through selectButton, which unchecks all toggles and checks that
        // one. A non-matching entry only unchecks itself, so when no period matches, every toggle
        // ends up unchecked.
        for (Map.Entry<ToggleButton, ObvitixTimePeriodShortcutButton> entry : changeSelectionButtons
                .entrySet())
        {
            if (entry.getValue().timePeriod.equals(period))
            {
                selectButton(entry.getKey());
            } else
            {
                entry.getKey().setChecked(false);
            }
        }
    }
}

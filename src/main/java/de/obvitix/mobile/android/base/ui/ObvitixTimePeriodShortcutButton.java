/*
 * Pairs a toggle's display label with the time period the dialog copies into its pickers when that
 * toggle is clicked.
 */
package de.obvitix.mobile.android.base.ui;

import de.obvitix.mobile.android.base.model.datetimepicker.TimePeriod;

public class ObvitixTimePeriodShortcutButton
{
    public TimePeriod timePeriod;
    public String label;

    public ObvitixTimePeriodShortcutButton(String label, TimePeriod timePeriod)
    {
        this.timePeriod = timePeriod;
        this.label = label;
    }
}

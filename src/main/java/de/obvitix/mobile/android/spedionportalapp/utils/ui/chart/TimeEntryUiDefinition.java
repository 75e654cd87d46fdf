/*
 * Declares an empty class that has no fields, no methods and no explicit constructor.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.chart;

public class TimeEntryUiDefinition {
}

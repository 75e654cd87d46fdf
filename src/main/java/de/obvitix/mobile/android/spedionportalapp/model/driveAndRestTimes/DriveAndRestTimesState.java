/*
 * Overall status of an analysis, also used to pick its state icon.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

public enum DriveAndRestTimesState {

    OK,

    Warning,

    Exceeding,

    Unknown;

}

/*
 * Empty Serializable type with no fields or behavior.
 */
package de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes;

import java.io.Serializable;

public class ReducedWeeklyRestToCompensate implements Serializable {
}

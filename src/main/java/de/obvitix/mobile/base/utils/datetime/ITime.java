/*
 * One-method interface through which code asks for the current moment.
 */
package de.obvitix.mobile.base.utils.datetime;

import java.util.Date;

/**
 * Source of the current time, so users can be given another clock than the system one.
 */
public interface ITime {

	Date getCurrentTime();
}

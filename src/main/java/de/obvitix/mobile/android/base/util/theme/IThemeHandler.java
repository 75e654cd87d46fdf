/*
 * Callers invoke one of the two methods and use the returned T.
 */
package de.obvitix.mobile.android.base.util.theme;

/**
 * Supplies a value for each app variant; the caller picks the method that fits the running app.
 *
 * @param <T> type of the value
 */
public interface IThemeHandler<T> {

    T onObvitix();

    T onOpenmatics();
}

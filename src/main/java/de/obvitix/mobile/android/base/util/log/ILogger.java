/*
 * One-method sink that takes a single message string per call.
 */
package de.obvitix.mobile.android.base.util.log;

/**
 * Receives the download manager's protocol lines.
 */
public interface ILogger {

    void log(String message);
}

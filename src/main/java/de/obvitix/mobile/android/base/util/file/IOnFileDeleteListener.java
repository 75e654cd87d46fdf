/*
 * Has a single abstract method, so a lambda can serve as the listener.
 */
package de.obvitix.mobile.android.base.util.file;

import java.io.File;

/**
 * Told about each file just before FileHelper deletes it.
 */
public interface IOnFileDeleteListener {

    void onDelete(File file);
}

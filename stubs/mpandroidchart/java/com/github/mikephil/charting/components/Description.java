// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not
// served by any registry here). Own code written from the app's calls: the app only switches the
// description off, and this stand-in holds no description text, so nothing is ever drawn for it.
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike MPAndroidChart's default description label.
 */
public class Description extends ComponentBase {
}

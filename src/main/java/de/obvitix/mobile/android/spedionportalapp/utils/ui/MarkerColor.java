package de.obvitix.mobile.android.spedionportalapp.utils.ui;

// this enum is used to change the secondary color of the seekbar
public enum MarkerColor {
	/**
	 * GONE hides the bar instead of tinting it.
	 */
	GREEN, ORANGE, RED, GONE
}

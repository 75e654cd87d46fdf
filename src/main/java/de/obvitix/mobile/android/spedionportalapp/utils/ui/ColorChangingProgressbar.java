/*
 * Wraps a SeekBar, found by id among this layout's children, as a read-only indicator with two
 * values: the secondary progress is a coloured fill, and the primary progress with its thumb marks
 * a highlighted point. setValues blocks touches and then applies both values, the fill colour and
 * the alpha in one call. The setters and overrides act on the SeekBar, not on the layout itself.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ColorChangingProgressbar extends LinearLayout {

	/**
	 * Consumes every touch, so the user cannot drag the thumb; one instance is shared by all bars.
	 */
	private static View.OnTouchListener dummyTouchListener = (view, motionEvent) -> {
		return true;
	};

	private int green, orange, red;

	public ColorChangingProgressbar(Context context) {
		super(context);
		initColors(context);
	}

	public ColorChangingProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColors(context);
	}

	private void disableTouch() {
		getProgressbar().setOnTouchListener(dummyTouchListener);
	}

	private void initColors(Context context) {
		green = ContextCompat.getColor(context, R.color.obvitix_green_marker);
		orange = ContextCompat.getColor(context, R.color.obvitix_orange_marker);
		red = ContextCompat.getColor(context, R.color.obvitix_red_marker);
	}

	public void setValues(int progress, int highlightprogress, MarkerColor color, float alpha) {
		disableTouch();
		setProgress(progress);
		setHightLightProgress(highlightprogress);
		setColor(color);
		setAlpha(alpha);
	}

	@Override
	public void setAlpha(float alpha) {
		getProgressbar().setAlpha(alpha);
	}

	/**
	 * Sets the coloured fill, not the primary progress.
	 */
	public void setProgress(int progress) {
		getProgressbar().setSecondaryProgress(progress);
	}

	/**
	 * The value is passed to the SeekBar even when it is -1, so the thumb is only made invisible,
	 * not removed.
	 */
	public void setHightLightProgress(int progress) {

		// -1 hides the thumb
		if (progress == -1) {
			getProgressbar().getThumb().mutate().setAlpha(0);
		} else {
			getProgressbar().getThumb().mutate().setAlpha(255);
		}
		getProgressbar().setProgress(progress);
	}

	@Override
	public void setEnabled(boolean enable) {
		getProgressbar().setEnabled(enable);
	}

	/**
	 * GONE, or null, hides the whole SeekBar; any of the three colours makes it visible again.
	 */
	public void setColor(MarkerColor color) {
		getProgressbar().setVisibility(View.VISIBLE);
		if (color == MarkerColor.GREEN) {
			getProgressbar().setSecondaryProgressTintList(ColorStateList.valueOf(green));
		} else if (color == MarkerColor.ORANGE) {
			getProgressbar().setSecondaryProgressTintList(ColorStateList.valueOf(orange));
		} else if (color == MarkerColor.RED) {
			getProgressbar().setSecondaryProgressTintList(ColorStateList.valueOf(red));
		} else {
			getProgressbar().setVisibility(View.GONE);
		}
	}

	/**
	 * Looks the child up on every call; if no child has this id it returns null, and every setter
	 * above then throws.
	 */
	public SeekBar getProgressbar() {
		return (SeekBar) findViewById(R.id.seekbar);
	}
}

/*
 * Edit text whose right compound drawable acts as a clear button. A press that lands on that
 * drawable empties the text; any other press goes to the normal touch handling followed by
 * performClick. Long clicks are suppressed because performLongClick reports false.
 */
package de.obvitix.mobile.android.spedionportalapp.model.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class DateCustomEditText extends AppCompatEditText {

    public DateCustomEditText(Context context) {
        super(context);
    }

    public DateCustomEditText(Context context, AttributeSet attributes) {
        super(context,attributes);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, as the array holds left,
        // top, right, bottom.
        int DRAWABLE_RIGHT = 2;

        // Left edge of the clear icon: e.g. width 300 with a 48-pixel icon gives 252, so a press
        // at x 260 clears; a right drawable must be set because its bounds are read on every
        // touch.
        final int clearIconPos = getWidth() - getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width();

        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // a touch on the right drawable clears the text
                if (motionEvent.getX() >= (clearIconPos)) {
                    getText().clear();
                    // Returning false for ACTION_DOWN means the view receives no further events of
                    // that gesture.
                    return false;
                }
                else {
                    super.onTouchEvent(motionEvent);
                    this.performClick();
                    return false;
                }

            case MotionEvent.ACTION_UP:
                return false;

            // Other actions are reported as consumed.
            default:
                return true;
        }
    }

    @Override
    public boolean performLongClick() {
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}

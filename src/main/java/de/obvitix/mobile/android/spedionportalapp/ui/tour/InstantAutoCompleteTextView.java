/*
 * Auto-complete field that offers suggestions without typed characters and shows a clear icon on
 * its right. Gaining focus starts filtering with the current text. Text changes show the icon only
 * while text exists. The touch listener from init turns a release over the icon into a call to the
 * clear listener, which by default empties the text.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import de.obvitix.mobile.android.spedionportalapp.R;

public class InstantAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    boolean justCleared = false;
    private OnClearListener onClearListener;
    /**
     * Default clear action, which each constructor installs before init. Emptying the text then
     * hides the icon through onTextChanged.
     */
    private OnClearListener defaultClearListener = () -> setText("");
    public Drawable imgClearButton;

    public InstantAutoCompleteTextView(Context context) {
        super(context);
        onClearListener = defaultClearListener;
        init(context);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onClearListener = defaultClearListener;
        init(context);
    }

    public InstantAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onClearListener = defaultClearListener;
        init(context);
    }

    @Override
    public boolean enoughToFilter() {
        // Returning true makes even empty text enough to filter.
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && getAdapter() != null) {
            performFiltering(getText(), 0);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (text.length() > 0) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    void init(Context context) {
        imgClearButton = AppCompatResources.getDrawable(context, R.drawable.ic_close_white_24dp);
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, imgClearButton, null);

        // A tap on the clear icon at the right edge triggers the clear listener
        this.setOnTouchListener((view, event) -> {
            // Index 2 is the right drawable. It is null while the field is empty, so taps then
            // pass through.
            if (this.getCompoundDrawables()[2] == null) {
                return false;
            }

            if (event.getAction() != MotionEvent.ACTION_UP) {
                return false;
            }

            // The hit area starts at width minus right padding minus icon width, e.g. 400 - 16 -
            // 24 = 360, so any x above 360 counts as an icon tap.
            if (event.getX() > this.getWidth() - this.getPaddingRight() - imgClearButton.getIntrinsicWidth()) {
                onClearListener.onClear();
                justCleared = true;
            }
            return false;
        });
    }

    public interface OnClearListener {
        void onClear();
    }
}

/*
 * Text view that renders a tour or stop state as a colored badge with centered text. Each state
 * integer is mapped to a background drawable through the color sets in TourHelper. The same number
 * decides whether the text is drawn white or black. Callers pass either tour short info, which
 * also toggles strike-through, or a place plus a flag that chooses between a bare stop number and
 * a formatted stop-and-state label.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.utils.tour.TourHelper;

import java.text.MessageFormat;

public class StateTextView extends AppCompatTextView {

    boolean invertTextColor = false;

    public StateTextView(Context context) {
        super(context);
        init();
    }

    public StateTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public StateTextView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
    }

    public void setState(AndroidTourShortInfo androidTourShortInfo) {
        setBackground(androidTourShortInfo);
        setStateText(androidTourShortInfo);
    }

    /**
     * Applies only the place background and recolors the text already shown.
     * setText(AndroidShortPlace, boolean) replaces that text right afterwards.
     */
    private void setState(AndroidShortPlace androidShortPlace) {
        setBackground(androidShortPlace);
        setStateText(getText());
    }

    private void setStateText(CharSequence text) {
        // invertTextColor is set by setBackground, so the background call must come before this
        // one, as it does in both public setters.
        if (invertTextColor) {
            setTextColor(ContextCompat.getColor(this.getContext(), R.color.obvitix_white));
        } else {
            setTextColor(ContextCompat.getColor(this.getContext(), R.color.obvitix_black));
        }
        setText(text);
        setGravity(Gravity.CENTER);
    }

    private void setStateText(AndroidTourShortInfo androidTourShortInfo) {
        if (androidTourShortInfo.isStrikeText()) {
            setPaintFlags(getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clearing the flag matters when the view is set again after showing a struck-through
            // state.
            setPaintFlags(getPaintFlags() & (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }
        setStateText(androidTourShortInfo.getStateString(this.getContext()));
    }

    private void setBackground(AndroidTourShortInfo androidTourShortInfo) {
        setBackground(androidTourShortInfo.getState().intValue());
    }

    private void setBackground(AndroidShortPlace androidShortPlace) {
        setBackground(androidShortPlace.getState().intValue());
    }

    private void setBackground(int state) {
        // White text is the default; only states in DARK_TEXT_COLOR switch back to black.
        invertTextColor = true;

        setBackgroundResource(getStateResource(state));

        if (TourHelper.DARK_TEXT_COLOR.contains(state))
            invertTextColor = false;
    }

    public static int getStateResource(int state) {
        // Checks run in a fixed order, so a state present in several sets takes the first match.
        // For example, a state in both RED and GREEN gets red. Unmatched states get purple.
        if (TourHelper.RED_BG_COLOR.contains(state))
            return R.drawable.textview_state_red;
        else if (TourHelper.BLUE_BG_COLOR.contains(state))
            return R.drawable.textview_state_blue;
        else if (TourHelper.TEAL_BG_COLOR.contains(state))
            return R.drawable.textview_state_teal;
        else if (TourHelper.LIGHT_RED_BG_COLOR.contains(state))
            return R.drawable.textview_state_light_red;
        else if (TourHelper.ORANGE_BG_COLOR.contains(state))
            return R.drawable.textview_state_orange;
        else if (TourHelper.GREEN_BG_COLOR.contains(state))
            return R.drawable.textview_state_green;
        else
            return R.drawable.textview_state_purple;
    }

    public void setText(AndroidShortPlace androidShortPlace, boolean isTour) {
        setState(androidShortPlace);
        // Without isTour the label is just the stop number, e.g. 3 becomes "3".
        String text = androidShortPlace.getStopNr() + "";

        if (isTour) {
            String tourplanStopTextView = getContext().getString(R.string.tour_stateTextView);
            // MessageFormat fills {0} with the stop number and {1} with the place's state string
            // in the resource pattern.
            text = MessageFormat.format(tourplanStopTextView, androidShortPlace.getStopNr(), androidShortPlace.getStateString(this.getContext()));
        }

        setStateText(text);
    }
}

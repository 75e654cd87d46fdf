/*
 * Image view that shows the icon for one order action type, chosen once in the type constructor
 * from a fixed type-to-drawable mapping. Package variants share the plain load and unload icons.
 * Enter and leave share the train or ferry icon. Any type without a case gets a help icon.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortOrder;

class OrderTypeIconImageView extends AppCompatImageView {

    public OrderTypeIconImageView(Context context, AndroidShortOrder.Type type) {
        super(context);
        setBackgroundResource(type);
    }

    /**
     * Sets the foreground image with setImageResource and leaves the background untouched.
     */
    private void setBackgroundResource(AndroidShortOrder.Type type) {
        switch (type) {
            case Load:
                setImageResource(R.drawable.ic_truck_load);
                break;
            case Unload:
                setImageResource(R.drawable.ic_truck_unload);
                break;
            case LoadAndUnLoad:
                setImageResource(R.drawable.ic_truck_load_and_unload);
                break;
            case AttachTrailerOrBody:
                setImageResource(R.drawable.ic_trailer_pickup);
                break;
            case DetachTrailerOrBody:
                setImageResource(R.drawable.ic_trailer_dropdown);
                break;
            case PackageLoad:
                setImageResource(R.drawable.ic_truck_load);
                break;
            case PackageUnload:
                setImageResource(R.drawable.ic_truck_unload);
                break;
            case EnterTrain:
                setImageResource(R.drawable.ic_train);
                break;
            case LeaveTrain:
                setImageResource(R.drawable.ic_train);
                break;
            case EnterFerry:
                setImageResource(R.drawable.ic_directions_boat_grey);
                break;
            case LeaveFerry:
                setImageResource(R.drawable.ic_directions_boat_grey);
                break;
            case PerformAction:
                setImageResource(R.drawable.ic_working);
                break;
            // Any type without its own case falls back to the generic help icon instead of showing
            // nothing.
            default:
                setImageResource(R.drawable.ic_help_outline_grey);
        }
    }

    /**
     * The inflation constructors set no image; only the type constructor picks an icon.
     */
    public OrderTypeIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderTypeIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

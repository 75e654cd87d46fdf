/*
 * Supplies the contents of Google Map marker info windows: the marker title, plus its snippet as a
 * second line when there is one.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.obvitix.mobile.android.spedionportalapp.R;

public class TourCustomInfoAdapter implements GoogleMap.InfoWindowAdapter {
    private Context context;

    public TourCustomInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning null keeps the default window frame, so the map asks getInfoContents for the inner
     * view.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // The context must be an Activity for this cast to succeed; a new view is inflated on each
        // call.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.tour_map_info_window, null);
        TextView placeText = view.findViewById(R.id.tour_place_text);
        TextView timeText = view.findViewById(R.id.tour_time_text);
        placeText.setText(marker.getTitle());
        if (marker.getSnippet() != null) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(marker.getSnippet());
        } else {
            // Without a snippet, the time line is removed from the layout instead of being left
            // empty.
            timeText.setVisibility(View.GONE);
        }
        return view;
    }
}

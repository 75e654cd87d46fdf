/*
 * Info window adapter for map fragments that opt into custom windows. Markers without a snippet
 * get one shared no_info_window view; markers with a snippet get the default window, because both
 * methods return null for them.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.map;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import de.obvitix.mobile.android.spedionportalapp.R;

public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private Context context;
    private View noInfoMarker;

    public MapWindowAdapter(Context context) {
        this.context = context;
        // Needs an Activity context for its inflater; the view is inflated once and reused for
        // every marker.
        noInfoMarker = ((Activity) context).getLayoutInflater().inflate(R.layout.no_info_window, null);

    }


    @Override
    public View getInfoWindow(Marker marker) {
        if (marker.getSnippet() == null) {
            return noInfoMarker;
        } else return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

}

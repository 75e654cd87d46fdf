/*
 * Builds Google Map markers whose icons are drawn at runtime on a tinted marker shape, holding
 * either a centered number or an inset drawable icon. A single shared instance keeps the context
 * from the first getInstance call and uses it to load drawables and dimensions. Each get method
 * adds the marker to the given map and returns it; numbered markers use count plus 200 as z-index
 * and icon markers use count.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.obvitix.mobile.android.spedionportalapp.R;

public class TourDrawMarker {
    private static TourDrawMarker instance;
    private Context context;
    /**
     * Pixel insets used only when the marker shape has no usable size.
     */
    private static int PADDING = 14;
    private static int PADDING_BOTTOM = 24;

    /**
     * Later calls ignore their context argument and return the first instance.
     */
    public static TourDrawMarker getInstance(Context context) {
        if (instance == null) {
            instance = new TourDrawMarker(context);
        }
        return instance;
    }

    TourDrawMarker(Context context) {
        this.context = context;
    }

    /**
     * The z-index offset lifts numbered markers: stop 3 gets z 203, which draws above an icon
     * marker with count 50 (z 50).
     */
    Marker getMarker(GoogleMap googleMap, int count, String title, LatLng latLng, Integer fillColor) {
        BitmapDescriptor bitmapDescriptor = getPlaceMarkerBitmap(fillColor, count);
        return googleMap.addMarker(new MarkerOptions().icon(bitmapDescriptor)
                .title(title).position(latLng).zIndex(count + 200));
    }

    Marker getCustomMarker(GoogleMap googleMap, int count, String title, LatLng latLng, Integer fillColor, int drawable) {
        BitmapDescriptor bitmapDescriptor = getIconMarker(fillColor, drawable);
        return googleMap.addMarker(new MarkerOptions().icon(bitmapDescriptor)
                .title(title).position(latLng).zIndex(count));
    }

    Marker getCustomMarker(GoogleMap googleMap, int count, String title, LatLng latLng, String description, Integer fillColor, int drawable) {
        BitmapDescriptor bitmapDescriptor = getIconMarker(fillColor, drawable);
        return googleMap.addMarker(new MarkerOptions().icon(bitmapDescriptor)
                .title(title).snippet(description).position(latLng).zIndex(count));
    }

    /**
     * Tints ic_marker with fillColor and places the icon from 30% to 70% of the shape width and
     * from 20% to 70% of its height. For a 100×120 shape, the icon gets bounds (30, 24, 70, 84).
     * Drawing happens only when fillColor and the shape are both present.
     */
    private BitmapDescriptor getIconMarker(Integer fillColor, int drawable) {
        Drawable shape;
        Drawable icon;
        shape = AppCompatResources.getDrawable(context, R.drawable.ic_marker);
        icon = AppCompatResources.getDrawable(context, drawable);
        Bitmap bitmap = null;
        if (fillColor != null && shape != null) {
            DrawableCompat.setTint(shape, fillColor);
            shape.setBounds(0, 0, shape.getIntrinsicWidth(), shape.getIntrinsicHeight());
            if (icon != null && shape.getBounds().right > 0 && shape.getBounds().bottom > 0) {
                icon.setBounds((int) (shape.getBounds().right * 0.30), (int) (shape.getBounds().bottom * 0.20),
                        (int) (shape.getBounds().right * 0.70), (int) (shape.getBounds().bottom * 0.70));
            } else if (icon != null) {
                // For a zero-size shape, the icon starts PADDING pixels from the left and its
                // height grows by PADDING_BOTTOM.
                icon.setBounds(PADDING, 0, icon.getIntrinsicWidth() + PADDING, icon.getIntrinsicHeight() + PADDING_BOTTOM);
            }
            bitmap = Bitmap.createBitmap(shape.getIntrinsicWidth(), shape.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            shape.draw(canvas);
            if (icon != null) {
                icon.draw(canvas);
            }
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    /**
     * Draws count as white, bold, anti-aliased text on the tinted shape; fillColor arrives here
     * unboxed from getMarker's Integer.
     */
    private BitmapDescriptor getPlaceMarkerBitmap(int fillColor, int count) {
        String text = String.valueOf(count);
        Bitmap bitmap = null;
        Drawable shape = AppCompatResources.getDrawable(context, R.drawable.ic_marker);
        if (shape != null) {
            DrawableCompat.setTint(shape, fillColor);
        }
        if (shape != null) {
            shape.setBounds(0, 0, shape.getIntrinsicWidth(), shape.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(shape.getIntrinsicWidth(), shape.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setFakeBoldText(true);
        paint.setTextSize(context.getResources().getDimension(R.dimen.text_size_medium));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);

        Canvas canvas = null;
        if (bitmap != null) {
            canvas = new Canvas(bitmap);
            shape.draw(canvas);
        }

        Rect textBounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        if (canvas != null) {
            // Align.CENTER centers the text on width/2, shifted by the glyph's left bound.
            // textBounds.top is negative, so subtracting a third of it moves the baseline down:
            // height 120 and top −30 give y = 60 + 10 = 70.
            canvas.drawText(text, canvas.getWidth() / 2f + textBounds.left,
                    canvas.getHeight() / 2f - textBounds.top / 3f, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}

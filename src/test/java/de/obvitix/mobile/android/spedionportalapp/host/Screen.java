/*
 * Gives an activity's view tree a fixed size and one drawing pass, so that views which work out
 * their geometry while drawing have positions that touches can hit.
 */
package de.obvitix.mobile.android.spedionportalapp.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/** The phone's display for touches: charts place their plot when they are drawn. */
public final class Screen {

    /** Lays the activity's window out on a 720 x 1280 screen and draws it once. */
    public static void layOutAndDraw(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 720 x 1280 whatever its layout params say, and the
        // bitmap has the same size so the draw covers the whole area.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
    }

    private Screen() {}
}

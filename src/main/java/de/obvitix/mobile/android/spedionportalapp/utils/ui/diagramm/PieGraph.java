/*
 * A custom view that draws its slices as a ring chart and reports taps to a listener. onDraw adds
 * up all slice values and sweeps each slice clockwise from the top in proportion to its value. It
 * also stores each slice's outline path and bounding region on the slice itself. onTouchEvent
 * hit-tests against those stored shapes, so it ignores touches until one draw has finished. A
 * press on a slice selects it, the redraw paints a translucent highlight over it, and a release
 * over any slice reports the pressed index.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui.diagramm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import de.obvitix.mobile.android.base.portal.log.LogEx;

import java.util.ArrayList;

public class PieGraph extends View {
    private ArrayList<PieSlice> slices = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Path path = new Path();
    /**
     * Ring width in pixels. The constructors set it to 25 dp scaled by display density, so a
     * density of 2.0 gives 50 px.
     */
    private int thickness;
    /**
     * Index of the pressed slice; -1 means no slice is pressed.
     */
    private int indexSelected = -1;
    private OnSliceClickedListener listener;
    /**
     * Becomes true after the first onDraw. Before that the slices have no path or region to
     * hit-test.
     */
    private boolean drawCompleted = false;

    public PieGraph(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        thickness = (int) (25 * density);
    }
    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thickness = (int) (25 * density);
    }
    public interface OnSliceClickedListener {
        void onClick(int index);
    }
    @Override
    public void onDraw(Canvas canvas) {
        LogEx.v("Slices: onDraw");
        canvas.drawColor(Color.TRANSPARENT);
        paint.reset();
        paint.setAntiAlias(true);
        path.reset();
        // These are integer divisions before the conversion to float, so a width of 301 px gives a
        // centre x of 150.
        float x = getWidth()/2;
        float y = getHeight()/2;
        // The radius fits the smaller half of the view, less a 2 px margin. A 300x200 view gives
        // 100 - 2 = 98, and with 50 px thickness the inner radius is 48.
        float radius = x<y ? x : y;
        radius -= 2;
        float innerRadius = radius - thickness;
        // 270 degrees is the top of the circle in Android's angle system, so the first slice
        // starts at twelve o'clock.
        float startAngle = 270;
        float sweepAngle;
        float total = 0;
        for (PieSlice slice : getSlices()) {
            total += slice.getValue();
        }
        int i = 0;
        for (PieSlice slice : slices) {
            Path path = new Path();
            paint.setColor(slice.getColor());
            // Each slice gets its share of 360 degrees. Values 1 and 3 give 90 and 270 degrees.
            sweepAngle = (slice.getValue() / total * 360);
            RectF outerOval = new RectF(x-radius, y-radius, x+radius, y+radius);
            // The outer arc starts 2 degrees late and the inner arc runs back to the start plus 2.
            // This leaves a 2-degree gap before each slice.
            path.arcTo(outerOval, startAngle+2, sweepAngle-2);
            RectF innerOval = new RectF(x-innerRadius, y-innerRadius, x+innerRadius, y+innerRadius);
            path.arcTo(innerOval, startAngle+sweepAngle, -(sweepAngle-2));
            path.close();
            // The region is the square around the outer circle. onTouchEvent clips the slice path
            // with it to make a shape it can hit-test.
            Region r = new Region((int)(x-radius), (int)(y-radius), (int)(x+radius), (int)(y+radius));
            slice.setPath(path);
            slice.setRegion(r);
            canvas.drawPath(path, paint);
            // The highlight is drawn only while a listener is set, so without one a selection is
            // never shown.
            if (indexSelected == i) {
                if(listener != null) {
                    this.path.reset();
                    paint.setColor(slice.getColor());
                    paint.setColor(Color.parseColor("#33B5E5"));
                    paint.setAlpha(100);
                    // With several slices, the highlight is a ring segment 4 px wider on both
                    // edges and 2 degrees longer than the slice. A single slice gets a full circle
                    // 2 px beyond the outer radius.
                    if (slices.size() > 1) {
                        this.path.arcTo(new RectF(x - radius - 4, y - radius - 4, x + radius + 4, y + radius + 4), startAngle, sweepAngle + 2);
                        this.path.arcTo(new RectF(x - innerRadius + 4, y - innerRadius + 4, x + innerRadius - 4, y + innerRadius - 4), startAngle + sweepAngle + 2, -(sweepAngle + 2));
                        this.path.close();
                    } else {
                        this.path.addCircle(x, y, radius + 2, Path.Direction.CW);
                    }
                    canvas.drawPath(this.path, paint);
                    paint.setAlpha(255);
                }
            }
            // The next slice starts where this one ended, so all the sweeps together make one full
            // turn.
            startAngle += sweepAngle;
            i++;
        }
        drawCompleted = true;
    }
    /**
     * Returns the first slice whose title equals the text. Otherwise it creates a slice with that
     * title and colour and appends it through addSlice, which also requests a redraw. The colour
     * is ignored when a match is found.
     */
    private PieSlice getSliceFromTitle(String text, int color) {
        if(getSlices() != null && getSlices().size() > 0) {
            for (PieSlice slice : getSlices()) {
                if (slice.getTitle().equals(text)) {
                    return slice;
                }
            }
        }
        PieSlice newSlice = new PieSlice();
        newSlice.setTitle(text);
        newSlice.setColor(color);
        addSlice(newSlice);
        return newSlice;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The method returns true for every event, handled or not, so the view keeps receiving the
        // rest of each gesture.
        if(drawCompleted && listener != null){
            try {
                Point point = new Point();
                point.x = (int) event.getX();
                point.y = (int) event.getY();
                int i = 0;
                for (PieSlice slice : slices) {
                    // Clipping the slice path to its bounding region turns it into a Region that
                    // can answer point-containment tests.
                    Region region = new Region();
                    region.setPath(slice.getPath(), slice.getRegion());
                    // A press inside a slice selects that slice's index.
                    if(region.contains(point.x, point.y) && event.getAction() == MotionEvent.ACTION_DOWN){
                        indexSelected = i;
                    } else if(event.getAction() == MotionEvent.ACTION_UP){
                        if(region.contains(point.x, point.y)){
                            if(listener != null){
                                if(indexSelected > -1){
                                    listener.onClick(indexSelected);
                                }
                                indexSelected = -1;
                            }
                        }
                    } else if(event.getAction() == MotionEvent.ACTION_CANCEL){
                        indexSelected = -1;
                    }
                    i++;
                }
                // Redraws after a press, release or cancel so the highlight appears or disappears.
                // Move events do not trigger a redraw.
                if(event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                    postInvalidate();
                }
            } catch (Exception ex) {
                LogEx.e(ex);
            }
        }
        return true;
    }

    public ArrayList<PieSlice> getSlices() {
        return slices;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up on
     * the next draw.
     */
    public void setSlices(ArrayList<PieSlice> slices) {
        this.slices = slices;
        postInvalidate();
    }

    public PieSlice getSlice(int index) {
        return slices.get(index);
    }

    public void addSlice(PieSlice piece) {
        this.slices.add(piece);
        postInvalidate();
    }

    public void setOnSliceClickedListener(OnSliceClickedListener listener) {
        this.listener = listener;
    }
    public int getThickness() {
        return thickness;
    }
    public void setThickness(int thickness) {
        this.thickness = thickness;
        postInvalidate();
    }
    /**
     * Removes items from the back to the front. This empties the stored list in place, so a list
     * passed to setSlices is emptied too.
     */
    public void removeSlices() {
        for(int i=slices.size()-1; i>=0; i--){
            slices.remove(i);
        }
        postInvalidate();
    }
}

/*
 * Steps shared by the tour tests, package-private and never instantiated. Opening goes through
 * TourActivity.startActivity from a plain activity, so the intent is the one the app builds.
 * Robolectric then creates the screen from that intent, and the helper waits for the first sticky
 * TourSearchResultResponse. Search results and vehicle positions travel as sticky EventBus events,
 * so the waits poll getStickyEvent and compare with the object seen before. The other helpers
 * count POST Tour requests and read the list, the toolbar menu, an icon's drawn colour and private
 * fields.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.host.AppHost;
import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidTourShortInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleSinglePositionResponse;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import portalstub.PortalStubServer;

/** Steps the tour tests share: open the tour screen as the app does, wait for answers, read the list. */
final class Tours {
    /** Longest wait for an answer of the stand-in (the machine may be busy). */
    static final long ANSWER_MS = 30000;

    /** Signs in and opens the tour list as the drawer's "Tours" (vehicle null) or a vehicle's tours button does. */
    static TourActivity open(Vehicle vehicle) {
        return openScreen(vehicle).get();
    }

    /**
     * Returns the controller rather than the activity, so a caller can drive the lifecycle
     * further.
     */
    static ActivityController<TourActivity> openScreen(Vehicle vehicle) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // the very calls of the drawer item and of VehicleDetailFragment's ib_tours button
        if (vehicle == null) {
            TourActivity.startActivity(from);
        } else {
            TourActivity.startActivity(from, vehicle);
        }
        // The intent the app itself started, so extras such as the vehicle arrive exactly as in
        // use.
        Intent intent = shadowOf(from).getNextStartedActivity();
        ActivityController<TourActivity> tours = Robolectric.buildActivity(TourActivity.class, intent).setup();
        // Passing null accepts any non-null result, so a sticky result left over from earlier
        // would end the wait at once.
        awaitResult(null);
        return tours;
    }

    /** The vehicle as the vehicle details screen holds it: from the stand-in's VehiclePosition/{id}. */
    static Vehicle vehicle(int id) {
        // Removed first so the wait below cannot be met by an old position, and removed again
        // afterwards so it does not reach later screens.
        EventBus.getDefault().removeStickyEvent(VehiclePosition.class);
        VehicleSinglePositionResponse.request(RuntimeEnvironment.getApplication(), id);
        AppHost.waitUntil(() -> EventBus.getDefault().getStickyEvent(VehiclePosition.class) != null, ANSWER_MS);
        Vehicle vehicle = EventBus.getDefault().getStickyEvent(VehiclePosition.class).getVehicle();
        EventBus.getDefault().removeStickyEvent(VehiclePosition.class);
        return vehicle;
    }

    /** Waits for a tour search result other than previous to be delivered, then lets the screen settle. */
    static TourSearchResultResponse awaitResult(TourSearchResultResponse previous) {
        AppHost.waitUntil(() -> {
            // Compared by identity: a new response object counts as new even when its content is
            // equal.
            TourSearchResultResponse r = EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
            return r != null && r != previous;
        }, ANSWER_MS);
        settle();
        // Read again after settling, so a result delivered while settling is the one returned.
        return EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
    }

    static TourSearchResultResponse result() {
        return EventBus.getDefault().getStickyEvent(TourSearchResultResponse.class);
    }

    static void settle() {
        // A fixed pause of about 300 ms; the 5000 ms is only the wait's cap.
        long until = System.currentTimeMillis() + 300;
        AppHost.waitUntil(() -> System.currentTimeMillis() > until, 5000);
    }

    /** "POST Tour" requests the stand-in has seen. */
    static long tourPosts(PortalStubServer portal) {
        // Matches the log form "POST ... /api/Tour ->", which leaves out history GETs with a query
        // string and other paths that only begin with /api/Tour.
        return portal.requests().stream().filter(r -> r.startsWith("POST ") && r.contains("/api/Tour ->")).count();
    }

    static ListView list(Activity activity) {
        return activity.findViewById(android.R.id.list);
    }

    /** Tour numbers of the tour rows shown, in list order. */
    static List<String> shownTours(Activity activity) {
        ListView list = list(activity);
        List<String> nrs = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // The list also holds non-tour rows, and only tour rows are counted.
            if (list.getItemAtPosition(i) instanceof AndroidTourShortInfo) {
                nrs.add(((AndroidTourShortInfo) list.getItemAtPosition(i)).getNr());
            }
        }
        return nrs;
    }

    static MenuItem menuItem(Activity activity, int id) {
        // The items are looked up in the toolbar's menu, where the screen shows and tints them.
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        return menu.findItem(id);
    }

    /** Colour at the centre of a menu icon as drawn (the tint the screen gave it). */
    static int iconColor(MenuItem item) {
        Drawable icon = item.getIcon();
        // The icon is drawn into a 24 by 24 bitmap and the pixel at 12,12 is sampled. The result
        // is an ARGB int comparable with ContextCompat.getColor, and an icon with a transparent
        // centre yields 0.
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, 24, 24);
        icon.draw(new Canvas(bitmap));
        return bitmap.getPixel(12, 12);
    }

    /** Text of the view id in the list row at position, as the adapter binds it. */
    static String rowText(Activity activity, int position, int id) {
        ListView list = list(activity);
        // A new row bound for that position, without reusing a view.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A private field of an app object (request bodies keep their values private). */
    static Object field(Object object, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so a field declared in a
            // superclass fails with an AssertionError.
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private Tours() {}
}

/*
 * Defines the integer codes of a tour's states and groups them into lists. One set of lists picks
 * a background colour, and dark text, for each state; another splits the states into planned,
 * active and completed or cancelled. getStringByState turns a code into its localized label from
 * the string resources and falls back to the unknown label.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.tour;

import android.content.Context;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.Arrays;
import java.util.List;

public class TourHelper {

    /**
     * These lists name constants declared further down. The class-qualified names make the forward
     * reference legal, and because the constants are compile-time values the lists hold the right
     * numbers. Dark text goes with exactly the states that have teal, light red or orange
     * backgrounds.
     */
    public static final List<Integer> DARK_TEXT_COLOR = Arrays.asList(
            TourHelper.REJECTED,
            TourHelper.UNAPPROVED,
            TourHelper.ACTIVATED,
            TourHelper.ARRIVED,
            TourHelper.START_ACTIVITY,
            TourHelper.END_ACTIVITY,
            TourHelper.ACCEPTED);
    /**
     * Together the eight background lists cover every state code, UNKNOWN included, and no code
     * appears in two of them, so a state matches exactly one colour; for example 141 falls only in
     * the red list.
     */
    public static final List<Integer> RED_BG_COLOR = Arrays.asList(
            TourHelper.CREATED,
            TourHelper.SENT,
            TourHelper.CANCEL_DENIED);
    public static final List<Integer> BLUE_BG_COLOR = Arrays.asList(
            TourHelper.ARRIVE_ON_DEVICE,
            TourHelper.READ);
    public static final List<Integer> TEAL_BG_COLOR = Arrays.asList(
            TourHelper.ACCEPTED);
    public static final List<Integer> LIGHT_RED_BG_COLOR = Arrays.asList(
            TourHelper.REJECTED,
            TourHelper.UNAPPROVED);
    public static final List<Integer> ORANGE_BG_COLOR = Arrays.asList(
            TourHelper.ACTIVATED,
            TourHelper.ARRIVED,
            TourHelper.START_ACTIVITY,
            TourHelper.END_ACTIVITY);
    public static final List<Integer> GREEN_BG_COLOR = Arrays.asList(
            TourHelper.LEFT_PLACE,
            TourHelper.TOUR_COMPLETED,
            TourHelper.CANCEL_PROCESSED);
    public static final List<Integer> PURPLE_BG_COLOR = Arrays.asList(
            TourHelper.UNKNOWN);
    /**
     * PLANNED_TOURS, ACTIVE_TOURS and COMPLETED_CANCELED_TOURS each cover their own codes and
     * together hold every code except UNKNOWN, once each. END_ACTIVITY (90) counts as completed,
     * although its colour is the orange of the active states.
     */
    public static final List<Integer> PLANNED_TOURS = Arrays.asList(
            TourHelper.CREATED,
            TourHelper.SENT,
            TourHelper.ARRIVE_ON_DEVICE,
            TourHelper.READ,
            TourHelper.ACCEPTED,
            TourHelper.REJECTED);
    public static final List<Integer> ACTIVE_TOURS = Arrays.asList(
            TourHelper.ACTIVATED,
            TourHelper.ARRIVED,
            TourHelper.START_ACTIVITY);

    /**
     * Code 0 appears only in the purple colour list and in none of the three tour groups.
     */
    public static final int UNKNOWN = 0;

    // tour activity states

    public static final int CREATED = 10;
    public static final int SENT = 20;
    public static final int ARRIVE_ON_DEVICE = 30;
    public static final int READ = 40;
    public static final int ACCEPTED = 50;
    public static final int REJECTED = 60;
    public static final int ACTIVATED = 70;
    public static final int ARRIVED = 80;
    public static final int START_ACTIVITY = 85;
    public static final int END_ACTIVITY = 90;
    public static final int LEFT_PLACE = 100;
    public static final int TOUR_COMPLETED = 110;
    public static final int CANCEL_PROCESSED = 140;
    public static final int CANCEL_DENIED = 141;
    public static final int UNAPPROVED = 200;

    public static final List<Integer> COMPLETED_CANCELED_TOURS = Arrays.asList(
            END_ACTIVITY,
            LEFT_PLACE,
            TOUR_COMPLETED,
            CANCEL_PROCESSED,
            CANCEL_DENIED,
            UNAPPROVED);


    /**
     * Maps a state code to its label through the context's string resources. Any code without a
     * case, such as UNKNOWN or an unused value like 120, falls out of the switch to the unknown
     * label.
     */
    public static String getStringByState(Context context, int state) {
        switch(state) {
            case CREATED:
                return context.getString(R.string.created);
            case SENT:
                return context.getString(R.string.sent);
            case ARRIVE_ON_DEVICE:
                return context.getString(R.string.arrivedOnDevice);
            case READ:
                return context.getString(R.string.read);
            case ACCEPTED:
                return context.getString(R.string.accepted);
            case REJECTED:
                return context.getString(R.string.rejected);
            case ACTIVATED:
                return context.getString(R.string.activated);
            case ARRIVED:
                return context.getString(R.string.arrived);
            case START_ACTIVITY:
                return context.getString(R.string.startActivity);
            case END_ACTIVITY:
                return context.getString(R.string.endActivity);
            case LEFT_PLACE:
                return context.getString(R.string.leftPlace);
            case TOUR_COMPLETED:
                return context.getString(R.string.completed);
            case CANCEL_PROCESSED:
                return context.getString(R.string.cancelationProcessed);
            case CANCEL_DENIED:
                return context.getString(R.string.cancelationDenied);
            case UNAPPROVED:
                return context.getString(R.string.unapproved);
        }
        return context.getString(R.string.unknown);
    }
}

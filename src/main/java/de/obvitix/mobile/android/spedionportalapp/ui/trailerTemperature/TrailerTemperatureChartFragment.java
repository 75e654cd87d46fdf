/*
 * Shows temperature curves for the selected vehicle over a time range and lets the user change the
 * range and hide single curves. onStart requests data for start to end. The response, network
 * errors and newly picked time spans come back as EventBus events and are handed to the view
 * controller, which draws the chart and holds the curve definitions. The range defaults to today's
 * midnight through the next midnight, and each of the two toolbar icons turns red when its range
 * or curve filter departs from that default. Filter choices, range and icon flags are saved in the
 * instance state and restored in onViewCreated.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.trailerTemperature.TrailerTemperatureGraphDataResponse;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.service.RequestNetworkError;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TimeSpanPickerDialogEvent;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractVehicleDetailsFragment;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrailerTemperatureChartFragment extends AbstractVehicleDetailsFragment {
    /**
     * Bundle keys for the filter dialog's names, its checked flags and the curve definitions, and
     * for the two icon flags; the range keys below hold epoch milliseconds.
     */
    public static final String TEMPERATURE_FRAGMENT_CUSTOM_NAMES = "TEMPERATURE_FRAGMENT_CUSTOM_NAMES";
    public static final String TEMPERATURE_FRAGMENT_CUSTOM_BOOLEAN = "TEMPERATURE_FRAGMENT_CUSTOM_BOOLEAN";
    public static final String TEMPERATURE_FRAGMENT_CUSTOM_DATADEF = "TEMPERATURE_FRAGMENT_CUSTOM_DATADEF";
    public static final String TEMPERATURE_FRAGMENT_DATE_FILTER_STATE = "TEMPERATURE_FRAGMENT_DATE_FILTER_STATE";
    public static final String TEMPERATURE_FRAGMENT_FILTER_STATE = "TEMPERATURE_FRAGMENT_FILTER_STATE";
    private static final String TEMPERATURE_FRAGMENT_START = "TEMPERATURE_FRAGMENT_START";
    private static final String TEMPERATURE_FRAGMENT_END = "TEMPERATURE_FRAGMENT_END";

    private TrailerTemperatureChartViewController trailerTemperatureChartViewController;
    /**
     * The default range is one calendar day, today at midnight up to tomorrow at midnight;
     * setTimePickerColor rebuilds the same two values to decide whether the range is still the
     * default.
     */
    private Date start = DateUtilities.toDateAtMidnight(DateUtilities.getActDateTime());
    private Date end = DateUtilities.toDateAtMidnight(DateUtilities.addDays(DateUtilities.getActDateTime(), 1));
    /**
     * Parallel arrays built by showChoiceMenuDialog, holding one entry per curve definition at the
     * same index.
     */
    private String[] customNames;
    private boolean[] customState;
    private MenuItem timeSpanMenuItem;
    private MenuItem filterSpanMenuItem;
    /**
     * Each flag is true while its icon is tinted red: the range differs from the default, or at
     * least one curve is hidden.
     */
    private boolean menuDateState = false;
    private boolean menuFilterState = false;
    /**
     * Curve definitions taken from the view controller; the filter dialog's checkbox listener
     * changes their selection flags in place.
     */
    private ArrayList<TrailerTemperatureChartViewController.TempDataDef> dataDef;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without this call onCreateOptionsMenu is never called, and the time, zoom and filter
        // actions would not appear.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_trailer_temperature_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller is new each time the view is created, so restored curve definitions must
        // be pushed into it below.
        trailerTemperatureChartViewController = new TrailerTemperatureChartViewController(getActivity());
        // Restores the filter dialog state, the time range and the icon flags. Keys that are absent read as null
        // arrays or false.
        if (savedInstanceState != null) {
            customState = savedInstanceState.getBooleanArray(TEMPERATURE_FRAGMENT_CUSTOM_BOOLEAN);
            customNames = savedInstanceState.getStringArray(TEMPERATURE_FRAGMENT_CUSTOM_NAMES);
            dataDef = savedInstanceState.getParcelableArrayList(TEMPERATURE_FRAGMENT_CUSTOM_DATADEF);
            if (dataDef != null) {
                trailerTemperatureChartViewController.setTempDataDefs(savedInstanceState.getParcelableArrayList(TEMPERATURE_FRAGMENT_CUSTOM_DATADEF));
            }
            menuDateState = savedInstanceState.getBoolean(TEMPERATURE_FRAGMENT_DATE_FILTER_STATE);
            menuFilterState = savedInstanceState.getBoolean(TEMPERATURE_FRAGMENT_FILTER_STATE);
            // The range is replaced only when both ends were saved, so a restored start never
            // pairs with a default end.
            if (savedInstanceState.containsKey(TEMPERATURE_FRAGMENT_START) && savedInstanceState.containsKey(TEMPERATURE_FRAGMENT_END)) {
                start = new Date(savedInstanceState.getLong(TEMPERATURE_FRAGMENT_START));
                end = new Date(savedInstanceState.getLong(TEMPERATURE_FRAGMENT_END));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray(TEMPERATURE_FRAGMENT_CUSTOM_NAMES, customNames);
        outState.putBooleanArray(TEMPERATURE_FRAGMENT_CUSTOM_BOOLEAN, customState);
        outState.putParcelableArrayList(TEMPERATURE_FRAGMENT_CUSTOM_DATADEF, dataDef);
        outState.putBoolean(TEMPERATURE_FRAGMENT_DATE_FILTER_STATE, menuDateState);
        outState.putBoolean(TEMPERATURE_FRAGMENT_FILTER_STATE, menuFilterState);
        // Dates are stored as epoch milliseconds and rebuilt with new Date(long) in onViewCreated.
        outState.putLong(TEMPERATURE_FRAGMENT_START, start.getTime());
        outState.putLong(TEMPERATURE_FRAGMENT_END, end.getTime());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drops any stored time span before loading, so onCreateOptionsMenu replays only a span
        // posted after this point.
        EventBus.getDefault().removeStickyEvent(TimeSpanPickerDialogEvent.class);
        // Runs on every start, so coming back to the screen reloads the current range.
        loadTemperatures(start, end);
    }

    @Override
    protected void onChangedVehiclePosition() {
        //not relevant
    }

    @Override
    protected void onChangedVehicleTrackInfo() {
        //not relevant
    }

    @Override
    protected void onChangedVehicleCluster() {
        //not relevant
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        /*Inflate this fragments menu*/
        inflater.inflate(R.menu.trailer_temperature_chart, menu);
        timeSpanMenuItem = menu.findItem(R.id.action_time_selection);
        filterSpanMenuItem = menu.findItem(R.id.action_filter);
        // A span picked while the menu was not yet built is applied here, which also tints the
        // time icon now that the item exists.
        TimeSpanPickerDialogEvent stickyEvent = EventBus.getDefault().getStickyEvent(TimeSpanPickerDialogEvent.class);
        if (stickyEvent != null) {
            onMessageEvent(stickyEvent);
        }
        // Applies the flags restored from the instance state to the freshly inflated icons.
        setMenuItemColor(menuDateState, timeSpanMenuItem);
        setMenuItemColor(menuFilterState, filterSpanMenuItem);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_time_selection) {
            // Opens the picker preset to the current range; the choice comes back through the
            // activity's onTimePeriodChosen as a TimeSpanPickerDialogEvent.
            TimeSpanPickerDialogEvent.openTimeSpanPickerDialog(getActivity(), false, start, end);
            return true;
        } else if (i == R.id.action_reset_zoom) {
            trailerTemperatureChartViewController.resetZoom();
            return true;
        } else if (i == R.id.action_filter) {
            showChoiceMenuDialog();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a multi-choice dialog from the controller's current curve definitions and shows it
     * only when at least one definition exists.
     */
    private void showChoiceMenuDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        dataDef = trailerTemperatureChartViewController.getTempDataDefs();
        if (dataDef.size() > 0) {
            customNames = new String[dataDef.size()];
            customState = new boolean[dataDef.size()];
            for (int i = 0; i < dataDef.size(); i++) {
                customNames[i] = dataDef.get(i).getName();
                customState[i] = dataDef.get(i).isSelected();
            }
            alertDialog.setMultiChoiceItems(customNames, customState,
                    (dialog, indexSelected, isChecked) -> dataDef.get(indexSelected).setSelected(isChecked));
            trailerTemperatureChartViewController.setTempDataDefs(dataDef);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getString(R.string.temperature_title));
            alertDialog.setPositiveButton(getString(R.string.ok),
                    (dialog, which) -> {
                        menuFilterState = true;
                        // Example: with three curves and one unchecked, the loop sets the flag
                        // false, the inversion below makes it true and the filter icon turns red;
                        // with all three checked it ends false and the icon stays white.
                        for (int x = 0; x < dataDef.size(); x++) {
                            if (!dataDef.get(x).isSelected()) {
                                menuFilterState = false;
                            }
                            // Copies the dialog's checked array into the definitions before the
                            // chart is filtered.
                            dataDef.get(x).setSelected(customState[x]);
                        }
                        menuFilterState = !menuFilterState;
                        setMenuItemColor(menuFilterState, filterSpanMenuItem);
                        // Redraws with the chosen curves over the current range.
                        trailerTemperatureChartViewController.filterData(dataDef, start, end);
                    });
            alertDialog.setNegativeButton(getString(R.string.cancel),
                    (dialog, which) -> {
                        //do nothing
                    });
            alertDialog.create().show();
        }

    }

    public void loadTemperatures(Date start, Date end) {
        // The intent's vehicle serves only for the title and as a presence check; the request
        // itself uses the vehicle from the NavInfoSelectedVehicle sticky event through getVehicle.
        Vehicle vehicle = getActivity().getIntent().getParcelableExtra(TrailerTemperatureChartActivity.TEMPERATURE_INTENT_EXTRA);
        if (vehicle == null) {
            // Without an intent vehicle no request is sent and the chart keeps its previous
            // content.
            Toast.makeText(getActivity(), "No driver available", Toast.LENGTH_SHORT).show();
            return;
        }
        getActivity().setTitle(vehicle.getName() + " - " + getActivity().getString(R.string.trailer_temperature_data));
        // The result arrives later as a TrailerTemperatureGraphDataResponse event handled below.
        TrailerTemperatureGraphDataResponse.request(getContext(), getVehicle(), start, end);
    }

    /**
     * Finishes the hosting activity and returns null when the sticky event, its selected vehicle
     * or that vehicle's Vehicle is missing.
     */
    public Vehicle getVehicle() {
        NavInfoSelectedVehicle stickyEvent = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
        if (stickyEvent == null || stickyEvent.getSelectedVehicle() == null || stickyEvent.getSelectedVehicle().getVehicle() == null) {
            getActivity().finish();
            return null;
        }
        return stickyEvent.getSelectedVehicle().getVehicle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RequestNetworkError networkError) {
        // Replaces the chart content with the controller's network error message.
        trailerTemperatureChartViewController.setNetworkErrorMessage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TrailerTemperatureGraphDataResponse trailerTemperatureGraphDataResponse) {
        // Passes the requested range along, so the chart spans the same period that was asked for.
        trailerTemperatureChartViewController.setData(trailerTemperatureGraphDataResponse.getData(), getVehicle(), start, end);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TimeSpanPickerDialogEvent event) {
        trailerTemperatureChartViewController.setLoadingMessage();
        start = event.getFrom();
        end = event.getTo();
        setTimePickerColor(event);
        loadTemperatures(start, end);
    }

    private void setTimePickerColor(TimeSpanPickerDialogEvent event) {
        // Before the menu exists the item is null, so neither colour nor menuDateState changes
        // here.
        if (timeSpanMenuItem != null) {
            // compareTo requires exact millisecond equality. Example: today 00:00 to tomorrow
            // 00:00 gives white and false; yesterday 00:00 to today 00:00 gives red and true.
            if (event.getFrom().compareTo(DateUtilities.toDateAtMidnight(DateUtilities.getActDateTime())) == 0 &&
                    event.getTo().compareTo(DateUtilities.toDateAtMidnight(DateUtilities.addDays(DateUtilities.getActDateTime(), 1))) == 0) {
                menuDateState = false;
                tintMenuIcon(getContext(), timeSpanMenuItem, R.color.obvitix_white);
            } else {
                menuDateState = true;
                tintMenuIcon(getContext(), timeSpanMenuItem, R.color.obvitix_red);
            }
        }
    }

    private void setMenuItemColor(boolean state, MenuItem menuItem) {
        if (menuItem != null) {
            if (!state) {
                tintMenuIcon(getContext(), menuItem, R.color.obvitix_white);
            } else {
                tintMenuIcon(getContext(), menuItem, R.color.obvitix_red);
            }
        }
    }

    /**
     * The color argument is a color resource id, not a color value; the icon is wrapped with
     * DrawableCompat so the tint applies through the support library before it is set back on the
     * item.
     */
    public static void tintMenuIcon(Context context, MenuItem item, int color) {
        Drawable normalDrawable = item.getIcon();
        Drawable wrapDrawable = DrawableCompat.wrap(normalDrawable);
        DrawableCompat.setTint(wrapDrawable, context.getResources().getColor(color));
        item.setIcon(wrapDrawable);
    }

}

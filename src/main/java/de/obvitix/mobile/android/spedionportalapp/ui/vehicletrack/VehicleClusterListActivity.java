/*
 * Hosts the vehicle track screen: a cluster list fragment, a map fragment and either a summary
 * pane or cluster details, in a two-pane layout when the detail container exists or a single-pane
 * layout where map and list are swapped by a menu toggle. VehicleTrackInfo and VehicleCluster
 * events arrive over EventBus on the main thread, and on recreation their sticky copies are
 * replayed by hand to choose between the summary pane, a detail fragment or, on a phone, a
 * separate detail activity. Options menu entries reload the track through the list fragment with
 * the current data source type, open a time range dialog, set the map type and toggle an automatic
 * refresh that a Handler reschedules after each run. Filter, time tint, map type and chosen filter
 * item live in fields, go into the saved state bundle and are reapplied whenever the menu is
 * built. Building the menu reads vehiclePosition, which is only set from the launch intent extra.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import de.obvitix.mobile.android.base.model.datetimepicker.ObvitixTimePeriodDialogBundleStorage;
import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.base.ui.ObvitixTimePeriodDialogFragment;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSource;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSourceType;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.AppConstants;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.base.EventBusActivityErrorHandlingOnly;
import de.obvitix.mobile.android.spedionportalapp.ui.map.VehicleTrackMapFragment;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.DisplayOnHelper;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleClusterListActivity extends EventBusActivityErrorHandlingOnly
        implements ObvitixTimePeriodDialogFragment.OnTimePeriodDialogListener
{
    /**
     * Intent extra key under which the launcher passes the VehiclePosition parcelable that
     * onCreate reads; the key string is used as it stands.
     */
    public static final String VEHICLE_DATA_INTENT_EXTRA = "TOUR_ID";

    /**
     * Bundle keys for the state saved in onSaveInstanceState and read back in onCreate.
     */
    private final static String IS_MAP_VISIBLE_IN_SINGLE_MODE = "IS_MAP_VISIBLE_IN_SINGLE_MODE";

    private final static String FILTER_TIME = "FILTER_TIME";
    private final static String FILTER_DATA_FLAG = "FILTER_DATA_FLAG";
    private final static String IS_DEVICE_FILTERED = "IS_DEVICE_FILTERED";
    private final static String SELECTED_DEVICE = "SELECTED_DEVICE";
    private final static String SELECTED_FILTER_DEVICE = "SELECTED_FILTER_DEVICE";

    /**
     * Public, so the same key can be used outside this class; the stored value is a map type menu
     * item id.
     */
    public final static String SELECTED_MAP_TYPE = "SELECTED_MAP_TYPE";

    /**
     * -1 means no time state recorded yet; tintTimeMenuIcon sets 0 for the default range and 1 for
     * any other range.
     */
    private int filterTime = -1;

    /**
     * True when the layout has a detail container, which decides back handling, pane switching and
     * whether details open in a fragment or an activity.
     */
    private boolean mTwoPane;
    /**
     * Single-pane toggle state between map and list, saved so the same view is restored after
     * recreation.
     */
    private boolean isMapVisible;

    /**
     * Null until onCreateOptionsMenu runs; every icon and state helper checks it and does nothing
     * before that.
     */
    private Menu optionsMenu;

    /**
     * Runs the delayed zooms and the automatic refresh chain; callbacks are removed by reference,
     * so the runnable field must stay the same object.
     */
    private Handler handler = new Handler();

    private VehiclePosition vehiclePosition;

    /**
     * Data source type passed to every reload; null means no filter, as for a vehicle without an
     * active source.
     */
    public DataSourceType menuDataSourceType;

    /**
     * Drives the red filter icon; true only when the chosen type is not the vehicle's active
     * source type.
     */
    private boolean isDeviceFiltered = false;
    /**
     * Set after the first menu build so the active source is preselected only once, not on every
     * rebuild or recreation.
     */
    private boolean filterDevicesFirstRunFlag = false;
    // 0 means no map type menu entry has been selected
    private int selectedMapType = 0;
    /**
     * Menu item id of the last chosen filter entry, -1 when the user never picked one; rechecked
     * on every menu build.
     */
    private int selectedFilterDevice = -1;

    /**
     * Enabled from the start so it always takes back presses; the two-pane detail is closed first,
     * and only otherwise does back finish the activity.
     */
    private OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            LogEx.d("back");
            if(mTwoPane &&
                    findViewById(R.id.vehiclecluster_detail_container).getVisibility()!=View.GONE)
            {
                // remove sticky
                EventBus.getDefault().removeStickyEvent(VehicleCluster.class);
                findViewById(R.id.vehiclecluster_detail_container).setVisibility(View.GONE);
                findViewById(R.id.vehiclecluster_summary_container).setVisibility(View.VISIBLE);

                VehicleClusterListFragment fragment = (VehicleClusterListFragment)
                        getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_list);
                if(fragment!=null)
                {
                    fragment.resetSelection();
                }

                // Posted so the zoom runs after this back handling returns and the pane changes
                // above are in place.
                handler.post(()->getMap().zoomToCompleteVehicleTrack());
            }
            else
            {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclecluster_list);

        displayHomeAsUpIsEnabled();
        // register to onMessageEvent of VehicleTrack
        EventBus.getDefault().register(this);

        // Tied to this activity's lifecycle, so the dispatcher drops it when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Only the two-pane layout contains the detail container, so its presence alone picks the
        // mode.
        if (findViewById(R.id.vehiclecluster_detail_container) != null)
        {
            mTwoPane = true;
            // In two-pane mode, list items should be given the
            // 'activated' state when touched.
            ((VehicleClusterListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.vehiclecluster_list))
                    .setActivateOnItemClick(true);
        }

        if (savedInstanceState != null)
        {
            isMapVisible = savedInstanceState.getBoolean(IS_MAP_VISIBLE_IN_SINGLE_MODE);

            // A saved -1 means the tint was never recorded. Here optionsMenu is still null, so
            // tintTimeMenuIcon changes nothing; the icon is set when onCreateOptionsMenu calls it
            // again.
            if (savedInstanceState.getInt(FILTER_TIME) != -1)
            {
                filterTime = savedInstanceState.getInt(FILTER_TIME);
                tintTimeMenuIcon(filterTime);
            }
            filterDevicesFirstRunFlag = savedInstanceState.getBoolean(FILTER_DATA_FLAG);
            selectedMapType = savedInstanceState.getInt(SELECTED_MAP_TYPE, 0);
            // A null saved type leaves the field at null, which means no filter.
            if (savedInstanceState.getSerializable(SELECTED_DEVICE) != null)
            {
                menuDataSourceType = ((DataSourceType) savedInstanceState.getSerializable(SELECTED_DEVICE));
            }
            isDeviceFiltered = savedInstanceState.getBoolean(IS_DEVICE_FILTERED);
            selectedFilterDevice = savedInstanceState.getInt(SELECTED_FILTER_DEVICE);

            // fill screen if activity is restarted
            onMessageEvent(EventBus.getDefault().getStickyEvent(VehicleTrackInfo.class));
            // A null sticky cluster falls through to showCompleteTrackInfo, so the summary pane is
            // shown when no cluster was selected. On a phone the detail has its own activity, which
            // must not be started again on recreation.
            if (mTwoPane) onMessageEvent(EventBus.getDefault().getStickyEvent(VehicleCluster.class));
        }
        else
        {
            // remove sticky if there is no saved state
            EventBus.getDefault().removeStickyEvent(VehicleCluster.class);
        }

        // At startup we can get a vehiclePosition wia intent extra
        Intent intent = getIntent();
        // Read on every creation, recreations included, since the launching intent is kept with
        // the activity.
        if (intent.hasExtra(VEHICLE_DATA_INTENT_EXTRA))
        {
            vehiclePosition = (VehiclePosition) intent.getParcelableExtra(VEHICLE_DATA_INTENT_EXTRA);
        }

        // Reapplies a restored map type to the map fragment; 0 means the user never picked one.
        if (selectedMapType != 0)
        {
            setMapType(selectedMapType);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        DisplayOnHelper.setDisplayOn(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Pairs with the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Every menu-related field is saved, including filterTime as -1 when never set, which
        // onCreate then skips.
        outState.putBoolean(IS_MAP_VISIBLE_IN_SINGLE_MODE, isMapVisible);
        outState.putInt(FILTER_TIME, filterTime);
        outState.putBoolean(FILTER_DATA_FLAG, filterDevicesFirstRunFlag);
        outState.putInt(SELECTED_MAP_TYPE, selectedMapType);
        outState.putInt(SELECTED_FILTER_DEVICE, selectedFilterDevice);
        outState.putBoolean(IS_DEVICE_FILTERED, isDeviceFiltered);
        outState.putSerializable(SELECTED_DEVICE, menuDataSourceType);

        super.onSaveInstanceState(outState);
    }

    /**
     * Looked up by id on each call; the result can be null if the fragment is absent, which only
     * the delayed zoom in setMapVisible checks.
     */
    protected VehicleTrackMapFragment getMap()
    {
        return ((VehicleTrackMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.vehicle_map_fragment));
    }

    protected VehicleTrackSummaryFragment getSummary()
    {
        return ((VehicleTrackSummaryFragment)
                getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_summary));
    }

    /**
     * Yields both ends as "dd.MM.yy HH:mm" joined by an arrow, or an empty string when either end
     * is missing, so the title then ends in " - ".
     */
    private String getDurationInfo(VehicleTrackInfo vehicleTrackInfo)
    {
        String duration = "";

        if(vehicleTrackInfo.getStart()!=null && vehicleTrackInfo.getEnd()!=null)
        {
            duration = DateUtilities.toString(vehicleTrackInfo.getStart(), "dd.MM.yy HH:mm") +
                    " \u2192 " + // arrow
                    DateUtilities.toString(vehicleTrackInfo.getEnd(), "dd.MM.yy HH:mm");
        }

        return duration;
    }

    /**
     * Flips the checked mark: a checked item becomes unchecked and the other way round.
     */
    protected void checkSubMenuItem(MenuItem item)
    {
        if (item.isChecked())
        {
            item.setChecked(false);
        }
        else
        {
            item.setChecked(true);
        }
    }

    /**
     * Stores the menu item id itself as the map type, so it can be saved, rechecked in the menu
     * and passed to the map fragment unchanged.
     */
    private void setMapType(int mapType)
    {
        selectedMapType = mapType;
        getMap().setMapType(mapType);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.vehicle_track, menu);
        optionsMenu = menu;
        // The show-map toggle is made visible only in single-pane mode, where map and list share
        // the screen.
        MenuItem item = menu.findItem(R.id.action_show_map);

        if (!mTwoPane)
        {
            item.setVisible(true);
        }

        // Restores the map view after recreation; this also swaps the toggle icon, which needs the
        // item from the menu just built.
        if (!mTwoPane && this.isMapVisible)
        {
            setMapVisible(optionsMenu.findItem(R.id.action_show_map));
        }

        // The auto refresh icon and title follow the stored preference, not any field, so they
        // match across launches.
        setAutomaticRefreshState(isAutomaticRefreshEnabled());

        // Each data source of the vehicle makes its filter entry visible without checking it.
        for (final DataSource dataSource : vehiclePosition.getDataSources())
        {
            setFilterMenu(menu, dataSource, false);
        }

        final DataSource activeDataSource = vehiclePosition.getActiveDataSource();

        // The active data source is checked and taken as the filter only on the first menu build.
        // The flag survives restarts, so a later user choice is not overwritten. A vehicle without
        // an active source (offline) keeps no filter, as the list's first load did.
        if (!filterDevicesFirstRunFlag)
        {
            setFilterMenu(menu, activeDataSource, true);
            menuDataSourceType = activeDataSource != null ? activeDataSource.getSourceType() : null;
            filterDevicesFirstRunFlag = true;
        }

        // Applied after the first-run preselection, so a saved user choice wins on recreation.
        if (selectedFilterDevice != -1)
        {
            menu.findItem(selectedFilterDevice).setChecked(true);
        }

        // checks choosen map type
        if (selectedMapType != 0)
        {
            // selectedMapType holds the item id, so it can be looked up directly.
            menu.findItem(selectedMapType).setChecked(true);
        }

        // Restores the red or plain clock recorded before the menu existed.
        if (filterTime != -1)
        {
            tintTimeMenuIcon(filterTime);
        }

        tintFilterMenuIcon(isDeviceFiltered);

        return true;
    }

    /**
     * Maps each data source type to its filter menu item and shows it; with isOnCreation the item
     * is also checked. A null source, a null type or any type not listed leaves the menu
     * unchanged.
     */
    private void setFilterMenu(Menu menu, DataSource dataSource, boolean isOnCreation)
    {
        if (dataSource != null && dataSource.getSourceType() != null)
        {
            switch (dataSource.getSourceType())
            {
                case TruckBox:
                    MenuItem tBoxItem = menu.findItem(R.id.filter_truckbox);
                    tBoxItem.setVisible(true);

                    if (isOnCreation)
                    {
                        tBoxItem.setChecked(true);
                    }
                    break;

                case TrailerBox:
                    MenuItem trailerBoxItem = menu.findItem(R.id.filter_trailerBox);
                    trailerBoxItem.setVisible(true);

                    if (isOnCreation)
                    {
                        trailerBoxItem.setChecked(true);
                    }
                    break;

                case TinyBox:
                    MenuItem tinyBoxItem = menu.findItem(R.id.filter_tinyBox);
                    tinyBoxItem.setVisible(true);

                    if (isOnCreation)
                    {
                        tinyBoxItem.setChecked(true);
                    }
                    break;

                case Android:
                    MenuItem androidItem = menu.findItem(R.id.filter_android);
                    androidItem.setVisible(true);

                    if (isOnCreation)
                    {
                        androidItem.setChecked(true);
                    }
                    break;

                case CopyMessage:
                    MenuItem copyMessageItem = menu.findItem(R.id.filter_copyMessage);
                    copyMessageItem.setVisible(true);

                    if (isOnCreation)
                    {
                        copyMessageItem.setChecked(true);
                    }
                    break;

                case ExternalTelematic:
                    MenuItem telematicItem = menu.findItem(R.id.filter_externalTelematic);
                    telematicItem.setVisible(true);

                    if (isOnCreation)
                    {
                        telematicItem.setChecked(true);
                    }
                    break;

                case Unknown:
                    MenuItem unknownItem = menu.findItem(R.id.filter_unknown);
                    unknownItem.setVisible(true);

                    if (isOnCreation)
                    {
                        unknownItem.setChecked(true);
                    }
                    break;

                case MHub:
                    MenuItem mhubItem = menu.findItem(R.id.filter_mHub);
                    mhubItem.setVisible(true);

                    if (isOnCreation)
                    {
                        mhubItem.setChecked(true);
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Kept so the filter branches can record the chosen item id for later menu rebuilds.
        final int itemId = item.getItemId();

        switch (item.getItemId())
        {
            case android.R.id.home:
                finish();
                return true;

            // Flips the preference, updates icon and title, then initAutomaticRefresh schedules or
            // cancels the chain; turning it on also reloads at once instead of waiting one
            // interval.
            case R.id.action_auto_refresh:
                setAutomaticRefresh(!isAutomaticRefreshEnabled());
                setAutomaticRefreshState(isAutomaticRefreshEnabled());
                initAutomaticRefresh();
                if (isAutomaticRefreshEnabled())
                {
                    refreshVehicleTrack(menuDataSourceType);
                }
                return true;

            // Opens the range dialog prefilled with the list fragment's current range and limited
            // to 8 days; the result arrives in onTimePeriodChosen or onTimePeriodBackClicked.
            case R.id.action_date:
                ObvitixTimePeriodDialogBundleStorage dlgBundle = new ObvitixTimePeriodDialogBundleStorage();
                dlgBundle.setTitle(getString(R.string.select_timespan));
                final VehicleClusterListFragment fragmentById =
                        (VehicleClusterListFragment) getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_list);

                if(fragmentById!=null)
                {
                    dlgBundle.setStart(fragmentById.getStart());
                    dlgBundle.setEnd(fragmentById.getEnd());
                }

                dlgBundle.setMaxDays(8);

                final ObvitixTimePeriodDialogFragment newInstance = ObvitixTimePeriodDialogFragment.getInstance(dlgBundle);

                newInstance.show(getSupportFragmentManager(), "TimePeriod");

                return true;

            case R.id.action_refresh:
                refreshVehicleTrack(menuDataSourceType);
                return true;

            // Toggles between map and list in single-pane mode; the item is only visible there.
            case R.id.action_show_map:
                if (!isMapVisible)
                {
                    setMapVisible(item);
                }
                else
                {
                    setMapInvisible(item);
                }
                return true;

            // Every filter entry goes through checkTypeFilterMenuOption with its own type and item
            // id and reports the item as handled.
            case R.id.filter_truckbox:
                return checkTypeFilterMenuOption(item, DataSourceType.TruckBox, itemId, true);

            case R.id.filter_trailerBox:
                return checkTypeFilterMenuOption(item, DataSourceType.TrailerBox, itemId, true);

            case R.id.filter_tinyBox:
                return checkTypeFilterMenuOption(item, DataSourceType.TinyBox,itemId,true);

            case R.id.filter_mHub:
                return checkTypeFilterMenuOption(item, DataSourceType.MHub, itemId, true);

            case R.id.filter_android:
                return checkTypeFilterMenuOption(item, DataSourceType.Android, itemId,true);

            case R.id.filter_externalTelematic:
                return checkTypeFilterMenuOption(item, DataSourceType.ExternalTelematic, itemId,true);

            case R.id.filter_copyMessage:
                return checkTypeFilterMenuOption(item, DataSourceType.CopyMessage, itemId, true);

            case R.id.filter_unknown:
                return checkTypeFilterMenuOption(item, DataSourceType.Unknown, itemId, true);

            // All map types share one branch; the tapped item's id is the map type value.
            case R.id.map_normal:
            case R.id.map_satelite:
            case R.id.map_with_traffic:
                checkSubMenuItem(item);
                setMapType(item.getItemId());
                return true;

            // Other items, such as the filter submenu entry itself, are left to the base class.
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloads with the chosen type, then records it as the current filter and chosen item and
     * recomputes the red icon; the returned handled flag is simply checkOption, which every caller
     * passes as true.
     */
    private boolean checkTypeFilterMenuOption(MenuItem item, DataSourceType datasourcetype, int menuId,
                                              boolean checkOption)
    {
        checkSubMenuItem(item);
        // The reload is called with the parameter, so it uses the new type even though
        // menuDataSourceType is only updated on the next line.
        refreshVehicleTrack(datasourcetype);
        menuDataSourceType = datasourcetype;
        selectedFilterDevice = menuId;
        // The filter counts as active only when the chosen type differs from the vehicle's active
        // source (any type, when it has none). Picking the active source again turns the red icon
        // off.
        isDeviceFiltered = (vehiclePosition.getActiveDataSource() == null
                || vehiclePosition.getActiveDataSource().getSourceType() != datasourcetype);

        tintFilterMenuIcon(isDeviceFiltered);

        return checkOption;
    }

    /**
     * Reverses setMapVisible: hides con1 and the summary container, shows con2 and sets the globe
     * icon for the next tap.
     */
    private void setMapInvisible(MenuItem item)
    {
        final View con1FrameLayout = findViewById(R.id.con1);
        final View con2LinearLayout = findViewById(R.id.con2);
        final View sumContainer = findViewById(R.id.vehiclecluster_summary_container);

        isMapVisible = false;
        con1FrameLayout.setVisibility(View.GONE);
        sumContainer.setVisibility(View.GONE);
        con2LinearLayout.setVisibility(View.VISIBLE);
        item.setIcon(R.drawable.ic_globe_menu);
    }

    /**
     * Shows con1 and the summary container, hides con2 and sets the group icon, then zooms to the
     * whole track.
     */
    private void setMapVisible(MenuItem item)
    {
        final View con1FrameLayout = findViewById(R.id.con1);
        final View con2LinearLayout = findViewById(R.id.con2);
        final View sumContainer = findViewById(R.id.vehiclecluster_summary_container);

        isMapVisible = true;

        con1FrameLayout.setVisibility(View.VISIBLE);
        sumContainer.setVisibility(View.VISIBLE);
        con2LinearLayout.setVisibility(View.GONE);
        item.setIcon(R.drawable.ic_group_menu);

        // The zoom waits 150 ms after the containers turn visible; the map fragment is looked up
        // again then and skipped if absent.
        handler.postDelayed(() ->
        {
            VehicleTrackMapFragment mapFragment = getMap();
            if(mapFragment!=null)
            {
                mapFragment.zoomToCompleteVehicleTrack();
            }
        }, 150);
    }

    /**
     * Every reload path ends here; a null type is passed on as it is, and nothing happens if the
     * list fragment is not found.
     */
    private void refreshVehicleTrack(DataSourceType datasourcetype)
    {
        final VehicleClusterListFragment fragmentById =
                (VehicleClusterListFragment) getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_list);
        if (fragmentById != null)
        {
            fragmentById.loadVehicleTrack(datasourcetype);
        }
    }

    /**
     * Replaces the refresh item with a progress action view while loading and restores the plain
     * item afterwards; before the menu exists this does nothing.
     */
    @Override
    public void setRefreshActionButtonState(final boolean refreshing)
    {
        if (optionsMenu != null)
        {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_refresh);
            if (refreshItem != null)
            {
                if (refreshing)
                {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                }
                else
                {
                    refreshItem.setActionView(null);
                }
            }
        }
    }

    /**
     * When enabled the item shows pause with the disable title, since tapping it would turn
     * refresh off; otherwise play with the enable title.
     */
    public void setAutomaticRefreshState(final boolean refreshing)
    {
        if (optionsMenu != null)
        {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.action_auto_refresh);

            if (refreshItem != null)
            {
                if (refreshing)
                {
                    refreshItem.setIcon(R.drawable.ic_pause_menu);
                    refreshItem.setTitle(R.string.autorefresh_disable);
                }
                else
                {
                    refreshItem.setIcon(R.drawable.ic_play_menu);
                    refreshItem.setTitle(R.string.autorefresh_enable);
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Restarts the refresh chain that onPause cancelled, if the preference is still on.
        initAutomaticRefresh();
    }

    /**
     * Read from preferences on each call, so the setting is shared across launches and not held in
     * a field.
     */
    private boolean isAutomaticRefreshEnabled()
    {
        return PrefsHelper
                .readBoolean(this, Prefs.AUTOMATIC_VEHICLE_TRACK_REFRESH_ENABLED);
    }

    private void setAutomaticRefresh(boolean enabled)
    {
        PrefsHelper
                .writeBool(this, Prefs.AUTOMATIC_VEHICLE_TRACK_REFRESH_ENABLED, enabled);
    }

    // reloads the track and schedules the next run
    private Runnable automaticRefreshRunnable = () ->
    {
        // Each run reloads with the current filter and then reposts itself through
        // initAutomaticRefresh, which ends the chain once the preference is off.
        refreshVehicleTrack(menuDataSourceType);
        initAutomaticRefresh();
    };

    /**
     * Schedules the next run after AppConstants.AUTOMATIC_REFRESH_INTERVALL when enabled,
     * otherwise removes any pending run.
     */
    private void initAutomaticRefresh()
    {
        if (isAutomaticRefreshEnabled())
        {
            LogEx.v("Automatic Refresh enabled");
            handler.postDelayed(automaticRefreshRunnable, AppConstants.AUTOMATIC_REFRESH_INTERVALL);
        }
        else
        {
            LogEx.v("Automatic Refresh disabled");
            handler.removeCallbacks(automaticRefreshRunnable);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Removes the pending run so no reload fires while the activity is not in the foreground.
        handler.removeCallbacks(automaticRefreshRunnable);
    }

    @Override
    public void onTimePeriodBackClicked()
    {
        // Nothing
    }

    /**
     * Sets the range on the list fragment, tints the clock icon and reloads with the current
     * filter, in that order; with no list fragment nothing happens.
     */
    @Override
    public void onTimePeriodChosen(Date start, Date end)
    {
        LogEx.v("time chosen: " + start + " - " + end);

        final VehicleClusterListFragment fragmentById =
                (VehicleClusterListFragment) getSupportFragmentManager().findFragmentById(R.id.vehiclecluster_list);
        if (fragmentById != null)
        {
            fragmentById.setStart(start);
            fragmentById.setEnd(end);
            setDateButtonState(start, end);
            refreshVehicleTrack(menuDataSourceType);
        }
    }

    /**
     * Only today's midnight to tomorrow's midnight counts as the default range. For example,
     * yesterday's midnight to today's midnight tints the clock red and sets filterTime to 1. A
     * null end or no menu leaves everything unchanged.
     */
    private void setDateButtonState(final Date start, final Date end)
    {
        if (optionsMenu != null && start != null && end != null)
        {
            final MenuItem menuItem = optionsMenu.findItem(R.id.action_date);

            if (menuItem != null)
            {
                final Date todayAtStart = DateUtilities.toDateAtMidnight(DateUtilities.getActDateTime());
                final Date tomorrowAtStart =
                        DateUtilities.toDateAtMidnight(DateUtilities.addDays(DateUtilities.getActDateTime(), 1));

                if (start.equals(todayAtStart) && end.equals(tomorrowAtStart))
                {
                    tintTimeMenuIcon(0);
                }
                else
                {
                    tintTimeMenuIcon(1);
                }
            }
        }
    }

    /**
     * filterTime is updated only when the menu exists, so calls made before the menu is built
     * record nothing.
     */
    private void tintTimeMenuIcon(final int state)
    {
        if (optionsMenu != null)
        {
            MenuItem item = optionsMenu.findItem(R.id.action_date);

            // State 1 means a non-default range and is recorded in filterTime. Every other state
            // shows the plain clock and records 0 in filterTime.
            if(state==1)
            {
                filterTime = 1;
                item.setIcon(R.drawable.ic_clock_menu_red);
            }
            else
            {
                filterTime = 0;
                item.setIcon(R.drawable.ic_clock_menu);
            }

        }
    }

    /**
     * Red icon while a non-default data source filter is active, plain icon otherwise; no-op
     * before the menu exists.
     */
    private void tintFilterMenuIcon(final boolean enabled)
    {
        if (optionsMenu != null)
        {
            MenuItem item = optionsMenu.findItem(R.id.action_filter_track);

            if (enabled)
            {

                item.setIcon(R.drawable.ic_datasource_filter_red);
            }
            else
            {
                item.setIcon(R.drawable.ic_datasource_filter);
            }

        }
    }

    /**
     * Also called from onCreate with the sticky cluster, which may be null; null shows the summary
     * pane instead of details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleCluster event)
    {
        if (event != null)
        {
            setVehicleCluster();
        }
        else
        {
            showCompleteTrackInfo();
        }
    }

    /**
     * On a tablet the detail pane replaces the summary, and a fragment tagged "VehicleDetails" is
     * reused if present so repeated events do not stack instances.
     */
    private void setVehicleCluster()
    {
        if (mTwoPane)
        {
            //tablet
            findViewById(R.id.vehiclecluster_detail_container).setVisibility(View.VISIBLE);
            findViewById(R.id.vehiclecluster_summary_container).setVisibility(View.GONE);

            VehicleClusterDetailFragment fragment =
                    (VehicleClusterDetailFragment)
                            getSupportFragmentManager().findFragmentByTag("VehicleDetails");

            if (fragment == null)
            {
                fragment = new VehicleClusterDetailFragment();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.vehiclecluster_detail_container, fragment, "VehicleDetails")
                        .commit();
            }
        }
        else
        {
            // Phone: always activity when there is a cluster
            Intent intent = new Intent(this, VehicleClusterDetailActivity.class);
            // Phone layout: the detail screen receives the current data source type as text (none
            // while no filter is set).
            intent.putExtra(VehicleClusterDetailActivity.VEHICLE_CLUSTER_EXTRA_NAME,
                    menuDataSourceType != null ? menuDataSourceType.toString() : null);
            // A new detail activity is started for each non-null cluster event, which is why
            // onCreate does not replay the sticky cluster on a phone.
            startActivity(intent);
        }
    }

    /**
     * Also called from onCreate with the sticky track info, which may be null and is then ignored
     * by setTrackInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VehicleTrackInfo event)
    {
        setTrackInfo(event);
    }

    /**
     * Builds the title from the list title, the vehicle's display name and the duration text,
     * syncs the clock icon with the track's range and returns to the summary pane.
     */
    private void setTrackInfo(VehicleTrackInfo trackInfo)
    {
        if (trackInfo != null)
        {
            setTitle(getString(R.string.title_vehiclecluster_list) + " " +
                    trackInfo.getVehicle().getNameBasedOnUserSettings(this) + " - " +
                    getDurationInfo(trackInfo));

            setDateButtonState(trackInfo.getStart(), trackInfo.getEnd());

            showCompleteTrackInfo();
        }
    }

    /**
     * Does nothing in single-pane mode, where no summary or detail containers are switched.
     */
    private void showCompleteTrackInfo()
    {
        if (mTwoPane)
        {
            findViewById(R.id.vehiclecluster_detail_container).setVisibility(View.GONE);
            findViewById(R.id.vehiclecluster_summary_container).setVisibility(View.VISIBLE);
        }
    }
}

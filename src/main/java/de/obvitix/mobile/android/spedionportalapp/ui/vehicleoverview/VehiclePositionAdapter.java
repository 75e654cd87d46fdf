/*
 * Fills rows of a searchable vehicle list from VehiclePosition records. Each row shows the
 * vehicle, its driver, address, last activity, time stamps with freshness badges, a driving state
 * colour, the vehicle icon, the tour count, the tire state and a bar of remaining driving time.
 * getView reuses recycled rows through a ViewHolder kept as the row's tag, then sets every widget
 * from the item and hides widgets whose data is missing. Marker colours are resolved once in the
 * constructor and shared by all rows. The driver name order is read from preferences at
 * construction and again only when onDriverOrderChange is called, and the filter query is
 * lowercased before it is matched against lowercased item fields.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.driveAndRestTimes.DailyDrivingTime;
import de.obvitix.mobile.android.spedionportalapp.model.tires.TireInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Driver;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePositionComparator;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.utils.adapter.FilterableAdapter;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.state.ITimeStampCheckListener;
import de.obvitix.mobile.android.spedionportalapp.utils.state.TimestampChecker;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.ColorChangingProgressbar;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.MarkerColor;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Items are VehiclePosition records, and the filter key is the query string already lowercased by
 * prepareFilter.
 */
public class VehiclePositionAdapter extends FilterableAdapter<VehiclePosition, String> {

    /**
     * Kept as the wrapper so rows can be inflated, badge drawables loaded and display preferences
     * read in passesFilter.
     */
    private final ContextWrapper context;

    /**
     * The constructor replaces this default with the stored preference at once, and getView reads
     * it for every row it binds.
     */
    private Driver.NameOrder nameOrder = Driver.NameOrder.FirstNameLastName;

    /**
     * Resolved once and reused for every row. Green marks a driving vehicle and tire state OK, red
     * marks a stopped vehicle and tire state ERROR, orange marks tire state WARNING, and black is
     * the tire tint when the state is unknown.
     */
    private int green;
    private int red;
    private int orange;
    private int black;

    VehiclePositionAdapter(ContextWrapper context) {
        super(context, R.layout.vehicle_list_item);
        this.context = context;
        green = ContextCompat.getColor(context, R.color.obvitix_green_marker);
        red = ContextCompat.getColor(context, R.color.obvitix_red_marker);
        orange = ContextCompat.getColor(context, R.color.obvitix_timestamp_orange);
        black = ContextCompat.getColor(context, R.color.obvitix_black);

        // Loading the preference here means the very first rows already use the user's name order.
        onDriverOrderChange();
    }

    /**
     * Only updates the field and does not notify, so rows already on screen keep the old order
     * until the list redraws them.
     */
    void onDriverOrderChange() {
        nameOrder = Driver.NameOrder.loadFromPref(context);
    }

    /**
     * Returns a new list, so callers can add or remove entries without changing the adapter's
     * backing list, but the VehiclePosition objects themselves are shared.
     */
    ArrayList<VehiclePosition> getAllVehicles() {
        return new ArrayList<>(getObjects());
    }

    /**
     * Same as getAllVehicles, but for the subset that currently passes the filter.
     */
    ArrayList<VehiclePosition> getAllDisplayedVehicles() {
        return new ArrayList<>(getAllDisplayedObjects());
    }

    /**
     * One instance is created per inflated row and stored as its tag, so a recycled row finds its
     * child views without searching again.
     */
    public static class ViewHolder {
        public TextView vehicle;
        public TextView driver;
        public TextView activity;
        TextView timestamp;
        TextView address;
        View isDriving;
        View toursCountView;
        TextView tourCountViewText;
        View driveAndRestView;
        ColorChangingProgressbar driveAndRestTimesView;
        TextView remainingDailyRestTimes;
        AppCompatImageView driveAndRestState;
        AppCompatImageView driveAndRestStateBadge;
        ImageView ivVehicle;
        AppCompatImageView ivTiresView;
        AppCompatImageView ivTireBadge;
        AppCompatImageView ivTimeStampBadge;
    }

    /**
     * Alpha for the driving time bar when there is no usable drive time data. Rows with current
     * data draw the bar at alpha 1.
     */
    private static final float NO_CURRRENT_DATA_ALPHA = 0.5f;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A ViewHolder keeps references to children views to avoid
        // unnecessary calls to findViewById() on each row.
        ViewHolder holder;

        // When convertView is not null, we can reuse it directly, there
        // is no need
        // to reinflate it. We only inflate a new View when the
        // convertView supplied
        // by ListView is null.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Because no parent is passed, layout_* attributes on the root element of the row
            // layout are not applied.
            convertView = inflater.inflate(R.layout.vehicle_list_item, null);

            // Creates a ViewHolder and store references to the children
            // views
            // we want to bind data to.
            holder = new ViewHolder();
            holder.vehicle = (TextView) convertView.findViewById(R.id.tvVehicle);
            holder.driver = (TextView) convertView.findViewById(R.id.tvDriver);
            holder.timestamp = (TextView) convertView.findViewById(R.id.tvTimeStamp);
            holder.address = (TextView) convertView.findViewById(R.id.tvAddress);
            holder.isDriving = convertView.findViewById(R.id.viewDrivingState);

            holder.toursCountView = convertView.findViewById(R.id.tourCountView);
            holder.tourCountViewText = (TextView) convertView.findViewById(R.id.tourCountViewText);

            holder.driveAndRestView = convertView.findViewById(R.id.driveAndRestView);
            holder.driveAndRestTimesView = (ColorChangingProgressbar) convertView.findViewById(R.id.driveTimes);
            holder.activity = (TextView) convertView.findViewById(R.id.tvActivity);
            holder.remainingDailyRestTimes = (TextView) convertView.findViewById(R.id.tvRemainingDailyDriving);
            holder.driveAndRestState = (AppCompatImageView) convertView.findViewById(R.id.ivDriveAndRestState);
            holder.driveAndRestStateBadge = (AppCompatImageView) convertView.findViewById(R.id.ivDriveAndRestStateBadge);
            holder.ivVehicle = (ImageView) convertView.findViewById(R.id.ivVehicle);
            holder.ivTiresView = (AppCompatImageView) convertView.findViewById(R.id.tiresState);
            holder.ivTireBadge = (AppCompatImageView) convertView.findViewById(R.id.tireStateBadge);
            holder.ivTimeStampBadge = (AppCompatImageView) convertView.findViewById(R.id.ivTimeStampBadge);

            // The else branch below reads this tag back, so a recycled row reaches its holder
            // without any lookup.
            convertView.setTag(holder);
        } else {
            // Get the ViewHolder back to get fast access to the TextViews.
            holder = (ViewHolder) convertView.getTag();
        }

        // If the item is null, the row is returned unchanged, and a recycled row still shows
        // whatever it held before.
        VehiclePosition item = this.getItem(position);
        if (item != null) {
            // Every widget is set in both branches of each check below, because a recycled row may
            // still show another vehicle's values.
            holder.vehicle.setText(item.getVehicle() != null ? item.getVehicle().getNameBasedOnUserSettings(getContext()) : "");
            holder.vehicle.setTextColor(Color.BLACK);
            Driver driver = item.getDriver();

            if (driver != null) {
                holder.driver.setVisibility(View.VISIBLE);
                holder.driver.setText(driver.getDriverName(nameOrder));

                // The flag is a Boolean, so a null value counts as not signed in and the name is
                // drawn in gray.
                if (item.getIsDriverSignedIn() != null && item.getIsDriverSignedIn()) {
                    holder.driver.setTextColor(Color.BLACK);
                } else {
                    holder.driver.setTextColor(Color.GRAY);
                }
            } else {
                holder.driver.setVisibility(View.GONE);
            }

            if (item.getPosition() != null) {
                holder.address.setText(item.getPosition().getAddressString());
            } else {
                holder.address.setText("");
            }

            if (item.getLastActivityFormDesc() != null) {
                holder.activity.setText(item.getLastActivityFormDesc());
            } else {
                holder.activity.setText("");
            }

            if (item.getTimestamp() != null) {
                holder.timestamp.setText(DateUtilities.toCurrentDateString(item.getTimestamp()));
                holder.ivTimeStampBadge.setVisibility(View.VISIBLE);

                // The checker reports one of three states through the listener, and that state
                // picks a green, orange or red badge behind the time stamp.
                TimestampChecker.check(item.getTimestamp(), new ITimeStampCheckListener() {
                    @Override
                    public void onTimeStampOk() {
                        holder.ivTimeStampBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_green));
                    }

                    @Override
                    public void onTimeStampWarning() {
                        holder.ivTimeStampBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_orange));
                    }

                    @Override
                    public void onTimeStampTimeout() {
                        holder.ivTimeStampBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_red));
                    }
                });
            } else {
                holder.timestamp.setText("");
                holder.ivTimeStampBadge.setVisibility(View.GONE);
            }

            // A null driving flag counts as not driving. SRC_IN keeps the icon's shape but
            // replaces its colours with the solid state colour, so the icon matches the state
            // strip.
            if (item.getIsDriving() != null && item.getIsDriving()) {
                holder.isDriving.setBackgroundColor(green);
                holder.ivVehicle.setColorFilter(green, PorterDuff.Mode.SRC_IN);
            } else {
                holder.isDriving.setBackgroundColor(red);
                holder.ivVehicle.setColorFilter(red, PorterDuff.Mode.SRC_IN);
            }

            if (item.getVehicle() != null) {
                Vehicle vehicle = item.getVehicle();
                // When the subcategory has an icon URL, that URL is passed together with the
                // category id to choose the icon resource.
                if (vehicle.getSubcategory() != null && vehicle.getSubcategory().getIconUrl() != null) {
                    holder.ivVehicle.setImageResource(vehicle.getSubcategory().getIconResourceIdForUrl(vehicle.getSubcategory().getIconUrl(), vehicle.getCategoryId()));
                } else {
                    holder.ivVehicle.setImageResource(vehicle.getSubcategory().getIconResourceIdForUrl(null, vehicle.getCategoryId()));
                }
            }

            // A null or zero count hides the tour badge. For example, 3 tours show the text "3",
            // formatted with the default locale's digits.
            if (item.getTourCount() != null && item.getTourCount() > 0) {
                holder.toursCountView.setVisibility(View.VISIBLE);
                holder.tourCountViewText.setText(String.format(Locale.getDefault(), "%d", item.getTourCount()));
            } else {
                holder.toursCountView.setVisibility(View.GONE);
            }

            if (item.getTireInfo() != null) {
                holder.ivTiresView.setVisibility(View.VISIBLE);
                // The tint comes only from the tire info's total state level. See
                // tintTireStateColor for how each level maps to a colour.
                ImageViewCompat.setImageTintList(holder.ivTiresView, tintTireStateColor(item.getTireInfo(), item.getTimestamp()));
                // This badge shows how fresh the tire message is, judged by its own time stamp
                // rather than the position's time stamp.
                if (item.getTireInfo().getMessageTimestamp() != null) {
                    holder.ivTireBadge.setVisibility(View.VISIBLE);

                    TimestampChecker.check(item.getTireInfo().getMessageTimestamp(), new ITimeStampCheckListener() {
                        @Override
                        public void onTimeStampOk() {
                            holder.ivTireBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_green));
                        }

                        @Override
                        public void onTimeStampWarning() {
                            holder.ivTireBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_orange));

                        }

                        @Override
                        public void onTimeStampTimeout() {
                            holder.ivTireBadge.setBackground(ContextCompat.getDrawable(context, R.drawable.timestamp_badge_red));
                        }
                    });
                } else {
                    holder.ivTireBadge.setVisibility(View.GONE);
                }
            } else {
                holder.ivTiresView.setVisibility(View.GONE);
                holder.ivTireBadge.setVisibility(View.GONE);
            }

            // The drive and rest section is shown only when the analysis result says its activity
            // data is valid. Otherwise the bar is reset to 0 with no pause marker (-1), in red at
            // half alpha, so a recycled row cannot keep another vehicle's bar.
            if (item.getDtcoAnalysisResult() != null && item.getDtcoAnalysisResult().getHasValidActivityData()) {
                // setDriveAndRestTimesState decides whether the section is visible, and
                // setDailyDrivingTime then fills the bar and the remaining time text.
                setDriveAndRestTimesState(holder, item);
                setDailyDrivingTime(holder, item);
            } else {
                // default values if no DailyDrivingTime exists
                holder.driveAndRestView.setVisibility(View.GONE);
                holder.driveAndRestTimesView.setValues(0, -1, MarkerColor.RED, NO_CURRRENT_DATA_ALPHA);
                holder.remainingDailyRestTimes.setText("");
            }
        }

        return convertView;
    }

    /**
     * Maps the level strings "OK", "WARNING" and "ERROR" to green, orange and red. Matching is
     * exact and case-sensitive, so "ok", any other string, a null level or a null tireInfo all
     * give black.
     */
    private ColorStateList tintTireStateColor(TireInfo tireInfo, Date timeStamp) {
        if (tireInfo != null && tireInfo.getTotalTireStateLevel() != null) {
            switch (tireInfo.getTotalTireStateLevel()) {
                case "OK":
                    return ColorStateList.valueOf(green);
                case "WARNING":
                    return ColorStateList.valueOf(orange);
                case "ERROR":
                    return ColorStateList.valueOf(red);
            }
        }

        // Black as default color setting
        return ColorStateList.valueOf(black);
    }

    /**
     * Draws the remaining daily driving time as a percentage bar. When daily driving time is
     * missing, the bar falls back to the same red, half-alpha default that getView uses.
     */
    private void setDailyDrivingTime(ViewHolder holder, VehiclePosition position) {
        DailyDrivingTime dailyDrivingTime = position.getDtcoAnalysisResult().getDailyDrivingTime();
        if (dailyDrivingTime != null) {
            int remainingDailyPercent = position.getDtcoAnalysisResult().getDailyDrivingTime().getRemainingPercentageAsInt();

            // -1 means no pause marker. For example, with 40% daily time left, 25% remaining pause
            // gives a marker at 25, while 60% leaves it at -1.
            int pausePercent = -1;
            if (position.getDtcoAnalysisResult().getDrivingPauseTime() != null) {
                int remainingPauseTime = position.getDtcoAnalysisResult().getRemainingPausePercentageAsInt();
                if (remainingPauseTime <= remainingDailyPercent) {
                    pausePercent = remainingPauseTime; // Pause-Zeit wird nur angezeigt, wenn sie nicht über der verbleibenden Tages-Restzeit liegt
                }
            }

            // Current data is drawn at full alpha, with the marker colour chosen by the daily
            // driving time. The text shows the remaining duration in hours and minutes.
            holder.driveAndRestTimesView.setValues(remainingDailyPercent, pausePercent,
                    position.getDtcoAnalysisResult().getDailyDrivingTime().getMarkerColor(), 1);
            holder.remainingDailyRestTimes.setText(position.getDtcoAnalysisResult().getDailyDrivingTime().getRemainingDuration().toHourAndMinuteString());
        } else {
            // default values if no DailyDrivingTime exists
            holder.driveAndRestTimesView.setValues(0, -1, MarkerColor.RED, NO_CURRRENT_DATA_ALPHA);
            holder.remainingDailyRestTimes.setText("");
        }
    }

    /**
     * Shows the drive and rest state icon and a freshness badge based on the last update of the
     * activity list.
     */
    private void setDriveAndRestTimesState(ViewHolder holder, VehiclePosition vehiclePosition) {
        holder.driveAndRestState.setImageResource(vehiclePosition.getDtcoAnalysisResult().getStateDrawable());

        // The badge background is set before the visibility check, so it is already correct if a
        // later bind makes the badge visible.
        TimestampChecker.check(vehiclePosition.getDtcoAnalysisResult().getLastUpdateOfActivityList(), new ITimeStampCheckListener() {
            @Override
            public void onTimeStampOk() {
                holder.driveAndRestStateBadge.setBackgroundResource(R.drawable.timestamp_badge_green);
            }

            @Override
            public void onTimeStampWarning() {
                holder.driveAndRestStateBadge.setBackgroundResource(R.drawable.timestamp_badge_orange);

            }

            @Override
            public void onTimeStampTimeout() {
                holder.driveAndRestStateBadge.setBackgroundResource(R.drawable.timestamp_badge_red);
            }
        });

        // A state drawable of 0 is not a valid resource id, so the whole section and its badge are
        // hidden in that case.
        if (vehiclePosition.getDtcoAnalysisResult().getStateDrawable() != 0) {
            holder.driveAndRestView.setVisibility(View.VISIBLE);
            holder.driveAndRestStateBadge.setVisibility(View.VISIBLE);
        } else {
            holder.driveAndRestView.setVisibility(View.GONE);
            holder.driveAndRestStateBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The comparator built from index decides the sort key. The data set change is announced so
     * the visible rows are bound again in the new order.
     */
    public void sort(int index) {
        super.sort(new VehiclePositionComparator(index));
        super.notifyDataSetChanged();
    }

    @Override
    protected String prepareFilter(CharSequence filter) {
        // Lowercases the query once for each filter run, using the default locale just as
        // passesFilter does for the item fields.
        return filter.toString().toLowerCase();
    }

    @Override
    protected boolean passesFilter(VehiclePosition item, String filterText) {
        // Logs at debug level once for every item that is tested.
        LogEx.d("filter");

        // The vehicle name is searched only when the display setting is Name, so the filter
        // matches what the row shows. The setting is read from preferences again for every item.
        if (item.getVehicle() != null
                && PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING).equalsIgnoreCase(
                Vehicle.VehicleDisplaySetting.Name.toString())
                && item.getVehicle().getName().toLowerCase().contains(filterText)) {
            return true;
        }

        // The number plate is searched as a substring only when the display setting is
        // Numberplate.
        if (item.getVehicle() != null && item.getVehicle().getNumberPlate() != null
                && PrefsHelper.readString(context, Prefs.VEHICLE_DISPLAY_NAME_SETTING).equalsIgnoreCase(
                Vehicle.VehicleDisplaySetting.Numberplate.toString())
                && item.getVehicle().getNumberPlate().toLowerCase().contains(filterText)) {
            return true;
        }

        Driver driver = item.getDriver();

        // Driver names are searched as substrings whatever the vehicle display setting is, and so
        // is the alternative name below.
        if (driver != null && driver.getName() != null
                && driver.getName().toLowerCase().contains(filterText)) {
            return true;
        }

        if (driver != null && driver.getAlternativeName() != null
                && driver.getAlternativeName().toLowerCase().contains((filterText))) {
            return true;
        }

        // The last activity must start with the query, not merely contain it. For example, "pau"
        // matches "Pause", but "use" does not.
        return item.getLastActivityFormDesc() != null
                && item.getLastActivityFormDesc().toLowerCase().startsWith(filterText);
    }
}

/*
 * Base fragment for vehicle detail pages: it listens on the default EventBus for the selected
 * vehicle and its track, stores them in protected fields, and calls subclass hooks so each page
 * can redraw. It registers once the view exists and unregisters when the view is destroyed, so
 * events only arrive while a view is present. It also fills a shared header layout: info texts,
 * last refresh time with a freshness dot, data source icons and state, each paired with the
 * divider it shows or hides. The fragment arguments decide whether the page uses the two-column
 * layout.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSource;
import de.obvitix.mobile.android.spedionportalapp.model.track.DataSourceType;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleCluster;
import de.obvitix.mobile.android.spedionportalapp.model.track.VehicleTrackInfo;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.utils.state.ITimeStampCheckListener;
import de.obvitix.mobile.android.spedionportalapp.utils.state.TimestampChecker;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;

import java.text.MessageFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbstractVehicleDetailsFragment extends Fragment {
	/**
	 * Set by the sticky event handlers below before the matching hook runs; null until the first
	 * event arrives.
	 */
	protected VehicleTrackInfo vehicleTrack;
	protected VehiclePosition vehiclePosition;
	protected VehicleCluster vehicleCluster;
	/**
	 * Argument key for the page width; the width is compared against 768 in onCreate.
	 */
	public static final String FRAGMENT_WIDTH = "FRAGMENT_WIDTH";
	/**
	 * False unless a FRAGMENT_WIDTH argument above 768 was given.
	 */
	private boolean isTwoColumFragment;

	public AbstractVehicleDetailsFragment() {
		super();
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onViewCreated, so a retained instance whose view is gone
		// receives no more events.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The retained instance can get a new view while its registration is still held, and
		// EventBus rejects a second registration of the same subscriber, so registration is
		// checked first.
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance, and with it the stored vehicle fields, across configuration
		// changes.
		setRetainInstance(true);
		if (getArguments() != null
				&& getArguments().containsKey(FRAGMENT_WIDTH)) {
			// For example, a width of 800 gives two columns, while 768 or less gives one; without
			// the argument the flag keeps its default of false.
			setTwoColumFragment(getArguments().getInt(FRAGMENT_WIDTH) > 768);
		}
	}

	protected void setHeaderInfo1(String info1, View view) {
		TextView tvInfo1 = ((TextView) view.findViewById(R.id.tvInfo1));
		tvInfo1.setText(info1);
		tvInfo1.setVisibility(View.VISIBLE);
	}

	protected void setHeaderInfo2(String info2, View view) {
		TextView tvInfo2 = ((TextView) view.findViewById(R.id.tvInfo2));
		tvInfo2.setText(info2);
		tvInfo2.setVisibility(View.VISIBLE);
		// A second info text also shows the divider before it; hideHeaderInfo2 hides both again.
		view.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
	}

	protected void setHeaderInfo2(int resourceId, View view) {
		TextView tvInfo2 = ((TextView) view.findViewById(R.id.tvInfo2));
		tvInfo2.setText(resourceId);
		tvInfo2.setVisibility(View.VISIBLE);
		view.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
	}

	protected void hideHeaderInfo2(View view) {
		TextView tvInfo2 = ((TextView) view.findViewById(R.id.tvInfo2));
		tvInfo2.setVisibility(View.GONE);
		view.findViewById(R.id.divider1).setVisibility(View.GONE);
	}

	protected void setHeaderLastRefresh(Date lastrefresh, View view) {
		// A null date leaves the refresh text, icon and divider as they were.
		if (lastrefresh != null) {
			TextView tvLastRefresh = ((TextView) view
					.findViewById(R.id.tvLastrefresh));
			tvLastRefresh.setText(MessageFormat.format(
					getActivity().getString(R.string.last_refresh_with_parameter),
					DateUtilities.toCurrentDateString(lastrefresh)));
			tvLastRefresh.setVisibility(View.VISIBLE);
			final ImageView tvLastrefreshIcon = (ImageView) view
					.findViewById(R.id.tvLastrefreshIcon);
			// Not every header layout has the icon, so a missing one is skipped while the text and
			// divider are still shown.
			if (tvLastrefreshIcon != null) {
				// The checker reports through one of the three callbacks, and the dot turns green,
				// orange or red to match.
				TimestampChecker.check(lastrefresh, new ITimeStampCheckListener() {

					@Override
					public void onTimeStampOk() {
						tvLastrefreshIcon.setImageResource(R.drawable.ic_dot_green);
					}

					@Override
					public void onTimeStampWarning() {
						tvLastrefreshIcon.setImageResource(R.drawable.ic_dot_orange);
					}

					@Override
					public void onTimeStampTimeout() {
						tvLastrefreshIcon.setImageResource(R.drawable.ic_dot_red);
					}
				});
				tvLastrefreshIcon.setVisibility(View.VISIBLE);
			}
			view.findViewById(R.id.divider2).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A position without an active data source (offline) shows all its sources as inactive.
	 */
	protected void setHeaderDataSource(VehiclePosition vehiclePosition, View view) {
		DataSource activeDataSource = vehiclePosition.getActiveDataSource();
		showDataSource(view, activeDataSource != null ? activeDataSource
				.getSourceType() : null, vehiclePosition);
	}

	protected void setCustomDataSource(VehiclePosition vehiclePosition,
			DataSourceType dataSourceType, View view) {
		// A null type falls back to the type of the active data source, if there is one.
		DataSource activeDataSource = vehiclePosition.getActiveDataSource();
		showDataSource(view, dataSourceType == null && activeDataSource != null ? activeDataSource
				.getSourceType() : dataSourceType,
				vehiclePosition);
	}

	private void showDataSource(View view, DataSourceType dataSourceType,
			VehiclePosition vehiclePosition) {
		// Both icons are hidden first, so they stay hidden when there are no sources or no
		// matching source.
		AppCompatImageView dataSource = (AppCompatImageView) view
				.findViewById(R.id.tvSourceType);
		dataSource.setVisibility(View.GONE);
		AppCompatImageView secondaryDataSource = (AppCompatImageView) view
				.findViewById(R.id.tvSecondarySourceType);
		secondaryDataSource.setVisibility(View.GONE);

		// The check reads the stored field, while the icons come from the position passed in.
		if (this.vehiclePosition != null && this.vehiclePosition.getDataSources() != null
				&& this.vehiclePosition.getDataSources().size() > 0) {
            renderDataSourceImageView(dataSource,
                    vehiclePosition.getPrimaryDataSource(), dataSourceType);

            renderDataSourceImageView(secondaryDataSource,
                    vehiclePosition.getSecondaryDataSource(), dataSourceType);
		}
	}

    private void renderDataSourceImageView(AppCompatImageView dataSourceImage, DataSource dataSource, DataSourceType selectedDataSource) {
        // A layout without this view or a position without this source leaves the icon hidden by
        // showDataSource.
        if (dataSourceImage == null || dataSource == null){
            return;
        }
        dataSourceImage.setImageResource(dataSource.getIconIntForDeviceType());
        // Only a source whose type equals the selected type is tinted as active, so a null
        // selected type tints every icon as inactive.
        inactiveTintColor(dataSource.getSourceType() == selectedDataSource, dataSourceImage);
        dataSourceImage.setVisibility(View.VISIBLE);
    }

    private void inactiveTintColor(boolean active, AppCompatImageView dataSourceImageView) {
		// Without an attached context the colors cannot be resolved, so the tint is left
		// unchanged.
		if (getContext() == null){
			return;
		}
		if (active){
			ImageViewCompat.setImageTintList(dataSourceImageView, ContextCompat.getColorStateList(getContext(), R.color.obvitix_black));
		}else{
			ImageViewCompat.setImageTintList(dataSourceImageView, ContextCompat.getColorStateList(getContext(), R.color.inactive_device_tint_color));
		}
	}

	protected void setHeaderNoData(View headerView) {
		hideHeaderComponents(headerView);
		TextView tvInfo1 = ((TextView) headerView.findViewById(R.id.tvInfo1));
		tvInfo1.setText(R.string.no_infos_available);
		tvInfo1.setVisibility(View.VISIBLE);
	}

	/**
	 * Each id must exist in the view, because the lookup result is not checked for null; GONE also
	 * removes the space the views take up.
	 */
	protected void hideHeaderComponents(View view) {
		setInvisible(R.id.tvLastrefresh, view);
		setInvisible(R.id.tvLastrefreshIcon, view);
		setInvisible(R.id.tvInfo1, view);
		setInvisible(R.id.tvInfo2, view);
		setInvisible(R.id.tvState, view);
		setInvisible(R.id.tvStateIcon, view);
		setInvisible(R.id.divider1, view);
		setInvisible(R.id.divider2, view);
		setInvisible(R.id.divider3, view);
	}
	
	protected void hideDivider1(View view) {
		view.findViewById(R.id.divider1).setVisibility(View.GONE);
	}

	private void setInvisible(int componentId, View headerView) {
		headerView.findViewById(componentId).setVisibility(View.GONE);
	}

	private void setVisible(int componentId, View view) {
		view.findViewById(componentId).setVisibility(View.VISIBLE);
	}
	
	protected void showDivider1(View view) {
		setVisible(R.id.divider1, view);
	}

	/**
	 * The resource id sets the icon, and the label is always the fixed state string. The label and
	 * icon are found in the fragment's root view, so this must run after onCreateView, while the
	 * divider is found in the view passed in.
	 */
	protected void setHeaderState(int rsId, View view) {
		TextView textViewState = ((TextView) getView().findViewById(
				R.id.tvState));
		textViewState.setText(R.string.state);
		textViewState.setVisibility(View.VISIBLE);

		ImageView stateIcon = ((ImageView) getView().findViewById(
				R.id.tvStateIcon));
		stateIcon.setImageResource(rsId);
		stateIcon.setVisibility(View.VISIBLE);

		view.findViewById(R.id.divider3).setVisibility(View.VISIBLE);
	}

	/**
	 * Called on the main thread right after the matching field is updated by an event handler.
	 */
	protected abstract void onChangedVehiclePosition();

	protected abstract void onChangedVehicleTrackInfo();

	protected abstract void onChangedVehicleCluster();

	public boolean isTwoColumFragment() {
		return isTwoColumFragment;
	}

	public void setTwoColumFragment(boolean isTwoColumFragment) {
		this.isTwoColumFragment = isTwoColumFragment;
	}

	/**
	 * Because the event is sticky, a page registered after the selection still receives the last
	 * posted vehicle. A null selection, as posted by the close button, is ignored.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(NavInfoSelectedVehicle navInfoSelectedVehicle) {
		if (navInfoSelectedVehicle.getSelectedVehicle() == null) return;
		this.vehiclePosition = navInfoSelectedVehicle.getSelectedVehicle();
		onChangedVehiclePosition();
	}

	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(VehicleTrackInfo vehicleTrackInfo) {
		this.vehicleTrack = vehicleTrackInfo;
		onChangedVehicleTrackInfo();
	}
}

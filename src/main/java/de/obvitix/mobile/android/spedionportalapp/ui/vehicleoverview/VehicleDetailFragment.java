/*
 * Shows one vehicle position as a bar of action buttons above a tabbed ViewPager of detail pages.
 * initView, called from onCreateView, builds the page list, wires the tab indicator and the button
 * handlers, and sets the initial button visibility. Once the view exists the fragment registers on
 * EventBus, and the sticky NavInfoSelectedVehicle subscription delivers the current selection,
 * which is stored, used to refresh the buttons, and used to add or remove the trailer page.
 * getVehiclePosition falls back to the sticky event and finishes the host activity when no
 * position exists.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import de.obvitix.mobile.android.base.portal.log.LogEx;
import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.event.ResetSelectedVehicleEvent;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.HolderINamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NavInfoSelectedVehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.Vehicle;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehiclePosition;
import de.obvitix.mobile.android.spedionportalapp.prefs.Prefs;
import de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes.DriveAndRestTimesChartActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.MessageWriteActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tires.TireListActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.tour.TourActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.trailerTemperature.TrailerTemperatureChartActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractPageSelectableVehicleDetailsFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.AbstractVehicleDetailsFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.PageAdapter;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleDriveAndResetTimesFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleInformationFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleNaviInfosFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleTelematicDataFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicledetails.VehicleTrailerFragment;
import de.obvitix.mobile.android.spedionportalapp.ui.vehicletrack.VehicleClusterListActivity;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.PrefsHelper;
import de.obvitix.mobile.android.spedionportalapp.utils.prefs.UserRightsHelper;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment representing a single VehiclePosition detail screen.
 */
public class VehicleDetailFragment extends Fragment {
	/**
	 * The fragment argument holding the vehicle position data.
	 */
	public static final String VEHICLE_POSITON_DATA = "VEHICLE_POSITON_DATA";

	/**
	 * Pages handed to PageAdapter; their order fixes tab positions, and onPageSelected depends on
	 * the navigation page being at index 2.
	 */
	private ArrayList<AbstractVehicleDetailsFragment> fragments;

	/**
	 * On a newly created fragment this is still null when initView runs, so the navigation page
	 * gets null and the trailer page is only added later by fillPageAdapter.
	 */
	private VehiclePosition vehiclePosition;
	private View rootView;
	private TabPageIndicator mIndicator;
	private PageAdapter mPagerAdapter;

	/**
	 * Being sticky, this fires right after registration in onViewCreated when a selection was
	 * already posted. A null selection, as posted by the close button, is ignored so the last
	 * shown vehicle stays.
	 */
	@Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
	public void onMessageEvent(final NavInfoSelectedVehicle navInfoSelectedVehicle) {
		final VehiclePosition selectedVehicle = navInfoSelectedVehicle.getSelectedVehicle();
		if (selectedVehicle != null) {
			fillPageAdapter(selectedVehicle);
		}
	}

	/**
	 * Needs mPagerAdapter and mIndicator from initView; this holds because events arrive only
	 * between onViewCreated and onDestroyView.
	 */
	private void fillPageAdapter(final VehiclePosition selectedVehicle) {
		this.vehiclePosition = selectedVehicle;

		updateButtonBar(rootView);

		// check for trailer
		final Iterator<? extends Fragment> iterator = mPagerAdapter.getFragments().iterator();
		// Without trailer data, every VehicleTrailerFragment is removed through the iterator,
		// which allows removal while looping.
		if (!vehiclePosition.getHasTrailerData()) {
			while (iterator.hasNext()) {
				final Fragment next = iterator.next();
				if (next instanceof VehicleTrailerFragment) {
					iterator.remove();
				}
			}
		} else {
			boolean vehicleTrailerFragmentExist = false;
			while (iterator.hasNext()) {
				final Fragment next = iterator.next();
				if (next instanceof VehicleTrailerFragment) {
					vehicleTrailerFragmentExist = true;
				}
			}
			// A trailer page is added only when none exists, so repeated events for a trailer
			// vehicle do not duplicate it; for example, 3 pages become 4 on the first trailer
			// event and stay 4 afterwards.
			if (!vehicleTrailerFragmentExist) {
				final AbstractVehicleDetailsFragment trailerFragment = VehicleTrailerFragment.newInstance(rootView.getWidth(),
						getActivity());
				mPagerAdapter.addFragment(trailerFragment);
			}
		}
		// Both adapter and indicator are notified so the pager and the tabs agree on the new page
		// count.
		mPagerAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
	}

	/**
	 * Recomputes button visibility from the current position and the user's rights; it runs once
	 * from initView and again for every selection event.
	 */
	private void updateButtonBar(final View rootView) {
		if (vehiclePosition != null && rootView != null) {
			final View driveAndRestTime = rootView.findViewById(R.id.ib_drive_and_rest_times_details);
			// noinspection ConstantConditions
			if (vehiclePosition.getDriver() != null && vehiclePosition.getDtcoAnalysisResult() != null
					&& vehiclePosition.getDtcoAnalysisResult().getHasValidActivityData() != null
					&& vehiclePosition.getDtcoAnalysisResult().getHasValidActivityData()) {
				driveAndRestTime.setVisibility(View.VISIBLE);
			} else {
				driveAndRestTime.setVisibility(View.GONE);
			}

			final View temperatureButton = rootView.findViewById(R.id.ib_temperature_details);
			if (vehiclePosition != null && vehiclePosition.getHasTrailerData()) {
				temperatureButton.setVisibility(View.VISIBLE);
			} else {
				temperatureButton.setVisibility(View.GONE);
			}
		}

		// Message buttons are only ever hidden here, never made visible again.
		if (!UserRightsHelper.isMessagesAllowed()) {
			rootView.findViewById(R.id.ib_send_message_to_vehicle).setVisibility(View.GONE);
			rootView.findViewById(R.id.ib_message_center_of_vehicle).setVisibility(View.GONE);
		}

		// This and the following check are complementary: the track button is visible only with
		// the cluster right and a vehicle id of at least 0, and hidden otherwise.
		if (!UserRightsHelper.isVehicleClusterAllowed() || vehiclePosition == null || vehiclePosition.getVehicle() == null || vehiclePosition.getVehicle().getId() < 0) {
			rootView.findViewById(R.id.ib_vehicle_track).setVisibility(View.GONE);
		}
		if (rootView != null && UserRightsHelper.isVehicleClusterAllowed() && vehiclePosition != null
				&& vehiclePosition.getVehicle() != null && vehiclePosition.getVehicle().getId() >= 0) {
			rootView.findViewById(R.id.ib_vehicle_track).setVisibility(View.VISIBLE);
		}

		if (!UserRightsHelper.isTourViewingAllowed()) {
			rootView.findViewById(R.id.ib_tours).setVisibility(View.GONE);
		}

		// The tire button requires a vehicle and tire info; otherwise it is hidden.
		if (rootView != null && vehiclePosition != null && vehiclePosition.getVehicle() != null
				&& vehiclePosition.getTireInfo() != null) {
			rootView.findViewById(R.id.ib_tires_details).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.ib_tires_details).setVisibility(View.GONE);
		}

		// The close button appears only when the large-screen resource flag is set.
		if (getResources().getBoolean(R.bool.is_large)) {
			rootView.findViewById(R.id.ib_close).setVisibility(View.VISIBLE);
		} else {
			rootView.findViewById(R.id.ib_close).setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// initView receives the inflated view directly because the rootView field is assigned only
		// afterwards.
		final View rootView = inflater.inflate(R.layout.fragment_vehicle_detail, container, false);
		initView(container, rootView);
		this.rootView = rootView;
		return rootView;
	}

	@Override
	public void onDestroyView() {
		// Unregistering here pairs with the registration in onViewCreated, so events never reach
		// this fragment while it has no views.
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(final View view, final @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The isRegistered check matters because EventBus throws when the same subscriber is
		// registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void initView(final ViewGroup container, final View rootView) {
		// 0 is used when there is no container; a container that is not laid out yet also reports
		// 0.
		final int width = container != null ? container.getWidth() : 0;

		fragments = new ArrayList<>();
		fragments.add(VehicleTelematicDataFragment.newInstance(width));
		fragments.add(VehicleDriveAndResetTimesFragment.newInstance(width, getActivity()));
		final AbstractPageSelectableVehicleDetailsFragment naviFragment = VehicleNaviInfosFragment.newInstance(vehiclePosition, getActivity());
		fragments.add(naviFragment);
		// The information page needs both the vehicle and the driver additional-info rights.
		if (UserRightsHelper.isVehicleAdditionalInfoAllowed()) {
			if (UserRightsHelper.isDriverAdditionalInfoAllowed()) {
				fragments.add(VehicleInformationFragment.newInstance(width, getActivity()));
			}
		}
		if (vehiclePosition != null && vehiclePosition.getHasTrailerData()) {
			fragments.add(VehicleTrailerFragment.newInstance(width, getActivity()));
		}

		mPagerAdapter = new PageAdapter(getChildFragmentManager(), fragments, getActivity());

		final ViewPager pager = rootView.findViewById(R.id.viewpager);
		pager.setAdapter(mPagerAdapter);
		mIndicator = rootView.findViewById(R.id.indicator);
		mIndicator.setViewPager(pager);

		mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Index 2 is the navigation page (telematics 0, drive and rest times 1, navigation
				// 2); inserting a page before it would break this mapping.
				if (position == 2) {
					naviFragment.onPageSelected();
				} else {
					naviFragment.onPageDisselected();
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
		});

		// The favourite tab is stored as a string and parsed, with "0" selecting the first page by
		// default.
		pager.setCurrentItem(Integer.parseInt(PrefsHelper.readString(getActivity(), Prefs.VEHICLE_OVERVIEW_DETAIL_FAVOURITE_TAB, "0")));

		// With a position, the vehicle becomes the only, selected entry in HolderINamedEntity and
		// the extra flag is set; without one, the list opens with neither.
		registerListener(R.id.ib_message_center_of_vehicle, rootView, v -> {
			final Intent intent = new Intent(getActivity(), MessageListActivity.class);
			if (vehiclePosition != null) {
				final ArrayList<INamedEntity> namedEntities = new ArrayList<>();
				namedEntities.add(this.vehiclePosition.getVehicle());

				HolderINamedEntity.resetHolder();
				HolderINamedEntity.setDataAndMarkSelected(namedEntities);

				intent.putExtra("VEHICLE_SELECTED_ENTITIES", true);
			}
			startActivity(intent);
		});
		// Unlike the message list, this replaces the holder's data without resetting it or marking
		// a selection.
		registerListener(R.id.ib_send_message_to_vehicle, rootView, v -> {
			final Intent intent = new Intent(getActivity(), MessageWriteActivity.class);
			if (vehiclePosition != null) {
				final ArrayList<INamedEntity> namedEntities = new ArrayList<>();
				namedEntities.add(this.vehiclePosition.getVehicle());

				HolderINamedEntity.setData(namedEntities);

				intent.putExtra("VEHICLE_SELECTED_ENTITIES", true);
			}
			startActivity(intent);
		});
		// getVehicle goes through getVehiclePosition, which already finishes the activity when no
		// position exists; the "TOUR_ID" extra carries the whole VehiclePosition.
		registerListener(R.id.ib_vehicle_track, rootView, v -> {
			if (getVehicle() != null) {
				final Intent intent = new Intent(getActivity(), VehicleClusterListActivity.class);
				intent.putExtra("TOUR_ID", getVehiclePosition());
				startActivity(intent);
			} else {
				getActivity().finish();
			}
		});
		// The tours handler is attached only with the tour right, matching the button being hidden
		// without it.
		if (UserRightsHelper.isTourViewingAllowed()) {
			registerListener(R.id.ib_tours, rootView, v -> {
				final Vehicle vehicle = getVehicle();
				if (vehicle != null) {
					TourActivity.startActivity(getActivity(), vehicle);
				} else {
					getActivity().finish();
				}
			});
		}
		registerListener(R.id.ib_drive_and_rest_times_details, rootView, v -> {
			final VehiclePosition vehiclePosition = getVehiclePosition();
			if (vehiclePosition != null) {
				final Intent intent = new Intent(getActivity(), DriveAndRestTimesChartActivity.class);
				intent.putExtra("DRIVER_INTENT_EXTRA", vehiclePosition.getDriver());
				startActivity(intent);
			}
		});

		registerListener(R.id.ib_temperature_details, rootView, v -> {
			final Intent intent = new Intent(getActivity(), TrailerTemperatureChartActivity.class);
			// getVehicle may return null here and also finish the activity, because no
			// availability check comes first; the tire handler below behaves the same way.
			intent.putExtra("TEMPERATURE_INTENT_EXTRA", getVehicle());
			startActivity(intent);
		});

		registerListener(R.id.ib_tires_details, rootView, v -> {
			final Intent intent = new Intent(getActivity(), TireListActivity.class);
			intent.putExtra("VEHICLE_INTENT_EXTRA", getVehiclePosition());
			startActivity(intent);
		});

		// The sticky null selection replaces the old one and is ignored by onMessageEvent; the
		// host's back handling then closes the screen.
		registerListener(R.id.ib_close, rootView, v -> {
			EventBus.getDefault().post(new ResetSelectedVehicleEvent());
			EventBus.getDefault().postSticky(new NavInfoSelectedVehicle(null));
			getActivity().getOnBackPressedDispatcher().onBackPressed();
		});

		// Sets the initial visibility; on a new fragment vehiclePosition is still null at this
		// point.
		updateButtonBar(rootView);
	}

	/**
	 * Assumes the button id exists in the inflated layout, since the found view is used without a
	 * null check.
	 */
	private void registerListener(final int btnId, final View rootView, final View.OnClickListener listener) {
		final View message = rootView.findViewById(btnId);
		message.setOnClickListener(listener);

	}

	public Vehicle getVehicle() {
		Vehicle vehicle = null;
		if (getVehiclePosition() != null) {
			vehicle = getVehiclePosition().getVehicle();
		}
		return vehicle;
	}

	/**
	 * Loads the position lazily from the sticky event. When none is found it finishes the host
	 * activity and returns null, so every caller must handle null.
	 */
	public VehiclePosition getVehiclePosition() {
		if (this.vehiclePosition == null) {
			final NavInfoSelectedVehicle stickyEvent = EventBus.getDefault().getStickyEvent(NavInfoSelectedVehicle.class);
			if (stickyEvent != null && stickyEvent.getSelectedVehicle() != null) {
				this.vehiclePosition = stickyEvent.getSelectedVehicle();
			}
		}
		if (this.vehiclePosition != null) {
			return this.vehiclePosition;
		} else {
			getActivity().finish();
			LogEx.d("Closed Activity VehicleDetailActivity, because no valid VehiclePosition!");
			return null;
		}
	}
}

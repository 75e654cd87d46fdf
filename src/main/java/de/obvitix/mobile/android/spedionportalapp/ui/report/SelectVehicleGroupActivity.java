/*
 * Shows a selectable list of vehicle groups and returns the chosen ones to the caller. Data is
 * requested through VehicleGroupResponse.request and arrives as an EventBus event, which is sorted
 * and handed to the base class's entry list. Finishing puts every selected entry into the result
 * intent under EXTRA_SELECTED_VEHICLE_GROUPS.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Intent;
import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.INamedEntity;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupComparator;
import de.obvitix.mobile.android.spedionportalapp.model.vehicle.VehicleGroupResponse;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectActivity;
import de.obvitix.mobile.android.spedionportalapp.ui.message.AbstractSelectAdapter;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectVehicleGroupActivity extends AbstractSelectActivity<VehicleGroupResponse, INamedEntity, VehicleGroupComparator>
{
	public final static  String PRESELECT_ALL_GROUP               = "PRESELECT_ALL_GROUP";
	public static        String EXTRA_SELECTED_VEHICLE_GROUPS     = "EXTRA_SELECTED_VEHICLE_GROUPS";
	private              boolean preselectAllGroup = false;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		setContentView( R.layout.activity_vehicle_select );

		if ( getIntent().hasExtra( PRESELECT_ALL_GROUP ) )
		{
			// The flag is read before super.onCreate, so it is already set for anything the base
			// setup triggers. It stays false when the extra is absent.
			preselectAllGroup = getIntent().getBooleanExtra(
					PRESELECT_ALL_GROUP,
					true );
		}

		super.onCreate( savedInstanceState );

		setTitle( R.string.vehicle_group_select_activity_title );
		// Because the subscriber below is sticky, it receives the latest posted
		// VehicleGroupResponse on the main thread as soon as it is registered.
		EventBus.getDefault().register( this );
	}

	@Override
	public AbstractSelectAdapter<INamedEntity> constructAdapter()
	{
		return new SelectNamedEntityAdapter( this );
	}

	@Override
	public VehicleGroupComparator constructComparator()
	{
		return new VehicleGroupComparator();
	}

	@Override
	public void loadData()
	{
		VehicleGroupResponse.request( this, false );
	}

	@Override
	protected void onFinishPressed()
	{
		Intent intent = new Intent();
		intent.putParcelableArrayListExtra(
				EXTRA_SELECTED_VEHICLE_GROUPS,
				getAllSelected() );
		setResult(
				RESULT_OK,
				intent );
		finish();
	}

	@Subscribe(
			sticky = true,
			threadMode = ThreadMode.MAIN )
	public void onMessageEvent( VehicleGroupResponse response )
	{
		if ( response != null )
		{
			// The event's own list is sorted in place, and the base class is then given a copy. A
			// null event changes nothing.
			Collections.sort(
					response,
					getComparator() );
			onEntriesLoaded( new ArrayList<INamedEntity>(
					response ) );
		}
	}

	@Override
	public void markPreselectedEntries()
	{
		INamedEntity data;
		if ( preselectAllGroup )
		{
			// Preselect only the first "all vehicles" group
			for ( INamedEntity entry : getAdapter().getAll() )
			{
				data = entry;
				// Every adapter entry is treated as a NamedEntityGroup. Only the first entry
				// flagged as the all-vehicles group is added before the loop stops, and the base
				// class then applies the preselection.
				if ( ( (NamedEntityGroup) entry ).getIsAllVehicleGroup() )
				{
					preSelectedEntriesFromIntent.add( data );
					break;
				}
			}
		}
		super.markPreselectedEntries();
	}
}

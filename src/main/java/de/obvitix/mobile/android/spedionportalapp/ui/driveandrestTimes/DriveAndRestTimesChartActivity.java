/*
 * Shows the drive and rest times chart. It inflates a layout with a back arrow and places a
 * DriveAndRestTimesChartFragment in its container, and that fragment reads the driver passed under
 * DRIVER_INTENT_EXTRA.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.driveandrestTimes;

import android.os.Bundle;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.ui.base.AbstractObvitixPortalAppToolbarActivity;

/**
 * An activity to display the drive and rest times chart of a driver.
 * 
 */
public class DriveAndRestTimesChartActivity extends AbstractObvitixPortalAppToolbarActivity
{
	public static final String DRIVER_INTENT_EXTRA = "DRIVER_INTENT_EXTRA";

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_drive_and_rest_times_chart);
		displayHomeAsUpIsEnabled();

		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second copy.
		if(savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.container, new DriveAndRestTimesChartFragment()).commit();
		}
	}
}

/*
 * Lists five sort orders; only the daily drive-and-rest time order is descending.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

public enum VehiclePositionOrder {
	VehicleAsc,
	DriverAsc,
	DailyDriveAndRestTimeDesc, 
	AddressAsc,
	ActivityAsc;
}

/*
 * Kinds of source that vehicle data can come from, as used by DataSource, VehicleCluster and
 * VehicleTrackInfo.
 */
package de.obvitix.mobile.android.spedionportalapp.model.track;

public enum DataSourceType {
    Android,
    TruckBox,
    TrailerBox,
    TinyBox,
    MHub,
    ExternalTelematic,
    CopyMessage,
    Unknown
}

package de.obvitix.mobile.android.spedionportalapp.model.tour;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.AddInfo;

/**
 * An additional key/value entry of a tour, place or order ("Additionals" in the JSON). The same
 * record as the vehicle's AddInfo, so it only gives it the name the tour model uses.
 */
public class AdditionalItem extends AddInfo {
}

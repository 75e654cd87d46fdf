/*
 * Concrete ArrayList of EcoDriverData; Gson reads the element type from its generic superclass.
 */
package de.obvitix.mobile.android.spedionportalapp.model.eco;

import java.util.ArrayList;

public class EcoDriverDataList extends ArrayList<EcoDriverData> {
}

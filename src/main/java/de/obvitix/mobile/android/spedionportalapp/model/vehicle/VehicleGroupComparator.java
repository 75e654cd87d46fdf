/*
 * Orders named entities by lower-cased name; if either name is null, the pair counts as equal.
 */
package de.obvitix.mobile.android.spedionportalapp.model.vehicle;

import java.util.Comparator;

public class VehicleGroupComparator implements Comparator<INamedEntity> {
  public int compare(INamedEntity lhs, INamedEntity rhs) {
    if (lhs.getName() == null || rhs.getName() == null) {
      return 0;
    }
    return lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
  }
}

/*
 * Produces stable fake labels for demo mode. Each vehicle id gets a three-digit sequence number,
 * which is used for both its name and its plate. Each place is mapped to one of a fixed list of
 * sample companies and addresses. All assignments live in static maps for the life of the process,
 * so the same input keeps getting the same text, and the order of first calls decides which number
 * or sample an input receives.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.demo;

import de.obvitix.mobile.android.spedionportalapp.model.tour.AndroidShortPlace;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class DemoModelHelper {

    /**
     * This map is shared by getVehicleName and getVehicleNumberplate, so a vehicle first seen
     * through either method gets the same number in both.
     */
    private static HashMap<Integer, String> vehicleNames = new HashMap();
    private static int vehicleCounter = 0;
    private static DecimalFormat df = new DecimalFormat("000");

    public static String getVehicleName(int vehicle) {
        if (!vehicleNames.containsKey(vehicle)) {
            // For example, first-seen ids 17 and then 5 become "001" and "002", giving "SP001" and
            // "AP SP 002". Past 999 the pattern just widens, as in "1000".
            vehicleCounter++;
            vehicleNames.put(vehicle, df.format(vehicleCounter));
        }
        return "SP" + vehicleNames.get(vehicle);
    }

    public static String getVehicleNumberplate(int vehicle) {
        if (!vehicleNames.containsKey(vehicle)) {
            vehicleCounter++;
            vehicleNames.put(vehicle, df.format(vehicleCounter));
        }
        return "AP SP " + vehicleNames.get(vehicle);
    }

    public static String getRandomPlaceName(AndroidShortPlace place) {
        return DemoShortPlace.getPlace(place).getName();
    }

    public static String getRandomLocationString(AndroidShortPlace place) {
        return DemoShortPlace.getPlace(place).getLocationString();
    }

    protected static class DemoShortPlace {
        private static HashMap<AndroidShortPlace, DemoShortPlace> locationStringsMap = new HashMap<>();
        private static int usedCounter = 0;
        /**
         * There are seven fixed samples. Arrays.asList gives a fixed-size list, so entries cannot
         * be added or removed at runtime.
         */
        private static List<DemoShortPlace> randomPlaces = Arrays.asList(new DemoShortPlace("Musterfirma GmbH", "D - 12345 Musterstadt, Beispielstraße 1"), new DemoShortPlace("Gemüsehandel Beispiel GbR", "D - 23456 Beispielhausen, Hauptstraße 2"), new DemoShortPlace("Brennerei Muster GmbH", "D - 34567 Musterdorf, Bergstraße 3"), new DemoShortPlace("Bäckerei Beispiel", "D - 45678 Beispielheim, Lindenweg 4"), new DemoShortPlace("Brauerei Muster", "D - 56789 Musterberg, Wiesenweg 5"), new DemoShortPlace("Gasthaus Beispiel", "D - 67890 Beispielstadt, Parkstr. 6"), new DemoShortPlace("Obsthof Muster GbR", "D - 78901 Mustertal, Gartenstraße 7"));
        private final String name;
        private final String locationString;

        public DemoShortPlace(String placeName, String locationString) {
            this.name = placeName;
            this.locationString = locationString;
        }

        /**
         * Keys are matched by AndroidShortPlace's equals and hashCode. The counter is incremented
         * before the lookup, so the first new place gets sample 1 and the sixth gets sample 6. The
         * seventh wraps to sample 0, the eighth gets sample 1 again, and so on.
         */
        public static DemoShortPlace getPlace(AndroidShortPlace place) {
            if (!locationStringsMap.containsKey(place)) {
                usedCounter++;
                if (usedCounter >= randomPlaces.size()) {
                    usedCounter = 0;
                }
                locationStringsMap.put(place, randomPlaces.get(usedCounter));
            }
            return locationStringsMap.get(place);
        }

        public String getLocationString() {
            return locationString;
        }

        public String getName() {
            return name;
        }
    }
}

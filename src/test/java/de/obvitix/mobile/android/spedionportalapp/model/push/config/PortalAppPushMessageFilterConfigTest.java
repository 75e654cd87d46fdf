/*
 * Unit tests of PortalAppPushMessageFilterConfig against a hand-built
 * PushMessageConfigurationModel and Gson-parsed groups, run under Robolectric for the context's
 * strings. They pin what an absent sub-config means: all ticker types, no vehicle-group
 * restriction and no time windows. They also check how the setters turn "everything" or "nothing"
 * back into null.
 */
package de.obvitix.mobile.android.spedionportalapp.model.push.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;

import de.obvitix.mobile.android.spedionportalapp.model.vehicle.NamedEntityGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The push filter's defaults: a missing sub-config means "no restriction". */
@RunWith(RobolectricTestRunner.class)
public class PortalAppPushMessageFilterConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void categoriesWithoutAFilterAreAll() {
        PushMessageConfigurationModel model = new PushMessageConfigurationModel();
        model.tickerPushMessageTypesWithTranslation = new LinkedHashMap<>();
        model.tickerPushMessageTypesWithTranslation.put("TextMessage", "Text messages");
        model.tickerPushMessageTypesWithTranslation.put("Event", "Events");
        model.tickerPushMessageTypesWithTranslation.put("Report", "Reports");
        PortalAppPushMessageFilterConfig config = new PortalAppPushMessageFilterConfig();

        // no filter: every type, as a copy of the model's list
        config.getAllowedTypesOrDefault(model).clear();
        // Clearing the first returned list does not shrink the second call's result, so each call
        // returns a fresh list; 3 is the model's three entries.
        assertEquals(3, config.getAllowedTypesOrDefault(model).size());
        assertEquals("All categories", config.getAllowedTypesStringRepresentation(model, context));

        config.setAllowedTypes(new ArrayList<>(Collections.singletonList("Event")));
        // With one allowed type, the text is that type's translation from the model map: "Event"
        // becomes "Events".
        assertEquals("Events", config.getAllowedTypesStringRepresentation(model, context));
        config.setAllowedTypes(null);
        // Setting null removes the whole ticker sub-config, not just its list.
        assertNull(config.tickerPushMessageTypePushMessageFilterConfig);
    }

    @Test
    public void anAllVehiclesGroupOrNoGroupLiftsTheVehicleGroupFilter() {
        Gson gson = new Gson();
        NamedEntityGroup all = gson.fromJson("{\"Id\":1,\"Name\":\"Alle Fahrzeuge\",\"IsAllVehicleGroup\":true}", NamedEntityGroup.class);
        NamedEntityGroup north = gson.fromJson("{\"Id\":2,\"Name\":\"Nord\"}", NamedEntityGroup.class);
        NamedEntityGroup south = gson.fromJson("{\"Id\":3,\"Name\":\"Süd\"}", NamedEntityGroup.class);
        PortalAppPushMessageFilterConfig config = new PortalAppPushMessageFilterConfig();

        config.setAllowedVehicleGroups(new ArrayList<>(Arrays.asList(north, south)));
        // Ordinary groups are stored as their ids, 2 and 3, in the order given.
        assertEquals(Arrays.asList(2, 3), config.getAllowedVehicleGroups());
        config.setAllowedVehicleGroups(new ArrayList<>(Arrays.asList(north, all)));
        // One group with IsAllVehicleGroup true among them lifts the filter, and the stored list
        // becomes null.
        assertNull(config.getAllowedVehicleGroups());
        config.setAllowedVehicleGroups(new ArrayList<>(Collections.singletonList(north)));
        config.setAllowedVehicleGroups(new ArrayList<>());
        // An empty list also gives null and replaces the north group stored just before.
        assertNull(config.getAllowedVehicleGroups());
    }

    @Test
    public void aNewTimeWindowIsEightToSixOnEveryDayAndComesFirst() {
        PortalAppPushMessageFilterConfig config = new PortalAppPushMessageFilterConfig();
        // A new config has no time definitions at all.
        assertNull(config.getTimeDefinitionOrDefault());

        config.addTimeRestriction();
        // The first window's end is changed before the second add. Afterwards it sits at index 1,
        // which shows that addTimeRestriction inserts at the front.
        config.getTimeDefinitionOrDefault().get(0).setEnd(new TimeSpan(12, 0, 0));
        config.addTimeRestriction();

        TimeDefinition first = config.getTimeDefinitionOrDefault().get(0);
        // Times are kept as strings with an unpadded hour, such as "8:00:00".
        assertEquals("8:00:00", first.start);
        assertEquals("18:00:00", first.end);
        // Null weekdays mean every day, as the text representation shows.
        assertNull(first.weekdaysSundayBased);
        assertEquals("Every day", first.getStringRepresentationOfWeekdays(context));
        assertEquals("12:00:00", config.getTimeDefinitionOrDefault().get(1).end);
    }
}

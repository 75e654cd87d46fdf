/*
 * Round-trips a small Stop model through the Simple XML serializer to check how each date type, a
 * duration and unknown attributes are written and read. Stop maps one attribute and four elements
 * and keeps extra attributes in a map it creates on first use. StopConverter, built on
 * AnyAttributesConverter, fills that map when it is passed to deserializeFromString. A second test
 * writes with UTCDateObvitixMsgMatcher alone on a bare Persister.
 */
package de.obvitix.mobile.base.utils.serializer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;
import de.obvitix.mobile.base.utils.datetime.UTCDate;
import de.obvitix.mobile.base.utils.datetime.UTCISO8601Date;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Persister;

/**
 * The Simple XML serializer with its matchers (dates, durations) and its any-attribute strategy, as
 * a model read from and written to XML uses it.
 */
public class SimpleXMLSerializerTest {

    /**
     * strict = false lets a read skip attributes and elements that Stop has no field for, such as
     * the added dock, instead of failing.
     */
    @Root(name = "Stop", strict = false)
    public static class Stop implements IAnyAttributes {
        @Attribute(required = false)
        public String name;
        @Element(required = false)
        public Date planned;
        @Element(required = false)
        public UTCDate sent;
        @Element(required = false)
        public UTCISO8601Date received;
        @Element(required = false)
        public Duration stay;

        /**
         * Stays null until the first extra attribute is added.
         */
        private Map<String, String> anyAttributes;

        @Override
        public Map<String, String> getAnyAttributes() {
            return anyAttributes;
        }

        @Override
        public void addAnyAttribute(String name, String value) {
            if (anyAttributes == null) {
                anyAttributes = new HashMap<>();
            }
            anyAttributes.put(name, value);
        }
    }

    /** Keeps the attributes of a Stop that it has no field for. */
    public static class StopConverter extends AnyAttributesConverter<Stop> {
        public StopConverter() {
            super(Stop.class);
        }

        @Override
        public List<SimpleXmlConverter> getChildConverter() {
            return null;
        }
    }

    @Test
    public void datesDurationsAndUnknownAttributesSurviveWritingAndReading() throws Exception {
        Date instant = DateUtilities.toUTCZDate("2024-07-01T10:15:30Z");
        Stop stop = new Stop();
        stop.name = "Depot";
        stop.planned = instant;
        stop.sent = new UTCDate(instant);
        stop.received = new UTCISO8601Date(instant);
        stop.stay = new Duration(1, 30, 0);
        // No field holds ramp, so it must be written from this map beside name.
        stop.addAnyAttribute("ramp", "7");

        String xml = SimpleXMLSerializer.serializeToString(stop);
        assertTrue(xml, xml.contains("ramp=\"7\""));
        // One instant in three forms. A plain Date is written in German local time, two hours
        // ahead in July. UTCDate is written in UTC in the same day.month.year layout, and
        // UTCISO8601Date as ISO 8601 with Z.
        assertTrue("German time", xml.contains("<planned>01.07.2024 12:15:30</planned>"));
        assertTrue("UTC", xml.contains("<sent>01.07.2024 10:15:30</sent>"));
        assertTrue("ISO 8601 in UTC", xml.contains("<received>2024-07-01T10:15:30Z</received>"));
        // Duration(1, 30, 0) is 1 h 30 min, written as HH:mm:ss.
        assertTrue(xml.contains("<stay>01:30:00</stay>"));

        // The extra dock attribute only has to be tolerated here; with no converter given, the
        // mapped fields are what is checked.
        Stop read = SimpleXMLSerializer.deserializeFromStringGeneric(Stop.class, xml.replace("<Stop ", "<Stop dock=\"B\" "));
        assertEquals("Depot", read.name);
        assertEquals(instant, read.planned);
        assertEquals(instant, read.sent);
        assertEquals(instant, read.received);
        // Read back as 90 minutes in milliseconds, the same duration.
        assertEquals(new Duration(90 * 60_000L), read.stay);

        // With StopConverter registered for Stop, both unmapped attributes land in the map while
        // name still fills its field.
        Stop withExtras = (Stop) SimpleXMLSerializer.deserializeFromString(Stop.class, "<Stop name=\"Depot\" ramp=\"7\" dock=\"B\"/>",
                Arrays.asList(new SimpleXmlConverter(Stop.class, new StopConverter())));
        assertEquals("Depot", withExtras.name);
        assertEquals("7", withExtras.getAnyAttributes().get("ramp"));
        assertEquals("B", withExtras.getAnyAttributes().get("dock"));
        assertEquals("the mapped attribute is no extra", null, withExtras.getAnyAttributes().get("name"));
    }

    @Test
    public void theUtcMatcherWritesPlainDatesInUtc() throws Exception {
        Stop stop = new Stop();
        // 23:30 UTC is already the next day in German time, so the written date shows that the
        // matcher really used UTC.
        stop.planned = DateUtilities.toUTCZDate("2024-01-15T23:30:00Z");
        StringWriter xml = new StringWriter();
        new Persister(new UTCDateObvitixMsgMatcher()).write(stop, xml);
        assertTrue(xml.toString(), xml.toString().contains("<planned>15.01.2024 23:30:00</planned>"));
        // Reading with the same matcher gives back the same instant.
        assertEquals(stop.planned, new Persister(new UTCDateObvitixMsgMatcher()).read(Stop.class, xml.toString()).planned);
    }
}

/*
 * Exercises the base utility helpers with fixed inputs whose results can be traced by hand: byte
 * and hex conversion, polyline encoding, text cleaning, duration and date formatting in German
 * time, rounding and percentages, and the stopwatch board. The tests share no state. Only the date
 * test reads the current clock and only the stopwatch test sleeps, so both check against wide
 * margins rather than exact times.
 */
package de.obvitix.mobile.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;

import de.obvitix.mobile.base.utils.converter.ByteArrayConverter;
import de.obvitix.mobile.base.utils.converter.ByteConverter;
import de.obvitix.mobile.base.utils.converter.PolylineUtil;
import de.obvitix.mobile.base.utils.datetime.DateUtilities;
import de.obvitix.mobile.base.utils.datetime.Duration;
import de.obvitix.mobile.base.utils.datetime.StopwatchBoard;
import de.obvitix.mobile.base.utils.round.RoundHelper;
import de.obvitix.mobile.base.utils.string.StringCheckAndReplace;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/**
 * The small helpers of de.obvitix.mobile.base.utils, each as its callers use it.
 */
public class BaseUtilsTest {

    @Test
    public void bytesConvertToHexTextAndBigEndianNumbersAndBack() {
        byte[] frame = {0x00, 0x01, (byte) 0xFF, (byte) 0xE4};
        // Each byte becomes 0x and two upper-case hex digits with no separator, and fromHexString
        // reads that exact form back.
        assertEquals("0x000x010xFF0xE4", ByteArrayConverter.toHexString(frame));
        assertArrayEquals(frame, ByteArrayConverter.fromHexString(ByteArrayConverter.toHexString(frame)));
        // Passing the bytes through toBigByte keeps them, as the identical hex text shows.
        assertEquals("0x000x010xFF0xE4", ByteArrayConverter.toHexString(ByteArrayConverter.toBigByte(frame)));
        // Read unsigned: 0xE4 is -28 as a Java byte but gives 228.
        assertEquals(228, ByteConverter.byteToInt((byte) 0xE4));
        // Big-endian: 0, 0, 1, 0xFF gives 1 * 256 + 255 = 511, the low byte again read unsigned.
        assertEquals(511, ByteArrayConverter.convertByteArrayToInt(new byte[]{0, 0, 1, (byte) 0xFF}));
        // The round trip keeps the sign of a negative int.
        assertEquals(-2, ByteArrayConverter.convertByteArrayToInt(ByteArrayConverter.convertIntToByteArray(-2)));
        // The first form drops both CR and LF; the one below drops only CR and keeps the newline.
        assertEquals("OK1", ByteArrayConverter.toASCIIStringAndRemoveCRandNLF(
                ByteArrayConverter.toBigByte(new byte[]{'O', 'K', '\r', '\n', '1'})));
        assertEquals("OK\n", ByteArrayConverter.toASCIIStringAndRemoveCarriageReturn(
                ByteArrayConverter.toBigByte(new byte[]{'O', 'K', '\r', '\n'})));
    }

    @Test
    public void polylinesDecodeToTheirPointsAndEncodeBack() {
        // Three points, 38.5/-120.2, 40.7/-120.95 and 43.252/-126.453, as the flat array below
        // lists them.
        String encoded = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";
        List<LatLng> points = PolylineUtil.decode(encoded);
        assertEquals(3, points.size());
        assertEquals(38.5, points.get(0).latitude, 1e-9);
        assertEquals(-120.2, points.get(0).longitude, 1e-9);
        assertEquals(43.252, points.get(2).latitude, 1e-9);
        assertEquals(-126.453, points.get(2).longitude, 1e-9);
        // Encoding gives back the very same string, so these points survive the round trip
        // unchanged.
        assertEquals(encoded, PolylineUtil.encode(points));
        // The flat form holds latitude and longitude pairs in point order, and encode accepts it
        // as well.
        double[] flat = PolylineUtil.decodeToArray(encoded);
        assertArrayEquals(new double[]{38.5, -120.2, 40.7, -120.95, 43.252, -126.453}, flat, 1e-9);
        assertEquals(encoded, PolylineUtil.encode(flat));
    }

    @Test
    public void textIsCleanedToLettersDigitsDashesUnderscoresAndSpaces() {
        // Umlauts become two letters and ß becomes ss; then each run of characters other than
        // letters, digits, dash, underscore and space becomes one '_'. Here ':' and '€' each give
        // one, and ']?' together also gives just one.
        assertEquals("Groesse_ 5_ _a_ Fuss-weg_1",
                new StringCheckAndReplace("Größe: 5€ [a]? Fuß-weg_1").fixUmlaute().fixGermanSS().replaceAllSpecialChars("_").getResult());
        assertEquals("AeOeUe_aeoeue", new StringCheckAndReplace("ÄÖÜ@äöü").fixUmlaute().replaceAllSpecialChars("_").getResult());
        // A null text stays null through the whole chain instead of throwing.
        assertEquals(null, new StringCheckAndReplace(null).fixUmlaute().replaceAllSpecialChars("_").getResult());
    }

    @Test
    public void durationsAndDatesAreFormattedParsedAndCompared() {
        // (25 h * 60 + 1 min) * 60,000 ms + 1 s = 90,061,000 ms, that is 1 day, 1 hour, 1 minute
        // and 1 second.
        long dayHourMinuteSecond = ((24 + 1) * 60 + 1) * 60_000L + 1000;
        // Days, then hours:minutes:seconds with two digits each; parsing that text gives the same
        // millisecond count.
        assertEquals("1.01:01:01", DateUtilities.durationToDefaultString(dayHourMinuteSecond));
        assertEquals(dayHourMinuteSecond, DateUtilities.durationStringToInt("1.01:01:01"));
        assertEquals(new Duration(dayHourMinuteSecond), new Duration("1.01:01:01"));
        // Without the days part the parser returns 0, so only the full form is read.
        assertEquals(0, DateUtilities.durationStringToInt("01:01"));
        // Hours are not folded into days and the second is dropped: 25h 1min.
        assertEquals("25h 1min", new Duration(dayHourMinuteSecond).toHourAndMinuteString());
        // 90 s shows as 2min, and a zero part is left out, as in -3h, which also keeps its sign.
        assertEquals("2min", DateUtilities.durationToHourAndMinuteString(90_000));
        assertEquals("-3h", DateUtilities.durationToHourAndMinuteString(-3 * 3_600_000L));
        // Here the extra second lifts the minutes to 2, while Duration.toHourAndMinuteString above
        // shows 1min for the same value.
        assertEquals("1d 1h 2min", DateUtilities.durationToDayHourAndMinuteString(dayHourMinuteSecond));
        // HH:mm keeps all 25 hours instead of wrapping at a day.
        assertEquals("25:01", new Duration(dayHourMinuteSecond).toHHmmString());
        assertEquals("< 1 min", DateUtilities.durationToCompactHourAndMinuteString(new Duration(30_000)));
        // Duration(90, 0, 0) is 90 hours; a sixtieth of it is 1 h 30 min, written as 01:30 h.
        assertEquals("01:30 h", DateUtilities.durationToCompactHourAndMinuteString(new Duration(90, 0, 0).divideToNewInstance(60)));

        Date instant = DateUtilities.toUTCZDate("2024-03-31T00:30:00Z");
        assertEquals("2024-03-31T00:30:00Z", DateUtilities.toUTCZString(instant));
        // 00:30 UTC is 01:30 German time, one hour ahead while winter time still holds.
        assertEquals("31.03.2024 01:30:00", DateUtilities.toGermanString(instant));
        assertEquals(instant, DateUtilities.toGermanDate("31.03.2024 01:30:00"));
        assertEquals("after the clock change Berlin is two hours ahead",
                "31.03.2024 05:00:00", DateUtilities.toGermanString(DateUtilities.toUTCZDate("2024-03-31T03:00:00Z")));
        // For Sunday 31 March the week starts Monday 25 March and the next month 1 April, both at
        // midnight UTC.
        assertEquals(DateUtilities.toUTCZDate("2024-03-25T00:00:00Z"), DateUtilities.toStartOfWeek(instant));
        assertEquals(DateUtilities.toUTCZDate("2024-04-01T00:00:00Z"), DateUtilities.toStartOfNextMonth(instant));

        // Built from the current clock; the 5 and 15 minute bounds leave wide room on either side
        // of the 10 minutes.
        Date tenMinutesAgo = DateUtilities.sub(DateUtilities.getActDateTime(), 10 * 60_000L);
        assertTrue(DateUtilities.isOlderThan(tenMinutesAgo, 5 * 60_000L));
        assertFalse(DateUtilities.isOlderThan(tenMinutesAgo, 15 * 60_000L));
        assertTrue(DateUtilities.isNewerThan(tenMinutesAgo, 15 * 60_000L));
        // Adding the 10 minutes back and taking the gap, later date first, gives exactly 10
        // minutes.
        assertEquals(10 * 60_000L, DateUtilities.getDuration(DateUtilities.add(tenMinutesAgo, 10 * 60_000L), tenMinutesAgo));
    }

    @Test
    public void numbersAreRoundedAndPercentagesTakenWithoutDividingByZero() {
        // round with one digit gives 12.3 for 12.34; round(2.5) goes half up to 3.
        assertEquals(12.3, RoundHelper.round(12.34, 1), 0);
        assertEquals(3, RoundHelper.round(2.5));
        // Percentages come to one decimal: 1 of 3 is 33.3 and 2 of 3 is 66.7. A zero divisor, and
        // one as small as 0.00001, gives 0 rather than a huge or infinite value.
        assertEquals(33.3, RoundHelper.getPercentage(1L, 3L), 0);
        assertEquals(66.7, RoundHelper.getPercentage(2, 3), 0);
        assertEquals(0, RoundHelper.getPercentage(5L, 0L), 0);
        assertEquals(0, RoundHelper.getPercentage(5.0, 0.00001), 0);
    }

    @Test
    public void theStopwatchBoardSumsEachNamedTimingAndListsTheSlowestLast() throws Exception {
        StopwatchBoard board = new StopwatchBoard();
        board.start("parse");
        board.stop("parse");
        board.start("download");
        Thread.sleep(20);
        board.stop("download");
        board.start("parse");
        board.stop("parse");
        // Stopping a name that was never started adds no line and throws nothing; after
        // setEnabled(false) the ignored name records nothing either.
        board.stop("never started");
        board.setEnabled(false);
        board.start("ignored");
        board.stop("ignored");

        String results = board.getResults();
        List<String> lines = Arrays.asList(results.split("\n"));
        // A heading line plus one line per timing; the quick parse comes before the 20 ms
        // download.
        assertEquals(3, lines.size());
        assertTrue(lines.get(1), lines.get(1).startsWith("  parse Total:") && lines.get(1).endsWith(" Count:2"));
        assertTrue(lines.get(2), lines.get(2).startsWith("  download Total:") && lines.get(2).endsWith(" Count:1"));
        // The number after Total: is in milliseconds and must cover the 20 ms sleep.
        double downloadMillis = Double.parseDouble(lines.get(2).replaceAll(".*Total:([0-9.]+) .*", "$1"));
        assertTrue(results, downloadMillis >= 20);

        // resetAll keeps each name but zeroes its total, average and count.
        board.resetAll();
        assertTrue(board.getResults().contains("download Total:0.0 Avg:0.0 Count:0"));
    }
}

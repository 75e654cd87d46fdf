/*
 * Part of the stand-in for the portal's web service (see PortalStubServer): the moving parts.
 * Vehicles with a "Route" in the seed drive it in a 24-hour rhythm anchored at the server's start,
 * so positions, tracks, ETAs, trailer temperatures and the drivers' drive-and-rest times are all
 * computed from one timeline and agree with each other. Also: JSON/date helpers, Google polyline
 * encoding, and tiny PDF/PNG writers for report, help and attachment files.
 */
package portalstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Sim {
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private Sim() {
    }

    // ---------------------------------------------------------------- dates and JSON helpers

    /** Wire format for every date the stand-in sends; both of the app's date paths accept it. */
    static String fmt(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+0000'", Locale.ROOT);
        f.setTimeZone(UTC);
        return f.format(new Date(t));
    }

    /** Zoneless form, as ReportGeneratorInfo.EarliestReportBegin is read. */
    static String fmtLocal(long t) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);
        f.setTimeZone(UTC);
        return f.format(new Date(t));
    }

    /** Reads the date forms the app sends (body: ...ssZ in device zone; query: ...ss'Z'). */
    static Long parseDate(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"};
        for (String p : patterns) {
            SimpleDateFormat f = new SimpleDateFormat(p, Locale.ROOT);
            f.setTimeZone(UTC);
            f.setLenient(false);
            try {
                java.text.ParsePosition pos = new java.text.ParsePosition(0);
                Date d = f.parse(s.trim(), pos);
                if (d != null && pos.getIndex() == s.trim().length()) {
                    return d.getTime();
                }
            } catch (RuntimeException ignored) {
                // next pattern
            }
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** "now", "now-2d", "now+1h30m": seed dates relative to the server's start. */
    static Long relative(String s, long now) {
        if (!s.startsWith("now")) {
            return null;
        }
        String rest = s.substring(3);
        long t = now;
        int i = 0;
        while (i < rest.length()) {
            char sign = rest.charAt(i);
            if (sign != '+' && sign != '-') {
                return null;
            }
            i++;
            long sum = 0;
            boolean any = false;
            while (i < rest.length() && rest.charAt(i) != '+' && rest.charAt(i) != '-') {
                int j = i;
                while (j < rest.length() && Character.isDigit(rest.charAt(j))) {
                    j++;
                }
                if (j == i || j >= rest.length()) {
                    return null;
                }
                long n = Long.parseLong(rest.substring(i, j));
                char unit = rest.charAt(j);
                long mul = unit == 'd' ? DAY : unit == 'h' ? HOUR : unit == 'm' ? MIN : unit == 's' ? 1000L : -1;
                if (mul < 0) {
                    return null;
                }
                sum += n * mul;
                any = true;
                i = j + 1;
            }
            if (!any) {
                return null;
            }
            t += sign == '+' ? sum : -sum;
        }
        return t;
    }

    /** Replaces every relative date string in the tree by the wire date. */
    static JsonElement resolveDates(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (String k : new ArrayList<>(e.getAsJsonObject().keySet())) {
                e.getAsJsonObject().add(k, resolveDates(e.getAsJsonObject().get(k), now));
            }
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, resolveDates(a.get(i), now));
            }
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Long t = relative(e.getAsString(), now);
            if (t != null) {
                return new JsonPrimitive(fmt(t));
            }
        }
        return e;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String k, Object v) {
        if (v == null) {
            o.remove(k);
        } else if (v instanceof JsonElement) {
            o.add(k, (JsonElement) v);
        } else if (v instanceof Number) {
            o.addProperty(k, (Number) v);
        } else if (v instanceof Boolean) {
            o.addProperty(k, (Boolean) v);
        } else {
            o.addProperty(k, v.toString());
        }
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object v : items) {
            if (v instanceof JsonElement) {
                a.add((JsonElement) v);
            } else if (v instanceof Number) {
                a.add((Number) v);
            } else if (v instanceof Boolean) {
                a.add((Boolean) v);
            } else {
                a.add(v == null ? JsonNull.INSTANCE : new JsonPrimitive(v.toString()));
            }
        }
        return a;
    }

    /** Case-insensitive member lookup (ASP.NET model binding ignores key case). */
    static JsonElement get(JsonObject o, String... keys) {
        if (o == null) {
            return null;
        }
        for (String k : keys) {
            for (String have : o.keySet()) {
                if (have.equalsIgnoreCase(k) && !o.get(have).isJsonNull()) {
                    return o.get(have);
                }
            }
        }
        return null;
    }

    static String str(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        try {
            return e == null || !e.isJsonPrimitive() ? null : (int) Math.round(e.getAsDouble());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static Double dbl(JsonObject o, String... keys) {
        JsonElement e = get(o, keys);
        try {
            return e == null || !e.isJsonPrimitive() ? null : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = get(o, key);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean()
                : "true".equalsIgnoreCase(e.getAsString());
    }

    static Long date(JsonObject o, String... keys) {
        return parseDate(str(o, keys));
    }

    static JsonObject objAt(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arrAt(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<Integer> ints(JsonElement e) {
        List<Integer> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                if (x.isJsonPrimitive()) {
                    try {
                        out.add((int) Math.round(x.getAsDouble()));
                    } catch (NumberFormatException ignored) {
                        // skip
                    }
                }
            }
        }
        return out;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k) && !src.get(k).isJsonNull()) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }

    /** The Duration object of the app: {"d","h","m","s"}, all four always present. */
    static JsonObject duration(long ms) {
        long s = Math.max(0, ms) / 1000;
        return obj("d", s / 86400, "h", (s % 86400) / 3600, "m", (s % 3600) / 60, "s", s % 60);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long weekStart(long t) {
        Calendar c = Calendar.getInstance(UTC, Locale.ROOT);
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        int back = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7; // Monday -> 0
        return c.getTimeInMillis() - back * DAY;
    }

    // ---------------------------------------------------------------- route timeline

    /** One piece of a route day: DRIVE between two stops, or WORK/BREAK/REST at a stop. */
    static final class Seg {
        final String type;
        final long start, end;
        final JsonObject from, to;
        final List<double[]> path;
        final double km;

        Seg(String type, long start, long end, JsonObject from, JsonObject to, List<double[]> path, double km) {
            this.type = type;
            this.start = start;
            this.end = end;
            this.from = from;
            this.to = to;
            this.path = path;
            this.km = km;
        }

        boolean driving() {
            return type.equals("DRIVE");
        }
    }

    /** The route a vehicle drives, from its seed "Route": Stops, PhaseMinutes, SpeedKmh, StopMinutes, Road. */
    static final class Route {
        final List<JsonObject> stops = new ArrayList<>();
        final long anchor;
        final double speed;
        final long stopMs;
        final String road;
        final double dayKm;

        Route(JsonObject seed, long serverStart) {
            for (JsonElement e : arrAt(seed, "Stops")) {
                stops.add(e.getAsJsonObject());
            }
            Integer phase = integer(seed, "PhaseMinutes");
            anchor = serverStart - (phase == null ? 0 : phase) * MIN;
            Double sp = dbl(seed, "SpeedKmh");
            speed = sp == null ? 72.0 : sp;
            Integer stopMin = integer(seed, "StopMinutes");
            stopMs = (stopMin == null ? 60 : stopMin) * MIN;
            road = str(seed, "Road");
            double km = 0;
            for (int i = 0; i + 1 < stops.size(); i++) {
                km += roadKm(stops.get(i), stops.get(i + 1));
            }
            dayKm = km;
        }

        /** Driving days before day k (every 7th day, k = 6 mod 7, is a rest day). */
        static long drivingIndex(long k) {
            return k - Math.floorDiv(k + 1, 7);
        }

        static boolean restDay(long k) {
            return Math.floorMod(k, 7) == 6;
        }

        long dayOf(long t) {
            return Math.floorDiv(t - anchor, DAY);
        }

        /** The pieces of day k, in order, covering the whole day. */
        List<Seg> day(long k) {
            long d0 = anchor + k * DAY, d1 = d0 + DAY;
            List<Seg> out = new ArrayList<>();
            boolean forward = Math.floorMod(drivingIndex(k), 2) == 0;
            List<JsonObject> s = new ArrayList<>(stops);
            if (!forward) {
                java.util.Collections.reverse(s);
            }
            if (restDay(k) || s.size() < 2) {
                JsonObject at = s.get(s.size() - 1);
                if (restDay(k)) {
                    // rest day: where the previous driving day ended
                    at = forward ? stops.get(stops.size() - 1) : stops.get(0);
                }
                out.add(new Seg("REST", d0, d1, at, at, null, 0));
                return out;
            }
            long t = d0;
            out.add(new Seg("WORK", t, t + 15 * MIN, s.get(0), s.get(0), null, 0));
            t += 15 * MIN;
            for (int i = 0; i + 1 < s.size(); i++) {
                double km = roadKm(s.get(i), s.get(i + 1));
                long dur = (long) (km / speed * HOUR);
                out.add(new Seg("DRIVE", t, t + dur, s.get(i), s.get(i + 1), path(s.get(i), s.get(i + 1)), km));
                t += dur;
                JsonObject at = s.get(i + 1);
                out.add(new Seg("WORK", t, t + 15 * MIN, at, at, null, 0));
                t += 15 * MIN;
                if (i + 2 < s.size() && stopMs > 15 * MIN) {
                    out.add(new Seg("BREAK", t, t + stopMs - 15 * MIN, at, at, null, 0));
                    t += stopMs - 15 * MIN;
                }
            }
            out.add(new Seg("REST", t, d1, s.get(s.size() - 1), s.get(s.size() - 1), null, 0));
            return out;
        }

        /** All pieces overlapping [from, to], adjacent days joined in order. */
        List<Seg> segments(long from, long to) {
            List<Seg> out = new ArrayList<>();
            long k0 = dayOf(from), k1 = dayOf(to);
            if (k1 - k0 > 62) {
                k0 = k1 - 62;
            }
            for (long k = k0; k <= k1; k++) {
                for (Seg g : day(k)) {
                    if (g.end > from && g.start < to) {
                        out.add(g);
                    }
                }
            }
            return out;
        }

        Seg at(long t) {
            for (Seg g : day(dayOf(t))) {
                if (t >= g.start && t < g.end) {
                    return g;
                }
            }
            List<Seg> d = day(dayOf(t));
            return d.get(d.size() - 1);
        }

        /** Latitude/longitude at time t. */
        double[] point(long t) {
            Seg g = at(t);
            if (!g.driving()) {
                return new double[]{dbl(g.from, "Latitude"), dbl(g.from, "Longitude")};
            }
            double f = (double) (t - g.start) / Math.max(1, g.end - g.start);
            return along(g.path, f);
        }

        /** Kilometres driven from the anchor to t (negative before it). */
        double km(long t) {
            long k = dayOf(t);
            long done = drivingIndex(k) + (restDay(k) ? 1 : 0);
            double km = done * dayKm;
            if (!restDay(k)) {
                for (Seg g : day(k)) {
                    if (g.driving() && g.start < t) {
                        km += g.km * Math.min(1.0, (double) (t - g.start) / Math.max(1, g.end - g.start));
                    }
                }
            }
            return km;
        }

        double kmToday(long t) {
            long k = dayOf(t);
            return km(t) - km(anchor + k * DAY);
        }

        double speedAt(long t) {
            Seg g = at(t);
            if (!g.driving()) {
                return 0;
            }
            return Math.round((speed + 6 * Math.sin(t / 97_000.0)) * 10) / 10.0;
        }

        /** Heading in degrees (0 = north) at time t; 0 when standing. */
        double heading(long t) {
            Seg g = at(t);
            if (!g.driving()) {
                return 0;
            }
            double f = (double) (t - g.start) / Math.max(1, g.end - g.start);
            double[] a = along(g.path, Math.max(0, f - 0.01)), b = along(g.path, Math.min(1, f + 0.01));
            double deg = Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
            return Math.round((deg + 360) % 360);
        }
    }

    static double roadKm(JsonObject a, JsonObject b) {
        return Math.round(haversine(dbl(a, "Latitude"), dbl(a, "Longitude"), dbl(b, "Latitude"), dbl(b, "Longitude")) * 1.25 * 10) / 10.0;
    }

    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A road-like line between two stops: 16 points with a gentle sideways bend. */
    static List<double[]> path(JsonObject a, JsonObject b) {
        double la = dbl(a, "Latitude"), lo = dbl(a, "Longitude"), lb = dbl(b, "Latitude"), ob = dbl(b, "Longitude");
        List<double[]> p = new ArrayList<>();
        int n = 16;
        for (int i = 0; i <= n; i++) {
            double f = (double) i / n, bend = Math.sin(f * Math.PI) * 0.04;
            p.add(new double[]{la + (lb - la) * f + bend * (ob - lo) * 0.3, lo + (ob - lo) * f - bend * (lb - la) * 0.3});
        }
        return p;
    }

    static double[] along(List<double[]> p, double f) {
        double x = Math.max(0, Math.min(1, f)) * (p.size() - 1);
        int i = Math.min((int) x, p.size() - 2);
        double r = x - i;
        double[] a = p.get(i), b = p.get(i + 1);
        return new double[]{round6(a[0] + (b[0] - a[0]) * r), round6(a[1] + (b[1] - a[1]) * r)};
    }

    static double round6(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    /** Google's encoded polyline (precision 5), as VehicleTrack.Points and PlannedRoute are read. */
    static String polyline(List<double[]> points) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (double[] p : points) {
            long lat = Math.round(p[0] * 1e5), lon = Math.round(p[1] * 1e5);
            encode(lat - pLat, sb);
            encode(lon - pLon, sb);
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    // ---------------------------------------------------------------- drive and rest times

    /** DTCO activities from a route: Driving, Work, BreakRest; neighbours of one kind joined; cut at now. */
    static List<long[]> activities(Route r, long from, long now) {
        List<long[]> out = new ArrayList<>(); // {kind, start, end}; kind 0 Driving, 1 Work, 3 BreakRest
        for (Seg g : r.segments(from, now)) {
            int kind = g.driving() ? 0 : g.type.equals("WORK") ? 1 : 3;
            long s = Math.max(g.start, from), e = Math.min(g.end, now);
            if (e <= s) {
                continue;
            }
            long[] last = out.isEmpty() ? null : out.get(out.size() - 1);
            if (last != null && last[0] == kind && last[2] == s) {
                last[2] = e;
            } else {
                out.add(new long[]{kind, s, e});
            }
        }
        return out;
    }

    static final String[] ACT = {"Driving", "Work", "Availablility", "BreakRest", "Undefined"};

    static JsonObject activityJson(long[] a) {
        return obj("Start", fmt(a[1]), "End", fmt(a[2]), "ActType", ACT[(int) a[0]], "State", "Valid", "D8", false,
                "CardSlot", "Driver", "CardState", "Inserted");
    }

    private static long sum(List<long[]> acts, long from, long to, int... kinds) {
        long total = 0;
        for (long[] a : acts) {
            for (int k : kinds) {
                if (a[0] == k) {
                    total += Math.max(0, Math.min(a[2], to) - Math.max(a[1], from));
                }
            }
        }
        return total;
    }

    /** End of the last finished rest of at least minMs (or fallback). */
    private static long lastRestEnd(List<long[]> acts, long minMs, long fallback) {
        for (int i = acts.size() - 2; i >= 0; i--) {
            long[] a = acts.get(i);
            if (a[0] == 3 && a[2] - a[1] >= minMs) {
                return a[2];
            }
        }
        return fallback;
    }

    private static JsonObject part(long start, long current, long max) {
        return obj("StartDate", fmt(start), "CurrentDuration", duration(current),
                "RemainingDuration", duration(max - current), "MaxAllowedDuration", duration(max));
    }

    /** One DtcoAnalysisResult computed from the activity list, by the EU rules in round figures. */
    static JsonObject analysis(int driverId, List<long[]> acts, long now) {
        long[] cur = acts.get(acts.size() - 1);
        long restNow = cur[0] == 3 ? now - cur[1] : 0;
        long dayStart = lastRestEnd(acts, 9 * HOUR, now - DAY);
        long pauseStart = lastRestEnd(acts, 45 * MIN, dayStart);
        long workPauseStart = lastRestEnd(acts, 30 * MIN, dayStart);
        long weekRestEnd = lastRestEnd(acts, 24 * HOUR, now - 6 * DAY);
        long week = weekStart(now);
        long daily = sum(acts, dayStart, now, 0), weekly = sum(acts, week, now, 0);
        long doubleWeek = sum(acts, week - 7 * DAY, now, 0), sincePause = sum(acts, pauseStart, now, 0);
        long dailyWork = sum(acts, dayStart, now, 0, 1), weeklyWork = sum(acts, week, now, 0, 1);
        long workSincePause = sum(acts, workPauseStart, now, 0, 1);
        long lastWeeklyRest = 0;
        for (int i = acts.size() - 2; i >= 0; i--) {
            if (acts.get(i)[0] == 3 && acts.get(i)[2] == weekRestEnd) {
                lastWeeklyRest = acts.get(i)[2] - acts.get(i)[1];
                break;
            }
        }
        String state = daily > 9 * HOUR || sincePause > 270 * MIN || weekly > 56 * HOUR ? "Exceeding"
                : 9 * HOUR - daily < HOUR || 270 * MIN - sincePause < 30 * MIN ? "Warning" : "OK";

        JsonObject ddt = part(dayStart, daily, 9 * HOUR);
        // The extension figures are fixed at two allowed and none used, whatever the activity list
        // holds. Under the EU driving-time rules, a daily driving time may run to 10 hours twice a
        // week, and the used count follows the days actually driven that long. This stub never
        // counts or grants such a day.
        put(ddt, "NrOfAllowedExtendedDrivingDurationsPerWeek", 2);
        put(ddt, "NrOfUsedExtendedDrivingDurations", 0);
        JsonObject dpt = part(pauseStart, sincePause, 270 * MIN);
        put(dpt, "MinDurationOfNextRest", duration(45 * MIN));
        put(dpt, "CurrentRestDuration", duration(restNow));
        // WasSplitedPause is always false here. The EU rules let the 45-minute break be taken as
        // 15 minutes followed by 30, but this stub never detects that split.
        put(dpt, "WasSplitedPause", false);
        JsonObject drt = part(dayStart, now - dayStart, 13 * HOUR);
        put(drt, "MinDurationOfNextRest", duration(11 * HOUR));
        put(drt, "CurrentRestDuration", duration(restNow));
        // Reduced daily rests are likewise fixed at none used of three, and IsNextRestReduced is
        // always false. Under the EU rules a daily rest may drop to 9 hours up to three times
        // between two weekly rests, and the count follows the rests actually taken.
        put(drt, "NrOfUsedReducedResttimes", 0);
        put(drt, "NrOfAllowedReducedResttimes", 3);
        put(drt, "IsNextRestReduced", false);
        put(drt, "MaxEndTimeWithReducedRest", fmt(dayStart + 15 * HOUR));
        put(drt, "MaxEndTimeWithNormalRest", fmt(dayStart + 13 * HOUR));
        JsonObject wrt = part(weekRestEnd, now - weekRestEnd, 144 * HOUR);
        put(wrt, "MinDurationOfNextRest", duration(45 * HOUR));
        put(wrt, "CurrentRestDuration", duration(restNow));
        put(wrt, "NextRestStartDate", fmt(weekRestEnd + 144 * HOUR));
        put(wrt, "DurationOfLastWeeklyRest", duration(lastWeeklyRest));
        // The list of reduced weekly rests owing compensation is always empty in this stub. Under
        // the EU rules, a weekly rest shortened below 45 hours must be made up later and would
        // appear here.
        put(wrt, "DetectedReducedWeeklyRestsToCompensate", new JsonArray());
        JsonObject wpt = part(workPauseStart, workSincePause, 6 * HOUR);
        put(wpt, "MinDurationOfNextRest", duration(30 * MIN));
        put(wpt, "CurrentRestDuration", duration(restNow));

        return obj("DriverID", driverId, "HasValidActivityData", true, "State", state,
                "LastUpdateOfActivityList", fmt(now - MIN),
                "DailyDrivingTime", ddt,
                "WeeklyDrivingTime", part(week, weekly, 56 * HOUR),
                "DoubleWeekDrivingTime", part(week - 7 * DAY, doubleWeek, 90 * HOUR),
                "DrivingPauseTime", dpt, "DailyRestTime", drt, "WeeklyRestTime", wrt,
                "WeeklyWorkTime", part(week, weeklyWork, 60 * HOUR),
                "DailyWorkTime", part(dayStart, dailyWork, 10 * HOUR),
                "WorkingPauseTime", wpt,
                "LastDtcoActivity", activityJson(cur));
    }

    // ---------------------------------------------------------------- files

    /** A one-page PDF (Helvetica, WinAnsi) with the given lines; valid xref so viewers open it. */
    static byte[] pdf(String title, List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 18 Tf 50 790 Td (").append(pdfEsc(title)).append(") Tj ET\n");
        int y = 760;
        for (String l : lines) {
            if (y < 40) {
                break;
            }
            content.append("BT /F1 11 Tf 50 ").append(y).append(" Td (").append(pdfEsc(l)).append(") Tj ET\n");
            y -= 16;
        }
        byte[] stream = content.toString().getBytes(StandardCharsets.ISO_8859_1);
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                null};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n");
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n");
            if (objs[i] != null) {
                write(out, objs[i] + "\n");
            } else {
                write(out, "<< /Length " + stream.length + " >>\nstream\n");
                out.write(stream, 0, stream.length);
                write(out, "\nendstream\n");
            }
            write(out, "endobj\n");
        }
        int xref = out.size();
        write(out, "xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int off : offsets) {
            write(out, String.format("%010d 00000 n \n", off));
        }
        write(out, "trailer\n<< /Size " + (objs.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static String pdfEsc(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c == '\u2013' || c == '\u2014') {
                sb.append('-');
            } else if (c < 32 || c > 255) {
                sb.append('?');
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    /** A small PNG picture (a truck-ish drawing in the seed's colour), written without AWT. */
    static byte[] png(int w, int h, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean body = y > h / 4 && y < h * 3 / 4 && x > w / 10 && x < w * 9 / 10;
                boolean wheel = Math.hypot(x - w * 0.25, y - h * 0.78) < h / 10.0 || Math.hypot(x - w * 0.75, y - h * 0.78) < h / 10.0;
                int c = wheel ? 0x202020 : body ? rgb : 0xF0F0F0;
                raw.write((c >> 16) & 255);
                raw.write((c >> 8) & 255);
                raw.write(c & 255);
            }
        }
        Deflater d = new Deflater();
        d.setInput(raw.toByteArray());
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            int n = d.deflate(buf);
            z.write(buf, 0, n);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10}, 0, 8);
        byte[] ihdr = {0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0};
        chunk(out, "IHDR", ihdr);
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n}, 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, n);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c}, 0, 4);
    }
}

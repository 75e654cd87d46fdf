/*
 * Part of the stand-in for the portal's web service (see PortalStubServer): the in-memory state,
 * seeded from seed.json, and every endpoint under /MobilePortalWS/2.0/api/. Answers carry the JSON
 * keys the app's Gson models read; requests change the state and later answers show it.
 */
package portalstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static portalstub.Sim.*;

final class PortalState {

    /** An answer: status, content type, body, extra headers. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A stored file: attachment, report or help document. */
    static final class StoredFile {
        final String name;
        final byte[] data;

        StoredFile(String name, byte[] data) {
            this.name = name;
            this.data = data;
        }
    }

    static final String JSON = "application/json; charset=utf-8";
    static final Gson GSON = new Gson();
    static final String[] MSG_STATES = {"CREATED", "SEND", "RECEIVED", "READ"};

    final long startTime = System.currentTimeMillis();
    final Map<String, String> options;
    String baseUrl = "";
    /** Host name of attachment links: the app opens attachments only from its vendor's file hosts. */
    static final String FILES_HOST = "files.portal-vendor.example";
    String systemStatus;
    String updateVersion;
    int updateVersionCode;
    final long accessTokenMs, refreshTokenMs;
    final int reportPolls;
    final int tourLimit;

    final JsonObject seed;
    final Map<Integer, JsonObject> users = new LinkedHashMap<>(), vehicles = new LinkedHashMap<>(),
            vehicleGroups = new LinkedHashMap<>(), drivers = new LinkedHashMap<>(), driverGroups = new LinkedHashMap<>(),
            devices = new LinkedHashMap<>(), deviceTypes = new LinkedHashMap<>(), categories = new LinkedHashMap<>(),
            pushConfigs = new HashMap<>(), userDevices = new HashMap<>();
    final Map<Integer, Sim.Route> routes = new HashMap<>();
    final List<JsonObject> tours = new ArrayList<>();
    final Map<Long, JsonObject> messages = new TreeMap<>();
    final Map<String, JsonObject> pushMessages = new LinkedHashMap<>(), reports = new HashMap<>();
    final Map<String, StoredFile> files = new HashMap<>();
    final Map<String, String> uploads = new HashMap<>(), pushTokens = new HashMap<>(), etaRoutes = new HashMap<>();
    final Map<String, long[]> accessTokens = new HashMap<>(), refreshTokens = new HashMap<>();
    final Map<Long, long[]> commands = new HashMap<>();
    final List<String> requestLog = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100_000;

    PortalState(JsonObject seedJson, Map<String, String> options) {
        this.options = options;
        this.seed = (JsonObject) Sim.resolveDates(seedJson, startTime);
        systemStatus = options.getOrDefault("status", "UP");
        updateVersion = options.getOrDefault("version", "2.50");
        updateVersionCode = Integer.parseInt(options.getOrDefault("version-code", "250"));
        accessTokenMs = Long.parseLong(options.getOrDefault("token-seconds", "3600")) * 1000;
        refreshTokenMs = Long.parseLong(options.getOrDefault("refresh-token-seconds", "604800")) * 1000;
        reportPolls = Math.max(1, Integer.parseInt(options.getOrDefault("report-polls", "4")));
        tourLimit = Math.max(1, Integer.parseInt(options.getOrDefault("tour-limit", "100")));
        index(users, "Users");
        index(vehicles, "Vehicles");
        index(vehicleGroups, "VehicleGroups");
        index(drivers, "Drivers");
        index(driverGroups, "DriverGroups");
        index(devices, "Devices");
        index(deviceTypes, "DeviceTypes");
        index(categories, "DeviceCategories");
        for (JsonObject v : vehicles.values()) {
            JsonObject r = objAt(v, "Route");
            if (r != null) {
                routes.put(integer(v, "Id"), new Sim.Route(r, startTime));
            }
        }
        for (JsonElement e : arrAt(seed, "Tours")) {
            tours.add(e.getAsJsonObject());
        }
        for (JsonElement e : arrAt(seed, "Messages")) {
            JsonObject m = e.getAsJsonObject();
            JsonArray atts = new JsonArray();
            for (JsonElement a : arrAt(m, "Attachments")) {
                JsonObject ao = a.getAsJsonObject();
                String key = newKey();
                String name = str(ao, "Name");
                files.put("attachments/" + key, new StoredFile(name, seededFile(name, str(ao, "Text"))));
                atts.add(obj("Name", name, "Key", key));
            }
            m.add("Attachments", atts);
            messages.put(m.get("Id").getAsLong(), m);
        }
        for (JsonElement e : arrAt(seed, "PushMessages")) {
            pushMessages.put(str(e.getAsJsonObject(), "Id"), e.getAsJsonObject());
        }
    }

    private void index(Map<Integer, JsonObject> map, String key) {
        for (JsonElement e : arrAt(seed, key)) {
            map.put(integer(e.getAsJsonObject(), "Id"), e.getAsJsonObject());
        }
    }

    private byte[] seededFile(String name, String text) {
        String lower = name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".pdf")) {
            return Sim.pdf(name, List.of(text == null ? name : text));
        }
        if (lower.endsWith(".png")) {
            return Sim.png(160, 100, 0x1E5AA8);
        }
        return (text == null ? name : text).getBytes(StandardCharsets.UTF_8);
    }

    private final Map<Map<Integer, JsonObject>, Integer> lastIds = new java.util.IdentityHashMap<>();

    /** A fresh id for a new entry: above every id in use and never one handed out before. */
    int newId(Map<Integer, JsonObject> map, int floor) {
        int id = Math.max(lastIds.getOrDefault(map, floor), map.keySet().stream().max(Integer::compare).orElse(floor)) + 1;
        lastIds.put(map, id);
        return id;
    }

    String newKey() {
        byte[] b = new byte[12];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ================================================================= responses

    static Resp json(int status, JsonElement body) {
        return new Resp(status, JSON, GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** The envelope {"Code","CodeObject","ErrorDesc","Data"}. */
    static Resp env(String code, String desc, JsonElement data) {
        JsonObject o = obj("Code", code, "CodeObject", 0, "ErrorDesc", desc);
        if (data != null) {
            o.add("Data", data);
        }
        return json(200, o);
    }

    static Resp ok(JsonElement data) {
        return env("OK", null, data);
    }

    static Resp ok(Object data) {
        return ok(data instanceof Boolean ? new com.google.gson.JsonPrimitive((Boolean) data)
                : data instanceof Number ? new com.google.gson.JsonPrimitive((Number) data) : (JsonElement) data);
    }

    static Resp fail(String code, String desc) {
        return env(code, desc, null);
    }

    static Resp error(int status, String message, Integer errorCode) {
        JsonObject o = obj("Message", message, "ErrorCode", errorCode);
        if (errorCode == null) {
            o.addProperty("error", message);
        }
        return json(status, o);
    }

    static Resp denied() {
        return fail("ErrorUserInsufficientRights", "The user has insufficient rights for this function.");
    }

    // ================================================================= users, tokens, rights

    JsonObject userByName(String name) {
        for (JsonObject u : users.values()) {
            if (str(u, "Name").equalsIgnoreCase(name == null ? "" : name.trim())) {
                return u;
            }
        }
        return null;
    }

    boolean has(JsonObject user, int right) {
        return ints(get(user, "Rights")).contains(right);
    }

    boolean any(JsonObject user, int... rights) {
        for (int r : rights) {
            if (has(user, r)) {
                return true;
            }
        }
        return false;
    }

    JsonArray rightsJson(JsonObject user) {
        JsonObject names = objAt(seed, "RightNames");
        JsonArray a = new JsonArray();
        for (int id : ints(get(user, "Rights"))) {
            String n = names == null ? null : str(names, String.valueOf(id));
            a.add(obj("Id", id, "Name", n == null ? "Right " + id : n));
        }
        return a;
    }

    JsonObject tokens(int userId) {
        long now = System.currentTimeMillis();
        String at = "at-" + newKey(), rt = "rt-" + newKey();
        accessTokens.put(at, new long[]{userId, now + accessTokenMs});
        refreshTokens.put(rt, new long[]{userId, now + refreshTokenMs});
        return obj("AccessToken", at, "RefreshToken", rt);
    }

    /** The user of a Bearer token or of Basic name:password; null when neither is valid. */
    JsonObject authenticate(String header) {
        if (header == null) {
            return null;
        }
        if (header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            long[] t = accessTokens.get(header.substring(7).trim());
            return t != null && t[1] > System.currentTimeMillis() ? users.get((int) t[0]) : null;
        }
        if (header.regionMatches(true, 0, "Basic ", 0, 6)) {
            try {
                String s = new String(java.util.Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
                int i = s.indexOf(':');
                JsonObject u = i < 0 ? null : userByName(s.substring(0, i));
                if (u != null && str(u, "Password").equals(s.substring(i + 1)) && bool(u, "Active", true)) {
                    return u;
                }
            } catch (IllegalArgumentException ignored) {
                // bad base64
            }
        }
        return null;
    }

    // ================================================================= entity views

    boolean visible(JsonObject user, int vehicleId) {
        JsonElement v = get(user, "VehicleIds");
        return vehicles.containsKey(vehicleId) && (v == null || ints(v).contains(vehicleId));
    }

    List<JsonObject> visibleVehicles(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vehicles.values()) {
            if (visible(user, integer(v, "Id"))) {
                out.add(v);
            }
        }
        return out;
    }

    static JsonObject vehicleRef(JsonObject v) {
        return pick(v, "Id", "Name", "NumberPlate", "CategoryId", "Subcategory");
    }

    static JsonObject vehicleDetails(JsonObject v) {
        return pick(v, "Id", "Name", "NumberPlate", "CategoryId", "Subcategory", "Manufacturer", "TelephoneNumber",
                "BranchLocation", "CostCenter", "TankCapacity", "VehicleIdentificationNumber", "InfoField", "VehicleAccountingGroup");
    }

    static final String[] DRIVER_DETAIL_KEYS = {"Id", "FirstName", "LastName", "Pin", "ExitDate", "EntryDate", "BranchLocation",
            "DrivingLicenseNumberTag", "DrivingLicenseNumber", "PersonnelNumber", "DriverCardExpiryDate", "TelephoneNumber",
            "InfoField", "CostCenter", "DriverCardNumber"};

    static JsonObject driverRef(JsonObject d) {
        return pick(d, "Id", "FirstName", "LastName", "Pin");
    }

    JsonElement expandRefs(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(expandRefs(x));
            }
            return a;
        }
        if (!e.isJsonObject()) {
            return e.deepCopy();
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (m.getKey().equals("VehicleRef")) {
                JsonObject v = vehicles.get(m.getValue().getAsInt());
                if (v != null) {
                    o.add("Vehicle", vehicleRef(v));
                }
            } else if (m.getKey().equals("DriverRef")) {
                JsonObject d = drivers.get(m.getValue().getAsInt());
                o.add("Driver", d != null ? driverRef(d) : obj("Id", 0));
            } else {
                o.add(m.getKey(), expandRefs(m.getValue()));
            }
        }
        return o;
    }

    /** The route a vehicle moves on: its own, or that of the unit pulling it. */
    Sim.Route routeOf(JsonObject v) {
        Sim.Route r = routes.get(integer(v, "Id"));
        Integer puller = integer(v, "AttachedTo");
        return r != null || puller == null ? r : routes.get(puller);
    }

    JsonObject vehicleOfDriver(int driverId) {
        for (JsonObject v : vehicles.values()) {
            Integer d = integer(v, "DriverId");
            if (d != null && d == driverId) {
                return v;
            }
        }
        return null;
    }

    List<JsonObject> attachedTrailers(int vehicleId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : vehicles.values()) {
            Integer p = integer(v, "AttachedTo");
            if (p != null && p == vehicleId) {
                out.add(v);
            }
        }
        return out;
    }

    JsonObject trailerSource(JsonObject v) {
        if (objAt(v, "TrailerData") != null) {
            return v;
        }
        for (JsonObject t : attachedTrailers(integer(v, "Id"))) {
            if (objAt(t, "TrailerData") != null) {
                return t;
            }
        }
        return null;
    }

    JsonObject stopPosition(JsonObject stop, double heading, String street) {
        JsonObject p = pick(stop, "Latitude", "Longitude", "Nation", "Zip", "City", "Street", "HouseNumber");
        put(p, "Direction", heading);
        if (street != null) {
            put(p, "Street", street);
            p.remove("HouseNumber");
        }
        return p;
    }

    JsonObject positionAt(JsonObject v, Sim.Route r, long t) {
        if (r == null) {
            JsonObject p = objAt(v, "Position");
            if (p == null) {
                p = objAt(seed, "DefaultPosition");
            }
            return p == null ? obj("Latitude", 53.55, "Longitude", 10.0) : p.deepCopy();
        }
        Sim.Seg g = r.at(t);
        double[] pt = r.point(t);
        JsonObject near = g.driving() && t - g.start > (g.end - g.start) / 2 ? g.to : g.from;
        JsonObject p = stopPosition(near, r.heading(t), g.driving() ? r.road : null);
        put(p, "Latitude", pt[0]);
        put(p, "Longitude", pt[1]);
        return p;
    }

    JsonObject telematicAt(JsonObject v, Sim.Route r, long t) {
        JsonObject base = objAt(v, "TelematicData");
        JsonObject td = base == null ? new JsonObject() : base.deepCopy();
        if (r != null) {
            double odo = dbl(td, "Odometer") == null ? 100000 : dbl(td, "Odometer");
            double fuel = dbl(td, "TotalFuel") == null ? 30000 : dbl(td, "TotalFuel");
            double km = r.km(t);
            put(td, "Speed", r.speedAt(t));
            put(td, "Odometer", Math.round((odo + km) * 10) / 10.0);
            put(td, "TotalFuel", Math.round((fuel + km * 0.31) * 10) / 10.0);
            put(td, "FuelLevel", Math.round(Math.max(12, 95 - r.kmToday(t) * 0.09)));
            put(td, "FmsTimestamp", fmt(t - 20_000));
        } else if (!td.has("Speed")) {
            put(td, "Speed", 0.0);
        }
        return td;
    }

    JsonObject vehiclePosition(JsonObject v, long now) {
        int id = integer(v, "Id");
        Sim.Route r = routeOf(v);
        JsonObject vp = obj("Vehicle", vehicleRef(v));
        boolean driving = r != null && r.at(now).driving();
        String ts = r != null ? fmt(now - 20_000) : str(v, "Timestamp");
        put(vp, "Position", positionAt(v, r, now));
        put(vp, "TelematicData", telematicAt(v, r, now));
        Integer driverId = integer(v, "DriverId");
        if (driverId != null && drivers.containsKey(driverId)) {
            put(vp, "Driver", driverRef(drivers.get(driverId)));
        }
        put(vp, "Timestamp", ts);
        if (r != null && !Sim.Route.restDay(r.dayOf(now))) {
            put(vp, "DailyDepartureTime", fmt(r.anchor + r.dayOf(now) * Sim.DAY));
        }
        put(vp, "IsDriving", driving);
        put(vp, "IsDriverSignedIn", driverId != null);
        for (String k : new String[]{"LastActivityForm", "LastActivityFormDesc", "LastActivityTime"}) {
            if (v.has(k)) {
                vp.add(k, v.get(k).deepCopy());
            }
        }
        put(vp, "HasTrailerData", trailerSource(v) != null);
        JsonArray sources = new JsonArray();
        for (JsonElement e : arrAt(v, "DataSources")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (!s.has("IsActiveField")) {
                put(s, "IsActiveField", true);
            }
            if (!s.has("IsPrimarySourceField")) {
                put(s, "IsPrimarySourceField", false);
            }
            if (!s.has("LastMessageTimestampField")) {
                put(s, "LastMessageTimestampField", ts);
            }
            sources.add(s);
        }
        // the app takes one source as the one in use (IsActiveField): an offline vehicle (no source
        // active in the seed) still reports through its primary source
        if (!online(v) && sources.size() > 0) {
            JsonObject inUse = sources.get(0).getAsJsonObject();
            for (JsonElement e : sources) {
                if (bool(e.getAsJsonObject(), "IsPrimarySourceField", false)) {
                    inUse = e.getAsJsonObject();
                    break;
                }
            }
            put(inUse, "IsActiveField", true);
        }
        put(vp, "DataSources", sources);
        JsonArray trailers = new JsonArray();
        for (JsonObject t : attachedTrailers(id)) {
            trailers.add(obj("IsAttached", true, "AttachmentTimestamp", str(t, "AttachedSince"),
                    "Id", String.valueOf(integer(t, "Id")), "Name", str(t, "Name"), "Numberplate", str(t, "NumberPlate"),
                    "SubCategory", str(t, "SubCategoryName")));
        }
        put(vp, "Trailers", trailers);
        return vp;
    }

    JsonObject groupJson(JsonObject g, JsonObject user, Integer category) {
        JsonObject o = pick(g, "Id", "Name");
        put(o, "IsAllVehicleGroup", bool(g, "IsAllVehicleGroup", false));
        put(o, "IsVirtual", bool(g, "IsVirtual", false));
        JsonArray vs = new JsonArray();
        for (JsonObject v : groupVehicles(g)) {
            if (visible(user, integer(v, "Id")) && (category == null || category.equals(integer(v, "CategoryId")))) {
                vs.add(vehicleRef(v));
            }
        }
        put(o, "Vehicles", vs);
        return o;
    }

    List<JsonObject> groupVehicles(JsonObject g) {
        if (bool(g, "IsAllVehicleGroup", false)) {
            return new ArrayList<>(vehicles.values());
        }
        List<JsonObject> out = new ArrayList<>();
        for (int id : ints(get(g, "VehicleIds"))) {
            if (vehicles.containsKey(id)) {
                out.add(vehicles.get(id));
            }
        }
        return out;
    }

    JsonObject driverGroupJson(JsonObject g) {
        JsonObject o = pick(g, "Id", "Name");
        boolean all = bool(g, "IsAllDriverGroup", false);
        put(o, "IsAllDriverGroup", all);
        put(o, "IsVirtualDriverGroup", bool(g, "IsVirtualDriverGroup", false));
        JsonArray ds = new JsonArray();
        for (JsonObject d : drivers.values()) {
            if (all || ints(get(g, "DriverIds")).contains(integer(d, "Id"))) {
                ds.add(driverRef(d));
            }
        }
        put(o, "Driver", ds);
        return o;
    }

    // ================================================================= messages

    /** baseUrl under FILES_HOST (same port); the host side resolves that name to this server. */
    String filesUrl() {
        return baseUrl.replace("://127.0.0.1:", "://" + FILES_HOST + ":");
    }

    JsonArray historyUntil(JsonObject m, long now) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arrAt(m, "History")) {
            Long t = date(e.getAsJsonObject(), "Time");
            if (t != null && t <= now) {
                out.add(e);
            }
        }
        return out;
    }

    int messageState(JsonObject m, long now) {
        JsonArray h = historyUntil(m, now);
        return h.size() == 0 ? 0 : integer(h.get(h.size() - 1).getAsJsonObject(), "State");
    }

    JsonObject portalMessage(JsonObject m, long now) {
        JsonArray h = historyUntil(m, now);
        JsonObject last = h.size() == 0 ? null : h.get(h.size() - 1).getAsJsonObject();
        JsonObject o = obj("Id", m.get("Id").getAsLong(), "Text", str(m, "Text"),
                "NrOfAttachments", arrAt(m, "Attachments").size(), "Direction", str(m, "Direction"),
                "CreationTime", str(m, "CreationTime"),
                "StateChangeTime", last == null ? str(m, "CreationTime") : str(last, "Time"),
                "State", MSG_STATES[messageState(m, now)],
                "IsPersonalMessage", bool(m, "IsPersonalMessage", false), "ReplyTo", str(m, "ReplyTo"));
        Integer vid = integer(m, "VehicleRef"), did = integer(m, "DriverRef"), uid = integer(m, "WebUserId");
        if (!o.has("ReplyTo")) {
            // every message names whom a reply goes to (the app reads it without a null check)
            put(o, "ReplyTo", vid != null ? "Vehicle" : "Driver");
        }
        if (vid != null && vehicles.containsKey(vid)) {
            put(o, "Vehicle", vehicleRef(vehicles.get(vid)));
        }
        if (did != null && drivers.containsKey(did)) {
            put(o, "Driver", driverRef(drivers.get(did)));
        }
        if (uid != null && users.containsKey(uid)) {
            put(o, "WebUser", obj("Id", uid, "Name", str(users.get(uid), "Name")));
        }
        return o;
    }

    boolean messageVisible(JsonObject user, JsonObject m) {
        Integer vid = integer(m, "VehicleRef"), uid = integer(m, "WebUserId");
        if (vid != null && !visible(user, vid)) {
            return false;
        }
        return !bool(m, "IsPersonalMessage", false) || uid == null || uid.equals(integer(user, "Id"));
    }

    boolean online(JsonObject v) {
        if (v == null) {
            return false;
        }
        for (JsonElement e : arrAt(v, "DataSources")) {
            if (bool(e.getAsJsonObject(), "IsActiveField", true)) {
                return true;
            }
        }
        return false;
    }

    long addMessage(Integer vehicleId, Integer driverId, Integer userId, String text, String direction, boolean personal,
                    JsonArray attachments, long now, boolean reaches) {
        long id = ++nextId;
        JsonArray hist = new JsonArray();
        hist.add(obj("State", 0, "Time", fmt(now)));
        if (direction.equals("ToVehicle")) {
            hist.add(obj("State", 1, "Time", fmt(now + 2000)));
            if (reaches) {
                hist.add(obj("State", 2, "Time", fmt(now + 8000)));
            }
        } else {
            hist.add(obj("State", 2, "Time", fmt(now)));
        }
        messages.put(id, obj("Id", id, "VehicleRef", vehicleId, "DriverRef", driverId, "WebUserId", userId, "Text", text,
                "Direction", direction, "CreationTime", fmt(now), "IsPersonalMessage", personal,
                "ReplyTo", direction.equals("FromVehicle") ? (vehicleId != null ? "Vehicle" : "Driver") : null,
                "History", hist, "Attachments", attachments == null ? new JsonArray() : attachments));
        return id;
    }

    // ================================================================= the API

    /**
     * Handles a request under /api/. segs are the path segments after "api", q the query (keys in
     * lower case), user the authenticated user (null only for Auth/*).
     */
    Resp api(String method, List<String> segs, Map<String, String> q, String body, JsonObject user) {
        long now = System.currentTimeMillis();
        String p0 = segs.isEmpty() ? "" : segs.get(0).toLowerCase(Locale.ROOT);
        String p1 = segs.size() > 1 ? segs.get(1) : null;
        String route = method + " " + p0 + (p1 != null && !p1.matches("-?\\d+") ? "/" + p1.toLowerCase(Locale.ROOT) : "");
        JsonElement in = parse(body);
        JsonObject bo = in != null && in.isJsonObject() ? in.getAsJsonObject() : new JsonObject();
        Integer idInPath = p1 != null && p1.matches("-?\\d+") ? parseInt(p1) : null;
        int uid = user == null ? 0 : integer(user, "Id");
        String lang = q.getOrDefault("language", q.getOrDefault("languagecode", q.getOrDefault("userlanguagecode", "de")));

        switch (route) {
            // ------------------------------------------------------------- auth and user
            case "POST auth/login": {
                String name = str(bo, "UserName") == null ? "" : str(bo, "UserName").trim();
                // a user name is a login name or an e-mail address
                if (name.isEmpty() || name.contains("@") && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return error(400, "The e-mail address is invalid.", 11);
                }
                JsonObject u = userByName(name);
                if (u == null || !str(u, "Password").equals(str(bo, "Password"))) {
                    return error(401, "The user name or password is incorrect.", 3);
                }
                if (!bool(u, "Active", true)) {
                    return error(403, "The user account is suspended.", 14);
                }
                JsonObject wire = obj("Id", integer(u, "Id"), "Name", str(u, "Name"), "Active", true, "Rights", rightsJson(u));
                return json(200, obj("User", wire, "AuthenticationTokens", tokens(integer(u, "Id"))));
            }
            case "POST auth/renewaccesstoken": {
                long[] t = refreshTokens.get(str(bo, "RefreshToken"));
                JsonObject u = t == null ? null : users.get((int) t[0]);
                if (t == null || t[1] <= now || u == null || !bool(u, "Active", true)) {
                    return error(403, "The refresh token is invalid or expired.", null);
                }
                return json(200, tokens((int) t[0]));
            }
            case "GET userrights":
                return json(200, rightsJson(user));
            case "PUT user":
                userDevices.put(uid, obj("UniqueId", q.get("uniqueid"), "AppVersion", q.get("appversion"), "Time", fmt(now)));
                return new Resp(204, null, new byte[0]);

            // ------------------------------------------------------------- vehicles and positions
            case "GET vehicleposition": {
                if (idInPath != null) {
                    if (!visible(user, idInPath)) {
                        return error(404, "Vehicle not found.", null);
                    }
                    return json(200, vehiclePosition(vehicles.get(idInPath), now));
                }
                String groupName = q.get("vehiclegroupname");
                List<JsonObject> list = visibleVehicles(user);
                if (groupName != null) {
                    JsonObject g = null;
                    for (JsonObject x : vehicleGroups.values()) {
                        if (str(x, "Name").equalsIgnoreCase(groupName)) {
                            g = x;
                        }
                    }
                    list.retainAll(g == null ? List.of() : groupVehicles(g));
                }
                JsonArray a = new JsonArray();
                for (JsonObject v : list) {
                    a.add(vehiclePosition(v, now));
                }
                return json(200, a);
            }
            case "GET vehiclegroupwithvehicles": {
                String cat = q.get("vehiclecategoryid");
                Integer category = cat == null || cat.isEmpty() ? null : parseInt(cat);
                JsonArray a = new JsonArray();
                for (JsonObject g : vehicleGroups.values()) {
                    JsonObject gj = groupJson(g, user, category);
                    if (bool(g, "IsAllVehicleGroup", false) || get(user, "VehicleIds") == null || arrAt(gj, "Vehicles").size() > 0) {
                        a.add(gj);
                    }
                }
                return json(200, a);
            }
            case "POST vehiclegroupwithvehicles":
                return saveVehicleGroup(bo, user);
            case "DELETE vehiclegroupwithvehicles": {
                JsonObject g = vehicleGroups.get(parseInt(q.get("groupid")));
                if (g == null) {
                    return env("ErrorInvalidArguments", "Vehicle group not found.", new com.google.gson.JsonPrimitive(false));
                }
                if (bool(g, "IsAllVehicleGroup", false) || bool(g, "IsVirtual", false)) {
                    return env("ErrorNotAllowedByObvitix", "This group cannot be deleted.", new com.google.gson.JsonPrimitive(false));
                }
                vehicleGroups.remove(integer(g, "Id"));
                return ok(true);
            }
            case "GET vehiclegroup": {
                boolean virtual = !"false".equalsIgnoreCase(q.getOrDefault("includevirtualgroups", "true"));
                JsonArray a = new JsonArray();
                for (JsonObject g : vehicleGroups.values()) {
                    if (virtual || !bool(g, "IsVirtual", false)) {
                        JsonObject gj = groupJson(g, user, null);
                        gj.remove("Vehicles");
                        a.add(gj);
                    }
                }
                return json(200, a);
            }
            case "GET vehiclewithdetails": {
                if (idInPath != null) {
                    if (!visible(user, idInPath)) {
                        return fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.");
                    }
                    return ok(vehicleDetails(vehicles.get(idInPath)));
                }
                JsonArray a = new JsonArray();
                for (JsonObject v : visibleVehicles(user)) {
                    a.add(vehicleDetails(v));
                }
                return ok(a);
            }
            case "POST vehiclewithdetails":
            case "PUT vehiclewithdetails":
                return saveVehicle(method.equals("POST"), bo, user, now);
            case "GET vehicle": {
                JsonArray a = new JsonArray();
                for (JsonObject v : visibleVehicles(user)) {
                    JsonObject o = vehicleRef(v);
                    for (JsonObject d : devices.values()) {
                        if (integer(v, "Id").equals(integer(d, "VehicleId")) && categoryOf(d) == 104) {
                            put(o, "AdapterName", str(d, "Name"));
                        }
                    }
                    put(o, "Interface", str(v, "Interface"));
                    a.add(o);
                }
                return ok(a);
            }
            case "GET trailer": {
                JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
                if (v == null || !visible(user, integer(v, "Id"))) {
                    return fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.");
                }
                JsonObject src = trailerSource(v);
                if (src == null) {
                    return fail("ErrorInvalidArguments", "No trailer data for this vehicle.");
                }
                return ok(trailer(v, src, now));
            }
            case "GET trailertemperature": {
                JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
                JsonObject src = v == null ? null : trailerSource(v);
                if (src == null || !visible(user, integer(v, "Id"))) {
                    return fail("ErrorInvalidArguments", "No trailer temperatures for this vehicle.");
                }
                Long from = parseDate(q.get("start")), to = parseDate(q.get("end"));
                return ok(temperatures(src, from == null ? now - Sim.DAY : from, to == null ? now : to, now));
            }
            case "GET vehicletrack": {
                JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
                if (v == null || !visible(user, integer(v, "Id"))) {
                    return error(404, "Vehicle not found.", null);
                }
                Long from = parseDate(q.get("starttime")), to = parseDate(q.get("endtime"));
                return json(200, track(v, from == null ? now - Sim.DAY : from, to == null ? now : to, q.get("requireddatasourcetype"),
                        has(user, 33), now));
            }
            case "POST tires": {
                JsonArray a = new JsonArray();
                for (int id : ints(in)) {
                    JsonObject v = vehicles.get(id);
                    if (v != null && visible(user, id) && objAt(v, "Tires") != null) {
                        a.add(tires(v, now));
                    }
                }
                return ok(obj("LastUpdate", fmt(now), "TireInfo", a));
            }
            case "POST tourcount": {
                if (!has(user, 50)) {
                    return denied();
                }
                JsonArray a = new JsonArray();
                for (int id : ints(in)) {
                    int n = 0;
                    for (JsonObject t : tours) {
                        if (Integer.valueOf(id).equals(integer(t, "VehicleRef")) && integer(t, "State") < 90) {
                            n++;
                        }
                    }
                    a.add(obj("VehilceID", id, "Count", n));
                }
                return ok(a);
            }
            case "POST driveandresttimes": {
                JsonArray a = new JsonArray();
                for (int id : has(user, 35) ? List.<Integer>of() : ints(in)) {
                    Sim.Route r = driverRoute(id);
                    if (r != null) {
                        a.add(Sim.analysis(id, Sim.activities(r, now - 15 * Sim.DAY, now), now));
                    }
                }
                return json(200, obj("Results", a, "LastRefresh", fmt(now)));
            }
            case "GET driveandresttimes": {
                int id = parseInt(q.get("driverid"));
                Sim.Route r = driverRoute(id);
                if (r == null || has(user, 35)) {
                    return error(404, "No drive and rest times are available for this driver.", 5);
                }
                JsonArray a = new JsonArray();
                for (long[] act : Sim.activities(r, now - 14 * Sim.DAY, now)) {
                    a.add(Sim.activityJson(act));
                }
                return json(200, obj("DtcoActivity", a, "TimeStamp", fmt(now)));
            }
            case "GET eta":
                return json(200, eta(parseInt(q.get("vehicleid")), now));
            case "GET etaplannedroute": {
                String pts = etaRoutes.get(q.get("etaid"));
                return json(200, obj("EtaId", parseLong(q.get("etaid")), "PlannedRoute", pts == null ? "" : pts, "UpdateTime", fmt(now)));
            }

            // ------------------------------------------------------------- drivers and groups
            case "GET driversimple": {
                JsonArray a = new JsonArray();
                drivers.values().forEach(d -> a.add(driverRef(d)));
                return ok(a);
            }
            case "GET driver": {
                boolean simple = "true".equalsIgnoreCase(q.get("simple"));
                JsonArray a = new JsonArray();
                for (JsonObject d : drivers.values()) {
                    JsonObject o = simple ? driverRef(d) : pick(d, DRIVER_DETAIL_KEYS);
                    if (!simple) {
                        put(o, "IsAdmin", bool(d, "IsAdmin", false));
                    }
                    a.add(o);
                }
                return ok(a);
            }
            case "GET driverwithdetails": {
                if (has(user, 34)) {
                    return denied();
                }
                if (idInPath != null) {
                    JsonObject d = drivers.get(idInPath);
                    return d == null ? fail("ErrorInvalidArguments", "Driver not found.") : ok(pick(d, DRIVER_DETAIL_KEYS));
                }
                JsonArray a = new JsonArray();
                drivers.values().forEach(d -> a.add(pick(d, DRIVER_DETAIL_KEYS)));
                return ok(a);
            }
            case "POST driverwithdetails":
            case "PUT driverwithdetails":
                return saveDriver(method.equals("POST"), bo, user);
            case "GET getalldrivergroupswithdrivers": {
                JsonArray a = new JsonArray();
                driverGroups.values().forEach(g -> a.add(driverGroupJson(g)));
                return json(200, a);
            }
            case "POST addorupdatedrivergroup":
                return saveDriverGroup(bo);
            case "DELETE deletedrivergroup": {
                JsonObject g = driverGroups.get(parseInt(q.get("groupid")));
                if (g == null) {
                    return env("ErrorInvalidArguments", "Driver group not found.", new com.google.gson.JsonPrimitive(false));
                }
                if (bool(g, "IsAllDriverGroup", false) || bool(g, "IsVirtualDriverGroup", false)) {
                    return env("ErrorNotAllowedByObvitix", "This group cannot be deleted.", new com.google.gson.JsonPrimitive(false));
                }
                driverGroups.remove(integer(g, "Id"));
                return ok(true);
            }

            // ------------------------------------------------------------- tours
            case "POST tour":
                return has(user, 50) ? searchTours(bo, in, user) : denied();
            case "GET tour": {
                if (!has(user, 50)) {
                    return denied();
                }
                long id = parseLong(q.get("tourid"));
                for (JsonObject t : tours) {
                    if (t.get("Id").getAsLong() == id && visible(user, integer(t, "VehicleRef"))) {
                        return ok(tourJson(t));
                    }
                }
                return fail("ErrorInvalidArguments", "Tour not found.");
            }

            // ------------------------------------------------------------- messages
            case "GET message": {
                if (idInPath != null) {
                    JsonObject m = messages.get((long) idInPath);
                    if (m == null || !messageVisible(user, m)) {
                        return fail("ErrorInvalidArguments", "Message not found.");
                    }
                    return ok(portalMessage(m, now));
                }
                int unread = 0;
                for (JsonObject m : messages.values()) {
                    if (!has(user, 37) && messageVisible(user, m) && "FromVehicle".equals(str(m, "Direction")) && messageState(m, now) != 3) {
                        unread++;
                    }
                }
                return json(200, new com.google.gson.JsonPrimitive(unread));
            }
            case "POST message": {
                if (idInPath != null) {
                    JsonObject m = messages.get((long) idInPath);
                    if (m == null || !messageVisible(user, m)) {
                        return error(404, "Message not found.", null);
                    }
                    if (messageState(m, now) != 3) {
                        m.getAsJsonArray("History").add(obj("State", 3, "Time", fmt(now)));
                    }
                    return json(200, new com.google.gson.JsonPrimitive(true));
                }
                return listMessages(bo, user, now);
            }
            case "PUT message/true":
                return sendMessage(bo, user, now);
            case "POST presignedattachmentuploadurl": {
                String name = str(bo, "FileName");
                if (name == null || name.isEmpty()) {
                    return fail("ErrorInvalidArguments", "FileName is missing.");
                }
                String key = newKey();
                uploads.put(key, name);
                String url = filesUrl() + "/files/attachments/" + key + "/" + enc(name);
                return ok(obj("UrlAttachment", obj("Name", name, "Url", url), "UploadUrl", baseUrl + "/files/upload/" + key));
            }
            case "GET messagehistory": {
                JsonObject m = messages.get(parseLong(q.get("messageid")));
                if (m == null || !messageVisible(user, m)) {
                    return fail("ErrorInvalidArguments", "Message not found.");
                }
                JsonArray a = new JsonArray();
                int i = 0;
                for (JsonElement e : historyUntil(m, now)) {
                    a.add(obj("Id", m.get("Id").getAsLong() * 10 + i++, "StateChangeTime", str(e.getAsJsonObject(), "Time"),
                            "State", integer(e.getAsJsonObject(), "State")));
                }
                return ok(a);
            }
            case "GET messageattachment": {
                JsonObject m = messages.get(parseLong(q.get("messageid")));
                if (m == null || !messageVisible(user, m)) {
                    return fail("ErrorInvalidArguments", "Message not found.");
                }
                JsonArray a = new JsonArray();
                for (JsonElement e : arrAt(m, "Attachments")) {
                    String name = str(e.getAsJsonObject(), "Name");
                    a.add(obj("Name", name, "Url", filesUrl() + "/files/attachments/" + str(e.getAsJsonObject(), "Key") + "/" + enc(name)));
                }
                return ok(a);
            }
            case "GET supportedtargetlanguages":
                return ok(obj("Languages", arrAt(seed, "TranslationLanguages")));
            case "POST translation": {
                if (!has(user, 105)) {
                    return denied();
                }
                String text = str(bo, "Text"), target = str(bo, "TargetLanguage");
                if (text == null || target == null) {
                    return fail("ErrorInvalidArguments", "Text and TargetLanguage are required.");
                }
                String source = detectLanguage(text);
                String out = source.equalsIgnoreCase(target) ? text : "[" + target.toLowerCase(Locale.ROOT) + "] " + text;
                return ok(obj("Text", out, "UsedTargetLanguage", target.toLowerCase(Locale.ROOT), "DetectedSourceLanguage", source,
                        "TranslationEngineName", "PortalStub"));
            }

            // ------------------------------------------------------------- push
            case "GET pushmessageconfig": {
                JsonObject translations = objAt(objAt(seed, "PushTypeTranslations"), lang);
                if (translations == null) {
                    translations = objAt(objAt(seed, "PushTypeTranslations"), "en");
                }
                return ok(obj("PortalAppPushMessageFilterConfig", pushConfig(uid).deepCopy(),
                        "PushMessageConfigurationModel", obj("TickerPushMessageTypesWithTranslation", translations)));
            }
            case "POST pushmessageconfig":
                if (bo.size() == 0) {
                    return fail("ErrorInvalidArguments", "The configuration is missing.");
                }
                pushConfigs.put(uid, bo);
                return ok(true);
            case "PUT pushmessage":
                if (q.get("token") == null || q.get("token").isEmpty()) {
                    return fail("ErrorInvalidArguments", "token is missing.");
                }
                pushTokens.put(q.get("token"), uid + "|" + lang);
                return ok(true);
            case "DELETE pushmessage":
                return ok(pushTokens.remove(q.get("token")) != null);
            case "GET pushmessage": {
                JsonObject pm = pushMessages.get(q.get("pushmessageid"));
                Integer owner = pm == null ? null : integer(pm, "UserId");
                if (pm == null || (owner != null && owner != uid)) {
                    return fail("ErrorInvalidArguments", "Push message not found.");
                }
                JsonElement content = get(pm, "Content");
                return ok(obj("UserId", String.valueOf(uid), "Type", str(pm, "Type"),
                        "Content", content == null ? "" : content.isJsonPrimitive() ? content.getAsString() : GSON.toJson(content)));
            }

            // ------------------------------------------------------------- mobile control
            case "GET mobilecontrol/allvehicleswithandroidcommands": {
                if (!has(user, 75)) {
                    return denied();
                }
                JsonArray a = new JsonArray();
                for (JsonObject v : visibleVehicles(user)) {
                    if (arrAt(v, "AndroidCommands").size() > 0) {
                        a.add(obj("VehicleId", integer(v, "Id"), "VehicleName", str(v, "Name"), "VehicleNumberPlate", str(v, "NumberPlate"),
                                "TranslatedAndroidCommands", commandsOf(v, lang)));
                    }
                }
                return ok(a);
            }
            case "GET mobilecontrol/availableandroidcommandsforvehicle": {
                JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
                if (!has(user, 75)) {
                    return denied();
                }
                if (v == null || !visible(user, integer(v, "Id"))) {
                    return fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.");
                }
                return ok(commandsOf(v, lang));
            }
            case "POST mobilecontrol": {
                JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
                if (!has(user, 75) || !has(user, 74)) {
                    return denied();
                }
                String name = q.get("commandname");
                if (v == null || !visible(user, integer(v, "Id")) || name == null
                        || !arrAt(v, "AndroidCommands").contains(new com.google.gson.JsonPrimitive(name))) {
                    return fail("ErrorInvalidArguments", "This command is not available for the vehicle.");
                }
                long ref = ++nextId;
                commands.put(ref, new long[]{integer(v, "Id"), 0});
                return ok(obj("CommandReference", ref));
            }
            case "GET mobilecontrol/getsendstatusofcommand": {
                long[] c = commands.get(parseLong(q.get("commandreference")));
                if (c == null) {
                    return fail("ErrorInvalidArguments", "Unknown command reference.");
                }
                c[1]++;
                return ok(obj("CommandSendStatus", c[1] <= 1 ? "NOT_SENT" : c[1] == 2 ? "SENT" : "RECEIVED"));
            }
            case "GET mobilecontrol/generatemobilecontrolpin": {
                String pin = q.get("pin");
                if (!has(user, 75)) {
                    return denied();
                }
                if (pin == null || !pin.matches("\\d{1,12}")) {
                    return fail("ErrorInvalidArguments", "The pin must be numeric.");
                }
                return ok(obj("pin", unlockPin(pin, now)));
            }

            // ------------------------------------------------------------- reports
            case "GET report":
                if (has(user, 36) && !has(user, 46)) {
                    return denied();
                }
                return ok(reportTypes(lang));
            case "PUT report":
                if (has(user, 36) && !has(user, 46)) {
                    return denied();
                }
                return startReport(bo, user, now);
            case "POST reportprogress": {
                JsonObject r = reports.get(str(bo, "ReportContextID"));
                if (r == null || !r.get("UserId").getAsString().equals(String.valueOf(uid))) {
                    return fail("ErrorInvalidArguments", "Unknown report context.");
                }
                int polls = integer(r, "Polls") + 1;
                r.addProperty("Polls", polls);
                float progress = Math.min(100f, polls * 100f / reportPolls);
                boolean done = progress >= 100f;
                if (done && !r.has("FileKey")) {
                    finishReport(r);
                }
                return ok(obj("ReportContextID", str(r, "ReportContextID"), "ProgressInPercent", progress, "ReportGenerationFinished", done));
            }
            case "POST report": {
                JsonObject r = reports.get(str(bo, "ReportContextID"));
                if (r == null || !r.get("UserId").getAsString().equals(String.valueOf(uid))) {
                    return fail("ErrorInvalidArguments", "Unknown report context.");
                }
                if (!r.has("FileKey")) {
                    return fail("ErrorTemporary", "The report is not finished yet.");
                }
                StoredFile f = files.get("reports/" + str(r, "FileKey"));
                return ok(obj("ReportName", f.name, "ReportFileSize", f.data.length,
                        "DownloadURL", baseUrl + "/files/reports/" + str(r, "FileKey") + "/" + enc(f.name)));
            }

            // ------------------------------------------------------------- devices and settings
            case "GET devicetype": {
                JsonArray a = new JsonArray();
                for (JsonObject t : deviceTypes.values()) {
                    boolean match = q.get("isdelivered") == null && q.get("isinstalled") == null;
                    for (JsonObject d : devices.values()) {
                        match |= integer(t, "Id").equals(integer(d, "TypeId")) && deviceMatches(d, q);
                    }
                    if (match) {
                        a.add(deviceTypeJson(t));
                    }
                }
                return ok(a);
            }
            case "GET deviceunit":
                // with Unit the app reloads the one unit it has chosen (DeviceUnitResponse), as ByName
                return q.get("unit") == null ? ok(deviceList(q)) : deviceByName(q.get("unit"));
            case "GET deviceunit/byname":
                return deviceByName(q.get("unit"));
            case "GET vehiclewithdevices": {
                boolean digital = "true".equalsIgnoreCase(q.get("returnonlydevicesneededfordigitalinstallation"));
                if (idInPath != null) {
                    JsonObject v = vehicles.get(idInPath);
                    return v == null || !visible(user, idInPath) ? fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.")
                            : ok(vehicleWithDevices(v, digital));
                }
                JsonArray a = new JsonArray();
                for (JsonObject v : visibleVehicles(user)) {
                    a.add(vehicleWithDevices(v, digital));
                }
                return ok(a);
            }
            case "POST device":
                return installDevice(q, user);
            case "GET device": {
                String cat = q.get("devicecategory");
                JsonArray a = new JsonArray();
                for (JsonObject d : devices.values()) {
                    if (cat == null || String.valueOf(categoryOf(d)).equals(cat)) {
                        Integer vid = integer(d, "VehicleId");
                        JsonObject v = vid == null ? null : vehicles.get(vid);
                        a.add(obj("Id", integer(d, "Id"), "Category", String.valueOf(categoryOf(d)), "Name", str(d, "Name"),
                                "VehicleId", v == null ? 0 : vid, "VehicleName", v == null ? null : str(v, "Name"),
                                "VehicleNumberPlate", v == null ? null : str(v, "NumberPlate"), "IsInstalled", v != null));
                    }
                }
                return ok(a);
            }
            case "GET vehiclesettingfmsmanager":
            case "POST vehiclesettingfmsmanager":
            case "GET vehiclesettingremotedownload":
            case "POST vehiclesettingremotedownload":
                return vehicleSetting(method, p0, q, user);
            default:
                return error(404, "No endpoint " + method + " api/" + String.join("/", segs), null);
        }
    }

    // ================================================================= endpoint helpers

    static JsonElement parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return null;
        }
        try {
            JsonElement e = JsonParser.parseString(body);
            // a JSON string holding JSON (ReportGenerationRequest.toJson sent as a string, or "\"\"")
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
                String s = e.getAsString().trim();
                if (s.startsWith("{") || s.startsWith("[")) {
                    return JsonParser.parseString(s);
                }
            }
            return e;
        } catch (RuntimeException ex) {
            return null;
        }
    }

    static int parseInt(String s) {
        try {
            return s == null ? -1 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static long parseLong(String s) {
        try {
            return s == null ? -1 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private Resp saveVehicleGroup(JsonObject bo, JsonObject user) {
        Integer id = integer(bo, "Id");
        String name = str(bo, "Name");
        JsonObject g = id == null || id == 0 ? null : vehicleGroups.get(id);
        if (id != null && id != 0 && g == null) {
            return env("ErrorInvalidArguments", "Vehicle group not found.", new com.google.gson.JsonPrimitive(false));
        }
        if (g != null && (bool(g, "IsAllVehicleGroup", false) || bool(g, "IsVirtual", false))) {
            return env("ErrorNotAllowedByObvitix", "This group cannot be changed.", new com.google.gson.JsonPrimitive(false));
        }
        if (g == null && (name == null || name.trim().isEmpty())) {
            return env("ErrorInvalidArguments", "The group name is empty.", new com.google.gson.JsonPrimitive(false));
        }
        if (name != null) {
            for (JsonObject other : vehicleGroups.values()) {
                if (other != g && str(other, "Name").equalsIgnoreCase(name.trim())) {
                    return env("ErrorInvalidArguments", "The group name is already used.", new com.google.gson.JsonPrimitive(false));
                }
            }
        }
        if (g == null) {
            g = obj("Id", newId(vehicleGroups, 0), "VehicleIds", new JsonArray());
            vehicleGroups.put(integer(g, "Id"), g);
        }
        if (name != null) {
            put(g, "Name", name.trim());
        }
        JsonElement vs = get(bo, "Vehicles");
        if (vs != null && vs.isJsonArray()) {
            List<Integer> keep = new ArrayList<>();
            for (int old : ints(get(g, "VehicleIds"))) {
                if (!visible(user, old)) {
                    keep.add(old); // vehicles this user can't see stay in the group
                }
            }
            for (JsonElement e : vs.getAsJsonArray()) {
                Integer vid = e.isJsonObject() ? integer(e.getAsJsonObject(), "Id") : e.getAsInt();
                if (vid != null && visible(user, vid) && !keep.contains(vid)) {
                    keep.add(vid);
                }
            }
            put(g, "VehicleIds", arr(keep));
        }
        return ok(true);
    }

    private Resp saveDriverGroup(JsonObject bo) {
        Integer id = integer(bo, "Id");
        String name = str(bo, "Name");
        JsonObject g = id == null || id == 0 ? null : driverGroups.get(id);
        if (id != null && id != 0 && g == null) {
            return env("ErrorInvalidArguments", "Driver group not found.", new com.google.gson.JsonPrimitive(false));
        }
        if (g != null && (bool(g, "IsAllDriverGroup", false) || bool(g, "IsVirtualDriverGroup", false))) {
            return env("ErrorNotAllowedByObvitix", "This group cannot be changed.", new com.google.gson.JsonPrimitive(false));
        }
        if (g == null && (name == null || name.trim().isEmpty())) {
            return env("ErrorInvalidArguments", "The group name is empty.", new com.google.gson.JsonPrimitive(false));
        }
        if (name != null) {
            for (JsonObject other : driverGroups.values()) {
                if (other != g && str(other, "Name").equalsIgnoreCase(name.trim())) {
                    return env("ErrorInvalidArguments", "The group name is already used.", new com.google.gson.JsonPrimitive(false));
                }
            }
        }
        if (g == null) {
            g = obj("Id", newId(driverGroups, 0), "DriverIds", new JsonArray());
            driverGroups.put(integer(g, "Id"), g);
        }
        if (name != null) {
            put(g, "Name", name.trim());
        }
        JsonElement ds = get(bo, "Driver", "Drivers");
        if (ds != null && ds.isJsonArray()) {
            List<Integer> ids = new ArrayList<>();
            for (JsonElement e : ds.getAsJsonArray()) {
                Integer did = e.isJsonObject() ? integer(e.getAsJsonObject(), "Id") : e.getAsInt();
                if (did != null && drivers.containsKey(did) && !ids.contains(did)) {
                    ids.add(did);
                }
            }
            put(g, "DriverIds", arr(ids));
        }
        return ok(true);
    }

    private Resp saveVehicle(boolean add, JsonObject bo, JsonObject user, long now) {
        if (!any(user, 42, 46)) {
            return denied();
        }
        Integer id = integer(bo, "Id");
        JsonObject v = add ? null : vehicles.get(id == null ? -1 : id);
        if (!add && (v == null || !visible(user, id))) {
            return fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.");
        }
        String name = str(bo, "Name"), plate = str(bo, "NumberPlate");
        if (name == null || name.trim().isEmpty()) {
            return fail("ErrorInvalidArguments", "The vehicle name is empty.");
        }
        for (JsonObject o : vehicles.values()) {
            if (o != v && str(o, "Name").equalsIgnoreCase(name.trim())) {
                return fail("ErrorVehicleNameAlreadyUsed", "The vehicle name is already used.");
            }
            if (o != v && plate != null && !plate.trim().isEmpty() && plate.trim().equalsIgnoreCase(str(o, "NumberPlate"))) {
                return fail("ErrorVehicleNumberplateAlreadyUsed", "The number plate is already used.");
            }
        }
        if (v == null) {
            id = newId(vehicles, 100);
            v = obj("Id", id, "CategoryId", 1, "Timestamp", fmt(now), "DataSources", new JsonArray());
            JsonObject dp = objAt(seed, "DefaultPosition");
            if (dp != null) {
                v.add("Position", dp.deepCopy());
            }
            vehicles.put(id, v);
            JsonElement restricted = get(user, "VehicleIds");
            if (restricted != null && restricted.isJsonArray()) {
                restricted.getAsJsonArray().add(id);
            }
        }
        for (String k : new String[]{"Name", "NumberPlate", "CategoryId", "Subcategory", "Manufacturer", "TelephoneNumber", "BranchLocation",
                "CostCenter", "TankCapacity", "VehicleIdentificationNumber", "InfoField", "VehicleAccountingGroup"}) {
            JsonElement e = get(bo, k);
            if (e != null) {
                v.add(k, e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? new com.google.gson.JsonPrimitive(e.getAsString().trim()) : e.deepCopy());
            } else if (!k.equals("CategoryId") && !k.equals("Name")) {
                v.remove(k);
            }
        }
        return ok(vehicleDetails(v));
    }

    private Resp saveDriver(boolean add, JsonObject bo, JsonObject user) {
        if (!any(user, 43, 46)) {
            return denied();
        }
        Integer id = integer(bo, "Id");
        JsonObject d = add ? null : drivers.get(id == null ? -1 : id);
        if (!add && d == null) {
            return fail("ErrorInvalidArguments", "Driver not found.");
        }
        String last = str(bo, "LastName"), pin = str(bo, "Pin"), card = str(bo, "DriverCardNumber");
        if (last == null || last.trim().isEmpty()) {
            return fail("ErrorDriverNameNotFilled", "The last name is empty.");
        }
        for (JsonObject o : drivers.values()) {
            if (o != d && pin != null && !pin.isEmpty() && pin.equals(str(o, "Pin"))) {
                return fail("ErrorDriverPinAlreadyUsed", "The PIN is already used by another driver.");
            }
            if (o != d && card != null && !card.isEmpty() && card.equalsIgnoreCase(str(o, "DriverCardNumber"))) {
                return fail("ErrorDriverDinAlreadyUsed", "The driver card number is already used by another driver.");
            }
        }
        if (d == null) {
            d = obj("Id", newId(drivers, 200));
            drivers.put(integer(d, "Id"), d);
        }
        for (String k : DRIVER_DETAIL_KEYS) {
            if (k.equals("Id")) {
                continue;
            }
            String val = str(bo, k);
            if (val == null || val.trim().isEmpty()) {
                d.remove(k);
            } else if (k.endsWith("Date")) {
                Long t = parseDate(val);
                put(d, k, t == null ? val : fmt(t));
            } else {
                put(d, k, val.trim());
            }
        }
        return ok(pick(d, DRIVER_DETAIL_KEYS));
    }

    Sim.Route driverRoute(int driverId) {
        JsonObject v = vehicleOfDriver(driverId);
        return v == null ? null : routes.get(integer(v, "Id"));
    }

    JsonObject pushConfig(int uid) {
        JsonObject c = pushConfigs.get(uid);
        if (c == null) {
            JsonObject def = objAt(seed, "PushConfig");
            c = def == null ? obj("Id", "cfg-" + uid, "Enabled", true) : def.deepCopy();
            put(c, "Id", "cfg-" + uid);
            pushConfigs.put(uid, c);
        }
        return c;
    }

    // ------------------------------------------------------------------ tours

    JsonObject tourJson(JsonObject t) {
        JsonObject o = (JsonObject) expandRefs(t);
        for (String k : new String[]{"History", "Additionals", "AndroidShortPlaces"}) {
            if (!o.has(k)) {
                o.add(k, new JsonArray());
            }
        }
        for (JsonElement pe : o.getAsJsonArray("AndroidShortPlaces")) {
            JsonObject p = pe.getAsJsonObject();
            for (String k : new String[]{"History", "Additionals", "AndroidShortOrders"}) {
                if (!p.has(k)) {
                    p.add(k, new JsonArray());
                }
            }
            for (JsonElement oe : p.getAsJsonArray("AndroidShortOrders")) {
                for (String k : new String[]{"History", "Additionals"}) {
                    if (!oe.getAsJsonObject().has(k)) {
                        oe.getAsJsonObject().add(k, new JsonArray());
                    }
                }
            }
        }
        o.addProperty("HasValidGeoPositionForPlaces", true);
        return o;
    }

    long[] tourSpan(JsonObject t) {
        long[] span = {Long.MAX_VALUE, Long.MIN_VALUE};
        collectDates(t, span);
        return span;
    }

    private void collectDates(JsonElement e, long[] span) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
                if (m.getValue().isJsonPrimitive() && (m.getKey().endsWith("Utc") || m.getKey().equals("DateTimeUtc"))) {
                    Long d = parseDate(m.getValue().getAsString());
                    if (d != null) {
                        span[0] = Math.min(span[0], d);
                        span[1] = Math.max(span[1], d);
                    }
                } else {
                    collectDates(m.getValue(), span);
                }
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collectDates(x, span);
            }
        }
    }

    private Resp searchTours(JsonObject bo, JsonElement in, JsonObject user) {
        Long from = date(bo, "FromDateUtc"), to = date(bo, "ToDateUtc");
        Integer fromState = integer(bo, "FromState"), toState = integer(bo, "ToState");
        List<Integer> vids = ints(get(bo, "VehicleIds"));
        String text = str(bo, "TourNrSearchText");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tours) {
            int state = integer(t, "State");
            long[] span = tourSpan(t);
            if (!visible(user, integer(t, "VehicleRef"))
                    || (fromState != null && state < fromState) || (toState != null && toState > 0 && state >= toState)
                    || (from != null && span[1] < from) || (to != null && span[0] > to)
                    || (text == null && !vids.isEmpty() && !vids.contains(integer(t, "VehicleRef")))
                    || (text != null && !str(t, "Nr").toLowerCase(Locale.ROOT).contains(text.trim().toLowerCase(Locale.ROOT)))) {
                continue;
            }
            found.add(t);
        }
        found.sort(Comparator.comparing((JsonObject t) -> tourSpan(t)[0]).reversed());
        JsonArray a = new JsonArray();
        // like the portal, at most tourLimit tours are returned; TotalNrOfTours counts all found
        found.stream().limit(tourLimit).forEach(t -> a.add(tourJson(t)));
        return ok(obj("Tours", a, "TotalNrOfTours", found.size(), "Request", in == null ? new JsonObject() : in));
    }

    // ------------------------------------------------------------------ messages

    private Resp listMessages(JsonObject bo, JsonObject user, long now) {
        if (has(user, 37)) {
            return denied();
        }
        if (visibleVehicles(user).isEmpty()) {
            return env("ErrorUserNoVehicles", "The user has no vehicles.", new JsonArray());
        }
        Integer vehicleId = integer(bo, "VehicleId"), groupId = integer(bo, "VehicleGroupId");
        Integer count = integer(bo, "Count"), offset = integer(bo, "Offset");
        Long minId = dbl(bo, "MinMessageId") == null ? null : dbl(bo, "MinMessageId").longValue();
        String direction = str(bo, "Direction"), state = str(bo, "State");
        Long start = date(bo, "StartTime"), end = date(bo, "EndTime");
        List<Integer> idList = ints(get(bo, "vehicleIdList"));
        boolean unreceivedToDrivers = bool(bo, "IncludeUnreceivedTextMessagesToDrivers", false);
        boolean fromDrivers = bool(bo, "IncludeLucyTextMessagesFromDrivers", false);
        List<Integer> groupVehicleIds = null;
        if (groupId != null && vehicleGroups.containsKey(groupId)) {
            groupVehicleIds = new ArrayList<>();
            for (JsonObject v : groupVehicles(vehicleGroups.get(groupId))) {
                groupVehicleIds.add(integer(v, "Id"));
            }
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject m : messages.values()) {
            Integer vid = integer(m, "VehicleRef");
            long created = date(m, "CreationTime");
            int st = messageState(m, now);
            boolean toVehicle = "ToVehicle".equals(str(m, "Direction"));
            if (created > now || !messageVisible(user, m)
                    || (vid == null && toVehicle && st < 2 && !unreceivedToDrivers)
                    || (vid == null && !toVehicle && !fromDrivers)
                    || (vehicleId != null && vehicleId > 0 && !vehicleId.equals(vid))
                    || (!idList.isEmpty() && !idList.contains(vid))
                    || (groupVehicleIds != null && !groupVehicleIds.contains(vid))
                    || (direction != null && !direction.equalsIgnoreCase(str(m, "Direction")))
                    || (state != null && !state.equalsIgnoreCase(MSG_STATES[st]))
                    || (start != null && created < start) || (end != null && created > end)
                    || (minId != null && m.get("Id").getAsLong() <= minId)) {
                continue;
            }
            found.add(m);
        }
        found.sort(Comparator.comparing((JsonObject m) -> date(m, "CreationTime")).thenComparing(m -> m.get("Id").getAsLong()).reversed());
        int from = offset == null ? 0 : Math.max(0, offset);
        int to = count == null || count <= 0 ? found.size() : Math.min(found.size(), from + count);
        JsonArray a = new JsonArray();
        for (int i = from; i < to; i++) {
            a.add(portalMessage(found.get(i), now));
        }
        return ok(a);
    }

    private Resp sendMessage(JsonObject bo, JsonObject user, long now) {
        boolean personal = bool(bo, "Personal", false);
        if (has(user, 37) || (personal && !has(user, 100))) {
            return denied();
        }
        String text = str(bo, "MessageText");
        JsonArray atts = new JsonArray();
        for (JsonElement e : arrAt(bo, "Attachments")) {
            String url = str(e.getAsJsonObject(), "Url"), name = str(e.getAsJsonObject(), "Name");
            String marker = "/files/attachments/";
            int i = url == null ? -1 : url.indexOf(marker);
            if (i >= 0) {
                String key = url.substring(i + marker.length()).split("/")[0];
                if (files.containsKey("attachments/" + key)) {
                    atts.add(obj("Name", name != null ? name : files.get("attachments/" + key).name, "Key", key));
                }
            }
        }
        List<Integer> vids = ints(get(bo, "VehicleIds")), dids = ints(get(bo, "DriverIds"));
        if ((text == null || text.trim().isEmpty()) && atts.size() == 0) {
            return fail("ErrorInvalidArguments", "The message is empty.");
        }
        if (vids.isEmpty() && dids.isEmpty()) {
            return fail("ErrorInvalidArguments", "No receivers.");
        }
        JsonArray errors = new JsonArray();
        int sent = 0;
        for (int vid : vids) {
            JsonObject v = vehicles.get(vid);
            if (v == null || !visible(user, vid)) {
                errors.add(obj("ErrorMessage", "Unknown vehicle " + vid + ".", "DriverId", 0, "VehicleId", vid));
            } else if (Integer.valueOf(2).equals(integer(v, "CategoryId")) || !bool(v, "CanReceiveMessages", true)) {
                errors.add(obj("ErrorMessage", str(v, "Name") + " cannot receive text messages.", "DriverId", 0, "VehicleId", vid));
            } else {
                addMessage(vid, integer(v, "DriverId"), integer(user, "Id"), text, "ToVehicle", personal, atts.deepCopy(), now, online(v));
                sent++;
            }
        }
        for (int did : dids) {
            if (!drivers.containsKey(did)) {
                errors.add(obj("ErrorMessage", "Unknown driver " + did + ".", "DriverId", did, "VehicleId", 0));
            } else {
                addMessage(null, did, integer(user, "Id"), text, "ToVehicle", personal, atts.deepCopy(), now, online(vehicleOfDriver(did)));
                sent++;
            }
        }
        JsonObject result = obj("SuccessfullySent", errors.size() == 0 && sent > 0, "Errors", errors);
        return errors.size() == 0 ? ok(result) : env("Error", errors.size() + " receiver(s) could not be reached.", result);
    }

    static String detectLanguage(String text) {
        String t = " " + text.toLowerCase(Locale.ROOT) + " ";
        int de = 0;
        for (String w : new String[]{"ä", "ö", "ü", "ß", " der ", " die ", " das ", " und ", " ist ", " bitte ", " nicht ", " ich ", " wir "}) {
            if (t.contains(w)) {
                de++;
            }
        }
        return de > 0 ? "de" : "en";
    }

    // ------------------------------------------------------------------ vehicles' moving data

    JsonObject eta(int vehicleId, long now) {
        JsonObject v = vehicles.get(vehicleId);
        Sim.Route r = v == null ? null : routes.get(vehicleId);
        JsonObject o = obj("VehicleId", vehicleId, "IsActive", false, "HasPlannedRoute", false, "HasEtaWithDart", false);
        if (r == null || !r.at(now).driving()) {
            return o;
        }
        Sim.Seg g = r.at(now);
        long etaId = vehicleId * 100_000_000L + (g.start / Sim.MIN) % 100_000_000L;
        etaRoutes.put(String.valueOf(etaId), Sim.polyline(g.path));
        double left = g.km * (1 - (double) (now - g.start) / (g.end - g.start));
        put(o, "Id", etaId);
        put(o, "StartNavigationTime", fmt(g.start));
        put(o, "LastRefreshTime", fmt(now - 30_000));
        put(o, "Destination", stopPosition(g.to, 0, null));
        put(o, "EstimatedTimeOfArrival", fmt(g.end));
        put(o, "EstimatedTimeOfArrivalWithRestTimes", fmt(g.end));
        put(o, "EstimatedDistance", Math.round(left * 10) / 10.0);
        put(o, "StartDistance", g.km);
        put(o, "IsActive", true);
        put(o, "HasPlannedRoute", true);
        return o;
    }

    JsonObject tires(JsonObject v, long now) {
        JsonObject seedTires = objAt(v, "Tires");
        JsonArray states = new JsonArray(), events = new JsonArray();
        String worst = "OK";
        for (JsonElement e : arrAt(seedTires, "Tires")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            double target = dbl(t, "TargetPressureInBar"), p = dbl(t, "PressureInBar");
            double dev = Math.abs(p - target) / target;
            String level = dev > 0.2 ? "ERROR" : dev > 0.1 ? "WARNING" : "OK";
            String desc = level.equals("OK") ? "OK" : p < target ? "Pressure too low" : "Pressure too high";
            put(t, "StateLevel", level);
            put(t, "StateCode", level);
            put(t, "StateDescription", desc);
            put(t, "VehicleId", integer(v, "Id"));
            put(t, "VehicleCategory", integer(v, "CategoryId"));
            Double celsius = dbl(t, "TemperatureInCelsius");
            put(t, "PressureNormalisedInBar", Math.round(p * (celsius == null ? 1 : 293.15 / (273.15 + celsius)) * 100) / 100.0);
            put(t, "LastUpdate", fmt(now - 5 * Sim.MIN));
            states.add(t);
            if (!level.equals("OK")) {
                events.add(obj("TireState", level, "StateCode", level, "StateDescription", str(t, "ReadableTirePosition") + ": " + desc));
                worst = worst.equals("ERROR") || level.equals("ERROR") ? "ERROR" : "WARNING";
            }
        }
        return obj("VehicleId", integer(v, "Id"), "CustomerId", 1, "MessageTimestamp", fmt(now - 5 * Sim.MIN),
                "HasTemperatures", bool(seedTires, "HasTemperatures", true), "TireStates", states, "TireEvents", events,
                "SensorSystemManufacturer", str(seedTires, "SensorSystemManufacturer"), "TotalTireStateLevel", worst);
    }

    boolean doorOpen(JsonObject trailer, long t) {
        Sim.Route r = routeOf(trailer);
        return r != null && r.at(t).type.equals("WORK");
    }

    double temperature(JsonObject sensor, int i, boolean door, long t) {
        double sp = dbl(sensor, "SetPoint");
        return Math.round((sp + 0.8 * Math.sin(2 * Math.PI * t / (3.0 * Sim.HOUR) + i) + (door ? 4.5 : 0)) * 10) / 10.0;
    }

    JsonObject trailer(JsonObject v, JsonObject src, long now) {
        JsonObject td = objAt(src, "TrailerData");
        Sim.Route r = routeOf(src);
        boolean door = doorOpen(src, now);
        JsonObject o = obj("VehicleId", integer(v, "Id"), "IsCoupled", integer(src, "AttachedTo") != null || src != v,
                "IsIgnitionOn", r != null && !r.at(now).type.equals("REST"), "TemperatureTimestamp", fmt(now - Sim.MIN),
                "IsDoorOneOpen", door, "IsDoorTwoOpen", false);
        JsonArray sensors = arrAt(td, "Sensors");
        for (int i = 0; i < sensors.size() && i < 4; i++) {
            JsonObject s = sensors.get(i).getAsJsonObject();
            put(o, "Temp" + (i + 1), temperature(s, i, door, now));
            put(o, "Temp" + (i + 1) + "CustomName", str(s, "Name"));
            put(o, "SetPoint" + (i + 1), dbl(s, "SetPoint"));
        }
        JsonArray w = arrAt(td, "Weights");
        for (int i = 0; i < w.size() && i < 4; i++) {
            put(o, "Weight" + (i + 1), w.get(i).getAsDouble());
        }
        JsonArray attached = new JsonArray();
        for (JsonObject t : attachedTrailers(integer(v, "Id"))) {
            attached.add(obj("Id", integer(t, "Id"), "Name", str(t, "Name"), "NumberPlate", str(t, "NumberPlate"), "IsCurrentlyAttached", true));
        }
        put(o, "AttachedTrailersForRequestedPullingVehicle", attached);
        Integer puller = integer(v, "AttachedTo");
        if (puller != null && vehicles.containsKey(puller)) {
            JsonObject pv = vehicles.get(puller);
            put(o, "PullingUnitForRequestedTrailer", obj("Id", puller, "Name", str(pv, "Name"), "NumberPlate", str(pv, "NumberPlate"),
                    "IsCurrentlyAttached", true));
        }
        put(o, "Additionals", arrAt(td, "Additionals").deepCopy());
        return o;
    }

    JsonObject temperatures(JsonObject src, long from, long to, long now) {
        JsonObject td = objAt(src, "TrailerData");
        JsonArray sensors = arrAt(td, "Sensors");
        long end = Math.min(to, now);
        long step = Math.max(5 * Sim.MIN, ((end - from) / 400 / Sim.MIN) * Sim.MIN);
        JsonObject o = obj("TimestampOfLastMessageInClusterSelection", fmt(end));
        for (int i = 0; i < sensors.size() && i < 4; i++) {
            String name = str(sensors.get(i).getAsJsonObject(), "Name");
            put(o, "Temperature" + (i + 1) + "CustomName", name);
            put(o, "SetPoint" + (i + 1) + "CustomName", "Sollwert " + name);
        }
        JsonArray points = new JsonArray();
        for (long t = from - Math.floorMod(from, step) + step; t <= end && from < end; t += step) {
            boolean door = doorOpen(src, t);
            JsonObject p = obj("Timestamp", fmt(t), "DoorState", door);
            for (int i = 0; i < sensors.size() && i < 4; i++) {
                JsonObject s = sensors.get(i).getAsJsonObject();
                put(p, "Temperature" + (i + 1), temperature(s, i, door, t));
                put(p, "SetPoint" + (i + 1), dbl(s, "SetPoint"));
            }
            points.add(p);
        }
        put(o, "DataPoints", points);
        return o;
    }

    String primarySource(JsonObject v) {
        JsonArray s = arrAt(v, "DataSources");
        for (JsonElement e : s) {
            if (bool(e.getAsJsonObject(), "IsPrimarySourceField", false)) {
                return str(e.getAsJsonObject(), "SourceTypeField");
            }
        }
        return s.size() > 0 ? str(s.get(0).getAsJsonObject(), "SourceTypeField") : "Unknown";
    }

    JsonObject track(JsonObject v, long from, long to, String requiredSource, boolean forbidden, long now) {
        String source = primarySource(v);
        JsonObject info = obj("Vehicle", vehicleRef(v), "DataSource", source);
        JsonArray clusters = new JsonArray();
        info.add("VehicleCluster", clusters);
        boolean hasSource = requiredSource == null || requiredSource.isEmpty();
        for (JsonElement e : arrAt(v, "DataSources")) {
            hasSource |= requiredSource != null && requiredSource.equalsIgnoreCase(str(e.getAsJsonObject(), "SourceTypeField"));
        }
        long end = Math.min(to, now);
        if (forbidden || !hasSource || end <= from) {
            return info;
        }
        if (requiredSource != null && !requiredSource.isEmpty()) {
            source = requiredSource;
            put(info, "DataSource", source);
        }
        Sim.Route r = routeOf(v);
        int id = integer(v, "Id");
        if (r == null) {
            Long since = date(v, "Timestamp");
            long s = since == null ? now - Sim.DAY : since;
            if (s < end) {
                JsonObject p = positionAt(v, null, now);
                JsonObject tel = telematicAt(v, null, now);
                clusters.add(cluster(id, Math.max(s, from), end, false, true, p, p, tel, tel,
                        List.of(new double[]{dbl(p, "Latitude"), dbl(p, "Longitude")}), 0, source));
            }
            return info;
        }
        // join the standing pieces (work, break, rest) at one place into one stop cluster
        List<long[]> spans = new ArrayList<>();
        List<Sim.Seg> drives = new ArrayList<>();
        for (Sim.Seg g : r.segments(from - Sim.DAY, end)) {
            long[] last = spans.isEmpty() ? null : spans.get(spans.size() - 1);
            if (!g.driving() && last != null && last[2] == 0 && last[1] == g.start) {
                last[1] = g.end;
            } else {
                spans.add(new long[]{g.start, g.end, g.driving() ? 1 : 0});
                drives.add(g);
            }
        }
        for (int i = 0; i < spans.size(); i++) {
            long[] s = spans.get(i);
            if (s[1] <= from || s[0] >= end) {
                continue;
            }
            long ce = Math.min(s[1], end);
            boolean last = s[1] > now;
            Sim.Seg g = drives.get(i);
            JsonObject sp = positionAt(v, r, s[0]), ep = positionAt(v, r, Math.max(s[0], ce - 1));
            List<double[]> pts = new ArrayList<>();
            if (s[2] == 1) {
                for (double[] pt : g.path) {
                    pts.add(pt);
                }
                if (last) {
                    pts = new ArrayList<>(pts.subList(0, 1 + (int) ((pts.size() - 1) * (double) (ce - s[0]) / (s[1] - s[0]))));
                    pts.add(r.point(ce));
                }
            } else {
                pts.add(new double[]{dbl(sp, "Latitude"), dbl(sp, "Longitude")});
            }
            clusters.add(cluster(id, s[0], ce, s[2] == 1, last, sp, ep, telematicAt(v, r, s[0]), telematicAt(v, r, ce), pts,
                    r.km(ce) - r.km(s[0]), source));
        }
        return info;
    }

    JsonObject cluster(int vehicleId, long start, long end, boolean driving, boolean last, JsonObject sp, JsonObject ep,
                       JsonObject st, JsonObject et, List<double[]> pts, double km, String source) {
        double fuel = Math.round(km * 0.31 * 10) / 10.0;
        double hours = (end - start) / (double) Sim.HOUR;
        return obj("Id", vehicleId * 100_000_000L + (start / Sim.MIN) % 100_000_000L, "IsDriving", driving, "IsLastCluster", last,
                "StartTime", fmt(start), "EndTime", fmt(end), "StartPosition", sp, "EndPosition", ep,
                "StartTelematicData", st, "EndTelematicData", et,
                "Calculations", obj("Distance", Math.round(km * 10) / 10.0, "Duration", duration(end - start), "FuelConsumption", fuel,
                        "AvgFuelConsumption", km > 0 ? Math.round(fuel / km * 1000) / 10.0 : 0.0,
                        "AvgSpeed", hours > 0 ? Math.round(km / hours * 10) / 10.0 : 0.0),
                "Track", obj("Points", Sim.polyline(pts)), "DataSource", source);
    }

    // ------------------------------------------------------------------ mobile control

    JsonArray commandsOf(JsonObject v, String lang) {
        JsonObject tr = objAt(objAt(seed, "AndroidCommandTranslations"), lang);
        if (tr == null) {
            tr = objAt(objAt(seed, "AndroidCommandTranslations"), "en");
        }
        JsonArray a = new JsonArray();
        for (JsonElement e : arrAt(v, "AndroidCommands")) {
            String c = e.getAsString();
            String t = tr == null ? null : str(tr, c);
            a.add(obj("Command", c, "Translation", t == null ? c : t));
        }
        return a;
    }

    static String unlockPin(String pin, long now) {
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
            day.setTimeZone(Sim.UTC);
            byte[] h = MessageDigest.getInstance("SHA-256").digest(("mobile-control:" + pin + ":" + day.format(now)).getBytes(StandardCharsets.UTF_8));
            long n = ((h[0] & 0xffL) << 24 | (h[1] & 0xffL) << 16 | (h[2] & 0xffL) << 8 | (h[3] & 0xffL)) % 1_000_000L;
            return String.format("%06d", n);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ reports

    String localized(JsonObject map, String lang) {
        if (map == null) {
            return null;
        }
        String s = str(map, lang);
        return s != null ? s : str(map, "en") != null ? str(map, "en") : str(map, "de");
    }

    JsonArray reportTypes(String lang) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arrAt(seed, "ReportTypes")) {
            JsonObject t = e.getAsJsonObject();
            Long earliest = date(t, "EarliestReportBegin");
            a.add(obj("ReportTypeName", str(t, "ReportTypeName"), "TranslatedReportName", localized(objAt(t, "Names"), lang),
                    "MaxReportIntervallInDays", integer(t, "MaxReportIntervallInDays"),
                    "EarliestReportBegin", earliest == null ? null : fmtLocal(earliest),
                    "HtmlComment", localized(objAt(t, "HtmlComment"), lang), "Icon", str(t, "Icon"),
                    "AvailableForObjectType", get(t, "AvailableForObjectType").deepCopy()));
        }
        return a;
    }

    JsonObject reportType(String name) {
        for (JsonElement e : arrAt(seed, "ReportTypes")) {
            if (str(e.getAsJsonObject(), "ReportTypeName").equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Resp startReport(JsonObject bo, JsonObject user, long now) {
        JsonObject type = reportType(str(bo, "ReportTypeName"));
        Integer objectType = integer(bo, "ReportObjectType");
        List<Integer> ids = ints(get(bo, "ObjectList", "ObjectIds", "Objects"));
        Long start = date(bo, "StartTime"), end = date(bo, "EndTime");
        if (type == null) {
            return fail("ErrorInvalidArguments", "Unknown report type.");
        }
        if (objectType == null || !ints(get(type, "AvailableForObjectType")).contains(objectType)) {
            return fail("ErrorInvalidArguments", "The report is not available for this object type.");
        }
        if (ids.isEmpty()) {
            return fail("ErrorInvalidArguments", "No objects selected.");
        }
        for (int id : ids) {
            if (objectType == 0 ? !visible(user, id) : !drivers.containsKey(id)) {
                return fail("ErrorInvalidArguments", "Unknown object " + id + ".");
            }
        }
        if (start == null || end == null || end <= start) {
            return fail("ErrorInvalidArguments", "The period is invalid.");
        }
        Integer maxDays = integer(type, "MaxReportIntervallInDays");
        if (maxDays != null && end - start > (maxDays + 1) * Sim.DAY) {
            return fail("ErrorInvalidArguments", "The period is longer than " + maxDays + " days.");
        }
        String ctx = "RC-" + (++nextId) + "-" + newKey().substring(0, 8);
        reports.put(ctx, obj("ReportContextID", ctx, "ReportTypeName", str(type, "ReportTypeName"), "UserId", integer(user, "Id"),
                "Polls", 0, "Request", bo.deepCopy(), "Language", str(bo, "LanguageCode")));
        return ok(obj("ReportContextID", ctx, "ReportTypeName", str(type, "ReportTypeName")));
    }

    private void finishReport(JsonObject r) {
        JsonObject req = objAt(r, "Request");
        JsonObject type = reportType(str(r, "ReportTypeName"));
        String lang = str(r, "Language") == null ? "de" : str(r, "Language");
        long start = date(req, "StartTime"), end = date(req, "EndTime");
        int objectType = integer(req, "ReportObjectType");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        day.setTimeZone(Sim.UTC);
        List<String> lines = new ArrayList<>();
        lines.add("Report type: " + str(r, "ReportTypeName"));
        lines.add("Objects: " + (objectType == 0 ? "vehicles" : "drivers"));
        lines.add("Period: " + day.format(start) + " - " + day.format(end) + " UTC");
        lines.add("Language: " + lang + "    Requested by: " + str(users.get(integer(r, "UserId")), "Name"));
        lines.add("Generated: " + day.format(System.currentTimeMillis()) + " UTC");
        lines.add("");
        long now = System.currentTimeMillis();
        for (int id : ints(get(req, "ObjectList", "ObjectIds", "Objects"))) {
            if (objectType == 0) {
                JsonObject v = vehicles.get(id);
                Sim.Route rt = routeOf(v);
                double km = rt == null ? 0 : rt.km(Math.min(end, now)) - rt.km(Math.min(start, now));
                lines.add(str(v, "Name") + " (" + str(v, "NumberPlate") + "): " + Math.round(km) + " km driven in the period");
            } else {
                JsonObject d = drivers.get(id);
                Sim.Route rt = driverRoute(id);
                long driving = 0;
                if (rt != null && start < now) {
                    for (long[] a : Sim.activities(rt, start, Math.min(end, now))) {
                        driving += a[0] == 0 ? a[2] - a[1] : 0;
                    }
                }
                lines.add(str(d, "FirstName") + " " + str(d, "LastName") + ": driving time " + driving / Sim.HOUR + " h "
                        + (driving % Sim.HOUR) / Sim.MIN + " min in the period");
            }
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        f.setTimeZone(Sim.UTC);
        String name = str(r, "ReportTypeName") + "_" + f.format(start) + "-" + f.format(end) + ".pdf";
        String key = newKey();
        files.put("reports/" + key, new StoredFile(name, Sim.pdf(localized(objAt(type, "Names"), lang), lines)));
        r.addProperty("FileKey", key);
    }

    // ------------------------------------------------------------------ devices

    int categoryOf(JsonObject device) {
        JsonObject t = deviceTypes.get(integer(device, "TypeId"));
        return t == null ? 0 : integer(t, "CategoryId");
    }

    JsonObject deviceTypeJson(JsonObject t) {
        JsonObject c = categories.get(integer(t, "CategoryId"));
        return obj("Id", integer(t, "Id"), "Name", str(t, "Name"), "Category", c == null ? null : pick(c, "Id", "Name"),
                "VehicleCategoryId", integer(t, "VehicleCategoryId"));
    }

    JsonObject simpleDevice(JsonObject d) {
        JsonObject t = deviceTypes.get(integer(d, "TypeId"));
        return obj("Id", integer(d, "Id"), "Name", str(d, "Name"), "Type", t == null ? null : deviceTypeJson(t));
    }

    JsonObject deviceUnit(JsonObject d) {
        JsonObject o = simpleDevice(d);
        Integer vid = integer(d, "VehicleId");
        JsonObject v = vid == null ? null : vehicles.get(vid);
        if (v != null) {
            put(o, "VehicleId", vid);
            put(o, "VehicleName", str(v, "Name"));
            put(o, "VehicleNumberPlate", str(v, "NumberPlate"));
        }
        put(o, "IsInstalled", v != null);
        JsonArray subs = new JsonArray();
        for (int sid : ints(get(d, "SubDeviceIds"))) {
            if (devices.containsKey(sid)) {
                subs.add(simpleDevice(devices.get(sid)));
            }
        }
        put(o, "SubDeviceList", subs);
        return o;
    }

    boolean deviceMatches(JsonObject d, Map<String, String> q) {
        String delivered = q.get("isdelivered"), installed = q.get("isinstalled");
        boolean isInstalled = integer(d, "VehicleId") != null;
        return (delivered == null || Boolean.parseBoolean(delivered) == bool(d, "IsDelivered", true))
                && (installed == null || Boolean.parseBoolean(installed) == isInstalled);
    }

    JsonArray deviceList(Map<String, String> q) {
        String unit = q.get("unit");
        int cat = parseInt(q.get("devicecategory")), type = parseInt(q.get("devicetype"));
        JsonArray a = new JsonArray();
        for (JsonObject d : devices.values()) {
            if ((unit == null || str(d, "Name").toLowerCase(Locale.ROOT).contains(unit.trim().toLowerCase(Locale.ROOT)))
                    && (cat <= 0 || categoryOf(d) == cat) && (type <= 0 || integer(d, "TypeId") == type) && deviceMatches(d, q)) {
                a.add(deviceUnit(d));
            }
        }
        return a;
    }

    private Resp deviceByName(String unit) {
        if (unit == null || unit.trim().isEmpty()) {
            return fail("ErrorInvalidArguments", "Unit is missing.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : devices.values()) {
            if (str(d, "Name").equalsIgnoreCase(unit.trim())) {
                return ok(deviceUnit(d));
            }
            if (str(d, "Name").toLowerCase(Locale.ROOT).contains(unit.trim().toLowerCase(Locale.ROOT))) {
                found.add(d);
            }
        }
        if (found.size() == 1) {
            return ok(deviceUnit(found.get(0)));
        }
        return fail("ErrorInvalidArguments", found.isEmpty() ? "Device not found." : "Multiple devices found.");
    }

    JsonObject vehicleWithDevices(JsonObject v, boolean digitalOnly) {
        JsonArray installed = new JsonArray();
        for (JsonObject d : devices.values()) {
            JsonObject t = deviceTypes.get(integer(d, "TypeId"));
            if (integer(v, "Id").equals(integer(d, "VehicleId")) && (!digitalOnly || (t != null && bool(t, "NeededForDigitalInstallation", false)))) {
                installed.add(simpleDevice(d));
            }
        }
        return obj("Id", integer(v, "Id"), "NumberPlate", str(v, "NumberPlate"), "Name", str(v, "Name"),
                "CategoryId", integer(v, "CategoryId"), "InstalledDevices", installed);
    }

    private Resp installDevice(Map<String, String> q, JsonObject user) {
        if (!any(user, 77, 46)) {
            return env("ErrorUserInsufficientRights", "The user may not edit devices.", new com.google.gson.JsonPrimitive(false));
        }
        JsonObject d = devices.get(parseInt(q.get("deviceid")));
        if (d == null) {
            return env("ErrorInvalidArguments", "Device not found.", new com.google.gson.JsonPrimitive(false));
        }
        boolean install = "true".equalsIgnoreCase(q.get("install"));
        if (!install) {
            d.remove("VehicleId");
            return ok(true);
        }
        int vid = parseInt(q.get("vehicleid"));
        if (!visible(user, vid)) {
            return env("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.", new com.google.gson.JsonPrimitive(false));
        }
        boolean stu = "true".equalsIgnoreCase(q.get("isstu")) || categoryOf(d) == 101;
        if (stu) {
            for (JsonObject other : devices.values()) {
                if (other != d && Integer.valueOf(vid).equals(integer(other, "VehicleId")) && categoryOf(other) == 101) {
                    other.remove("VehicleId"); // one STU per vehicle: the old one comes out
                }
            }
        }
        put(d, "VehicleId", vid);
        put(d, "IsDelivered", true);
        return ok(true);
    }

    private Resp vehicleSetting(String method, String which, Map<String, String> q, JsonObject user) {
        JsonObject v = vehicles.get(parseInt(q.get("vehicleid")));
        if (v == null || !visible(user, integer(v, "Id"))) {
            return fail("ErrorUserInsufficientRightsForVehicle", "The user has no rights for this vehicle.");
        }
        boolean fms = which.equals("vehiclesettingfmsmanager");
        String key = fms ? "FmsSetting" : "RemoteDownloadSetting";
        JsonObject s = objAt(v, key);
        if (s == null) {
            s = fms ? obj("FMSManagerType", 0, "CanUserChangeSetting", true) : obj("IsRemoteDownloadEnabled", false, "CanUserChangeSetting", true);
            v.add(key, s);
        }
        if (method.equals("POST")) {
            if (!bool(s, "CanUserChangeSetting", true) || !any(user, 44, 46, 42)) {
                return denied();
            }
            if (fms) {
                int type = parseInt(q.get("newtype"));
                if (type < 0 || type > 5) {
                    return fail("ErrorInvalidArguments", "Unknown FMS manager type.");
                }
                put(s, "FMSManagerType", type);
            } else {
                String en = q.get("isrdlenabled");
                if (en == null) {
                    return fail("ErrorInvalidArguments", "isRdlEnabled is missing.");
                }
                put(s, "IsRemoteDownloadEnabled", Boolean.parseBoolean(en));
            }
        }
        return ok(s.deepCopy());
    }
}

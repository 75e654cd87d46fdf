/*
 * STAND-IN: this replaces the fleet portal's web service ("MobilePortalWS/2.0") for local runs and
 * tests. The real service can't be had here; this small HTTP server answers every request the app
 * makes, written from the app's own callers and models, with state kept in memory and seeded from
 * stubs/portal/seed.json at each start. It is no part of the app.
 */
package portalstub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the portal's web service, for local runs and the app's tests (JDK HttpServer + Gson).
 *
 * <h2>Paths (point the app's settings here)</h2>
 * <pre>
 * AppConstants.WEBSERVICE_URL         = baseUrl() + "/MobilePortalWS/2.0"   (the app appends /api/...)
 * AppConstants.SYSTEM_STATUS_URL      = baseUrl() + "/status/summary.json"  {"page":{"name","url","status":"UP"}}
 * AppConstants.SYSTEM_STATUS_BASE_URL = baseUrl() + "/status/"              status web page (HTML)
 * AppConstants.VERSION_XML_FILE       = baseUrl() + "/update/version.xml"   Simple-XML VersionResponse
 * AppConstants.URL_WEBSITE            = baseUrl() + "/website/"             download page (HTML)
 * help files                          = baseUrl() + "/help/" + file name     any *.pdf, e.g. COMPANY_Portal_App.pdf,
 *                                       PARTNER_Portal_App.pdf, Portal_App.pdf (AppConstants, BrandedHelpLoader)
 * report downloads                    = baseUrl() + "/files/reports/{key}/{ReportName}"      (DownloadURL of POST Report)
 * attachment downloads                = baseUrl() + "/files/attachments/{key}/{name}"        (UrlAttachment.Url, given with the
 *                                       host files.portal-vendor.example instead of 127.0.0.1: the app opens attachments
 *                                       only from its vendor's hosts; the host side resolves that name to this server)
 * attachment upload (presigned PUT)   = baseUrl() + "/files/upload/{key}"                    (UploadUrl, raw bytes, no auth)
 * </pre>
 * Files are served with ETag = "hex MD5 of the file" and honour "Range: bytes=a-b" (206), as the
 * app's download check reads them. webserviceUrl(), statusUrl(), ... return these URLs.
 *
 * <h2>Start options</h2>
 * {@code start(port, options)} or {@code main(args)}: {@code --port N} (main only; 0 = free port),
 * {@code --seed PATH} (default stubs/portal/seed.json, relative to the working directory),
 * {@code --token-seconds N} access-token lifetime (default 3600), {@code --refresh-token-seconds N}
 * (default 604800), {@code --version NAME} and {@code --version-code N} for version.xml (default
 * 2.50 / 250, the app's own, so no update is offered), {@code --status S} system status (default
 * UP; anything else shows the app's status menu item), {@code --report-polls N} progress polls until
 * a report is finished (default 4), {@code --tour-limit N} most tours one POST Tour returns (default
 * 100; TotalNrOfTours still counts all found), {@code --log} prints each request to stderr.
 * Java side: setSystemStatus, setUpdateVersion, expireAccessTokens, expireRefreshTokens,
 * addIncomingMessage (a text from a vehicle, plus its ticker push message "msg-ID"), requests().
 *
 * <h2>Auth</h2>
 * POST api/Auth/Login → bare {"User":{...},"AuthenticationTokens":{...}}; wrong name/password → 401
 * {"Message","ErrorCode":3}; empty user name or malformed e-mail → 400 {"Message","ErrorCode":11};
 * inactive user → 403 {"Message","ErrorCode":14}; a user without right 30
 * logs in and the app refuses him. POST api/Auth/RenewAccessToken → bare tokens, or 403 for an
 * unknown/expired refresh token. Every other api/ request needs "Authorization: Bearer &lt;AccessToken&gt;"
 * (expired or unknown → 401 without ErrorCode, so the app renews) or "Basic name:password".
 *
 * <h2>JSON keys chosen for the app's models missing from the first commit</h2>
 * <pre>
 * User                           {"Id":int,"Name":str,"Active":bool,"Rights":[UserRight]}
 * AuthenticationTokens           {"AccessToken":str,"RefreshToken":str}
 * UserRight                      {"Id":int,"Name":str}            (also the bare GET api/UserRights array)
 * Driver                         {"Id":int,"FirstName":str,"LastName":str,"Pin":str}
 * AddInfo, AdditionalItem        {"Key":str,"Value":str}
 * DeviceCategory                 {"Id":int,"Name":str}
 * BluetoothDevice                {"Id":int,"Category":"104","Name":str,"VehicleId":int (0 = none),
 *                                 "VehicleName":str,"VehicleNumberPlate":str,"IsInstalled":bool}  (like model/device/Device)
 * PushMessageConfigurationModel  {"TickerPushMessageTypesWithTranslation":{"TextMessage":str,"Event":str,"Report":str}}
 * TextMessageSendResult          {"SuccessfullySent":bool,"Errors":[{"ErrorMessage","DriverId","VehicleId"}]}
 * ReportGenerationRequest        {"ReportTypeName":str,"ReportObjectType":0|1,"ObjectList":[int],
 *                                 "StartTime":date,"EndTime":date,"LanguageCode":str}
 *                                (read case-insensitively; "ObjectIds" is accepted for ObjectList)
 * BluetoothVehicle (GET Vehicle)  the Vehicle keys plus "AdapterName" (installed BT adapter) and "Interface"
 * </pre>
 * Dates go out as yyyy-MM-dd'T'HH:mm:ss+0000 (UTC); durations as {"d","h","m","s"}; JSON as
 * application/json; charset=utf-8. Envelope {"Code","CodeObject","ErrorDesc","Data"} except the bare
 * answers listed in shared/notes/api-contract.md. Add/edit vehicle, whose caller is not in the tree:
 * POST (add) / PUT (edit) api/VehicleWithDetails with a VehicleWithDetails body → E&lt;VehicleWithDetails&gt;,
 * codes ErrorVehicleNameAlreadyUsed / ErrorVehicleNumberplateAlreadyUsed.
 * GET api/DeviceUnit?DeviceCategory=…&amp;DeviceType=… answers a list (E&lt;[DeviceUnit]&gt;); with Unit=… it answers
 * the one unit of that name like GET api/DeviceUnit/ByName?Unit=… (E&lt;DeviceUnit&gt;, the class the request parses),
 * or Data null with ErrorDesc "Multiple devices found."
 *
 * <h2>Seed</h2>
 * One JSON file: Users (Name, Password, Active, Rights, optional VehicleIds to restrict), RightNames,
 * Vehicles (with Subcategory, Route, Position, DriverId, AttachedTo, DataSources, Tires, TrailerData,
 * AndroidCommands, settings), VehicleGroups, Drivers, DriverGroups, Tours, Messages, DeviceCategories,
 * DeviceTypes, Devices, PushConfig, PushTypeTranslations, PushMessages, ReportTypes,
 * AndroidCommandTranslations, TranslationLanguages, DefaultPosition. Any string "now", "now-2d",
 * "now+1h30m" is a date relative to the start. Vehicles with a Route drive it in a 24-hour rhythm
 * anchored at the start (PhaseMinutes into the first day), which drives positions, tracks, ETA, trailer
 * temperatures and the drivers' drive-and-rest times.
 */
public final class PortalStubServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final PortalState state;
    private final boolean log;

    private PortalStubServer(HttpServer server, ExecutorService executor, PortalState state, boolean log) {
        this.server = server;
        this.executor = executor;
        this.state = state;
        this.log = log;
    }

    /** Starts on 127.0.0.1:port (0 = a free port) with a fresh state from the seed. */
    public static PortalStubServer start(int port, String[] options) {
        Map<String, String> opts = parseOptions(options == null ? new String[0] : options);
        Path seedPath = Paths.get(opts.getOrDefault("seed", "stubs/portal/seed.json"));
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(seedPath), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Portal stand-in: can't read the seed " + seedPath.toAbsolutePath(), e);
        }
        PortalState state = new PortalState(seed, opts);
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
            ExecutorService executor = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "portal-stub");
                t.setDaemon(true);
                return t;
            });
            PortalStubServer s = new PortalStubServer(server, executor, state, opts.containsKey("log"));
            server.createContext("/", s::handle);
            server.setExecutor(executor);
            server.start();
            state.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException("Portal stand-in: can't bind 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public String webserviceUrl() {
        return baseUrl() + "/MobilePortalWS/2.0";
    }

    public String statusUrl() {
        return baseUrl() + "/status/summary.json";
    }

    public String statusBaseUrl() {
        return baseUrl() + "/status/";
    }

    public String versionXmlUrl() {
        return baseUrl() + "/update/version.xml";
    }

    public String websiteUrl() {
        return baseUrl() + "/website/";
    }

    public String helpUrl() {
        return baseUrl() + "/help/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setSystemStatus(String status) {
        synchronized (state) {
            state.systemStatus = status;
        }
    }

    public void setUpdateVersion(String versionName, int versionCode) {
        synchronized (state) {
            state.updateVersion = versionName;
            state.updateVersionCode = versionCode;
        }
    }

    /** Every access token issued so far stops working (the next token request gets 401 and renews). */
    public void expireAccessTokens() {
        synchronized (state) {
            state.accessTokens.clear();
        }
    }

    /** Every refresh token issued so far stops working (renewal gets 403, the session ends). */
    public void expireRefreshTokens() {
        synchronized (state) {
            state.refreshTokens.clear();
        }
    }

    /** A text message from a vehicle (state RECEIVED, unread) and its ticker push message "msg-ID". */
    public long addIncomingMessage(int vehicleId, String text) {
        synchronized (state) {
            JsonObject v = state.vehicles.get(vehicleId);
            if (v == null) {
                throw new IllegalArgumentException("no vehicle " + vehicleId);
            }
            long now = System.currentTimeMillis();
            Integer driverId = Sim.integer(v, "DriverId");
            long id = state.addMessage(vehicleId, driverId, null, text, "FromVehicle", false, null, now, true);
            JsonObject d = driverId == null ? null : state.drivers.get(driverId);
            // the app takes the vehicle block's "pin" as the vehicle's name (PushMessageIntentGenerator)
            JsonObject content = Sim.obj("id", "msg-" + id, "type", "Ticker", "pushTimestamp", Sim.fmt(now), "eventTimestamp", Sim.fmt(now),
                    "text", text, "title", Sim.str(v, "Name"), "tickerPushMessageType", "TextMessage",
                    "vehicle", Sim.obj("id", vehicleId, "numberplate", Sim.str(v, "NumberPlate"), "pin", Sim.str(v, "Name")),
                    "driver", d == null ? null : Sim.obj("id", driverId, "firstName", Sim.str(d, "FirstName"), "lastName", Sim.str(d, "LastName"),
                            "pin", Sim.str(d, "Pin")));
            state.pushMessages.put("msg-" + id, Sim.obj("Id", "msg-" + id, "Type", "Ticker", "Content", content));
            return id;
        }
    }

    /** The requests seen so far, "METHOD /path?query -> status", oldest first. */
    public List<String> requests() {
        synchronized (state) {
            return new ArrayList<>(state.requestLog);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        Map<String, String> opts = parseOptions(args);
        int port = Integer.parseInt(opts.getOrDefault("port", "0"));
        PortalStubServer s = start(port, args);
        System.out.println("Portal stand-in listening on " + s.baseUrl());
        System.out.println("  WEBSERVICE_URL    = " + s.webserviceUrl());
        System.out.println("  SYSTEM_STATUS_URL = " + s.statusUrl());
        System.out.println("  VERSION_XML_FILE  = " + s.versionXmlUrl());
        System.out.flush();
        Thread.currentThread().join();
    }

    static Map<String, String> parseOptions(String[] args) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            String a = args[i];
            if (!a.startsWith("--")) {
                continue;
            }
            String k = a.substring(2);
            int eq = k.indexOf('=');
            if (eq >= 0) {
                m.put(k.substring(0, eq), k.substring(eq + 1));
            } else if (i + 1 < args.length && !args[i + 1].startsWith("--")) {
                m.put(k, args[++i]);
            } else {
                m.put(k, "true");
            }
        }
        return m;
    }

    // ================================================================= HTTP

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = ex.getRequestURI().getRawPath();
        String rawQuery = ex.getRequestURI().getRawQuery();
        PortalState.Resp r;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            synchronized (state) {
                r = route(method, rawPath, rawQuery, body, ex.getRequestHeaders().getFirst("Authorization"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            r = PortalState.error(500, "Stand-in failure: " + e, null);
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = r.status;
        byte[] body = r.body;
        if (status == 200 && range != null && r.headers.containsKey("Accept-Ranges") && range.startsWith("bytes=")) {
            String[] ab = range.substring(6).split("-", 2);
            try {
                int len = body.length;
                int from = ab[0].isEmpty() ? Math.max(0, len - Integer.parseInt(ab[1])) : Integer.parseInt(ab[0]);
                int to = ab[0].isEmpty() || ab.length < 2 || ab[1].isEmpty() ? len - 1 : Math.min(len - 1, Integer.parseInt(ab[1]));
                if (from <= to && from < len) {
                    status = 206;
                    r.headers.put("Content-Range", "bytes " + from + "-" + to + "/" + len);
                    body = Arrays.copyOfRange(body, from, to + 1);
                }
            } catch (NumberFormatException ignored) {
                // whole file
            }
        }
        synchronized (state) {
            String line = method + " " + rawPath + (rawQuery == null ? "" : "?" + rawQuery) + " -> " + status;
            state.requestLog.add(line);
            if (state.requestLog.size() > 5000) {
                state.requestLog.remove(0);
            }
            if (log) {
                System.err.println("[portal-stub] " + line);
            }
        }
        if (r.type != null) {
            ex.getResponseHeaders().set("Content-Type", r.type);
        }
        r.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        boolean noBody = status == 204 || method.equals("HEAD");
        ex.sendResponseHeaders(status, noBody ? -1 : body.length == 0 ? -1 : body.length);
        if (!noBody && body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private PortalState.Resp route(String method, String rawPath, String rawQuery, byte[] body, String auth) {
        List<String> segs = new ArrayList<>();
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                segs.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> q = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int eq = kv.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
                String v = eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8);
                q.putIfAbsent(k, v);
            }
        }
        String p = rawPath.toLowerCase(Locale.ROOT);
        boolean get = method.equals("GET") || method.equals("HEAD");

        if (p.startsWith("/mobileportalws/2.0/api/") || p.equals("/mobileportalws/2.0/api")) {
            List<String> api = segs.subList(3, segs.size());
            boolean open = !api.isEmpty() && api.get(0).equalsIgnoreCase("Auth");
            JsonObject user = open ? null : state.authenticate(auth);
            if (!open && user == null) {
                return PortalState.json(401, Sim.obj("Message", "Authorization has been denied for this request."));
            }
            return state.api(method, api, q, new String(body, StandardCharsets.UTF_8), user);
        }
        if (get && p.equals("/status/summary.json")) {
            return PortalState.json(200, Sim.obj("page", Sim.obj("id", "portal-stub", "name", "Portal (stand-in)",
                    "url", state.baseUrl + "/status/", "status", state.systemStatus, "updated_at", Sim.fmt(System.currentTimeMillis()))));
        }
        if (get && (p.equals("/status") || p.equals("/status/"))) {
            return html("System status", "<p>Portal web service: <b id='status'>" + esc(state.systemStatus) + "</b></p>"
                    + "<p>Stand-in started " + Sim.fmt(state.startTime) + ".</p>");
        }
        if (get && p.equals("/update/version.xml")) {
            String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<version>\n"
                    + "  <updateVersion>" + esc(state.updateVersion) + "</updateVersion>\n"
                    + "  <versionCode>" + state.updateVersionCode + "</versionCode>\n"
                    + "  <updateURL>" + state.baseUrl + "/website/PortalApp-" + esc(state.updateVersion) + ".apk</updateURL>\n"
                    + "  <updateURLExternal>" + state.baseUrl + "/website/</updateURLExternal>\n"
                    + "  <changeLog>Version " + esc(state.updateVersion) + "</changeLog>\n"
                    + "  <packageName>de.obvitix.mobile.android.spedionportalapp</packageName>\n"
                    + "  <apkHash>" + Sim.md5(("apk-" + state.updateVersion).getBytes(StandardCharsets.UTF_8)) + "</apkHash>\n"
                    + "  <appName>Portal App</appName>\n"
                    + "  <doDowngrade>false</doDowngrade>\n"
                    + "  <changeLogs lang=\"de\"><changeLog>Version " + esc(state.updateVersion) + ": Fehlerbehebungen</changeLog></changeLogs>\n"
                    + "  <changeLogs lang=\"en\"><changeLog>Version " + esc(state.updateVersion) + ": bug fixes</changeLog></changeLogs>\n"
                    + "</version>\n";
            return new PortalState.Resp(200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        }
        if (get && p.startsWith("/website")) {
            return html("Portal App downloads", "<p>Current version: " + esc(state.updateVersion) + " (" + state.updateVersionCode + ")</p>"
                    + "<p><a href='" + state.baseUrl + "/help/Portal_App.pdf'>Manual (PDF)</a></p>");
        }
        if (get && p.startsWith("/help/") && segs.size() == 2 && p.endsWith(".pdf")) {
            String name = segs.get(1);
            PortalState.StoredFile f = state.files.computeIfAbsent("help/" + name, k -> new PortalState.StoredFile(name,
                    Sim.pdf("Portal App - Hilfe / Help", List.of("File: " + name, "App version " + state.updateVersion,
                            "1. Sign in with your portal user name and password.",
                            "2. The vehicle list shows every vehicle of the selected group.",
                            "3. Messages, tours, reports and management are in the menu."))));
            return file(f);
        }
        if (method.equals("PUT") && segs.size() == 3 && p.startsWith("/files/upload/")) {
            String name = state.uploads.get(segs.get(2));
            if (name == null) {
                return PortalState.error(404, "Unknown upload URL.", null);
            }
            state.files.put("attachments/" + segs.get(2), new PortalState.StoredFile(name, body));
            return new PortalState.Resp(200, null, new byte[0]);
        }
        if (get && segs.size() >= 3 && (p.startsWith("/files/attachments/") || p.startsWith("/files/reports/"))) {
            PortalState.StoredFile f = state.files.get(segs.get(1).toLowerCase(Locale.ROOT) + "/" + segs.get(2));
            return f == null ? PortalState.error(404, "File not found.", null) : file(f);
        }
        if (get && p.equals("/")) {
            return html("Portal stand-in", "<ul><li>" + state.baseUrl + "/MobilePortalWS/2.0/api/…</li><li><a href='/status/'>/status/</a>"
                    + " and <a href='/status/summary.json'>/status/summary.json</a></li><li><a href='/update/version.xml'>/update/version.xml</a></li>"
                    + "<li><a href='/website/'>/website/</a></li><li><a href='/help/Portal_App.pdf'>/help/Portal_App.pdf</a></li></ul>");
        }
        return PortalState.error(404, "Not found: " + rawPath, null);
    }

    private static PortalState.Resp file(PortalState.StoredFile f) {
        String n = f.name.toLowerCase(Locale.ROOT);
        String type = n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg" : n.endsWith(".txt") ? "text/plain; charset=utf-8"
                : "application/octet-stream";
        PortalState.Resp r = new PortalState.Resp(200, type, f.data);
        r.headers.put("ETag", "\"" + Sim.md5(f.data) + "\"");
        r.headers.put("Accept-Ranges", "bytes");
        r.headers.put("Content-Disposition", "attachment; filename=\"" + f.name.replace("\"", "") + "\"");
        return r;
    }

    private static PortalState.Resp html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1>" + body + "</body></html>";
        return new PortalState.Resp(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

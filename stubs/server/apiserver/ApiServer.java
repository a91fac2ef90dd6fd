// Stand-in for the app's web API server (the real one can't be had): a small working replacement
// on com.sun.net.httpserver + Gson, with in-memory data seeded from /apiserver/seed.json.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public class ApiServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final String[] USER_KEYS = {"UserID", "UserName", "Password", "PasswordAttempts", "RoleID", "RoleName", "UlbID",
            "CommisionerName", "Designation", "SPOC", "MobileNumber", "Name", "Email", "Status", "ContracterID"};
    static final String[] MANPOWER_NUMBERS = {"TonnesOfCementTransportedToSite", "TonnesOfSteelTransportedToSite",
            "TonnesOfCementConsumedAsOnDate", "TonnesOfSteelConsumedAsOnDate", "NoOfLabour", "NoOfOfficers",
            "NoOfLabourShedsErected", "NoOfHouses", "NoOfSiteOfficeRomms", "NoOfFiledLabs", "NoOfBatchingPlansErected",
            "NoOfJCBs", "NoOfTippers", "NoOfConcreteMixerTrucks", "NoOfBoomPlacer", "NoOfPANPINVibrators", "NoOfOtherVehicles"};

    final JsonObject db;
    final Path filesDir;
    private final HttpServer http;
    final Reports reports;

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("/apiserver/seed.json")) {
            if (in == null) throw new IOException("seed /apiserver/seed.json not on the classpath");
            db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        filesDir = Files.createTempDirectory("apiserver-files");
        reports = new Reports(this);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    // ---------------------------------------------------------------- data helpers

    JsonArray table(String name) {
        return db.getAsJsonArray(name);
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) if (p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    JsonObject find(String table, String key, long id) {
        List<JsonObject> r = rows(table, o -> num(o, key) == id);
        return r.isEmpty() ? null : r.get(0);
    }

    long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : table(table)) max = Math.max(max, num(e.getAsJsonObject(), key));
        return max + 1;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static long num(JsonObject o, String k) {
        return num(str(o, k));
    }

    static long num(String v) {
        if (v == null || v.trim().isEmpty() || v.equals("null")) return 0;
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            return Math.round(Double.parseDouble(v.trim()));
        }
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    static void copyInto(JsonObject from, JsonObject to, String skip) {
        for (String k : from.keySet()) if (!k.equals(skip)) to.add(k, from.get(k));
    }

    JsonObject ulbOfSite(JsonObject site) {
        return site == null ? null : find("ulbs", "UlbID", num(site, "UlbId"));
    }

    // ---------------------------------------------------------------- HTTP

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] p = Arrays.stream(ex.getRequestURI().getPath().split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            byte[] body = readAll(ex.getRequestBody());
            if (p.length >= 2 && p[0].equalsIgnoreCase("api")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.startsWith("multipart/form-data")) {
                    upload(ex, p[1], new Multipart(type, body));
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    api(ex, p, text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject());
                }
            } else if (p.length >= 2 && p[0].equals("Content") && ex.getRequestMethod().equals("GET")) {
                Path f = filesDir.resolve(String.join("/", p)).normalize();
                if (f.startsWith(filesDir) && Files.isRegularFile(f)) send(ex, 200, contentType(f.toString()), Files.readAllBytes(f));
                else send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else if (p.length >= 1 && reports.isPage(p[0])) {
                String host = ex.getRequestHeaders().getFirst("Host");
                send(ex, 200, "text/html; charset=utf-8", reports.page(p, "http://" + (host == null ? "localhost:" + port() : host) + "/").getBytes(StandardCharsets.UTF_8));
            } else {
                json(ex, 404, new JsonPrimitive("Not found"));
            }
        } catch (RuntimeException e) {
            json(ex, 400, new JsonPrimitive("Bad request: " + e));
        } finally {
            ex.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".xlsx")) return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    static void json(HttpExchange ex, int status, JsonElement value) throws IOException {
        JsonObject o = new JsonObject();
        o.add("value", value == null ? JsonNull.INSTANCE : value);
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    // ---------------------------------------------------------------- JSON endpoints

    private void api(HttpExchange ex, String[] p, JsonObject b) throws IOException {
        long a2 = p.length > 2 ? num(p[2]) : 0;
        String last = p[p.length - 1];
        switch (p[1]) {
            case "Login": {
                List<JsonObject> u = rows("users", o -> b.has("UserName") && str(o, "UserName").equals(str(b, "UserName"))
                        && str(o, "Password").equals(str(b, "Password")) && (!o.has("Status") || o.get("Status").getAsBoolean()));
                if (u.isEmpty()) {
                    json(ex, 200, new JsonPrimitive("Invalid Credentials"));
                    return;
                }
                JsonObject dto = new JsonObject();
                for (String k : USER_KEYS) dto.add(k, u.get(0).has(k) ? u.get(0).get(k) : k.equals("PasswordAttempts") ? new JsonPrimitive(0) : JsonNull.INSTANCE);
                json(ex, 200, new JsonPrimitive(GSON.toJson(dto)));
                return;
            }
            case "ChangePassword": {
                JsonObject u = find("users", "UserID", num(b, "UserID"));
                String pw = str(b, "Password");
                if (u == null || pw == null || pw.isEmpty()) {
                    json(ex, 404, new JsonPrimitive("Failed"));
                    return;
                }
                u.addProperty("Password", pw);
                json(ex, 200, new JsonPrimitive("Success"));
                return;
            }
            case "Districts":
                json(ex, 200, table("districts"));
                return;
            case "UserDistricts": {
                JsonArray out = new JsonArray();
                for (JsonObject ud : rows("userDistricts", o -> num(o, "UserID") == a2)) {
                    JsonObject r = ud.deepCopy();
                    r.add("tbl_districts", find("districts", "DistrictID", num(ud, "DistrictID")));
                    out.add(r);
                }
                json(ex, 200, out);
                return;
            }
            case "ULBs":
                json(ex, 200, array(rows("ulbs", o -> num(o, "DistrictID") == a2)));
                return;
            case "Sites":
                json(ex, 200, array(rows("sites", o -> num(o, "UlbId") == a2 && last.equals(str(o, "FinancialYear")))));
                return;
            case "SitesByULB":
                json(ex, 200, array(rows("sites", o -> num(o, "UlbId") == a2)));
                return;
            case "NumberOfUnits":
                json(ex, 200, array(rows("sanctions", o -> num(o, "UlbID") == a2 && last.equals(str(o, "Year")))));
                return;
            case "SaveSiteAndLandDetails": {
                List<JsonObject> saved = new ArrayList<>();
                for (JsonElement e : b.getAsJsonArray("SiteDetails")) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject site = find("sites", "SiteId", num(in, "SiteId"));
                    if (site == null || num(in, "SiteId") == 0) {
                        site = new JsonObject();
                        site.addProperty("SiteId", nextId("sites", "SiteId"));
                        site.addProperty("ContracterID", 0);
                        site.addProperty("CreatedOn", now());
                        table("sites").add(site);
                    }
                    copyInto(in, site, "SiteId");
                    saved.add(site);
                }
                json(ex, 200, saved.isEmpty() ? new JsonArray() : array(rows("sites", o -> num(o, "UlbId") == num(saved.get(0), "UlbId")
                        && String.valueOf(str(o, "FinancialYear")).equals(str(saved.get(0), "FinancialYear")))));
                return;
            }
            case "ManpowerMachinery":
                json(ex, 200, array(rows("manpower", o -> num(o, "SiteId") == a2)));
                return;
            case "SaveSiteManpowerMachineryInfo": {
                JsonObject m = num(b, "SiteInfoId") > 0 ? find("manpower", "SiteInfoId", num(b, "SiteInfoId")) : null;
                if (m == null) m = find("manpower", "SiteId", num(b, "SiteId"));
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("SiteInfoId", nextId("manpower", "SiteInfoId"));
                    table("manpower").add(m);
                }
                copyInto(b, m, "SiteInfoId");
                for (String k : MANPOWER_NUMBERS) m.addProperty(k, num(m, k));
                json(ex, 200, new JsonPrimitive("Success"));
                return;
            }
            case "ConstructionProgressDetails": {
                long site = p.length > 3 ? num(p[3]) : 0;
                JsonObject s = find("sites", "SiteId", site);
                boolean match = s != null && num(s, "UlbId") == a2 && (last.equals(str(s, "FinancialYear")) || last.equals("All Years"));
                json(ex, 200, array(rows("blocks", o -> match && num(o, "ProjectID") == site)));
                return;
            }
            case "SaveConstructionDetails": {
                JsonArray out = new JsonArray();
                for (JsonElement e : b.getAsJsonArray("ProgressDetails")) {
                    JsonObject in = e.getAsJsonObject();
                    JsonObject blk = find("blocks", "ConstructionProgressID", num(in, "ConstructionProgressID"));
                    if (blk == null || num(in, "ConstructionProgressID") == 0) {
                        blk = new JsonObject();
                        blk.addProperty("ConstructionProgressID", nextId("blocks", "ConstructionProgressID"));
                        blk.addProperty("CreatedOn", now());
                        table("blocks").add(blk);
                    }
                    copyInto(in, blk, "ConstructionProgressID");
                    if (str(blk, "CreatedOn") == null) blk.addProperty("CreatedOn", now());
                    if (str(blk, "UpdatedOn") == null) blk.addProperty("UpdatedOn", now());
                    out.add(blk);
                }
                json(ex, 200, out);
                return;
            }
            case "SiteLandDetailsReport":
            case "SiteConstructionProgressReport":
            case "SiteManpowerMachineryReport":
                reports.spreadsheet(p[1], b);
                json(ex, 200, new JsonArray());
                return;
            case "MediaAlbums": {
                JsonArray out = new JsonArray();
                for (JsonElement e : table("albums")) {
                    JsonObject al = e.getAsJsonObject().deepCopy();
                    al.add("list_Images", mediaPaths("PrintMedia", "MediaAlbumID", num(al, "MediaAlbumID")));
                    out.add(al);
                }
                json(ex, 200, out);
                return;
            }
            case "InsertUpdateMediaAlbum": {
                long id = num(b, "MediaAlbumID");
                String name = str(b, "AlbumName") == null ? "" : str(b, "AlbumName").trim();
                if (name.isEmpty()) {
                    json(ex, 400, new JsonPrimitive("Album Name required"));
                    return;
                }
                if (!rows("albums", o -> str(o, "AlbumName").equalsIgnoreCase(name) && num(o, "MediaAlbumID") != id).isEmpty()) {
                    json(ex, 200, new JsonPrimitive("Album Name already existed!"));
                    return;
                }
                JsonObject al = id == 0 ? null : find("albums", "MediaAlbumID", id);
                if (id != 0 && al == null) {
                    json(ex, 404, new JsonPrimitive("Album not found"));
                    return;
                }
                if (al == null) {
                    al = new JsonObject();
                    al.addProperty("MediaAlbumID", nextId("albums", "MediaAlbumID"));
                    table("albums").add(al);
                }
                al.addProperty("AlbumName", name);
                json(ex, 200, new JsonPrimitive("Success"));
                return;
            }
            case "UserSitesDetails": {
                JsonArray out = new JsonArray();
                for (JsonObject us : rows("userSites", o -> num(o, "UserID") == num(b, "UserID"))) {
                    JsonObject s = find("sites", "SiteId", num(us, "SiteId"));
                    if (s == null) continue;
                    JsonObject r = new JsonObject();
                    for (String k : new String[]{"SiteId", "SiteName", "Address", "Latitude", "Longitude", "FinancialYear", "UlbId", "CreatedOn", "NumberOfCounts"})
                        r.add(k, s.has(k) ? s.get(k) : JsonNull.INSTANCE);
                    r.addProperty("DistrictID", num(ulbOfSite(s), "DistrictID"));
                    r.add("IsSelectedSites", us.get("IsSelectedSites"));
                    r.addProperty("Status", true);
                    r.add("list_Images", mediaPaths("SiteGallery", "SiteId", num(s, "SiteId")));
                    out.add(r);
                }
                json(ex, 200, out);
                return;
            }
            case "InaugarationUlbs": {
                long uid = num(b, "UserID");
                JsonObject user = find("users", "UserID", uid);
                boolean all = user != null && num(user, "RoleID") == 1;
                JsonArray out = new JsonArray();
                for (JsonObject u : rows("ulbs", o -> all || !rows("inaugurationUlbs", iu -> num(iu, "UserID") == uid && num(iu, "UlbID") == num(o, "UlbID")).isEmpty())) {
                    JsonObject r = new JsonObject();
                    r.add("UlbID", u.get("UlbID"));
                    r.add("Name", u.get("Name"));
                    out.add(r);
                }
                json(ex, 200, out);
                return;
            }
            case "InaugarationSites": {
                JsonArray out = new JsonArray();
                for (JsonObject s : inaugurationSites()) {
                    if (num(s, "UlbId") != a2) continue;
                    JsonObject r = new JsonObject();
                    r.add("SiteID", s.get("SiteId"));
                    r.add("SiteName", s.get("SiteName"));
                    out.add(r);
                }
                json(ex, 200, out);
                return;
            }
            case "SepticTankStages":
                json(ex, 200, table("septicStages"));
                return;
            case "ExternalInaugaration": {
                long site = p.length > 3 ? num(p[3]) : 0;
                List<JsonObject> r = rows("septicTanks", o -> num(o, "SiteId") == site && num(o, "UlbId") == a2);
                json(ex, 200, r.isEmpty() ? null : r.get(0));
                return;
            }
            case "InfrastructureDetails": {
                List<JsonObject> r = rows("infrastructure", o -> num(o, "SiteID") == num(b, "SiteId")
                        && String.valueOf(str(o, "SchemeYear")).equals(str(b, "SchemeYear")) && String.valueOf(str(o, "Type")).equals(str(b, "Type")));
                json(ex, 200, r.isEmpty() ? null : r.get(0));
                return;
            }
            case "BeneficiaryDetailsByAadharNo": {
                List<JsonObject> r = rows("beneficiaries", o -> last.trim().equals(str(o, "AadharNo")));
                json(ex, 200, r.isEmpty() ? null : r.get(0));
                return;
            }
            case "DeleteBeneficiaryImage": {
                JsonObject bf = find("beneficiaries", "Beneficiary_Id", b.has("BeneficiaryId") ? num(b, "BeneficiaryId") : a2);
                if (bf == null) {
                    json(ex, 404, new JsonPrimitive("Beneficiary not found"));
                    return;
                }
                bf.add("Image_Path", JsonNull.INSTANCE);
                json(ex, 200, new JsonPrimitive("Success"));
                return;
            }
            default:
                json(ex, 404, new JsonPrimitive("Not found"));
        }
    }

    /** The stored files of one upload kind for an album or site, as "Content/..." paths. */
    JsonArray mediaPaths(String kind, String key, long id) {
        JsonArray out = new JsonArray();
        for (JsonObject md : rows("media", o -> kind.equals(str(o, "Kind")) && num(o, key) == id)) out.add(md.get("Path"));
        return out;
    }

    List<JsonObject> inaugurationSites() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : table("inaugurationSites")) {
            JsonObject s = find("sites", "SiteId", id.getAsLong());
            if (s != null) out.add(s);
        }
        return out;
    }

    // ---------------------------------------------------------------- multipart uploads

    private void upload(HttpExchange ex, String endpoint, Multipart m) throws IOException {
        String folder;
        JsonObject rec = new JsonObject();
        switch (endpoint) {
            case "UploadPrintMediaImage":
                if (find("albums", "MediaAlbumID", num(m.field("MediaAlbumID"))) == null) {
                    json(ex, 404, new JsonPrimitive("Album not found"));
                    return;
                }
                folder = "PrintMedia";
                rec.addProperty("MediaAlbumID", num(m.field("MediaAlbumID")));
                break;
            case "UploadSiteWiseGalleryImage":
                folder = "SiteGallery";
                rec.addProperty("SiteId", num(m.field("SiteId")));
                rec.addProperty("SiteName", m.field("SiteName"));
                rec.addProperty("DateOfCapture", m.field("DateOfCapture"));
                break;
            case "UploadMempaImage":
                folder = "Mepma";
                rec.addProperty("Title", m.field("Title"));
                break;
            case "UploadBeneficiaryImage": {
                JsonObject bf = find("beneficiaries", "Beneficiary_Id", num(m.field("BeneficiaryId")));
                if (bf == null || m.files.isEmpty()) {
                    json(ex, 404, new JsonPrimitive(bf == null ? "Beneficiary not found" : "No image"));
                    return;
                }
                folder = "FlatAllotmentBeneficiary";
                rec.addProperty("BeneficiaryId", num(bf, "Beneficiary_Id"));
                break;
            }
            case "UpdateInfrastructureImages":
                folder = "Infrastructure";
                for (String k : new String[]{"DistrictId", "UlbId", "SiteId", "SchemeYear", "Type"}) rec.addProperty(k, m.field(k));
                break;
            case "UploadSeptictankInaguration":
                folder = "SepticTank";
                for (String k : new String[]{"SepticTankID", "SepticTankProgress", "SepticTankStageID", "SiteID"}) rec.addProperty(k, m.field(k));
                break;
            default:
                json(ex, 404, new JsonPrimitive("Not found"));
                return;
        }
        if (m.files.isEmpty() && !endpoint.equals("UpdateInfrastructureImages") && !endpoint.equals("UploadSeptictankInaguration")) {
            json(ex, 400, new JsonPrimitive("No image"));
            return;
        }
        Path dir = Files.createDirectories(filesDir.resolve("Content").resolve(folder));
        List<String> stored = new ArrayList<>();
        for (Multipart.Part f : m.files) {
            String name = f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
            if (name.isEmpty() || name.startsWith(".")) name = "file" + name;
            Path target = dir.resolve(name);
            for (int i = 1; Files.exists(target); i++) target = dir.resolve(i + "_" + name);
            Files.write(target, f.data);
            stored.add("Content/" + folder + "/" + target.getFileName());
        }
        for (String path : stored) {
            JsonObject media = rec.deepCopy();
            media.addProperty("MediaID", nextId("media", "MediaID"));
            media.addProperty("Kind", folder);
            media.addProperty("Path", path);
            media.addProperty("CreatedOn", now());
            table("media").add(media);
        }
        if (endpoint.equals("UploadBeneficiaryImage"))
            find("beneficiaries", "Beneficiary_Id", num(m.field("BeneficiaryId"))).addProperty("Image_Path", stored.get(stored.size() - 1));
        if (endpoint.equals("UpdateInfrastructureImages")) saveInfrastructure(m);
        if (endpoint.equals("UploadSeptictankInaguration")) saveSepticTank(m);
        json(ex, 200, new JsonPrimitive("Success"));
    }

    private void saveInfrastructure(Multipart m) {
        List<JsonObject> r = rows("infrastructure", o -> num(o, "SiteID") == num(m.field("SiteId"))
                && String.valueOf(str(o, "SchemeYear")).equals(m.field("SchemeYear")) && String.valueOf(str(o, "Type")).equals(m.field("Type")));
        if (!r.isEmpty()) return;
        JsonObject in = new JsonObject();
        in.addProperty("InfraID", nextId("infrastructure", "InfraID"));
        in.addProperty("UlbID", num(m.field("UlbId")));
        in.addProperty("DistrictID", num(m.field("DistrictId")));
        in.addProperty("SiteID", num(m.field("SiteId")));
        in.addProperty("Type", m.field("Type"));
        in.addProperty("SchemeYear", m.field("SchemeYear"));
        table("infrastructure").add(in);
    }

    private void saveSepticTank(Multipart m) {
        long site = num(m.field("SiteID"));
        JsonObject t = null;
        if (num(m.field("SepticTankID")) > 0) {
            t = find("septicTanks", "SepticTankID", num(m.field("SepticTankID")));
            if (t != null && num(t, "SiteId") != site) t = null;
        }
        if (t == null) t = find("septicTanks", "SiteId", site);
        if (t == null) {
            t = new JsonObject();
            long id = nextId("septicTanks", "SepticTankID");
            t.addProperty("InaugarationID", nextId("septicTanks", "InaugarationID"));
            t.addProperty("SepticTankID", id);
            t.addProperty("SiteId", site);
            table("septicTanks").add(t);
        }
        t.addProperty("UlbId", num(ulbOfSite(find("sites", "SiteId", site)), "UlbID"));
        t.addProperty("SepticTankStageID", num(m.field("SepticTankStageID")));
        t.addProperty("SepticTankProgress", num(m.field("SepticTankProgress")));
    }
}

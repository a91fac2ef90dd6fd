// Part of the stand-in for the app's web API server (the real one can't be had): the MIS spreadsheet
// reports (.xlsx through Apache POI) and the HTML report pages the app opens in its WebViews.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static apiserver.ApiServer.num;
import static apiserver.ApiServer.str;

class Reports {

    static final String[] STAGES = {"EarthWork", "PilesConcrete", "PlintheBeam", "STILT", "GroundFloorSlab", "FirstFloorSlab",
            "SecondFloorSlab", "ThirdFloorSlab", "FourthFloorSlab", "FifthFloorSlab", "SixthFloorSlab", "SeventhFloorSlab", "Completed"};
    static final List<String> PAGES = Arrays.asList("inaugdashview", "agentauditview", "populationmobileview",
            "balancetenderedmobileview", "myvontabreportview", "myvonshutteringview");

    static class Table {
        final String title;
        final List<String> headers = new ArrayList<>();
        final List<List<Object>> rows = new ArrayList<>();

        Table(String title, String... headers) {
            this.title = title;
            this.headers.addAll(Arrays.asList(headers));
        }

        void add(Object... cells) {
            rows.add(new ArrayList<>(Arrays.asList(cells)));
        }
    }

    private final ApiServer s;

    Reports(ApiServer s) {
        this.s = s;
    }

    // ---------------------------------------------------------------- lookups

    private JsonObject ulb(JsonObject site) {
        return s.ulbOfSite(site);
    }

    private String district(JsonObject ulb) {
        return str(s.find("districts", "DistrictID", num(ulb, "DistrictID")), "District");
    }

    private List<JsonObject> sites(long districtId, long ulbId, long siteId, String year) {
        boolean allYears = year == null || year.equals("All Years");
        return s.rows("sites", o -> (siteId == 0 || num(o, "SiteId") == siteId) && (ulbId == 0 || num(o, "UlbId") == ulbId)
                && (districtId == 0 || num(ulb(o), "DistrictID") == districtId) && (allYears || year.equals(str(o, "FinancialYear"))));
    }

    private List<JsonObject> scopedSites(String role, long userId, long contracterId) {
        JsonObject user = s.find("users", "UserID", userId);
        long roleId = num(user, "RoleID");
        if ("Admin".equals(role) || roleId == 1 || roleId == 11) return s.rows("sites", o -> true);
        if (contracterId > 0) return s.rows("sites", o -> num(o, "ContracterID") == contracterId);
        return s.rows("sites", o -> !s.rows("userDistricts", ud -> num(ud, "UserID") == userId
                && num(ud, "DistrictID") == num(ulb(o), "DistrictID")).isEmpty());
    }

    private Object value(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? (Object) e.getAsDouble() : e.getAsString();
    }

    private JsonObject manpower(JsonObject site) {
        List<JsonObject> r = s.rows("manpower", o -> num(o, "SiteId") == num(site, "SiteId"));
        return r.isEmpty() ? null : r.get(0);
    }

    // ---------------------------------------------------------------- spreadsheets (MIS 101, 102, 103)

    void spreadsheet(String endpoint, JsonObject b) throws IOException {
        String district = str(b, "District"), ulbName = str(b, "ULB");
        String name = (district != null ? district + "_" : "") + (ulbName != null ? ulbName + "_" : "");
        Table t;
        if (endpoint.equals("SiteConstructionProgressReport")) {
            String site = str(b, "Site"), date = str(b, "DateOfReport");
            String year = str(b, "SchemeYear");
            name += (site != null ? site + "_" : "") + year + "_ConstructionProgress" + (date != null && !date.isEmpty() ? "_" + date : "");
            List<String> h = new ArrayList<>(Arrays.asList("District", "ULB", "Site", "Scheme Year", "Block No", "Block Type"));
            h.addAll(Arrays.asList(STAGES));
            h.add("Updated On");
            t = new Table("Construction Progress", h.toArray(new String[0]));
            for (JsonObject st : sites(num(b, "DistrictId"), num(b, "UlbId"), num(b, "SiteId"), year))
                for (JsonObject blk : s.rows("blocks", o -> num(o, "ProjectID") == num(st, "SiteId")
                        && (date == null || date.isEmpty() || String.valueOf(str(o, "CreatedOn")).compareTo(date) <= 0))) {
                    List<Object> r = new ArrayList<>(Arrays.asList(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"),
                            str(st, "FinancialYear"), str(blk, "BlockNo"), str(blk, "BlockType")));
                    for (String k : STAGES) r.add(value(blk, k));
                    r.add(str(blk, "UpdatedOn"));
                    t.rows.add(r);
                }
        } else {
            String year = str(b, "Year");
            List<JsonObject> sites = sites(num(b, "DistrictId"), num(b, "UlbId"), 0, year);
            name += year == null ? "" : year;
            if (endpoint.equals("SiteLandDetailsReport")) {
                name += "_LandDetails";
                t = new Table("Site Land Details", "District", "ULB", "Site", "Financial Year", "Address", "Latitude", "Longitude",
                        "Land Required", "Land Available", "Land Acquired", "Date Of Master Plan", "Date Of Handover Site",
                        "Date Of Handover Contractor", "Number Of Houses", "Remarks");
                for (JsonObject st : sites)
                    t.add(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"), str(st, "FinancialYear"), str(st, "Address"),
                            str(st, "Latitude"), str(st, "Longitude"), value(st, "LandRequired"), value(st, "LandAvailable"),
                            value(st, "LandAcquired"), str(st, "DateOfMasterPlan"), str(st, "DateOfHandoverySite"),
                            str(st, "DateOfHandoveryContractor"), value(st, "NumberOfCounts"), str(st, "Remarks"));
            } else {
                name += "_ManpowerMachinery";
                List<String> h = new ArrayList<>(Arrays.asList("District", "ULB", "Site", "Financial Year"));
                h.addAll(Arrays.asList(ApiServer.MANPOWER_NUMBERS));
                h.addAll(Arrays.asList("NoOfMyvonshetteringsetsAvailable", "NoOfMyvonshetteringsetstoberequired", "Remarks"));
                t = new Table("Manpower & Machinery", h.toArray(new String[0]));
                for (JsonObject st : sites) {
                    JsonObject m = manpower(st);
                    if (m == null) continue;
                    List<Object> r = new ArrayList<>(Arrays.asList(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"), str(st, "FinancialYear")));
                    for (String k : h.subList(4, h.size())) r.add(value(m, k));
                    t.rows.add(r);
                }
            }
        }
        xlsx(name, t);
    }

    Path xlsx(String name, Table t) throws IOException {
        Path dir = Files.createDirectories(s.filesDir.resolve("Content").resolve("ExcelFiles"));
        Path f = dir.resolve(name.replaceAll("[/\\\\]", "_") + ".xlsx");
        try (XSSFWorkbook wb = new XSSFWorkbook(); OutputStream os = Files.newOutputStream(f)) {
            Sheet sheet = wb.createSheet(t.title.replaceAll("[\\[\\]*?/\\\\:]", " "));
            Row head = sheet.createRow(0);
            for (int i = 0; i < t.headers.size(); i++) head.createCell(i).setCellValue(t.headers.get(i));
            for (int r = 0; r < t.rows.size(); r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < t.rows.get(r).size(); c++) {
                    Object v = t.rows.get(r).get(c);
                    if (v instanceof Number) row.createCell(c).setCellValue(((Number) v).doubleValue());
                    else if (v != null) row.createCell(c).setCellValue(v.toString());
                }
            }
            wb.write(os);
        }
        return f;
    }

    // ---------------------------------------------------------------- web pages

    boolean isPage(String first) {
        return PAGES.contains(first) || s.db.getAsJsonObject("reports").has(first);
    }

    String page(String[] p, String base) throws IOException {
        Table t = table(p);
        String name = String.join("_", p).replaceAll("[^A-Za-z0-9_-]", "_");
        xlsx(name, t);
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>").append(esc(t.title)).append("</title><style>table{border-collapse:collapse}th,td{border:1px solid #999;padding:4px}</style>"
                + "</head><body><h3>").append(esc(t.title)).append("</h3><button id=\"btnExcel\" onclick=\"console.log('")
                .append(esc(base + "Content/ExcelFiles/" + name + ".xlsx")).append("')\">Download Excel</button><table><tr>");
        for (String c : t.headers) h.append("<th>").append(esc(c)).append("</th>");
        h.append("</tr>");
        for (List<Object> r : t.rows) {
            h.append("<tr>");
            for (Object v : r) h.append("<td>").append(esc(format(v))).append("</td>");
            h.append("</tr>");
        }
        return h.append("</table></body></html>").toString();
    }

    private Table table(String[] p) {
        long a = p.length > 2 ? num(p[2]) : 0, c = p.length > 3 ? num(p[3]) : 0;
        String role = p.length > 1 ? p[1] : null;
        switch (p[0]) {
            case "inaugdashview": {
                Table t = new Table("Inauguration Dashboard", "District", "ULB", "Site", "Houses", "Septic Tank Stage", "Septic Tank Progress (%)", "Images");
                for (JsonObject st : s.inaugurationSites()) {
                    List<JsonObject> tank = s.rows("septicTanks", o -> num(o, "SiteId") == num(st, "SiteId"));
                    JsonObject stage = tank.isEmpty() ? null : s.find("septicStages", "SepticTankStageID", num(tank.get(0), "SepticTankStageID"));
                    t.add(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"), num(st, "NumberOfCounts"),
                            stage == null ? "Not started" : str(stage, "SepticTankStageName"), tank.isEmpty() ? 0 : num(tank.get(0), "SepticTankProgress"),
                            s.rows("media", o -> "SepticTank".equals(str(o, "Kind")) && num(o, "SiteID") == num(st, "SiteId")).size());
                }
                return t;
            }
            case "agentauditview": {
                Table t = new Table("Agent Audit", "Media ID", "Kind", "Reference", "File", "Uploaded On");
                for (JsonObject m : s.rows("media", o -> true)) t.add(num(m, "MediaID"), str(m, "Kind"), reference(m), str(m, "Path"), str(m, "CreatedOn"));
                return t;
            }
            case "populationmobileview": {
                Table t = new Table("Population vs Houses Sanctioned", "District", "ULB", "Population", "Houses Sanctioned", "Houses per 1000 Population");
                for (JsonElement e : s.table("ulbs")) {
                    JsonObject u = e.getAsJsonObject();
                    long houses = s.rows("sanctions", o -> num(o, "UlbID") == num(u, "UlbID")).stream().mapToLong(o -> num(o, "SanctionCount")).sum();
                    long pop = num(u, "Population");
                    t.add(district(u), str(u, "Name"), pop, houses, pop == 0 ? 0 : Math.round(houses * 10000.0 / pop) / 10.0);
                }
                return t;
            }
            case "balancetenderedmobileview": {
                Table t = new Table("Balance To Be Grounded", "District", "ULB", "Site", "Financial Year", "Houses Sanctioned", "Houses Grounded", "Balance To Be Grounded");
                for (JsonObject st : scopedSites(role, a, c)) {
                    long grounded = s.rows("blocks", o -> num(o, "ProjectID") == num(st, "SiteId")).stream().mapToLong(o -> num(o, "EarthWork")).sum();
                    t.add(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"), str(st, "FinancialYear"),
                            num(st, "NumberOfCounts"), grounded, num(st, "NumberOfCounts") - grounded);
                }
                return t;
            }
            case "myvontabreportview": {
                Table t = new Table("Mivan Shuttering Report", "District", "ULB", "Site", "Houses", "Mivan Sets Available", "Mivan Sets Required", "Shortfall");
                for (JsonObject st : scopedSites(role, a, c)) {
                    JsonObject m = manpower(st);
                    long have = num(str(m, "NoOfMyvonshetteringsetsAvailable")), need = num(str(m, "NoOfMyvonshetteringsetstoberequired"));
                    t.add(district(ulb(st)), str(ulb(st), "Name"), str(st, "SiteName"), num(st, "NumberOfCounts"), have, need, Math.max(0, need - have));
                }
                return t;
            }
            case "myvonshutteringview": {
                long ulbId = p.length > 4 ? num(p[4]) : 0;
                Table t = new Table("Mivan Shuttering Form", "ULB", "Site", "Financial Year", "Mivan Sets Available", "Mivan Sets To Be Required", "Remarks", "Entered By");
                for (JsonObject st : ulbId > 0 ? s.rows("sites", o -> num(o, "UlbId") == ulbId) : scopedSites(role, a, 0)) {
                    JsonObject m = manpower(st);
                    t.add(str(ulb(st), "Name"), str(st, "SiteName"), str(st, "FinancialYear"), str(m, "NoOfMyvonshetteringsetsAvailable"),
                            str(m, "NoOfMyvonshetteringsetstoberequired"), str(m, "Remarks"), str(s.find("users", "UserID", num(m, "UserId")), "Name"));
                }
                return t;
            }
            default: {
                JsonObject def = s.db.getAsJsonObject("reports").getAsJsonObject(p[0]);
                List<String> cols = new ArrayList<>();
                def.getAsJsonArray("columns").forEach(e -> cols.add(e.getAsString()));
                Table t = new Table(str(def, "title"), "District", "ULB");
                cols.forEach(k -> t.headers.add(k.replaceAll("(?<=[a-z])(?=[A-Z])", " ")));
                double[] totals = new double[cols.size()];
                boolean[] numeric = new boolean[cols.size()];
                Arrays.fill(numeric, true);
                for (JsonElement e : def.getAsJsonArray("rows")) {
                    JsonObject r = e.getAsJsonObject(), u = s.find("ulbs", "UlbID", num(r, "UlbID"));
                    List<Object> row = new ArrayList<>(Arrays.asList(district(u), str(u, "Name")));
                    for (int i = 0; i < cols.size(); i++) {
                        Object v = value(r, cols.get(i));
                        if (v instanceof Double) totals[i] += (Double) v;
                        else numeric[i] = false;
                        row.add(v);
                    }
                    t.rows.add(row);
                }
                List<Object> total = new ArrayList<>(Arrays.asList("Total", ""));
                for (int i = 0; i < cols.size(); i++) total.add(numeric[i] ? (Object) totals[i] : "");
                t.rows.add(total);
                return t;
            }
        }
    }

    private String reference(JsonObject m) {
        switch (String.valueOf(str(m, "Kind"))) {
            case "PrintMedia":
                return "Album " + str(s.find("albums", "MediaAlbumID", num(m, "MediaAlbumID")), "AlbumName");
            case "FlatAllotmentBeneficiary":
                return "Beneficiary " + str(s.find("beneficiaries", "Beneficiary_Id", num(m, "BeneficiaryId")), "benf_name");
            case "Mepma":
                return "MEPMA " + str(m, "Title");
            case "Infrastructure":
                return str(m, "Type") + " infrastructure, " + str(s.find("sites", "SiteId", num(m, "SiteId")), "SiteName");
            case "SepticTank":
                return "Septic tank, " + str(s.find("sites", "SiteId", num(m, "SiteID")), "SiteName");
            default:
                return "Gallery, " + str(s.find("sites", "SiteId", num(m, "SiteId")), "SiteName");
        }
    }

    private static String format(Object v) {
        if (v == null) return "";
        if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
        return v.toString();
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

/*
 * Stand-in for the club's web server: the PHP pages under the app's URL setting, the maker's
 * "our apps" list (ourApp_url) and the images both name. It answers every path that the app calls
 * from the files of a data folder, read at each request: news.json, comments.json, leagues.json,
 * matches.json, teams.json, apps.json, registrations.json (written by mobile/register.php) and
 * the images under it (images/, icons/, upload/fromAndroid/).
 *
 * Start: java -cp <android-all jar, for org.json> stubs/clubserver/ClubServer.java [port] [data folder]
 * (18080 and stubs/data)
 */
package clubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubServer {

    private final HttpServer server;
    private final File data;

    public ClubServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        File data = new File(args.length > 1 ? args[1] : "stubs/data");
        new ClubServer(port, data).start();
        System.out.println("club server on http://localhost:" + port + "/ serving " + data);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // a web server reads a doubled slash as one (the URI class would take "//mobile" for a host)
            String path = ex.getRequestURI().toString().replaceFirst("\\?.*", "").replaceAll("/+", "/");
            Map<String, String> params = params(ex);
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            switch (path) {
                case "/mobile/getNews.php": sendJson(ex, news(base)); break;
                case "/mobile/nexPreMatch.php": sendJson(ex, nextAndPreviousMatches(base)); break;
                case "/mobile/teamstables_teams.php": sendJson(ex, teamTables(base)); break;
                case "/mobile/newsDitails.php": newsPage(ex, params.get("nID")); break;
                case "/mobile/getComments.php": sendJson(ex, comments(params.get("nID"))); break;
                case "/mobile/register.php": register(ex, params); break;
                case "/mobile/ourApps.php": sendJson(ex, read("apps.json")); break;
                default: sendFile(ex, path);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            send(ex, 500, "text/plain", e.toString());
        }
        ex.close();
    }

    private JSONArray news(String base) throws IOException, JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject item : list("news.json")) {
            JSONObject row = pick(item, "nID", "secID", "nTitle", "nSummary", "nDate");
            row.put("nImgPath", base + "images/" + item.opt("image"));
            out.put(row);
        }
        return out;
    }

    /** Each league with its earliest match after today ("next") and latest one up to today ("pre"), or 0. */
    private JSONArray nextAndPreviousMatches(String base) throws IOException, JSONException {
        String today = LocalDate.now().toString();
        List<JSONObject> matches = list("matches.json"), teams = list("teams.json");
        JSONArray out = new JSONArray();
        for (JSONObject league : list("leagues.json")) {
            JSONObject next = null, pre = null;
            for (JSONObject match : matches) {
                if (!same(match.opt("leagueID"), league.opt("leagueID"))) continue;
                String date = match.getString("matchDate");
                if (date.compareTo(today) > 0) {
                    if (next == null || date.compareTo(next.getString("matchDate")) < 0) next = match;
                } else if (pre == null || date.compareTo(pre.getString("matchDate")) > 0) {
                    pre = match;
                }
            }
            JSONObject row = new JSONObject();
            row.put("league", pick(league, "leagueID", "league"));
            row.put("next", next == null ? 0 : match(next, false, teams, base));
            row.put("pre", pre == null ? 0 : match(pre, true, teams, base));
            out.put(row);
        }
        return out;
    }

    private static JSONObject match(JSONObject match, boolean played, List<JSONObject> teams, String base) throws JSONException {
        JSONObject row = pick(match, "fixturesID", "team1", "matchDate", "matchTime", "fatehLand", "teamID");
        row.put("team", value(match, "teamID"));
        for (JSONObject team : teams) {
            if (same(team.opt("teamID"), match.opt("teamID")) && same(team.opt("leagueID"), match.opt("leagueID"))) {
                row.put("team_name", value(team, "team_name"));
                row.put("team_logo", base + "images/" + team.opt("logo"));
            }
        }
        if (played) {
            row.put("goalsTeam1", value(match, "goalsTeam1"));
            row.put("goalsTeam2", value(match, "goalsTeam2"));
        }
        return row;
    }

    /** Each league's table: 3 points a win, 1 a draw, ordered by points, then goal difference. */
    private JSONArray teamTables(String base) throws IOException, JSONException {
        List<JSONObject> teams = list("teams.json");
        JSONArray out = new JSONArray();
        for (JSONObject league : list("leagues.json")) {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject team : teams) {
                if (!same(team.opt("leagueID"), league.opt("leagueID"))) continue;
                JSONObject row = pick(team, "teamID", "team_name", "leagueID", "team_for", "against", "won", "lost", "drawn");
                row.put("team_logo", base + "images/" + team.opt("logo"));
                row.put("played", team.getLong("won") + team.getLong("drawn") + team.getLong("lost"));
                row.put("points", 3 * team.getLong("won") + team.getLong("drawn"));
                rows.add(row);
            }
            rows.sort((a, b) -> a.optLong("points") == b.optLong("points")
                    ? Long.compare(b.optLong("team_for") - b.optLong("against"), a.optLong("team_for") - a.optLong("against"))
                    : Long.compare(b.optLong("points"), a.optLong("points")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("order", i + 1);
            }
            out.put(new JSONObject().put("teamTable", new JSONArray(rows)));
        }
        return out;
    }

    private void newsPage(HttpExchange ex, String nID) throws IOException, JSONException {
        for (JSONObject item : list("news.json")) {
            if (same(item.opt("nID"), nID)) {
                send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
                        + html(item.opt("nTitle")) + "</title></head><body dir=\"rtl\"><h1>" + html(item.opt("nTitle"))
                        + "</h1><p>" + html(item.opt("nDate")) + "</p><p>" + html(item.opt("nText")) + "</p></body></html>");
                return;
            }
        }
        send(ex, 404, "text/plain", "no news " + nID);
    }

    private JSONArray comments(String nID) throws IOException, JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject comment : list("comments.json")) {
            if (same(comment.opt("nID"), nID)) {
                out.put(pick(comment, "commID", "commenterName", "commenterText", "timestamp", "commenterIP"));
            }
        }
        return out;
    }

    /** Keeps one registration a device; ?op=unregister drops the device's or the id's. */
    private synchronized void register(HttpExchange ex, Map<String, String> params) throws IOException, JSONException {
        String deviceID = params.getOrDefault("deviceID", "");
        String registrationId = params.getOrDefault("registrationid", "");
        List<JSONObject> registrations = new File(data, "registrations.json").exists()
                ? list("registrations.json") : new ArrayList<>();
        registrations.removeIf(r -> same(r.opt("deviceID"), deviceID)
                || !registrationId.isEmpty() && same(r.opt("registrationid"), registrationId));
        boolean unregister = "unregister".equals(params.get("op"));
        if (!unregister) {
            registrations.add(new JSONObject().put("deviceID", deviceID).put("registrationid", registrationId)
                    .put("mobileType", params.getOrDefault("mobileType", "")));
        }
        Files.write(new File(data, "registrations.json").toPath(), new JSONArray(registrations).toString().getBytes(StandardCharsets.UTF_8));
        send(ex, 200, "text/plain", (unregister ? "unregistered " : "registered ") + deviceID);
    }

    private void sendFile(HttpExchange ex, String path) throws IOException {
        File file = new File(data, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
            send(ex, 404, "text/plain", "not found " + path);
        } else if (ex.getRequestMethod().equals("HEAD")) {
            ex.sendResponseHeaders(200, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            ex.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "image/jpeg");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private void sendJson(HttpExchange ex, JSONArray value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", value.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** The query's and the form body's fields. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private JSONArray read(String name) throws IOException, JSONException {
        return new JSONArray(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8));
    }

    private List<JSONObject> list(String name) throws IOException, JSONException {
        JSONArray array = read(name);
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getJSONObject(i));
        }
        return list;
    }

    private static JSONObject pick(JSONObject from, String... keys) throws JSONException {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, value(from, key));
        }
        return row;
    }

    /** The field's value, null where it is missing (org.json's put would drop a plain null). */
    private static Object value(JSONObject from, String key) {
        return from.isNull(key) ? JSONObject.NULL : from.opt(key);
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

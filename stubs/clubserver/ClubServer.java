/*
 * Stand-in for the club's web server: the PHP pages under the app's URL setting, the maker's
 * "our apps" list (ourApp_url) and the images both name. It answers every path that the app calls
 * from the files of a data folder, read at each request: news.json, comments.json, leagues.json,
 * matches.json, teams.json, apps.json, registrations.json (written by mobile/register.php) and
 * the images under it (images/, icons/, upload/fromAndroid/).
 *
 * Start: java stubs/clubserver/ClubServer.java [port] [data folder]   (18080 and stubs/data)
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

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
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain", e.toString());
        }
        ex.close();
    }

    private List<Object> news(String base) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> item : list("news.json")) {
            Map<String, Object> row = pick(item, "nID", "secID", "nTitle", "nSummary", "nDate");
            row.put("nImgPath", base + "images/" + item.get("image"));
            out.add(row);
        }
        return out;
    }

    /** Each league with its earliest match after today ("next") and latest one up to today ("pre"), or 0. */
    private List<Object> nextAndPreviousMatches(String base) throws IOException {
        String today = LocalDate.now().toString();
        List<Map<String, Object>> matches = list("matches.json"), teams = list("teams.json");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> league : list("leagues.json")) {
            Map<String, Object> next = null, pre = null;
            for (Map<String, Object> match : matches) {
                if (!same(match.get("leagueID"), league.get("leagueID"))) continue;
                String date = (String) match.get("matchDate");
                if (date.compareTo(today) > 0) {
                    if (next == null || date.compareTo((String) next.get("matchDate")) < 0) next = match;
                } else if (pre == null || date.compareTo((String) pre.get("matchDate")) > 0) {
                    pre = match;
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("league", pick(league, "leagueID", "league"));
            row.put("next", next == null ? 0 : match(next, false, teams, base));
            row.put("pre", pre == null ? 0 : match(pre, true, teams, base));
            out.add(row);
        }
        return out;
    }

    private static Map<String, Object> match(Map<String, Object> match, boolean played, List<Map<String, Object>> teams, String base) {
        Map<String, Object> row = pick(match, "fixturesID", "team1", "matchDate", "matchTime", "fatehLand", "teamID");
        row.put("team", match.get("teamID"));
        for (Map<String, Object> team : teams) {
            if (same(team.get("teamID"), match.get("teamID")) && same(team.get("leagueID"), match.get("leagueID"))) {
                row.put("team_name", team.get("team_name"));
                row.put("team_logo", base + "images/" + team.get("logo"));
            }
        }
        if (played) {
            row.put("goalsTeam1", match.get("goalsTeam1"));
            row.put("goalsTeam2", match.get("goalsTeam2"));
        }
        return row;
    }

    /** Each league's table: 3 points a win, 1 a draw, ordered by points, then goal difference. */
    private List<Object> teamTables(String base) throws IOException {
        List<Map<String, Object>> teams = list("teams.json");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> league : list("leagues.json")) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> team : teams) {
                if (!same(team.get("leagueID"), league.get("leagueID"))) continue;
                Map<String, Object> row = pick(team, "teamID", "team_name", "leagueID", "team_for", "against", "won", "lost", "drawn");
                row.put("team_logo", base + "images/" + team.get("logo"));
                row.put("played", number(team, "won") + number(team, "drawn") + number(team, "lost"));
                row.put("points", 3 * number(team, "won") + number(team, "drawn"));
                rows.add(row);
            }
            rows.sort((a, b) -> a.get("points").equals(b.get("points"))
                    ? Long.compare(number(b, "team_for") - number(b, "against"), number(a, "team_for") - number(a, "against"))
                    : Long.compare(number(b, "points"), number(a, "points")));
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).put("order", i + 1);
            }
            Map<String, Object> table = new LinkedHashMap<>();
            table.put("teamTable", rows);
            out.add(table);
        }
        return out;
    }

    private void newsPage(HttpExchange ex, String nID) throws IOException {
        for (Map<String, Object> item : list("news.json")) {
            if (same(item.get("nID"), nID)) {
                send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>"
                        + html(item.get("nTitle")) + "</title></head><body dir=\"rtl\"><h1>" + html(item.get("nTitle"))
                        + "</h1><p>" + html(item.get("nDate")) + "</p><p>" + html(item.get("nText")) + "</p></body></html>");
                return;
            }
        }
        send(ex, 404, "text/plain", "no news " + nID);
    }

    private List<Object> comments(String nID) throws IOException {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> comment : list("comments.json")) {
            if (same(comment.get("nID"), nID)) {
                out.add(pick(comment, "commID", "commenterName", "commenterText", "timestamp", "commenterIP"));
            }
        }
        return out;
    }

    /** Keeps one registration a device; ?op=unregister drops the device's or the id's. */
    private synchronized void register(HttpExchange ex, Map<String, String> params) throws IOException {
        String deviceID = params.getOrDefault("deviceID", "");
        String registrationId = params.getOrDefault("registrationid", "");
        List<Map<String, Object>> registrations = new File(data, "registrations.json").exists()
                ? list("registrations.json") : new ArrayList<>();
        registrations.removeIf(r -> same(r.get("deviceID"), deviceID)
                || !registrationId.isEmpty() && same(r.get("registrationid"), registrationId));
        boolean unregister = "unregister".equals(params.get("op"));
        if (!unregister) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("deviceID", deviceID);
            row.put("registrationid", registrationId);
            row.put("mobileType", params.getOrDefault("mobileType", ""));
            registrations.add(row);
        }
        Files.write(new File(data, "registrations.json").toPath(), Json.write(registrations).getBytes(StandardCharsets.UTF_8));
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

    private void sendJson(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(value));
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

    private Object read(String name) throws IOException {
        return new Json(new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8)).value();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> list(String name) throws IOException {
        return (List<Map<String, Object>>) read(name);
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : keys) {
            row.put(key, from.get(key));
        }
        return row;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    private static long number(Map<String, Object> row, String key) {
        return Long.parseLong(String.valueOf(row.get(key)));
    }

    private static String html(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The JSON that the data files and the answers use: objects, arrays, strings, numbers, true, false, null. */
    static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            skipSpace();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> map = new LinkedHashMap<>();
                if (empty('}')) return map;
                do {
                    String key = (String) value();
                    skipSpace();
                    i++; // ':'
                    map.put(key, value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return map;
            }
            if (c == '[') {
                List<Object> list = new ArrayList<>();
                if (empty(']')) return list;
                do {
                    list.add(value());
                    skipSpace();
                } while (s.charAt(i++) == ',');
                return list;
            }
            if (c == '"') {
                StringBuilder b = new StringBuilder();
                for (i++; s.charAt(i) != '"'; i++) {
                    char ch = s.charAt(i);
                    if (ch == '\\') {
                        ch = s.charAt(++i);
                        if (ch == 'u') {
                            ch = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                            i += 4;
                        } else {
                            ch = ch == 'n' ? '\n' : ch == 't' ? '\t' : ch == 'r' ? '\r' : ch == 'b' ? '\b' : ch == 'f' ? '\f' : ch;
                        }
                    }
                    b.append(ch);
                }
                i++;
                return b.toString();
            }
            int start = i;
            while (i < s.length() && ",]} \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            String word = s.substring(start, i);
            switch (word) {
                case "true": return Boolean.TRUE;
                case "false": return Boolean.FALSE;
                case "null": return null;
                default: return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : Double.valueOf(word);
            }
        }

        private boolean empty(char close) {
            i++;
            skipSpace();
            if (s.charAt(i) != close) return false;
            i++;
            return true;
        }

        private void skipSpace() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            if (v instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                    b.append(b.length() == 0 ? "{" : ",").append(write(e.getKey())).append(':').append(write(e.getValue()));
                }
                return b.length() == 0 ? "{}" : b.append('}').toString();
            }
            if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    b.append(b.length() == 0 ? "[" : ",").append(write(o));
                }
                return b.length() == 0 ? "[]" : b.append(']').toString();
            }
            if (v instanceof String) {
                b.append('"');
                for (char c : ((String) v).toCharArray()) {
                    if (c == '"' || c == '\\') b.append('\\').append(c);
                    else if (c < ' ') b.append(String.format("\\u%04x", (int) c));
                    else b.append(c);
                }
                return b.append('"').toString();
            }
            return String.valueOf(v);
        }
    }
}

/*
 * Stand-in for the web APIs that the app reads, which can't be reached from here: weather forecast
 * by position, forward and reverse geocoding, fortune, the feed pipeline and news RSS, the
 * search-ranking RSS, the coupon XML, the mail-notification count, search-assist suggestions, the
 * login credential cookie, the launcher's app and service lists with their icons, the update
 * check's update file, and beacon/RD and tracking hits (any other path gets a small page). One
 * server on this machine, HTTP on port 80 and HTTPS on 443, answering in the formats the app's
 * parsers read. Each answer is computed from the request (path, query, headers) and the data file
 * webapi.txt beside this class.
 * src/build/stubs.sh maps the hosts the code names to 127.0.0.1 and makes the HTTPS certificate;
 * the README says how to start it. Tests call start() and stop().
 */
package jp.co.weltalin.android.webapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

public class WebApiServer implements HttpHandler {

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService executor;

    /** Records of webapi.txt by kind ("place", "weather", ...), each the fields after the kind. */
    private final Map<String, List<String[]>> data = new HashMap<>();

    /**
     * Starts both servers on the loopback address, HTTPS with the default SSL context (its key
     * store given by javax.net.ssl.keyStore). Does nothing if they run already. While another
     * process holds the ports (tests run in another worktree), waits up to a minute for them.
     */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        WebApiServer handler = new WebApiServer();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        for (long end = System.currentTimeMillis() + 60000; https == null; ) {
            try {
                http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
                https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
            } catch (BindException e) {
                if (http != null) {
                    http.stop(0);
                    http = null;
                }
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(200);
            }
        }
        executor = Executors.newCachedThreadPool();
        https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        for (HttpServer server : new HttpServer[] {http, https}) {
            server.createContext("/", handler);
            server.setExecutor(executor);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        https.stop(0);
        executor.shutdownNow();
        http = null;
        https = null;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Web-API stand-in on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    WebApiServer() throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                WebApiServer.class.getResourceAsStream("webapi.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\\|");
                data.computeIfAbsent(fields[0], k -> new ArrayList<>())
                        .add(java.util.Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            String host = exchange.getRequestHeaders().getFirst("Host");
            String base = (exchange instanceof com.sun.net.httpserver.HttpsExchange ? "https://" : "http://") + host;
            if (path.endsWith("/forecastByGPS")) {
                reply(exchange, 200, "text/xml", weather(query, base));
            } else if (path.endsWith("/geoCoder")) {
                reply(exchange, 200, "text/xml", geocode(query));
            } else if (path.endsWith("/reverseGeoCoder")) {
                reply(exchange, 200, "text/xml", reverseGeocode(query));
            } else if (path.endsWith("/get12astro")) {
                reply(exchange, 200, "text/xml", fortune(query, base));
            } else if (path.equals("/v1/")) {
                reply(exchange, 200, "text/xml", pipeline(query));
            } else if (path.endsWith("/rt_ranking-rss.xml")) {
                reply(exchange, 200, "text/xml", ranking(base));
            } else if (path.endsWith("/bassui.xml")) {
                reply(exchange, 200, "text/xml", coupons(base));
            } else if (path.endsWith("/getNotifications")) {
                mailCount(exchange);
            } else if (path.endsWith("/webassistSearch")) {
                reply(exchange, 200, "application/json", assist(query.getOrDefault("p", "")));
            } else if (path.endsWith("/get_auth_cookie")) {
                credential(exchange, query);
            } else if (path.endsWith("app_a.rss") || path.endsWith("svc_a.rss")) {
                reply(exchange, 200, "application/rss+xml", launcherRss(path, base));
            } else if (path.endsWith("launcher_prein_app.json") || path.endsWith("launcher_prein_service.json")) {
                reply(exchange, 200, "application/json", launcherJson(path, base));
            } else if (path.matches(".*/update_[^/]*\\.xml")) {
                update(exchange, path.substring(path.lastIndexOf('/') + 1));
            } else if (path.endsWith("rss.xml")) {
                reply(exchange, 200, "application/rss+xml", feed(base + path, null));
            } else if (path.startsWith("/icon/")) {
                icon(exchange, path);
            } else {
                reply(exchange, 200, "text/html", "<html><head><title>" + escape(host + path)
                        + "</title></head><body>" + escape(host + path) + "</body></html>");
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, "text/plain", "Error=" + e);
        }
    }

    /** /days/pref/area/day for the place nearest to lat/lon ("d.m.s.ss"), today and 6 days on. */
    private String weather(Map<String, String> query, String base) {
        double latitude = parseDms(query.get("lat"));
        String[] place = nearest(latitude, parseDms(query.get("lon")));
        List<String[]> kinds = data.get("weather");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<days><pref><code>")
                .append(place[3]).append("</code><area><code>").append(place[4]).append("</code><name>")
                .append(escape(place[0])).append("</name><url>").append(base).append("/area/").append(place[4])
                .append("</url>");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            // The weather kind, and through the hash the temperature spread and rain chance, come
            // from a hash of area code and date rather than from any forecast. The same area and
            // day therefore always get the same answer, unlike a live forecast service.
            int hash = Math.abs((place[4] + date).hashCode());
            String[] kind = kinds.get(hash % kinds.size());
            int code = Integer.parseInt(kind[0]);
            // Warmer in summer and in the south.
            long mean = Math.round(16 + 10 * Math.cos(2 * Math.PI * (date.getDayOfYear() - 205) / 365.0)
                    - (latitude - 35) * 0.9);
            xml.append("<day><date>").append(date).append("</date><weather><code>").append(code)
                    .append("</code><telop>").append(kind[1]).append("</telop><icon>").append(code)
                    .append("</icon></weather><temp><min>").append(mean - 4 - hash % 3).append("</min><max>")
                    .append(mean + 4 + hash % 2).append("</max></temp><max_precip>")
                    .append(Math.min(100, (code / 100 - 1) * 30 + hash % 10)).append("</max_precip></day>");
        }
        return xml.append("</area></pref></days>\n").toString();
    }

    /** YDF of the places whose address holds the query, paged by page/results. */
    private String geocode(Map<String, String> query) {
        String text = query.getOrDefault("query", "").replace(" ", "").replace("\u3000", "");
        List<String[]> found = new ArrayList<>();
        for (String[] place : data.get("place")) {
            if (!text.isEmpty() && place[0].contains(text)) {
                found.add(place);
            }
        }
        int results = Integer.parseInt(query.getOrDefault("results", "10"));
        int start = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * results;
        List<String[]> page = found.subList(Math.min(start, found.size()), Math.min(start + results, found.size()));
        return ydf(page, found.size(), start + 1, null, null);
    }

    /** YDF of the place nearest to lat/lon. */
    private String reverseGeocode(Map<String, String> query) {
        String latitude = query.get("lat");
        String longitude = query.get("lon");
        String[] place = nearest(Double.parseDouble(latitude), Double.parseDouble(longitude));
        return ydf(java.util.Collections.singletonList(place), 1, 1, latitude, longitude);
    }

    private static String ydf(List<String[]> places, int total, int start, String latitude, String longitude) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<YDF><ResultInfo><Count>")
                .append(places.size()).append("</Count><Total>").append(total).append("</Total><Start>")
                .append(start).append("</Start><Status>200</Status></ResultInfo>");
        for (String[] place : places) {
            xml.append("<Feature><Id>").append(place[4]).append("</Id><Name>").append(escape(place[0]))
                    .append("</Name><Geometry><Type>point</Type><Coordinates>")
                    .append(longitude != null ? longitude : place[2]).append(',')
                    .append(latitude != null ? latitude : place[1]).append("</Coordinates></Geometry><Property><Address>")
                    .append(escape(place[0])).append("</Address></Property></Feature>");
        }
        return xml.append("</YDF>\n").toString();
    }

    /** /ResultSet/Result/Asterism for the sign "ac" (1 to 12), today and 6 days on. */
    private static String fortune(Map<String, String> query, String base) {
        String sign = query.getOrDefault("ac", "1");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResultSet>");
        LocalDate today = LocalDate.now();
        for (int i = 0; i < 7; i++) {
            LocalDate date = today.plusDays(i);
            xml.append("<Result><Asterism><Date>").append(date).append("</Date><TotalPoint>")
                    .append(20 + Math.abs((sign + date).hashCode()) % 81).append("</TotalPoint><Url>").append(base)
                    .append("/fortune/").append(sign).append('/').append(date).append("</Url></Asterism></Result>");
        }
        return xml.append("</ResultSet>\n").toString();
    }

    /** One feed for "url", or /feeds/rss with one feed for each of the ";"-joined "urls". */
    private String pipeline(Map<String, String> query) {
        if (!query.containsKey("urls")) {
            return feed(query.getOrDefault("url", ""), null);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feeds>");
        for (String url : query.get("urls").split(";")) {
            if (!url.isEmpty()) {
                feed(url, xml);
            }
        }
        return xml.append("</feeds>\n").toString();
    }

    /**
     * RSS 2.0 for a news feed URL: its category is the path word before "rss.xml"; the headlines
     * turn with the hour. Appended to "into" without the XML declaration when it is given.
     */
    private String feed(String url, StringBuilder into) {
        URI feedUri = URI.create(url.isEmpty() ? "http://localhost/" : url);
        String[] words = feedUri.getPath().split("/");
        String word = words.length > 1 ? words[words.length - 2] : "";
        String label = word;
        for (String[] category : data.get("category")) {
            if (category[0].equals(word)) {
                label = category[1];
            }
        }
        String site = feedUri.getScheme() + "://" + feedUri.getHost();
        String link = site + "/" + word;
        StringBuilder xml = into != null ? into : new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<rss version=\"2.0\"><channel><title>").append(escape(label)).append("</title><link>")
                .append(link).append("</link>");
        List<String[]> topics = data.get("topic");
        int shift = Math.abs(word.hashCode()) + ZonedDateTime.now().getHour();
        for (int i = 0; i < topics.size(); i++) {
            int n = (shift + i) % topics.size();
            xml.append("<item><title>").append(escape(label + "：" + topics.get(n)[0])).append("</title><link>")
                    .append(link).append('/').append(n).append("</link><pubDate>").append(rfc1123(-i))
                    .append("</pubDate>");
            if (i % 2 == 0) {
                xml.append("<enclosure url=\"").append(site).append("/icon/").append(word).append('-').append(n)
                        .append(".png\" type=\"image/png\"/>");
            }
            xml.append("</item>");
        }
        xml.append("</channel></rss>");
        return into != null ? null : xml.append('\n').toString();
    }

    /** Search-ranking RSS: the search words, their order turning with the hour. */
    private String ranking(String base) {
        List<String[]> words = data.get("word");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">"
                + "<channel><title>ranking</title><link>").append(base).append("/rt_burst/</link>");
        int hour = ZonedDateTime.now().getHour();
        for (int i = 0; i < words.size(); i++) {
            String word = words.get((hour + i) % words.size())[0];
            xml.append("<item><title>").append(escape(word)).append("</title><link>").append(base)
                    .append("/rt_burst/").append(i).append("</link><pubDate>").append(rfc1123(0))
                    .append("</pubDate></item>");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    /** /mvlist/fulllist/item of the coupons. */
    private String coupons(String base) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<mvlist><fulllist>");
        List<String[]> coupons = data.get("coupon");
        for (int i = 0; i < coupons.size(); i++) {
            xml.append("<item><title>").append(escape(coupons.get(i)[0])).append("</title><link>").append(base)
                    .append("/kcoupon/").append(i).append("</link></item>");
        }
        return xml.append("</fulllist></mvlist>\n").toString();
    }

    /** /ResultSet/Result/NewMailCount for a bearer token; 401 without one. */
    private static void mailCount(HttpExchange exchange) throws IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        // Any non-empty Bearer token is accepted without a check, and the mail count (0 to 119)
        // comes from the header's hash rather than from a mailbox.
        if (auth == null || !auth.startsWith("Bearer ") || auth.length() == "Bearer ".length()) {
            exchange.getResponseHeaders().add("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            reply(exchange, 401, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<Error><Message>invalid_token</Message></Error>\n");
            return;
        }
        reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ResultSet><Result>"
                + "<NewMailCount>" + Math.abs(auth.hashCode()) % 120 + "</NewMailCount></Result></ResultSet>\n");
    }

    /** ["query",[suggestions]]: the search words holding the query, then the query with others. */
    private String assist(String text) {
        List<String> suggestions = new ArrayList<>();
        for (String[] word : data.get("word")) {
            if (!text.isEmpty() && word[0].contains(text)) {
                suggestions.add(word[0]);
            }
        }
        for (String[] word : data.get("word")) {
            if (!text.isEmpty() && !word[0].contains(text)) {
                suggestions.add(text + " " + word[0]);
            }
        }
        StringBuilder json = new StringBuilder("[").append(jsonString(text)).append(",[");
        for (int i = 0; i < suggestions.size(); i++) {
            json.append(i > 0 ? "," : "").append(jsonString(suggestions.get(i)));
        }
        return json.append("]]").toString();
    }

    /** Cookie=/WSSID=/Expiration= lines for a request whose cookies hold a login ("Y="). */
    private static void credential(HttpExchange exchange, Map<String, String> query) throws IOException {
        String cookie = exchange.getRequestHeaders().getFirst("Cookie");
        // The cookie is checked only for a Y= entry, and its value is never validated. The
        // returned key is a hex hash of cookie plus appid, and Expiration is fixed at 3600.
        if (cookie == null || !(cookie.startsWith("Y=") || cookie.contains(" Y=") || cookie.contains(";Y="))) {
            reply(exchange, 400, "text/plain", "Error=InvalidCookies\n");
            return;
        }
        String key = Integer.toHexString((cookie + query.get("appid")).hashCode());
        reply(exchange, 200, "text/plain", "Cookie=" + cookie + "; T=" + key + "\nWSSID=" + key
                + "\nExpiration=3600\n");
    }

    /**
     * /rss/channel/item of the apps (app_a) or services (svc_a); the carrier's lists (sbm_, carrier_)
     * have records of their own.
     */
    private String launcherRss(String path, String base) {
        boolean apps = path.endsWith("app_a.rss");
        boolean carrier = path.contains("sbm_") || path.contains("carrier_");
        String kind = (carrier ? "carrier" : "") + (apps ? "app" : "service");
        List<String[]> all = data.get(kind);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\">"
                + "<channel><title>").append(apps ? "apps" : "services").append("</title><link>").append(base)
                .append("</link>");
        for (int i = 0; i < all.size(); i++) {
            String[] entry = all.get(i);
            String name = apps ? entry[1] : entry[0];
            xml.append("<item><title>").append(escape(name)).append("</title>");
            if (apps) {
                xml.append("<link>").append(base).append("/app/").append(entry[0]).append("</link><apkname>")
                        .append(entry[0]).append("</apkname><imageurl>").append(base).append("/icon/").append(entry[0])
                        .append(".png</imageurl><imageurl96>").append(base).append("/icon/").append(entry[0])
                        .append("-96.png</imageurl96>");
            } else {
                xml.append("<link>").append(escape(entry[1])).append("</link><webclipurl>")
                        .append(base).append("/icon/").append(kind).append('-').append(i).append(".png</webclipurl>");
            }
            xml.append("</item>");
        }
        return xml.append("</channel></rss>\n").toString();
    }

    /** {"Recommend":[...],"Priority":[...]} of the apps or the services. */
    private String launcherJson(String path, String base) {
        boolean apps = path.endsWith("launcher_prein_app.json");
        List<String[]> all = data.get(apps ? "app" : "service");
        StringBuilder recommend = new StringBuilder();
        StringBuilder priority = new StringBuilder();
        for (int i = 0; i < all.size(); i++) {
            String[] entry = all.get(i);
            String name = apps ? entry[1] : entry[0];
            String link = apps ? base + "/app/" + entry[0] : entry[1];
            String comma = i > 0 ? "," : "";
            recommend.append(comma).append('{').append(apps ? "\"PackageName\":" + jsonString(entry[0]) + "," : "")
                    .append("\"Name\":").append(jsonString(name)).append(",\"Link\":").append(jsonString(link))
                    .append(",\"Description\":").append(jsonString(name)).append(",\"IconUrl\":")
                    .append(jsonString(base + "/icon/" + (apps ? entry[0] : "service-" + i) + ".png")).append('}');
            priority.append(comma).append('{').append(apps ? "\"PackageName\":" + jsonString(entry[0])
                    : "\"Link\":" + jsonString(link)).append(",\"Priority\":").append(all.size() - i).append('}');
        }
        return "{\"Recommend\":[" + recommend + "],\"Priority\":[" + priority + "]}";
    }

    /** The update file: the latest version code recorded for its name, as plain text; 404 if none. */
    private void update(HttpExchange exchange, String name) throws IOException {
        int latest = 0;
        for (String[] version : data.get("update")) {
            if (version[0].equals(name)) {
                latest = Math.max(latest, Integer.parseInt(version[1]));
            }
        }
        // No update file is kept: the answer is the highest version recorded under that file name
        // in webapi.txt, or a 404 when none is recorded.
        reply(exchange, latest > 0 ? 200 : 404, "text/plain", latest > 0 ? latest + "\n" : "no update file\n");
    }

    /** A one-colour PNG, its colour from the path. */
    private static void icon(HttpExchange exchange, String path) throws IOException {
        int size = path.contains("-96") ? 96 : 48;
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        reply(exchange, 200, "image/png", png.toByteArray());
    }

    private String[] nearest(double latitude, double longitude) {
        String[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (String[] place : data.get("place")) {
            double dLat = Double.parseDouble(place[1]) - latitude;
            double dLon = (Double.parseDouble(place[2]) - longitude) * Math.cos(Math.toRadians(latitude));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < bestDistance) {
                best = place;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** "35.40.52.45" (degrees.minutes.seconds.hundredths) or a decimal degree value. */
    private static double parseDms(String value) {
        String[] parts = value.split("\\.");
        if (parts.length < 3) {
            return Double.parseDouble(value);
        }
        double degrees = Math.abs(Double.parseDouble(parts[0]));
        double seconds = Double.parseDouble(parts[2] + (parts.length > 3 ? "." + parts[3] : ""));
        double result = degrees + Double.parseDouble(parts[1]) / 60 + seconds / 3600;
        return value.startsWith("-") ? -result : result;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String rfc1123(int hours) {
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(java.time.ZoneOffset.UTC).plusHours(hours));
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String jsonString(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        reply(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

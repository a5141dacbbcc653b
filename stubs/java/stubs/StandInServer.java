/*
 * StandInServer: a stand-in for the DSECutoff app's web servers (api.cutoffs.example,
 * www.dsecutoff-server.example, www.cutoff-api.example, www.fees-host.example,
 * files.cutoff-host.example), which can't be had here. One plain-JDK HTTPS server on
 * 127.0.0.1:443 that answers the app's form-encoded POST requests from a small data folder
 * (settings.properties, institutes.csv, fees/, files/) and writes submitted questions to a
 * work folder. Routing is by the last path segment, whatever the host.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static final String JSON = "application/json; charset=UTF-8";
    private static final String TEXT = "text/plain; charset=UTF-8";

    private final Path dataDir;
    private final Path workDir;
    private final Properties settings = new Properties();
    private volatile Integer versionOverride;
    private HttpsServer server;
    private ExecutorService executor;

    public StandInServer(Path dataDir, Path workDir) {
        this.dataDir = dataDir;
        this.workDir = workDir;
        try (Reader r = Files.newBufferedReader(dataDir.resolve("settings.properties"), StandardCharsets.UTF_8)) {
            settings.load(r);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read settings.properties in " + dataDir, e);
        }
    }

    /** Overrides the newest version code from settings.properties for this run. */
    public void setVersionCode(int versionCode) { versionOverride = versionCode; }

    public void start() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(System.getProperty("stubs.keystore")))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        // Set up the TLS classes now: the app's host may change the JVM's security providers later.
        ssl.createSSLEngine();
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
        executor = null;
    }

    public static void main(String[] args) throws Exception {
        Path work = args.length > 0 ? Paths.get(args[0]) : Files.createTempDirectory("stand-in");
        StandInServer s = new StandInServer(Paths.get(System.getProperty("stubs.data")), work);
        s.start();
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Stand-in server on https://127.0.0.1:443, work dir " + work);
        Thread.currentThread().join();
    }

    // ---- request handling ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String last = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/fees/")) {
                serveFile(ex, dataDir.resolve("fees"), last);
            } else if (last.endsWith(".php")) {
                Map<String, String> f = form(ex);
                // The app's version check posts no key, so the version code is public.
                if (!last.equals("versioncode.php") && !settings.getProperty("key", "").equals(f.get("key"))) {
                    send(ex, 403, TEXT, "Forbidden: bad key");
                }
                else php(ex, last, f);
            } else {
                send(ex, 404, TEXT, "Not found");
            }
        } catch (RuntimeException | IOException e) {
            try {
                send(ex, 500, TEXT, "Server error: " + e);
            } catch (IOException | RuntimeException ignored) {
                // the answer was already under way; nothing more to do
            }
        } finally {
            ex.close();
        }
    }

    private void php(HttpExchange ex, String endpoint, Map<String, String> f) throws IOException {
        String city = f.getOrDefault("city", ""), name = f.getOrDefault("name", "");
        switch (endpoint) {
            case "versioncode.php":
                send(ex, 200, TEXT, String.valueOf(versionOverride != null ? versionOverride
                        : Integer.parseInt(settings.getProperty("version_code", "1").trim())));
                return;
            case "loadclgfees.php":
                json(ex, i -> !i[4].isEmpty(), false);
                return;
            case "loaddatabynamefees.php":
                json(ex, i -> !i[4].isEmpty() && contains(i[1], name), false);
                return;
            case "loaddata.php":
                json(ex, i -> i[2].equalsIgnoreCase(city.trim()), false);
                return;
            case "loaddatabyname.php":
                json(ex, i -> contains(i[1], name), false);
                return;
            case "get_name_downloads.php": {
                Set<String> codes = split(f.getOrDefault("codes", ""));
                json(ex, i -> codes.contains(i[0]), false);
                return;
            }
            case "getAllCollegesByCity.php": {
                String filter = f.getOrDefault("filter", "0").trim();
                Set<String> types = split(filter);
                boolean all = filter.isEmpty() || filter.equals("0");
                json(ex, i -> i[2].equalsIgnoreCase(city.trim()) && (all || types.contains(i[3])), true);
                return;
            }
            case "getAllCollegesByName.php":
                json(ex, i -> contains(i[1], name), true);
                return;
            case "ask_query.php":
                askQuery(ex, f);
                return;
            case "getfeesurl.php":
                for (String[] i : institutes()) {
                    if (i[0].equals(f.getOrDefault("code", "").trim()) && !i[4].isEmpty()) {
                        send(ex, 200, TEXT, i[4]);
                        return;
                    }
                }
                send(ex, 404, TEXT, "No fees link");
                return;
            case "get_file.php":
                serveFile(ex, dataDir.resolve("files"), f.getOrDefault("file", ""));
                return;
            default:
                send(ex, 404, TEXT, "Unknown endpoint");
        }
    }

    private synchronized void askQuery(HttpExchange ex, Map<String, String> f) throws IOException {
        StringBuilder line = new StringBuilder();
        for (String k : new String[] {"name", "email", "text", "time"}) {
            String v = f.get(k);
            if (v == null || v.trim().isEmpty()) {
                send(ex, 400, TEXT, "Missing field: " + k);
                return;
            }
            if (line.length() > 0) line.append('\t');
            line.append(v.replace("\\", "\\\\").replace("\t", "\\t").replace("\r", "\\r").replace("\n", "\\n"));
        }
        Files.createDirectories(workDir);
        Files.write(workDir.resolve("questions.txt"), (line + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        send(ex, 200, TEXT, "Query received");
    }

    /** Sends the file at rel under base (no absolute paths, no ".."), 404 when there is none. */
    private void serveFile(HttpExchange ex, Path base, String rel) throws IOException {
        Path root = base.toAbsolutePath().normalize();
        boolean bad = rel.isEmpty() || rel.startsWith("/") || rel.startsWith("\\") || rel.contains("..")
                || rel.contains(":") || rel.indexOf('\0') >= 0;
        Path p = bad ? null : root.resolve(rel).normalize();
        if (p == null || !p.startsWith(root) || !Files.isRegularFile(p)) {
            send(ex, 404, TEXT, "No such file");
            return;
        }
        String n = p.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".pdf") ? "application/pdf" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".html") || n.endsWith(".htm") ? "text/html; charset=UTF-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(p));
    }

    // ---- data ----

    /** Rows of institutes.csv as {code, name, city, type, fees_link}; names hold no commas. */
    private List<String[]> institutes() throws IOException {
        List<String[]> rows = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataDir.resolve("institutes.csv"), StandardCharsets.UTF_8);
        for (String l : lines.subList(1, lines.size())) {
            if (l.trim().isEmpty()) continue;
            String[] c = Arrays.copyOf(l.split(",", -1), 5);
            for (int k = 0; k < 5; k++) c[k] = c[k] == null ? "" : c[k].trim();
            rows.add(c);
        }
        return rows;
    }

    private void json(HttpExchange ex, Predicate<String[]> keep, boolean withCity) throws IOException {
        StringBuilder sb = new StringBuilder("[");
        for (String[] i : institutes()) {
            if (!keep.test(i)) continue;
            if (sb.length() > 1) sb.append(',');
            sb.append("{\"institute_code\":").append(quote(i[0])).append(",\"institute_name\":").append(quote(i[1]));
            if (withCity) sb.append(",\"city\":").append(quote(i[2]));
            sb.append('}');
        }
        send(ex, 200, JSON, sb.append(']').toString());
    }

    // ---- helpers ----

    private static boolean contains(String hay, String needle) {
        return hay.toLowerCase(Locale.ROOT).contains(needle.trim().toLowerCase(Locale.ROOT));
    }

    private static Set<String> split(String list) {
        Set<String> out = new HashSet<>();
        for (String s : list.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
                    else sb.append(c);
            }
        }
        return sb.append('"').toString();
    }

    /** Form fields from the urlencoded body (and the query string, if any). */
    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        String body;
        try (InputStream in = ex.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String query = ex.getRequestURI().getRawQuery();
        for (String src : new String[] {query == null ? "" : query, body}) {
            for (String pair : src.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return f;
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}

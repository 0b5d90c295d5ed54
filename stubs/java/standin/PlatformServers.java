/*
 * Stand-in for the game platform's servers, which can't be had: the launching (LNC) server, the web,
 * image, photo, notice and BIP servers (HTTP on 127.0.0.1:18080), the mashup server over MRS
 * (127.0.0.1:18090, see MashupServer) or over a Lighthouse WebSocket (127.0.0.1:18091, see
 * LighthouseServer), and the NELO2 log collector (Thrift, 127.0.0.1:18095, see
 * NeloCollector). Tests and the start command run it in their own process; it listens on 127.0.0.1 only
 * and points every address it hands out at itself. Not the platform's code: a plain replacement that
 * keeps what it is told in memory, seeded from seed.json beside this file.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import com.nhncorp.nelo2.thrift.ThriftNeloEvent;

import org.json.simple.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class PlatformServers {

    public static final String HOST = "127.0.0.1";
    public static final int HTTP_PORT = 18080;
    public static final int MRS_PORT = 18090;
    public static final int NELO_PORT = 18095;
    public static final int LIGHTHOUSE_PORT = 18091;
    public static final String BASE_URL = "http://" + HOST + ":" + HTTP_PORT;
    /** Asks the copy that holds the ports to stop (see bindHttp). */
    private static final String STOP_PATH = "/standin/stop";

    /** Launching info keys of HSPServiceProperties.HSPWebName; each names a page served under /web/. */
    private static final String[] WEB_NAMES = { "privacyUrl", "termsUrl", "smartTermsUrl", "downloadUrl",
            "smsCertHelpUrl", "faqUrl", "punishInfoUrl", "miniBannerUrl", "customerCenterUrl", "webCSUrl",
            "gameRedirectionUrl", "webUiBase", "maintenanceInfoUrl" };
    /** Server info keys of HSPServiceProperties.HSPServerName that are reached over HTTP. */
    private static final String[] HTTP_SERVERS = { "NOTICE", "GAME_INDICATOR_BIP", "CS", "IMAGE", "IMAGE_RESIZE",
            "GAME_PLUS", "STABILITY_BIP", "SILOS", "LOGIN", "GAMESVR", "RTA_BIP", "PHOTO", "LCS" };

    private static HttpServer sHttp;
    private static NeloCollector sNelo;
    private static MashupServer sMashup;
    private static LighthouseServer sLighthouse;
    /** While set, the launching info names the Lighthouse endpoint, so the client's mashup goes over it. */
    private static volatile boolean sUseLighthouse;
    private static MashupStore sStore;

    /** Uploaded profile photos by "memberNo/type". */
    private static final Map<String, byte[]> sPhotos = new ConcurrentHashMap<String, byte[]>();
    /** Every BIP report received, as its path and query. */
    private static final List<String> sBipReports = Collections.synchronizedList(new ArrayList<String>());

    private PlatformServers() {
    }

    /** Starts all three servers once; later calls do nothing until stop(). */
    public static synchronized void start() {
        if (sHttp != null) {
            return;
        }
        try {
            sStore = MashupStore.load();
            HttpServer http = bindHttp();
            http.createContext("/", PlatformServers::handle);
            http.start();
            sHttp = http;
            sNelo = new NeloCollector(HOST, NELO_PORT);
            sMashup = new MashupServer(HOST, MRS_PORT, sStore);
            sLighthouse = new LighthouseServer(HOST, LIGHTHOUSE_PORT, sStore);
            sLighthouse.start();
        } catch (IOException e) {
            stop();
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }

    /**
     * Binds the HTTP port. Where a copy of these servers in another class loader of this process (a
     * test sandbox) holds the ports, it is asked to stop first, so that the servers run with the
     * caller's store and hooks. Ports held by another process are not taken.
     */
    private static HttpServer bindHttp() throws IOException {
        for (int attempt = 0;; attempt++) {
            try {
                return HttpServer.create(new InetSocketAddress(HOST, HTTP_PORT), 0);
            } catch (BindException e) {
                if (attempt == 0) {
                    try {
                        new URL(BASE_URL + STOP_PATH + "?pid=" + ProcessHandle.current().pid()).openStream().close();
                    } catch (IOException notOurs) {
                        throw e;
                    }
                } else if (attempt > 50) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public static synchronized void stop() {
        if (sMashup != null) {
            sMashup.close();
            sMashup = null;
        }
        if (sLighthouse != null) {
            try {
                sLighthouse.stop();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            sLighthouse = null;
        }
        sUseLighthouse = false;
        if (sNelo != null) {
            sNelo.close();
            sNelo = null;
        }
        if (sHttp != null) {
            sHttp.stop(0);
            sHttp = null;
        }
        sStore = null;
        sPhotos.clear();
        sBipReports.clear();
        MashupServer.sSilent = false;
    }

    /** Makes the mashup endpoint leave requests unanswered (true) or answer them again (false). */
    public static void setMashupSilent(boolean silent) {
        MashupServer.sSilent = silent;
    }

    /** The mashup server's store, or null when stopped. */
    public static MashupStore store() {
        return sStore;
    }

    /** What the NELO collector has received so far. */
    public static List<ThriftNeloEvent> neloEvents() {
        return sNelo == null ? Collections.emptyList() : sNelo.received();
    }

    public static List<String> bipReports() {
        return new ArrayList<String>(sBipReports);
    }

    /** Makes the launching info name the Lighthouse WebSocket endpoint (true) or none, for MRS (false). */
    public static void setLighthouse(boolean use) {
        sUseLighthouse = use;
    }

    @SuppressWarnings("unchecked")
    static JSONObject launchingInfo() {
        JSONObject info = new JSONObject();
        info.put("state", 0);
        JSONObject web = new JSONObject();
        for (String name : WEB_NAMES) {
            web.put(name, BASE_URL + "/web/" + name);
        }
        info.put("launchingInfo", web);
        JSONObject servers = new JSONObject();
        for (String name : HTTP_SERVERS) {
            servers.put(name, BASE_URL);
        }
        servers.put("MFS", HOST + ":" + MRS_PORT);
        // Anycast to group 1 in the IDC the router assigns: every request goes to the mashup server.
        servers.put("NOMAD", "A:0:1");
        info.put("serverInfo", servers);
        if (sUseLighthouse) {
            info.put("lightHouseUrl", "ws://" + HOST + ":" + LIGHTHOUSE_PORT);
        }
        // Payment: no gateway check on a local host, a development billing server (as the T store
        // test library needs), the default Google Play purchase timeout.
        JSONObject payment = new JSONObject();
        payment.put("storeGatewayUrl", BASE_URL);
        payment.put("billingServerUrl", BASE_URL + "/dev");
        payment.put("googleCheckoutPurchaseTimeout", "60000");
        info.put("paymentInfo", payment);
        JSONObject line = new JSONObject();
        line.put("id", String.valueOf(MashupStore.LINE_CHANNEL_ID));
        JSONObject idp = new JSONObject();
        idp.put("line", line);
        info.put("idpInfo", idp);
        info.put("idpClientId", String.valueOf(MashupStore.LINE_CHANNEL_ID));
        info.put("heartBeatInterval", 60000);
        info.put("useNelo", true);
        info.put("neloServerUrl", HOST + ":" + NELO_PORT);
        info.put("neloLogLevel", "ERROR");
        info.put("punishReasonUrl", BASE_URL + "/web/punishReason");
        info.put("maxRankingSize", 100);
        // Each login checks for rooting, and a rooted device may not play; the other checks are off.
        for (String flag : new String[] { "playable", "rootingDetection", "playableOnHackedPhone",
                "playableOnBluestackPhone", "playableOnIntegrityPhone" }) {
            info.put(flag, true);
        }
        for (String flag : new String[] { "enforcedIdpLogin", "holdIdpLogin", "toastGame", "playableOnRootedPhone",
                "hackingDetection", "bluestackDetection", "integrityDetection" }) {
            info.put(flag, false);
        }
        return info;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.equals(STOP_PATH)) {
                // Only a copy in this same process may take the ports over.
                if (!("pid=" + ProcessHandle.current().pid()).equals(exchange.getRequestURI().getQuery())) {
                    send(exchange, 403, "text/plain", "another process");
                    return;
                }
                send(exchange, 200, "text/plain", "OK");
                new Thread(PlatformServers::stop, "standin-stop").start();
            } else if (path.endsWith("launching")) {
                send(exchange, 200, "application/json", launchingInfo().toJSONString());
            } else if (path.startsWith("/web/") || path.endsWith(".nhn")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                send(exchange, 200, "text/html; charset=utf-8", "<html><head><title>" + name
                        + "</title></head><body><h1>" + name + "</h1></body></html>");
            } else if (path.startsWith("/photo/")) {
                handlePhoto(exchange, method, path.substring(7), body);
            } else if (path.startsWith("/notice")) {
                send(exchange, 200, "text/plain", String.valueOf(sStore.noticeCount()));
            } else if (path.equals("/rta") || path.equals("/gamemeta") || path.equals("/stability")) {
                String query = exchange.getRequestURI().getRawQuery();
                sBipReports.add(query == null ? path : path + "?" + query);
                send(exchange, 200, "text/plain", "OK");
            } else if (path.endsWith(".png") || path.endsWith(".jpg") || path.startsWith("/icon")) {
                send(exchange, 200, "image/png", png(0x3C8C3C));
            } else {
                send(exchange, 404, "text/plain", "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** /photo/{memberNo}/{type}: GET the photo (a placeholder until one is uploaded), POST uploads, DELETE removes. */
    private static void handlePhoto(HttpExchange exchange, String method, String key, byte[] body) throws IOException {
        if ("POST".equals(method) || "PUT".equals(method)) {
            sPhotos.put(key, body);
            JSONObject reply = new JSONObject();
            reply.put("downUrl", BASE_URL + "/photo/" + key);
            send(exchange, 200, "application/json", reply.toJSONString());
        } else if ("DELETE".equals(method)) {
            sPhotos.remove(key);
            send(exchange, 200, "application/json", "{}");
        } else {
            byte[] photo = sPhotos.get(key);
            send(exchange, 200, "image/png", photo != null ? photo : png(0x4A6FA5));
        }
    }

    /** A small solid PNG in the given colour. */
    static byte[] png(int rgb) throws IOException {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(data);
            out.close();
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}

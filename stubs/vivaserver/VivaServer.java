/*
 * Stand-in for the Viva servers, game servers that are not here: one small HTTP server on a
 * loopback port that keeps in memory what the app sends and serves it back. start() points the
 * app at it through the "viva.server" setting (com.elsania.http.ServerUrl).
 *
 * Platform API: see Platform. Pictures: "pic/NAME.png", the picture URLs that it hands out, are
 * served as small solid PNGs, one colour per name; "picture?id=UID" serves that user's picture.
 *
 * Billing (form posts, as com.ixnoria.payment.Viva sends them): "tn" hands out a transaction
 * number; "tstore" and "tstore_tr" confirm a purchase and answer result 1 for a number handed
 * out here, 0 otherwise; "crit" and "err" reports are kept.
 */
package vivaserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class VivaServer {
    public static final String PROPERTY = "viva.server";

    private final HttpServer mServer;
    /** Every request, in order: its path under "path" and its form fields. */
    public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Transaction numbers handed out, with the purchase they were handed out for. */
    private final Map<String, Map<String, String>> mTransactions = new HashMap<String, Map<String, String>>();
    private int mNextTn = 1;
    private final Platform mPlatform;

    private VivaServer() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", this::handle);
        try {
            mPlatform = new Platform(url());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        mServer.start();
    }

    public static VivaServer start() throws IOException {
        VivaServer server = new VivaServer();
        System.setProperty(PROPERTY, server.url());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    /** Points the app back at the code's own URLs; pictures still loading are served for 2 s more. */
    public void stop() {
        System.clearProperty(PROPERTY);
        new java.util.Timer(true).schedule(new java.util.TimerTask() {
            public void run() {
                mServer.stop(0);
            }
        }, 2000);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        if (path.equals("picture")) { // "picture?id=UID&real=true": that user's picture, full size
            synchronized (this) {
                String picture = mPlatform.userPicture(parseForm(String.valueOf(query)).get("id"));
                path = picture != null ? picture.substring(url().length()) : path;
            }
        }
        if (path.startsWith("pic/")) {
            byte[] png = png(path.hashCode());
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
            return;
        }
        Map<String, String> form = parseForm(read(exchange.getRequestBody()) + (query != null ? "&" + query : ""));
        form.put("path", path);
        requests.add(form);
        JSONObject answer;
        try {
            answer = answer(path, form);
        } catch (JSONException e) {
            answer = null;
        }
        byte[] body = (answer != null ? answer.toString() : "{}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer != null ? 200 : 404, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private synchronized JSONObject answer(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "tn":
                String tn = "TN" + (mNextTn++);
                mTransactions.put(tn, form);
                return new JSONObject().put("tn", tn);
            case "tstore":
            case "tstore_tr":
                return new JSONObject().put("result", mTransactions.containsKey(form.get("tn")) ? "1" : "0");
            case "crit":
            case "err":
                return new JSONObject().put("result", "1");
            default:
                return mPlatform.answer(path, form);
        }
    }

    /** A 4x4 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < 4; y++) {
            raw.write(0);
            for (int x = 0; x < 4; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
        chunk(png, "IHDR", new byte[] { 0, 0, 0, 4, 0, 0, 0, 4, 8, 2, 0, 0, 0 });
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(idat);
        deflate.write(raw.toByteArray());
        deflate.close();
        chunk(png, "IDAT", idat.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        d.writeBytes(type);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }

    static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}

/*
 * Registers every route group once in the static block; within each of the router's two passes, a
 * group registered earlier wins when two routes match. start() binds HTTP on port 80 and HTTPS on
 * port 443 of the loopback address, both served by daemon threads and the same handler. It then
 * sets a system property so that later calls return at once. An exception while routing becomes a
 * 500 reply, and every reply is sent with caching turned off.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stand-in server: one JDK HTTP server on 127.0.0.1:80 and an HTTPS one on 127.0.0.1:443
 * (certificate made by tools/certs.sh at build time), answering for every host the app names
 * (stubs/hosts maps those names to this machine). The routes are the {@link Routes} listed below;
 * their answers are computed from the JSON files in stubs/server/data and the request.
 */
public final class StandInServer {

    private static final Router ROUTER = new Router();

    static {
        new FileRoutes().register(ROUTER);
        new CityAppRoutes().register(ROUTER);
        new StatisticsRoutes().register(ROUTER);
        new OpenDataRoutes().register(ROUTER);
        new TaxAndSpgdtRoutes().register(ROUTER);
        new MagazineRoutes().register(ROUTER);
        new PublicServiceRoutes().register(ROUTER);
        new DashboardRoutes().register(ROUTER);
        new PlacesRoutes().register(ROUTER);
        new HomeRoutes().register(ROUTER);
        new MembershipRoutes().register(ROUTER);
        new GalleryRoutes().register(ROUTER);
    }

    private StandInServer() {
    }

    /** Starts the server once per JVM; a later call, from any class loader, does nothing. */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.started") != null) {
            return;
        }
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 80), 50);
        http.createContext("/", StandInServer::handle);
        http.setExecutor(Executors.newCachedThreadPool(daemon()));
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StandInServer::handle);
        https.setExecutor(Executors.newCachedThreadPool(daemon()));
        https.start();
        System.setProperty("standin.started", "true");
    }

    private static java.util.concurrent.ThreadFactory daemon() {
        return r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        };
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/certs/server.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = ROUTER.route(new Call(exchange));
        } catch (Exception e) {
            reply = Reply.status(500, "stand-in server: " + e);
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        // one address answers several requests with other headers: nothing may be cached
        exchange.getResponseHeaders().set("Cache-Control", "no-cache, no-store");
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }
}

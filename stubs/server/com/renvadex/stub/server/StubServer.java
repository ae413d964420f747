package com.renvadex.stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A stand-in for the app's backend: an HTTP server on 127.0.0.1 that keeps what the app posts in
 * memory ({@link Store}) and answers each path from it, in the JSON the app parses. The app talks
 * to it when the system property "crjzk.server" holds its {@link #url()}:
 * <pre>
 *   StubServer server = StubServer.start();
 *   System.setProperty("crjzk.server", server.url());
 *   ...
 *   server.stop();
 * </pre>
 * A path no handler knows is answered 404, which the app sees as a failed request. Each area of the
 * backend is a class that puts its handlers into the registry in {@link #StubServer(int)}.
 */
public class StubServer {

    /** The system property the app's OkHttpWrapper reads. */
    public static final String SERVER_PROPERTY = "crjzk.server";

    private final Gson gson = new Gson();
    private final Store store = new Store();
    private final Map<String, Handler> handlers = new HashMap<>();
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final HttpServer server;
    private final String url;
    private final HomeApi home;

    private StubServer(int port) throws IOException {
        new AccountsApi(store).register(handlers);
        new StartApi(store).register(handlers);
        // after StartApi: HomeApi answers the home tab's points, banner, news and versions
        (home = new HomeApi(store, this::url)).register(handlers);
        new MeApi(store).register(handlers);
        new SafetyApi(store).register(handlers);
        new CarControlApi(store).register(handlers);
        new MapsApi(store).register(handlers);
        // after CarControlApi: CarsApi adds its part to the car status and the OBD commands
        new CarsApi(store).register(handlers);
        // after CarsApi: BluetoothApi hands the commands it does not own on to the handler before it
        new BluetoothApi(store).register(handlers);
        new ClubApi(store).register(handlers);
        // after the command handlers: the remote key's and transmitter's pairing, others handed on
        new SafetyApi(store).registerCommands(handlers);
        // data card packages, orders and payments, the box's WiFi hotspot (hands other commands on)
        new RechargeApi(store).register(handlers);
        // after RechargeApi: theft insurance, whose policies are orders of kind "TI" there
        new InsuranceApi(store).register(handlers);
        // club certification (saveClub with a type; a profile edit is handed on)
        new ClueApi(store).register(handlers);
        new FeedApi(store).register(handlers);
        new SocialApi(store).register(handlers);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::exchange);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server on a free port. */
    public static StubServer start() {
        return start(0);
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Base URL, e.g. "http://127.0.0.1:34567", the value for {@value #SERVER_PROPERTY}. */
    public String url() {
        return url;
    }

    public Store store() {
        return store;
    }

    /** The home area's state: points, trips, the app version offered (HomeApi). */
    public HomeApi home() {
        return home;
    }

    /** Every request received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int code;
        Answer answer;
        try {
            Request request = Request.parse(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    exchange.getRequestURI().getRawQuery(), exchange.getRequestHeaders().getFirst("Content-Type"),
                    exchange.getRequestBody());
            requests.add(request);
            Handler handler = handlers.get(request.path());
            if (handler == null) {
                code = 404;
                answer = Answer.failed("no such path: " + request.path());
            } else {
                synchronized (store) {
                    answer = handler.handle(request);
                }
                code = 200;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            answer = Answer.failed(String.valueOf(e));
        }
        byte[] body = answer.getRaw() != null ? answer.getRaw() : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.getRaw() != null ? answer.getRawType() : "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs a server until the process ends: optional argument the port (default: a free one). */
    public static void main(String[] args) {
        final StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("stub server at " + server.url() + "  (run the app with -D" + SERVER_PROPERTY + "="
                + server.url() + ")");
    }
}

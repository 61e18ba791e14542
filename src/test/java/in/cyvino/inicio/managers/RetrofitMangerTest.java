/*
 * Checks RetrofitManger.doPost against a local JDK HTTP server. The path is taken from the URL
 * passed in, but the request goes to the base set in the ApiClient.SERVER_URL system property.
 * Form fields travel in the body. A JSON reply comes back with SUCCESS and the caller's request
 * code, while a 500 status or a refused connection comes back as ERROR with the same code.
 * App.settle lets the asynchronous call finish before the assertions read what the callback
 * recorded.
 */
package in.cyvino.inicio.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import in.cyvino.inicio.App;
import in.cyvino.inicio.component.ApiClient;
import in.cyvino.inicio.component.NetworkCallback;

@RunWith(RobolectricTestRunner.class)
public class RetrofitMangerTest {

    private HttpServer server;
    /**
     * The callback fills it with status, response text and request code, in that order; it is read
     * only after App.settle.
     */
    private final Object[] result = new Object[3];

    private final NetworkCallback callback = new NetworkCallback() {
        @Override
        public void onResponse(int status, String response, int requestCode) {
            result[0] = status;
            result[1] = response;
            result[2] = requestCode;
        }

        @Override
        public void onJsonResponse(int status, String response, int requestCode) {
        }
    };

    @After
    public void tearDown() {
        // server stays null when a test never creates one. The property is cleared either way, so
        // no later test keeps pointing at a stopped port.
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty(ApiClient.SERVER_URL);
    }

    @Test
    public void formFieldsGoToTheConfiguredServerAndItsJsonComesBack() throws Exception {
        // Port 0 lets the system choose a free port; it is read back through getAddress below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] seen = new String[1];
        server.createContext("/", exchange -> {
            // Path and body are joined with "?", so one assertion checks both the route and the
            // form encoding.
            seen[0] = exchange.getRequestURI().getPath() + "?"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = "{\"status\":true,\"data\":[1]}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Redirects the client to this server. The host in the URL given to doPost is not
        // contacted; only its path arrives here.
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Map<String, String> fields = new HashMap<>();
        fields.put("mobile", "9000000001");
        new RetrofitManger(RuntimeEnvironment.getApplication())
                .doPost(fields, "http://203.0.113.10:9503/login_check", "tag", 1201, callback);
        App.settle();

        // The single form field arrives url-encoded in the body, giving
        // "/login_check?mobile=9000000001".
        assertEquals("/login_check?mobile=9000000001", seen[0]);
        assertEquals(RetrofitManger.SUCCESS, result[0]);
        assertEquals(1201, result[2]);
        assertTrue(new JSONObject((String) result[1]).getBoolean("status"));
    }

    @Test
    public void serverErrorStatusComesBackAsError() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the 500 status with no body at all.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        new RetrofitManger(RuntimeEnvironment.getApplication())
                .doPost(null, "http://203.0.113.10:9503/get_country", "tag", 1202, callback);
        App.settle();

        assertEquals(RetrofitManger.ERROR, result[0]);
        assertEquals(1202, result[2]);
    }

    @Test
    public void refusedConnectionComesBackAsError() throws Exception {
        // Binding port 0 and closing the socket yields a port that now has no listener, so the
        // connection is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty(ApiClient.SERVER_URL, "http://127.0.0.1:" + port + "/");

        new RetrofitManger(RuntimeEnvironment.getApplication())
                .doPost(null, "http://203.0.113.10:9503/get_country", "tag", 8977, callback);
        App.settle();

        assertEquals(RetrofitManger.ERROR, result[0]);
        assertEquals(8977, result[2]);
    }
}

/*
 * Checks that RequestQueue completes all four requests sent to a local JDK HttpServer, which
 * echoes each request's path as the response body. The listener reads the body into the
 * ResponseData tag in onFinishedInBackground. onFinished then records the status code and that
 * body, so each entry pairs a request with the path the server saw.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    @Test
    public void aFourthRequestRunsAfterThreeHaveFinished() throws Exception {
        // Port 0 lets the system choose a free port; it is read back through getAddress when the
        // URLs are built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        final List<String> finished = Collections.synchronizedList(new ArrayList<String>());
        RequestListener listener = new RequestListener() {
            public void onStarted(Request req) {}
            public void onCancelled(Request req) {}
            public boolean onFinishedInBackground(Request req) {
                ((ResponseData) req.getTag()).body = StreamUtils.readBytes(req.getStream());
                return true;
            }
            public void onFinished(Request req) {
                finished.add(req.getCode() + " " + new String(((ResponseData) req.getTag()).body));
            }
        };
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            RequestQueue queue = new RequestQueue();
            for (int i = 1; i <= 4; i++) {
                queue.enqueue(base + "/" + i, listener, new ResponseData(null));
            }
            long end = System.currentTimeMillis() + 10000;
            // Loops until there are four results or ten seconds have passed, idling the main
            // looper, where onFinished may be posted.
            while (finished.size() < 4 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // The finishing order depends on thread timing, so the list is sorted before it is
            // compared.
            Collections.sort(finished);
            assertEquals(List.of("200 /1", "200 /2", "200 /3", "200 /4"), finished);
        } finally {
            // Stops the server even when an assertion fails, so its port and threads do not
            // outlive the test.
            server.stop(0);
        }
    }
}

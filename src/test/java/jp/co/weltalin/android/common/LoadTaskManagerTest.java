/*
 * Checks LoadTaskManager against a local HTTP server: the test expects completed loads to reach
 * both the background and finished callbacks, cancelled ones to report only onCancelled, and a
 * load started afterwards to complete. The listener records each callback as a string. The /slow
 * handler blocks on a latch so that load is still in flight when it is cancelled; counting the
 * latch down then lets the server finish it.
 */
package jp.co.weltalin.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadTaskManagerTest {

    /**
     * Synchronized because callbacks may add from the loader's background threads and from the
     * main looper.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private final LoadTaskListener listener = new LoadTaskListener() {
        public void onStarted(LoadTask task) {}
        public void onConnected(LoadTask task) {}
        public boolean onFinishedInBackground(LoadTask task) {
            // Reads just the first line; the server writes no newline, so the line is the whole
            // body, such as "page /a".
            events.add("body " + task.getTag() + " " + new Scanner(task.getStream()).nextLine());
            return true;
        }
        public void onFinished(LoadTask task) {
            events.add("finished " + task.getTag());
        }
        public void onCancelled(LoadTask task) {
            events.add("cancelled " + task.getTag());
        }
    };

    @Test
    public void loadsReachTheListenerAndCancelsAreReportedCancelled() throws Exception {
        final CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, read back below; backlog 0 takes the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                if (exchange.getRequestURI().getPath().equals("/slow")) {
                    // Holds the /slow response for up to 5 seconds, or until release is counted
                    // down, so that load stays open while it is cancelled.
                    release.await(5, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
            }
            byte[] body = ("page " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            LoadTaskManager manager = LoadTaskManager.getInstance();
            manager.load(base + "/slow", listener, "slow");
            manager.load(base + "/a", listener, "a");
            manager.load(base + "/b", listener, "b");
            // A fourth load waits for a free slot; cancelled while it waits.
            manager.load(base + "/c", listener, "c");
            manager.cancel(base + "/c");
            manager.cancel(base + "/slow");
            release.countDown();
            // Started after the others end: the manager must not stall.
            manager.load(base + "/d", listener, "d");
            // Five non-body events are awaited: cancelled c, cancelled slow, finished a, finished
            // b and finished d.
            waitFor(5);
            assertTrue(events.toString(), events.contains("cancelled c"));
            assertTrue(events.toString(), events.contains("cancelled slow"));
            assertTrue(events.toString(), events.containsAll(List.of("body a page /a", "finished a",
                    "finished b", "body d page /d", "finished d")));
            // Besides its cancel, no event may end with the slow tag, so onFinished must not run
            // for that load.
            assertEquals(events.toString(), 0, events.stream().filter(e -> e.endsWith(" slow") && !e.startsWith("cancelled")).count());
        } finally {
            server.stop(0);
        }
    }

    private void waitFor(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Polls until count non-body events are seen or 10 seconds pass; idle() runs tasks queued
        // on Robolectric's main looper, which are not run on their own.
        while (events.stream().filter(e -> !e.startsWith("body")).count() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything queued after the final check; the loop ends on timeout without
        // failing, so the asserts report what was missed.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Drives YJWidgetSearchActivity under Robolectric, with WebApiServer running for the whole class.
 * It covers typed queries and their suggestions, the search history, the options item that turns
 * history assist off, and voice search fed from a synthetic microphone source. waitFor advances
 * the main looper's clock and real time together, because the awaited suggestions and overlays
 * depend on both. The voice tests install the audio source with record before building the
 * activity. They then look for overlay views among the window manager's root views, not in the
 * activity's content.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import jp.co.weltalin.android.webapi.WebApiServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class YJWidgetSearchActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        WebApiServer.start();
    }

    @AfterClass
    public static void stopServer() {
        WebApiServer.stop();
    }

    /** The search history store is a process-wide singleton: each test gets its own. */
    @Before
    public void newHistoryStore() throws Exception {
        // The class and field are looked up by name, so renaming either one breaks this at run
        // time, not at compile time.
        ReflectionHelpers.setStaticField(
                Class.forName("jp.co.weltalin.android.ycommonwidget.search.SearchHistoryStore"), "instance", null);
    }

    /** Runs the main looper, its clock with it, until done holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each round moves the looper clock 10 ms so delayed messages run, then sleeps 10 ms so
        // work on other threads can progress; the final assertion fails if the condition never
        // held.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<Object> suggestions(YJWidgetSearchActivity activity) {
        // A null adapter counts as no suggestions; items are the adapter's own objects, which the
        // tests compare with strings.
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.suggestions)).getAdapter();
        List<Object> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    @Test
    public void typedQuerySuggestsSearchesAndIsKeptInHistory() throws Exception {
        YJWidgetSearchActivity activity = Robolectric.buildActivity(YJWidgetSearchActivity.class,
                new Intent()).setup().get();
        activity.mEditText.setText("天気");
        waitFor(() -> suggestions(activity).contains("天気 ニュース"));

        // Choosing the news tab before the action button makes the search go to the news search
        // URL checked below.
        activity.findViewById(R.id.search_tab_news).performClick();
        activity.findViewById(R.id.actionBtn).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        // Either launch form is accepted: the URL may be the intent's data or its
        // EXTRA_YBROWSER_URL extra.
        String url = browser.getData() != null ? browser.getDataString()
                : browser.getStringExtra("EXTRA_YBROWSER_URL");
        assertTrue(url, url.startsWith("http://news.search.weltalin.co.jp/search?fr="));
        // The query must appear UTF-8 percent-encoded as the p parameter.
        assertTrue(url, url.contains("&p=" + URLEncoder.encode("天気", "UTF-8")));

        activity.mEditText.setText("");
        // With the field empty, only the history is listed, and the search just made stored "天気"
        // in it.
        waitFor(() -> suggestions(activity).equals(Arrays.asList("天気")));
        activity.findViewById(R.id.history_clear_button).performClick();
        waitFor(() -> suggestions(activity).isEmpty());
    }

    @Test
    public void withAssistOffTypingListsHistoryOnly() throws Exception {
        YJWidgetSearchActivity activity = Robolectric.buildActivity(YJWidgetSearchActivity.class,
                new Intent()).setup().get();
        // "地図" is searched first so that it is in the history before assist is turned off.
        activity.mEditText.setText("地図");
        activity.findViewById(R.id.actionBtn).performClick();
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // Before selection, item 11 is titled with the disable text; selecting it makes typing
        // "天気" list exactly the history entry "地図".
        assertEquals(activity.getString(R.string.ASSIST_HISTORY_DISABLE), menu.findItem(11).getTitle());
        activity.onOptionsItemSelected(menu.findItem(11));
        activity.mEditText.setText("天気");
        waitFor(() -> suggestions(activity).equals(Arrays.asList("地図")));
    }

    /** Feeds the microphone a recording, speed times faster than a device; past its end, silence. */
    private static void record(final byte[] recording, final int speed) {
        // A one-element array lets the anonymous source advance the read position, since captured
        // locals must be effectively final.
        final int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    // Absolute put(i, ...) fills the buffer without moving its position; once the
                    // recording is used up, zeros (silence) are supplied.
                    buffer.put(i, position[0] < recording.length ? recording[position[0]++] : 0);
                }
                try {
                    // At 16 kHz mono 16-bit, one millisecond is 32 bytes, so size 3200 at speed 10
                    // sleeps 10 ms instead of 100; reads under 320 bytes at speed 10 sleep 0 by
                    // integer division.
                    Thread.sleep(size / 32 / speed);
                } catch (InterruptedException e) {
                    // An interrupted read reports 0 bytes.
                    return 0;
                }
                return size;
            }
        });
        // RECORD_AUDIO is granted here, so every test that calls record has the microphone
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** Two spoken syllables, 16 kHz mono 16-bit: tone bursts at 0.3-0.5 s and 0.7-0.9 s. */
    private static byte[] twoSyllables() {
        // 16000 samples of 2 bytes each make one second of audio.
        ByteBuffer pcm = ByteBuffer.allocate(16000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            double t = i / 16000.0;
            boolean voiced = (t > 0.3 && t < 0.5) || (t > 0.7 && t < 0.9);
            // A 220 Hz sine at amplitude 8000 inside the voiced windows; every other sample is 0.
            pcm.putShort((short) (voiced ? 8000 * Math.sin(2 * Math.PI * 220 * t) : 0));
        }
        return pcm.array();
    }

    /**
     * setup takes the activity through create, start and resume with the voice search intent.
     */
    private static ActivityController<YJWidgetSearchActivity> startVoiceSearch() {
        return Robolectric.buildActivity(YJWidgetSearchActivity.class,
                YJWidgetSearchActivity.makeVoiceSearchIntent(RuntimeEnvironment.getApplication()))
                .setup();
    }

    private static View overlay(YJWidgetSearchActivity activity, int id) {
        // Overlays are added as separate window roots, so they are searched there; the first root
        // holding the id wins, and null means it is not shown yet.
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View root : windowManager.getViews()) {
            if (root.findViewById(id) != null) {
                return root.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void spokenQueryFillsTheSuggestions() throws Exception {
        // At speed 10 the one-second recording is delivered in about a tenth of a second.
        record(twoSyllables(), 10);
        ActivityController<YJWidgetSearchActivity> controller = startVoiceSearch();
        YJWidgetSearchActivity activity = controller.get();
        // The test expects three suggestions, the first starting with "voice 2 syllables".
        waitFor(() -> suggestions(activity).size() == 3);
        assertTrue(suggestions(activity).toString(),
                ((String) suggestions(activity).get(0)).startsWith("voice 2 syllables"));
        // Tearing the activity down ends the voice session before the next test installs another
        // source.
        controller.pause().stop().destroy();
    }

    @Test
    public void silentRecordingEndsInTheErrorPrompt() throws Exception {
        // An empty recording yields only silence, and the test expects the error prompt text.
        record(new byte[0], 10);
        ActivityController<YJWidgetSearchActivity> controller = startVoiceSearch();
        YJWidgetSearchActivity activity = controller.get();
        String error = activity.getString(R.string.yjvov_prompt_error);
        // The null check comes first because the prompt view may not exist yet when the condition
        // is polled.
        waitFor(() -> overlay(activity, R.id.yjvov_prompt) != null
                && error.equals(((TextView) overlay(activity, R.id.yjvov_prompt)).getText().toString()));
        controller.pause().stop().destroy();
    }

    @Test
    public void guideOpensAndClosesAndListeningResumes() throws Exception {
        // Speed 1 paces reads like a device, with silence throughout.
        record(new byte[0], 1);
        ActivityController<YJWidgetSearchActivity> controller = startVoiceSearch();
        YJWidgetSearchActivity activity = controller.get();
        waitFor(() -> overlay(activity, R.id.yjvov_guide_button) != null
                && overlay(activity, R.id.yjvov_guide_button).isShown());
        tap(overlay(activity, R.id.yjvov_guide_button));
        waitFor(() -> overlay(activity, R.id.yjvov_guide_close) != null);
        // While the guide is open, the listening frame is INVISIBLE.
        assertEquals(View.INVISIBLE, overlay(activity, R.id.yjvov_frame).getVisibility());

        Thread.sleep(300); // the screen takes no second tap within 250 ms
        tap(overlay(activity, R.id.yjvov_guide_close));
        // Closing the guide must remove it and show the frame again.
        waitFor(() -> overlay(activity, R.id.yjvov_guide_close) == null
                && overlay(activity, R.id.yjvov_frame).isShown());
        controller.pause().stop().destroy();
    }

    private static void tap(View view) {
        // Only an ACTION_UP at (0, 0) with down and event times 0 is dispatched; the views under
        // test react to it alone.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}

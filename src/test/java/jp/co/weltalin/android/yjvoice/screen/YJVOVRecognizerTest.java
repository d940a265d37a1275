package jp.co.weltalin.android.yjvoice.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import jp.co.weltalin.android.yjvoice.YJVONbestResult;
import jp.co.weltalin.android.yjvoice.YJVORecognizeListener;
import jp.co.weltalin.android.yjvoice.YJVORecognizeResult;
import jp.co.weltalin.android.yjvoice.YJVO_STATE;
import jp.co.weltalin.android.yjwidget_sbm.R;

/** Voice input through the microphone (Robolectric's AudioRecord) to the recognition screen. */
@RunWith(RobolectricTestRunner.class)
public class YJVOVRecognizerTest {

    private final List<Object> heard = new ArrayList<>();

    private final YJVORecognizeListener listener = new YJVORecognizeListener() {
        @Override public void onRecognizeResult(int error, YJVORecognizeResult result) {
            heard.add(result.result);
        }
        @Override public void onRecognizeState(YJVO_STATE state) {
            heard.add(state);
        }
        @Override public void onVolumeChanged(short level) {
        }
        @Override public void onRecordingStart() {
        }
    };

    /** Runs the main looper, its clock with it, until done holds (10 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Feeds the microphone a recording, ten times faster than a device; past its end, silence. */
    private static void record(final byte[] recording) {
        final int[] position = {0};
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean isBlocking) {
                for (int i = 0; i < size; i++) {
                    buffer.put(i, position[0] < recording.length ? recording[position[0]++] : 0);
                }
                try {
                    Thread.sleep(size / 320);
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private YJVOVRecognizer start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YJVOVRecognizer recognizer = new YJVOVRecognizer();
        assertEquals(0, recognizer.init(listener, activity));
        assertEquals(0, recognizer.recognizeStart());
        return recognizer;
    }

    @Test
    public void twoSpokenSyllablesGiveAnNbestList() throws Exception {
        ByteBuffer pcm = ByteBuffer.allocate(16000 * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < 16000; i++) {
            double t = i / 16000.0;
            boolean voiced = (t > 0.3 && t < 0.5) || (t > 0.7 && t < 0.9);
            pcm.putShort((short) (voiced ? 8000 * Math.sin(2 * Math.PI * 220 * t) : 0));
        }
        record(pcm.array());
        start();
        waitFor(() -> heard.contains(YJVO_STATE.RECOGNIZE_FINISH));
        YJVONbestResult nbest = (YJVONbestResult) heard.get(heard.size() - 2);
        assertTrue(nbest.getListTranscribe()[0], nbest.getListTranscribe()[0].startsWith("voice 2 syllables"));
    }

    @Test
    public void silentRecordingEndsInTheErrorPrompt() throws Exception {
        record(new byte[0]);
        YJVOVRecognizer recognizer = start();
        waitFor(() -> heard.contains(YJVO_STATE.RECOGNIZE_ERROR));
        TextView prompt = recognizer.mRecog.getView().findViewById(R.id.yjvov_prompt);
        waitFor(() -> prompt.getText().toString().equals(
                RuntimeEnvironment.getApplication().getString(R.string.yjvov_prompt_error)));
        assertTrue(recognizer.mRecog.isShowing());
    }
}

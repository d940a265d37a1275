/*
 * Stand-in for the voice SDK's recognition engine client (DCWrap; in the SDK a native library
 * talking to the maker's speech server, which can't be had). It finds speech start and end by the
 * energy of the 16-bit samples it is given and answers an n-best list computed from that audio.
 * a() says no native library is loaded, so UDWrap and WUWrap stay inert.
 */
package jp.co.weltalin.android.yjvoice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayDeque;
import java.util.Locale;
import java.util.zip.CRC32;

class DCWrap {
    /** States, as the monitor reads them. */
    static final int START = 0, VOICE = 1, PHRASE_FINISH = 2, RESULT = 3, STOP = 4, CANCEL = 5,
            ERROR = 6, TOO_LONG = 7;
    private static final int FRAME_MS = 10, LOUD_RMS = 600, NO_VOICE_MS = 5000, END_SILENCE_MS = 800,
            MAX_VOICE_MS = 15000, SYLLABLE_GAP_MS = 80;

    private final ArrayDeque<Integer> states = new ArrayDeque<Integer>();
    private final CRC32 crc = new CRC32();
    private boolean running = false;
    private int rate = 16000;
    private long frame, sumSquares, frameSamples;
    private long voiceStart, lastLoud;
    private int syllables;
    private YJVORecognizeResult result = null;

    static boolean a() {
        return false;
    }

    synchronized int setApplicationData(String appId, String version) {
        return 0;
    }

    synchronized int start(int sampleRate) {
        if (running) {
            return -201;
        }
        states.clear();
        crc.reset();
        rate = sampleRate;
        frame = sumSquares = frameSamples = syllables = 0;
        voiceStart = lastLoud = -1;
        result = null;
        running = true;
        states.add(START);
        return 0;
    }

    /** Takes mono 16-bit little-endian samples, 10 ms frames at a time. */
    synchronized int setData(ByteBuffer buf, int size) {
        if (!running) {
            return -202;
        }
        ByteBuffer data = buf.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        data.limit(size);
        data.position(0);
        long perFrame = rate * FRAME_MS / 1000;
        while (running && data.remaining() >= 2) {
            short sample = data.getShort();
            crc.update(sample);
            crc.update(sample >> 8);
            sumSquares += sample * sample;
            if (++frameSamples == perFrame) {
                endFrame(Math.sqrt(sumSquares / (double) perFrame) >= LOUD_RMS);
                sumSquares = frameSamples = 0;
            }
        }
        return 0;
    }

    private void endFrame(boolean loud) {
        long ms = ++frame * FRAME_MS;
        if (voiceStart < 0) {
            if (loud) {
                voiceStart = lastLoud = ms;
                syllables = 1;
                states.add(VOICE);
            } else if (ms >= NO_VOICE_MS) {
                finish(ERROR);
            }
        } else if (loud) {
            if (ms - lastLoud > SYLLABLE_GAP_MS) {
                syllables++;
            }
            lastLoud = ms;
            if (ms - voiceStart > MAX_VOICE_MS) {
                finish(TOO_LONG);
            }
        } else if (ms - lastLoud >= END_SILENCE_MS) {
            states.add(PHRASE_FINISH);
            finish(RESULT);
        }
    }

    /** The end of the data: a result if speech was heard, else an error. */
    synchronized int stop() {
        if (!running) {
            return -202;
        }
        if (voiceStart < 0) {
            finish(ERROR);
        } else {
            states.add(PHRASE_FINISH);
            finish(RESULT);
        }
        return 0;
    }

    private void finish(int state) {
        running = false;
        if (state == RESULT) {
            double seconds = (lastLoud - voiceStart + FRAME_MS) / 1000.0;
            String[] nbest = new String[] {
                    String.format(Locale.US, "voice %d syllables %.1f s", syllables, seconds),
                    String.format(Locale.US, "voice %d syllables", syllables),
                    String.format(Locale.US, "voice %d syllables", syllables + 1) };
            result = new YJVORecognizeResult(YJVO_TYPE.NBEST,
                    new YJVONbestResult(nbest, Long.toHexString(crc.getValue())));
            states.add(RESULT);
            states.add(STOP);
        } else {
            states.add(state);
        }
    }

    synchronized int cancel() {
        if (!running) {
            return -202;
        }
        running = false;
        states.add(CANCEL);
        return 0;
    }

    synchronized boolean isRunning() {
        return running;
    }

    /** The next state, or -1 if none. */
    synchronized int getState() {
        Integer state = states.poll();
        return state == null ? -1 : state;
    }

    synchronized YJVORecognizeResult getResult() {
        return result;
    }

    /** The server's interim transcription: this stand-in has none. */
    synchronized String getResultPartial() {
        return null;
    }
}

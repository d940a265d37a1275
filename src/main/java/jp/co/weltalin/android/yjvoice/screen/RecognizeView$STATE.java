package jp.co.weltalin.android.yjvoice.screen;

/**
 * HIDE fades out, while HIDE2 hides the frame and removes the window at once.
 */
public enum RecognizeView$STATE {
    INIT, PHRASE, RESULT, RECOG, START_ERROR, ERROR, CLEAR, HIDE, HIDE2
}

/*
 * Bridges RecognizeView window callbacks to the recognizer. Attach, detach, measure, layout and
 * focus-change events each go to the matching ...Ex method of YJVOVRecognizer, with the recognize
 * view as the first argument. mRecog is read on every call, so it must be set before any callback
 * arrives.
 */
package jp.co.weltalin.android.yjvoice.screen;

class RecognizeWindowListener implements RecognizeView.OnWindowListener {

    RecognizeWindowListener(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void onAttachedToWindow() {
        mRecognizer.onAttachedToWindowEx(mRecognizer.mRecog.getView());
    }

    public void onDetachedFromWindow() {
        mRecognizer.onDetachedFromWindowEx(mRecognizer.mRecog.getView());
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mRecognizer.onMeasureEx(mRecognizer.mRecog.getView(), widthMeasureSpec, heightMeasureSpec);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mRecognizer.onLayoutEx(mRecognizer.mRecog.getView(), changed, left, top, right, bottom);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        mRecognizer.onWindowFocusChangedEx(mRecognizer.mRecog.getView(), hasWindowFocus);
    }

    final YJVOVRecognizer   mRecognizer;
}

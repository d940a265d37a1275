/*
 * Bridges GuideView window callbacks to the recognizer. Attach, detach, measure, layout and
 * focus-change events each go to the matching ...Ex method of YJVOVRecognizer, with the guide's
 * view as the first argument. mGuide is read on every call rather than stored, so it must be set
 * before any callback arrives.
 */
package jp.co.weltalin.android.yjvoice.screen;

class GuideWindowListener implements GuideView.OnWindowListener {

    GuideWindowListener(YJVOVRecognizer recognizer) {
        mRecognizer = recognizer;
    }

    public void onAttachedToWindow() {
        mRecognizer.onAttachedToWindowEx(mRecognizer.mGuide.getView());
    }

    public void onDetachedFromWindow() {
        mRecognizer.onDetachedFromWindowEx(mRecognizer.mGuide.getView());
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mRecognizer.onMeasureEx(mRecognizer.mGuide.getView(), widthMeasureSpec, heightMeasureSpec);
    }

    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        mRecognizer.onLayoutEx(mRecognizer.mGuide.getView(), changed, left, top, right, bottom);
    }

    public void onWindowFocusChanged(boolean hasWindowFocus) {
        mRecognizer.onWindowFocusChangedEx(mRecognizer.mGuide.getView(), hasWindowFocus);
    }

    final YJVOVRecognizer   mRecognizer;

}

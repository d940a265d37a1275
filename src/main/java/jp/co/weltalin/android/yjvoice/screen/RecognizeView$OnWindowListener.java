package jp.co.weltalin.android.yjvoice.screen;

/**
 * Receives the ExFrameLayout callbacks relayed by RecognizeView. onLayout arrives after
 * layoutViews has repositioned the children.
 */
public interface RecognizeView$OnWindowListener {
    void onAttachedToWindow();
    void onDetachedFromWindow();
    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);
    void onLayout(boolean changed, int left, int top, int right, int bottom);
    void onWindowFocusChanged(boolean hasWindowFocus);
}

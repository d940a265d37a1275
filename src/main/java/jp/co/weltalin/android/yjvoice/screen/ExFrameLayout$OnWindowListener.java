package jp.co.weltalin.android.yjvoice.screen;

/**
 * Hooks ExFrameLayout calls after its own handling, except detach, which comes before.
 */
public interface ExFrameLayout$OnWindowListener {
    void onAttachedToWindow();

    void onDetachedFromWindow();

    void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onLayout(boolean changed, int left, int top, int right, int bottom);

    void onWindowFocusChanged(boolean hasWindowFocus);

}

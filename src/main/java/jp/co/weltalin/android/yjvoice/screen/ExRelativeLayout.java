/*
 * RelativeLayout that reports its attach, detach, measure, layout and window-focus callbacks to
 * one optional listener, so other code can react to these events without subclassing it. Each
 * override still calls the RelativeLayout version, and does nothing extra while no listener is
 * set.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

class ExRelativeLayout extends RelativeLayout {
    private OnWindowListener windowListener = null;

    /**
     * Replaces any previous listener; passing null stops the forwarding.
     */
    public void setWindowListener(final OnWindowListener listener) {
        windowListener = listener;
    }

    public ExRelativeLayout(final Context context) {
        super(context);
    }

    public ExRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ExRelativeLayout(final Context context, final AttributeSet attrs,
                            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExRelativeLayout(final Context context, final AttributeSet attrs,
                            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super, so the listener sees the view already attached.
        if (windowListener != null) {
            this.windowListener.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Called before super, while the view is still attached to its window.
        if (windowListener != null) {
            this.windowListener.onDetachedFromWindow();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Called after super.onMeasure, so the measured size is already available to the listener.
        if (windowListener != null) {
            this.windowListener.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Children are already laid out when the listener is told.
        if (windowListener != null) {
            this.windowListener.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (windowListener != null) {
            this.windowListener.onWindowFocusChanged(hasWindowFocus);
        }
    }

    /**
     * Each method receives the same arguments as the matching View callback.
     */
    public interface OnWindowListener {
        void onAttachedToWindow();

        void onDetachedFromWindow();

        void onMeasure(int widthMeasureSpec, int heightMeasureSpec);

        void onLayout(boolean changed, int left, int top, int right, int bottom);

        void onWindowFocusChanged(boolean hasWindowFocus);

    }
}

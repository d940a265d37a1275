package jp.co.weltalin.android.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that tells itself when scrolling stops: after the finger lifts, and through any scroll
 * listener set on it.
 */
public class ScrollDetectView extends ListView {
    private final Handler scrollStateHandler = new ScrollStateHandler(this);

    public ScrollDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        super.setOnScrollListener(listener == null ? null : new ScrollListenerWrapper(this, listener));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollStateHandler.sendEmptyMessage(1);
        }
        return handled;
    }

    /**
     * Called with each scroll state; SCROLL_STATE_IDLE once scrolling has stopped.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}

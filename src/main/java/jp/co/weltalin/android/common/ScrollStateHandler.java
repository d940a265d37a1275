/*
 * Detects that scrolling has stopped by sampling the owner's vertical offset: message 1 records
 * the offset and schedules message 2 ten milliseconds later, and message 2 reports
 * SCROLL_STATE_IDLE to the owner if the offset has not moved.
 */
package jp.co.weltalin.android.common;

import android.os.Handler;
import android.os.Message;
import android.widget.AbsListView.OnScrollListener;

class ScrollStateHandler extends Handler {
    private int lastScrollY;
    final ScrollDetectView owner;

    ScrollStateHandler(ScrollDetectView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                /* スクロール位置を記録し、10ミリ秒後に再確認する */
                lastScrollY = owner.getScrollY();
                Message nextMessage = Message.obtain();
                nextMessage.what = 2;
                sendMessageDelayed(nextMessage, 10L);
                break;

            case 2:
                /* スクロール位置が変わっていなければスクロール停止とみなす */
                int currentScrollY = owner.getScrollY();
                int deltaY = currentScrollY - lastScrollY;
                // Example: recorded 120 and now 120 gives idle; now 135 reports nothing, and
                // checking resumes only when another message 1 arrives.
                if (deltaY == 0) {
                    removeMessages(1);
                    removeMessages(2);
                    owner.onScrollStateChanged(owner, OnScrollListener.SCROLL_STATE_IDLE);
                }
                break;

            default:
                break;
        }
    }
}

/*
 * Touch listener for the guide's page buttons that, on release, scrolls the swipe view one page
 * back or forward with animation, chosen by the last decimal digit of the view id.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.MotionEvent;
import android.view.View;

class PageButtonTouchListener implements PageBuilder.OnTouchListener {

    PageButtonTouchListener(GuideView guideView) {
        this.guideView = guideView;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, id 21 gives 21 % 10 = 1, so the previous page is chosen; id 32 gives 2,
            // so the next page is chosen.
            if (v.getId() % 10 == 1) // previous page button
                guideView.swipeView.scrollToPage(guideView.swipeView.getCurrentPage() - 1, true);
            else if (v.getId() % 10 == 2) // next page button
                guideView.swipeView.scrollToPage(guideView.swipeView.getCurrentPage() + 1, true);
        }
        // Returning true consumes every event, including down and move, even for ids ending in
        // other digits.
        return true;
    }

    final GuideView    guideView;

}

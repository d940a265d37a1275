/*
 * Runnable that finds the page under the swipe view's current scroll offset, smoothly scrolls to
 * that page's left edge, and notifies the index.
 */
package jp.co.weltalin.android.yjvoice.screen;

class SwipeSnapTask implements Runnable {

    SwipeSnapTask(HorizontalSwipeView swipeView) {
        this.swipeView = swipeView;
    }

    public void run() {
        int offset = swipeView.getScrollX();
        int width = swipeView.getWidth();
        int index = swipeView.pageIndexAt(offset, width);
        // snap to exact page boundary
        swipeView.smoothScrollTo(index * width, 0);
        // notify listener
        swipeView.notifyPageChanged(index);
    }

    final HorizontalSwipeView swipeView;

}

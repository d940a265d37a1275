/*
 * Runnable that passes a page index, fixed at construction, to the swipe view's
 * pageChangeListener, which must be non-null when the task runs.
 */
package jp.co.weltalin.android.yjvoice.screen;

class HorizontalPageChangeTask implements Runnable {

    HorizontalPageChangeTask(HorizontalSwipeView swipeView, int pageIndex) {
        this.swipeView = swipeView;
        index = pageIndex;
    }

    public void run() {
        swipeView.pageChangeListener.onPageChanged(index);
    }

    final HorizontalSwipeView swipeView;
    final int index;

}

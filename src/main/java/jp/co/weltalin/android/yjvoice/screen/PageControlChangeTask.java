/*
 * Runnable that passes a page index, fixed at construction, to the PageControl's
 * pageChangeListener, which must be non-null when the task runs.
 */
package jp.co.weltalin.android.yjvoice.screen;

class PageControlChangeTask implements Runnable {

    PageControlChangeTask(PageControl pageControl, int pageIndex) {
        this.pageControl = pageControl;
        index = pageIndex;
    }

    public void run() {
        pageControl.pageChangeListener.onPageChanged(index);
    }

    final PageControl pageControl;
    final int index;

}

/*
 * Swipe listener that sets the guide's page control to whichever page the swipe view reports,
 * keeping the two in step.
 */
package jp.co.weltalin.android.yjvoice.screen;

class SwipePageListener implements HorizontalSwipeView.OnPageChangeListener {

    SwipePageListener(GuideView guideView) {
        this.guideView = guideView;
    }

    public void onPageChanged(int pageIndex) {
        guideView.pageControl.setCurrentPage(pageIndex);
    }

    final GuideView    guideView;

}

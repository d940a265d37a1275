/*
 * Page control listener that scrolls the guide's swipe view, with animation, to whichever page the
 * control reports.
 */
package jp.co.weltalin.android.yjvoice.screen;

class PageControlListener implements PageControl.OnPageChangeListener {

    PageControlListener(GuideView guideView) {
        this.guideView = guideView;
    }

    public void onPageChanged(int pageIndex) {
        guideView.swipeView.scrollToPage(pageIndex, true);
    }

    final GuideView    guideView;

}

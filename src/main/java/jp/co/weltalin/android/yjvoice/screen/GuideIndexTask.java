/*
 * Runnable that shows the guide page at an index fixed at construction, passing true to showPage.
 */
package jp.co.weltalin.android.yjvoice.screen;

class GuideIndexTask implements Runnable {

    GuideIndexTask(GuideView guideView, int pageIndex) {
        this.guideView = guideView;
        index = pageIndex;
    }

    public void run() {
        guideView.showPage(index, true);
    }

    final GuideView    guideView;
    final int index;

}

/*
 * Runnable that calls hide(false) on the given GuideView each time it runs.
 */
package jp.co.weltalin.android.yjvoice.screen;

class GuideDisableTask implements Runnable {

    GuideDisableTask(GuideView guideView) {
        this.guideView = guideView;
    }

    public void run() {
        guideView.hide(false);
    }

    final GuideView    guideView;

}

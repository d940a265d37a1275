/*
 * Runnable that calls hide(true) on the given GuideView, the counterpart of GuideDisableTask.
 */
package jp.co.weltalin.android.yjvoice.screen;

class GuideEnableTask implements Runnable {

    GuideEnableTask(GuideView guideView) {
        this.guideView = guideView;
    }

    public void run() {
        guideView.hide(true);
    }

    final GuideView    guideView;

}

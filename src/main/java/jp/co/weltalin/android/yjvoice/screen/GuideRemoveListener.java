/*
 * Animation listener that, when the animation ends, removes the guide's root view from the window
 * manager and clears the guide's shown flag.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.util.Log;
import android.view.animation.Animation;

class GuideRemoveListener implements Animation.AnimationListener {

    GuideRemoveListener(GuideView guideView) {
        this.guideView = guideView;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        try {
            guideView.windowManager.removeView(guideView.rootView);
            // shown is cleared only after removeView succeeds; if removeView throws
            // IllegalArgumentException, the exception is logged and shown keeps its old value.
            guideView.shown = false;
        }
        catch (IllegalArgumentException ex) {
            Log.e("GuideView", ex.toString());
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    final GuideView    guideView;

}

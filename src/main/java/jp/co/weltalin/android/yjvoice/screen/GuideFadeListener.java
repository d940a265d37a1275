/*
 * Animation listener for the guide that makes its frame layout visible when the animation starts
 * and marks the guide as shown when it ends.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.View;
import android.view.animation.Animation;

class GuideFadeListener implements Animation.AnimationListener {

    GuideFadeListener(GuideView guideView) {
        this.guideView = guideView;
    }

    public void onAnimationStart(Animation animation) {
        guideView.frameLayout.setVisibility(View.VISIBLE);
    }

    public void onAnimationEnd(Animation animation) {
        // shown becomes true only here, so it stays false for the whole fade.
        guideView.shown = true;
    }

    public void onAnimationRepeat(Animation animation) {
    }

    final GuideView    guideView;

}

/*
 * Makes the owning RecognizeView's micTextImage visible as soon as an animation using this
 * listener starts. The end and repeat callbacks do nothing.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.view.View;
import android.view.animation.Animation;

/**
 * AnimationListener Class.
 */
class RecognizeViewAnimationListener implements Animation.AnimationListener {
    final RecognizeView recognizeView;

    /**
     * @param recognizeView RecognizeView
     */
    RecognizeViewAnimationListener(RecognizeView recognizeView) {
        this.recognizeView = recognizeView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // This reads the package-private micTextImage field of the shared RecognizeView, so the
        // image shows at the start of the animation and not after it ends.
        this.recognizeView.micTextImage.setVisibility(View.VISIBLE);
    }

}

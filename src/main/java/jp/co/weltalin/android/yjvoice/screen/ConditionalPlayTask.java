/*
 * Runnable that draws one frame on the host's AnimationView, but only while that view's state
 * field is nonzero.
 */
package jp.co.weltalin.android.yjvoice.screen;

class ConditionalPlayTask implements Runnable {

    ConditionalPlayTask(AnimationTimerTask host) {
        this.host = host;
    }

    public void run() {
        // A state of 0 makes the run do nothing, so a run queued before that change is harmless.
        if (host.animationView.state != 0) {
            host.animationView.drawFrame();
        }
    }

    final AnimationTimerTask host;

}

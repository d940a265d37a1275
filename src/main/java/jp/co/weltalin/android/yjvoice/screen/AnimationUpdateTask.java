/*
 * Runnable that clears the given AnimationView's current frame each time it runs.
 */
package jp.co.weltalin.android.yjvoice.screen;

class AnimationUpdateTask implements Runnable {

    AnimationUpdateTask(AnimationView view) {
        this.view = view;
    }

    public void run() {
        view.clearFrame();
    }

    final AnimationView view;

}

package jp.co.weltalin.android.yjvoice.screen;

import java.util.TimerTask;

/**
 * Timer task that posts an animation update to the view's handler.
 */
class AnimationTimerTask extends TimerTask {

	final AnimationView animationView;
	
	AnimationTimerTask(AnimationView view){
		super();
		animationView = view;
	}
	@Override
	public void run() {
		// run() is called on the timer thread; posting moves the update onto the handler's thread.
		animationView.handler.post(new ConditionalPlayTask(this));
	}
}

/*
 * Runs once after being posted from onCreate, when layout has given the logo real bounds. It
 * enables the logo, gives it a YtopClickListener and enlarges its touch area through a
 * TouchDelegate set on its parent view.
 */
package jp.co.weltalin.android.ycommonwidget.search;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import jp.co.weltalin.android.yjwidget_sbm.R;

class SearchTouchAreaRunnable implements Runnable {
	final SearchActivityBase activity;

	SearchTouchAreaRunnable(SearchActivityBase activity) {
		this.activity = activity;
	}

	@Override public void run() {
		Rect hitRect = new Rect();
		View topic_yId = activity.findViewById(R.id.search_logo);
		if(topic_yId != null) {
			topic_yId.setEnabled(true);
			topic_yId.setOnClickListener(new YtopClickListener(activity, activity.mWidgetPackageName, activity.mWidgetType));
			topic_yId.getHitRect(hitRect);
			// The hit rect is stretched to the parent's top and 10 px lower: (20,15,120,55)
			// becomes (20,0,120,65).
			hitRect.top = 0;
			hitRect.bottom += 10;
			hitRect.left += 0;
			TouchDelegate touchDelegate = new TouchDelegate( hitRect, topic_yId);
			if(View.class.isInstance(topic_yId.getParent())) {
				((View) topic_yId.getParent()).setTouchDelegate(touchDelegate);
			}
		}
	}
}

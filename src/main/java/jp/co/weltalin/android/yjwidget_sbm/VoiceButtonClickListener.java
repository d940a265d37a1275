/*
 * Click handler for the voice icon on the action button. It raises the activity's startRecognize
 * flag before calling dispatchRecognize, so that call takes its voice-input path and does more
 * than refresh suggestions.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.view.View;

public class VoiceButtonClickListener implements View.OnClickListener {
	final YJWidgetSearchActivity activity;

    public VoiceButtonClickListener(final YJWidgetSearchActivity activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    	activity.startRecognize = true;
        activity.dispatchRecognize();
    }

}

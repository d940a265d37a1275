/*
 * Handles a click by calling handleButtonClick(false) on the prompt passed as the second
 * constructor argument, whichever view was clicked.
 */
package jp.co.weltalin.android.yjwidget_sbm.common;

import android.view.View;

class DenyPromptClickListener implements View.OnClickListener {
    final YGeolocationPermissionsPrompt otherPrompt;
    final YGeolocationPermissionsPrompt prompt;

    /**
     * The second argument is the prompt that receives the deny answer; the first is only stored.
     */
    DenyPromptClickListener(final YGeolocationPermissionsPrompt other, final YGeolocationPermissionsPrompt prompt) {
        super();
        this.otherPrompt = other;
        this.prompt = prompt;
    }

    public void onClick(final View v) {
        this.prompt.handleButtonClick(false);
    }
}

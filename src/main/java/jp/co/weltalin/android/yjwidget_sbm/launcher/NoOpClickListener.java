/*
 * Click listener whose onClick ignores every click and changes no state.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Forwards taps on the left soft-key button to the activity's onClickLeftSoftKey, the hook the
 * hardware soft-left key also reaches.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.view.View;

class LeftSoftKeyListener implements View.OnClickListener
{
    final WidgetBaseActivity activity;

    LeftSoftKeyListener(WidgetBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onClickLeftSoftKey();
    }
}

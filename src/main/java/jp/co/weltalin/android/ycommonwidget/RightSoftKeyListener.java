/*
 * Forwards taps on the right soft-key button to the activity's onClickRightSoftKey, the hook the
 * hardware soft-right key also reaches.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.view.View;

class RightSoftKeyListener implements View.OnClickListener
{
    final WidgetBaseActivity activity;

    RightSoftKeyListener(WidgetBaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onClickRightSoftKey();
    }
}

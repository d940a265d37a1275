/*
 * Polls the login state: while the activity is not finishing, it reposts itself on mWaitHandler
 * every 200 ms until isLogin() is true, then clears the login-update preference, notifies and
 * broadcasts the login, dismisses the wait dialog and finishes the activity.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetNotificationManager;

class LoginPollRunnable implements Runnable {
    final LoginUpdateActivity activity;

    LoginPollRunnable(LoginUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            if (activity.mYConnectManager.isLogin()) {
                activity.mPreferenceManager.setPreferenceYconnectLoginUpdate(false);
                YJWidgetNotificationManager.notifyLogin(activity.getBaseContext(), activity.mYConnectManager.getYID(), activity.mWidgetType);
                activity.mYConnectManager.sendLoginBroadcaset();
                activity.mWaitDialog.dismiss();
                activity.finish();
                return;
            }
            // Once the activity is finishing, the runnable neither acts nor reposts, which ends
            // the loop.
            activity.mWaitHandler.postDelayed(activity.mWaitLogin, 200);
        }
    }
}

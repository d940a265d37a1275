/*
 * Polls on the activity's handler until login completes: each THREAD_CB_LOGIN message checks the
 * manager, and while not logged in it posts itself again after 200 ms. Once logged in it loads the
 * saved return URL, clears the pending login state, sends the login broadcast and notification,
 * and flushes cookies.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.os.Handler;
import android.os.Message;

import jp.co.weltalin.android.yjwidget_sbm.common.CookieUtils;

class LoginStatusHandlerCallback implements Handler.Callback {

    final YJWidgetBrowserActivity activity;

    LoginStatusHandlerCallback(YJWidgetBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // A finishing activity ends the polling chain, since no further message is posted.
        if(activity.isFinishing()){
            return false;
        }

        switch (msg.what) {
            case YJWidgetBrowserActivity.THREAD_CB_LOGIN:
                if(activity.mYConnectManager.isLogin()){
                    // ログインの場合
                    activity.mCurrentUrl = activity.mLoginDoneUrl;
                    activity.loadUrl();
                    activity.mLoginDoneUrl = null;
                    activity.mIsLogin = false;

                    // ログイン完了ブロードキャストを送信
                    activity.mYConnectManager.sendLoginBroadcaset();
                    // 通知
                    YJWidgetNotificationManager.notifyLogin(
                            activity.getApplicationContext(),
                            activity.mYConnectManager.getYID(),
                            activity.mWidgetType);

                    CookieUtils.syncCookie();

                }else{
                    // ログイン確認を遅らせる
                    if(!activity.isFinishing()) {
                        activity.mHandler.sendEmptyMessageDelayed(YJWidgetBrowserActivity.THREAD_CB_LOGIN, 200);
                    }
                }
                break;
            default:
                break;
        }

        // Returning false lets the Handler also run its own handleMessage for every message.
        return false;
    }
}

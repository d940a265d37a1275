/*
 * Runs one call on the shared a_2 instance in the background and reports the outcome to a
 * YConnectListener on the UI thread. doInBackground maps the outcome to SUCCESS, EXPIRED or ERROR,
 * keeping the message for ERROR in mErrorMsg, and onPostExecute turns that code into exactly one
 * listener callback.
 */
package jp.co.weltalin.android.yjwidget_sbm.login;

import android.content.Context;
import android.os.AsyncTask;

import jp.co.weltalin.yconnect.a.b.i;
import jp.co.weltalin.yconnect.a_2;

public class TokenRefreshTask extends AsyncTask<Void, Void, Integer> {
    private static final int ERROR = 2;
    private static final int EXPIRED = 1;
    private static final int SUCCESS = 0;
    private String mErrorMsg;
    private Context mContext;
    private YConnectListener mListner;

    public TokenRefreshTask(Context context, YConnectListener listener) {
        this.mContext = context;
        this.mListner = listener;
    }

    protected Integer doInBackground(Void... params) {
        try {
            a_2.a().c(this.mContext);
            return SUCCESS;
        } catch (i e) {
            // An i exception whose d() or e() returns true counts as EXPIRED with no message; any
            // other i or other exception yields ERROR with its message.
            if (e.d() || e.e()) {
                return EXPIRED;
            }
            this.mErrorMsg = e.a();
            e.printStackTrace();
        } catch (Exception e2) {
            this.mErrorMsg = e2.getMessage();
            e2.printStackTrace();
        }
        return ERROR;
    }

    protected void onPostExecute(Integer result) {
        // With a null listener the result is dropped.
        if (this.mListner != null) {
            switch (result.intValue()) {
                case SUCCESS:
                    this.mListner.onTokenRefreshed();
                    return;
                case EXPIRED:
                    this.mListner.onTokenExpired();
                    return;
                case ERROR:
                    this.mListner.onTokenRefreshFailed(this.mErrorMsg);
                    return;
                default:
                    return;
            }
        }
    }
}

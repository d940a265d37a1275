/*
 * Deletes the stored access, refresh and ID tokens on a loader background thread and reports
 * success as a Boolean. Work begins as soon as loading starts, and loadInBackground returns the
 * result of deleteTokens.
 */
package jp.co.weltalin.yconnect.sso;

import android.support.v4.app.FragmentActivity;
import android.support.v4.content.AsyncTaskLoader;

import jp.co.weltalin.yconnect.core.util.AppLogger;
import jp.co.weltalin.yconnect.data.TokenStore;

public class DeleteTokensLoader extends AsyncTaskLoader {

    private static final String TAG = DeleteTokensLoader.class.getSimpleName();
    private FragmentActivity activity;

    @Override
    protected void onStartLoading() {
        // No result is cached, so each start runs the deletion again.
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        Boolean result = deleteTokens();
        return result;
    }

    public DeleteTokensLoader(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * アクセストークン、リフレッシュトークンおよびIDトークンを削除する
     */
    public Boolean deleteTokens() {
        Boolean result;
        try {
            AppLogger.info(TAG, "Request delete AccessToken, RefreshToken and IdToken.");
            TokenStore tokenStore = TokenStore.getInstance();
            // The store is initialised with the activity before any delete. An exception in any
            // step skips the remaining deletes and yields false, and deletions already done stay
            // in place.
            tokenStore.init(activity);
            tokenStore.deleteAccessToken();
            tokenStore.deleteRefreshToken();
            tokenStore.deleteIdToken();
            result = true;
        } catch (Exception e) {
            AppLogger.error(TAG, "error=" + e.getMessage());
            result = false;
        }
        return result;
    }
}

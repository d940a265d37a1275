package jp.co.weltalin.android.yjwidget_sbm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * Lets the user pick a file for a page's upload field; the pick comes back to the activity with
 * request code 4 and is handed to the page's callback (null when cancelled).
 */
class FileChooserManager {
    private static final int REQUEST_CHOOSE_FILE = 4;
    private final Activity mActivity;
    private ValueCallback mCallback;

    FileChooserManager(Activity activity) {
        mActivity = activity;
    }

    void chooseFile(ValueCallback callback, String acceptType) {
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CHOOSE_FILE);
    }

    void handleResult(int resultCode, Intent data) {
        if (mCallback != null) {
            Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
            mCallback.onReceiveValue(result);
            mCallback = null;
        }
    }
}

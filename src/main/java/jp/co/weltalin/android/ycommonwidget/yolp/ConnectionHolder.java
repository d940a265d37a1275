package jp.co.weltalin.android.ycommonwidget.yolp;

import java.net.HttpURLConnection;

/**
 * コネクションホルダ: the connection of one RequestTask, for DisconnectRunnable.
 */
class ConnectionHolder {
    /** コネクション */
    HttpURLConnection connection;
}

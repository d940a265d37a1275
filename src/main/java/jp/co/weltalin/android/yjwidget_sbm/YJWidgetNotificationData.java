/*
 * A plain holder for one advance notice: YJWidgetNotificationManager.parsePreinNotification fills
 * it from JSON, with start and end as epoch milliseconds and mViewStatus set to one of that
 * manager's NOTIFICATION_ constants, and notifyPreinNotification reads it to build the
 * notification.
 */
package jp.co.weltalin.android.yjwidget_sbm;

public class YJWidgetNotificationData {
    /**
     * 通信に使用したウィジェットアプリのバージョンコード
     */
    public String mVersionCode;

    /**
     * 対象OSのバージョン
     */
    public String mSupportOs;

    /**
     * 対象端末名
     */
    public String mSupportDevice;

    /**
     * ヘッドメッセージ
     */
    public String mHeadMessage;

    /**
     * 詳細メッセージ
     */
    public String mDetailMessage;

    /**
     * 事前案内のタイプ
     */
    public String mType;

    /**
     * リンク先URL
     */
    public String mUrl;

    /**
     * パッケージ名
     */
    public String mAppliPackageName;

    /**
     * クラス名
     */
    public String mAppliClassName;

    /**
     * バージョンコード
     */
    public String mAppliVersionCode;

    /**
     * 事前案内の表示開始日時
     */
    public long mStartTime;

    /**
     * 事前案内の表示終了日時
     */
    public long mEndTime;

    /**
     * 表示ステータス
     */
    public int mViewStatus;
}

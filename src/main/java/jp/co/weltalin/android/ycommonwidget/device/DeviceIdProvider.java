package jp.co.weltalin.android.ycommonwidget.device;

/*
 * 端末情報サービスクラス
 */
public abstract class DeviceIdProvider {

    /**
     * 端末を識別するIDを取得
     */
    public abstract String getId();

}

package jp.co.weltalin.android.ycommonwidget.device;

/*
 * DeviceIdProvider 生成ヘルパ
 */
public class DeviceIdHelper {

    /**
     * A new provider instance is built on every call.
     */
    public static String getId() {
        return new DeviceIdProviderImpl().getId();
    }

}

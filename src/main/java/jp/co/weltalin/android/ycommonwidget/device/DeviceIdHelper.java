package jp.co.weltalin.android.ycommonwidget.device;

/*
 * DeviceIdProvider 生成ヘルパ
 */
public class DeviceIdHelper {

    /** Web API のアプリケーションID (placeholder of the maker's key) */
    private static final String DEFAULT_APP_ID = "YOUR_APP_ID";

    /**
     * A new provider instance is built on every call.
     */
    public static String getId() {
        return new DeviceIdProviderImpl().getId();
    }

    /**
     * Application ID of the web APIs, for screens started without EXTRA_APP_ID.
     */
    public static String getDefaultAppId() {
        return DEFAULT_APP_ID;
    }

}

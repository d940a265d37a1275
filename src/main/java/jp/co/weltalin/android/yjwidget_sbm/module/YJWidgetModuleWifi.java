/*
 * A Wi-Fi toggle module whose icon and tap action follow the device's Wi-Fi state.
 * setOnModuleListener registers a receiver for WIFI_STATE_CHANGED through the listener, and
 * uninitialize unregisters it. updateWifiState reads the current state and drops the cached view
 * when the state differs. getRemoteView rebuilds from mWifiState, and moduleClicked flips Wi-Fi
 * through WifiManager. The network request and cache hooks are empty.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetRdManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public class YJWidgetModuleWifi extends YJWidgetModuleBase {

    // Wifi状態
    private int mWifiState = WifiManager.WIFI_STATE_UNKNOWN;

    // モジュール名
    private static String MODULE_NAME = "WiFi";
    protected YJWidgetRdManager mRdManager = null;
    private WifiManager mWifiManager;
    /**
     * The receiver is created together with the module, so the same instance is registered and
     * later unregistered.
     */
    private BroadcastReceiver mReceiver = new WifiStateReceiver(this);

    public YJWidgetModuleWifi(Context context, Class<?> cls) {
        super(context, cls);
        mWifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void setOnModuleListener(YJWidgetModuleListener listener) {
        // 親クラスのメソッドを呼び出す
        super.setOnModuleListener(listener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        // Registration needs the listener, so it happens here and not in the constructor.
        // uninitialize unregisters through mListener, so it expects this method to have run.
        listener.setBroadcastReciever(mReceiver, intentFilter);
    }

    @Override
    public void uninitialize() {
        mListener.unsetBroadcastReciever(mReceiver);

        // 親クラスの終了処理を呼び出す
        super.uninitialize();
    }

    @Override
    public synchronized RemoteViews getRemoteView() {
        int fontColor = getFontColor();
        if (mRemoteView != null) {
            mRemoteView.setTextColor(R.id.btn_widget_title, fontColor);
            return mRemoteView;
        }

        // ウィジェットを生成する
        createRemoteView(YJWidgetDeviceConfig.getWiFiLayout(mWidgetType, mColor, mOrientation));
        // Enabled and disabled states get a click action and then fall through to set their icon.
        // Enabling and disabling set only the icon, so no click action is attached mid-switch. Any
        // other state shows the off icon and stays tappable.
        switch (mWifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg, createModuleClickPendingIntent());
                // fall through
            case WifiManager.WIFI_STATE_ENABLING:
                // ボタンセットアップ（切替中はクリック不可）
                mRemoteView.setImageViewResource(2131624106, 2130838160);
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg, createModuleClickPendingIntent());
                // fall through
            case WifiManager.WIFI_STATE_DISABLING:
                // ボタンセットアップ（切替中はクリック不可）
                mRemoteView.setImageViewResource(2131624106, getWiFiOffIcon());
                break;
            default:
                mRemoteView.setImageViewResource(2131624106, getWiFiOffIcon());
                mRemoteView.setOnClickPendingIntent(R.id.btn_widget_iconbg, createModuleClickPendingIntent());
        }
        mRemoteView.setTextColor(R.id.btn_widget_title, fontColor);
        return mRemoteView;
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public int getModuleImageResource() {
        return 2130838158;
    }

    @Override
    public void startRequest(boolean isNeedUpdate) {
        // リクエストは不要
    }

    @Override
    public void stopRequest() {
        // リクエストは無いため不要
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data,
            int status, int flags) {
        // リクエストは不要
    }

    @Override
    public void deleteResponseCache() {
        // リクエストは不要
    }

    @Override
    public boolean hasCacheGroup(String requestId) {
        // リクエストは不要
        return false;
    }

    @Override
    public boolean moduleClicked() {
        // The toggle reads the live WifiManager state, not mWifiState. The view catches up only
        // when updateWifiState next runs.
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        } else {
            mWifiManager.setWifiEnabled(true);
        }
        return true;
    }

    @Override
    public void checkCacheExpire() {
        // リクエストは不要
    }

    @Override
    protected int getCacheExpire() {
        // リクエストは不要
        return 0;
    }

    protected synchronized void updateWifiState() {
        int wifiState = mWifiManager.getWifiState();
        // Only a real change sets the view to null, so repeated calls with the same state reuse
        // the cached RemoteViews.
        if (mWifiState != wifiState) {
            mRemoteView = null;
        }
        mWifiState = wifiState;
    }

    private int getWiFiOffIcon() {
        // The off icon depends on widget type, color and orientation, the same inputs that choose
        // the layout in getRemoteView.
        return YJWidgetDeviceConfig.getWiFiOffIcon(mWidgetType, mColor, mOrientation);
    }
}

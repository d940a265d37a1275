/*
 * BroadcastReceiver that, for each broadcast it is registered for, refreshes the Wi-Fi module's
 * state and then requests a widget update. The intent's contents are not read.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WifiStateReceiver extends BroadcastReceiver {
    final YJWidgetModuleWifi wifi;

    WifiStateReceiver(YJWidgetModuleWifi wifi) {
        this.wifi = wifi;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        wifi.updateWifiState();
        wifi.mListener.updateAppWidget();
    }
}

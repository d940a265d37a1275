/*
 * Supplies the shared widget provider base with this widget's type key and the service class that
 * renders it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceManager;

/**
 * The 4x1 widget. Its service is the 1302 one on TYPE_1302 devices.
 */
public class YJWidget4x1Provider extends AbstractYJWidgetProvider {

    @Override
    protected String getWidgetType() {
        return "4_1";
    }

    @Override
    protected Class getWidgetServiceClass() {
        // Decided on each call: only TYPE_1302 devices get the 1302 service, and any other type,
        // including null, gets the standard one.
        if (YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1302.equals(YJWidgetDeviceManager.getDeviceWidgetType())) {
            return YJWidget4x1Service1302.class;
        }
        return YJWidget4x1Service.class;
    }
}

/*
 * Widget provider that ties widget type "4_2" to YJWidgetNewsReaderService through the base
 * class's two hooks.
 */
package jp.co.weltalin.android.yjwidget_sbm;

public class YJWidgetNewsReaderProvider extends AbstractYJWidgetProvider {
    @Override
    protected Class getWidgetServiceClass() {
        return YJWidgetNewsReaderService.class;
    }

    @Override
    protected String getWidgetType() {
        return "4_2";
    }

}

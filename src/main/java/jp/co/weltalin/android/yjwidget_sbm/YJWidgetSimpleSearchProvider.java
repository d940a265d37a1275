/*
 * Widget provider for the simple search widget, pairing type code "WS" with
 * YJWidgetSimpleSearchService.
 */
package jp.co.weltalin.android.yjwidget_sbm;

public class YJWidgetSimpleSearchProvider extends AbstractYJWidgetProvider {

	@Override
	protected String getWidgetType() {
		return "WS";
	}

	@Override
	protected Class getWidgetServiceClass() {
		return YJWidgetSimpleSearchService.class;
	}

}

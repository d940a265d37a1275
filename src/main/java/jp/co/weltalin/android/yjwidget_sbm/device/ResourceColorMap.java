/*
 * Maps a color key to {color resource, search bar drawable}. Only ORIGINAL is registered.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import java.util.HashMap;

import jp.co.weltalin.android.yjwidget_sbm.R;

final class ResourceColorMap extends HashMap {

	ResourceColorMap() {

		put(YJWidgetDeviceConfig.COLOR_ORIGINAL, new int[] { R.color.original, R.drawable.widget_search_bar_black });
	}
}

/*
 * Holds one device's configuration: distribution strings, the color list, and per-color
 * resource-id maps for each widget size and module state. YJWidgetDeviceConfig reads them through
 * package-private fields. Plain HashMaps map a color key to a single Integer. LayoutMap maps a
 * color to a SparseIntArray with slot 1 for portrait and slot 2 for landscape, so one color
 * carries two ids. The map fields start null and must be assigned before the config getters that
 * read them run.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

public class YJWidgetDeviceData {

	Map mColorDataList;

	/**
	 * String values keyed by the KEY_ constants of YJWidgetDeviceConfig. Its constructor writes
	 * the app config overrides into this map.
	 */
	HashMap mDistValues;

	boolean mLandscape;

	LayoutMap mWidget4x1Layouts = null;

	LayoutMap mWidget4x2Layouts = null;

	HashMap mModule4x1BlueBadge = null;

	HashMap mModule4x1RedBadge = null;

	HashMap mModule4x2BlueBadge = null;

	HashMap mModule4x2RedBadge = null;

	HashMap mModule4x1Reload = null;

	HashMap mModule4x2Reload = null;

	HashMap mModule4x1Requesting = null;

	HashMap mModule4x2Requesting = null;

	HashMap mModule4x1Click = null;

	HashMap mModule4x2Click = null;

	HashMap m4x1BtnClick = null;

	HashMap m4x2BtnClick = null;

	HashMap mModule4x1LauncherDefault = null;

	HashMap mModule4x2LauncherDefault = null;

	HashMap mModule4x1LocationDefault = null;

	HashMap mModule4x2LocationDefault = null;

	HashMap mModule4x1WifiOnDefault = null;

	HashMap mModule4x2WifiOnDefault = null;

	HashMap mModule4x1WifiOffDefault = null;

	HashMap mModule4x2WifiOffDefault = null;

	HashMap mModule4x1ContentsDefault = null;

	HashMap mModule4x2ContentsDefault = null;

	HashMap mModule4x1Weather = null;

	HashMap mModule4x2Weather = null;

	HashMap mModule4x1WeatherReload = null;

	HashMap mModule4x2WeatherReload = null;

	HashMap mModule4x1WeatherRequesting = null;

	HashMap mModule4x2WeatherRequesting = null;

	LayoutMap mModule4x1FeedLayouts = null;

	LayoutMap mModule4x2FeedLayouts = null;

	HashMap mModule4x1FeedReloadDefault = null;

	HashMap mModule4x2FeedReloadDefault = null;

	HashMap mModule4x1FeedRequestingDefault = null;

	HashMap mModule4x2FeedRequestingDefault = null;

	/**
	 * Maps a button index to a resource id. A missing index reads as 0.
	 */
	SparseIntArray mModuleFeedListButton = null;

	LayoutMap mModule4x2SearchRankingLayouts = null;

	LayoutMap mModule4x2SearchRankingReloadDefault = null;

	LayoutMap mModule4x2SearchRankingRequestingDefault = null;

	HashMap mSearchVoice4x1Button = null;

	HashMap mSearchVAssist4x1Button = null;

	HashMap mSearchVoice4x2Button = null;

	HashMap mSearchVAssist4x2Button = null;

	/**
	 * Read by isVoiceAssistSetting only for types other than "4_2".
	 */
	boolean mVoiceAssist4x1Setting = false;

	public static class LayoutMap extends HashMap {

		public LayoutMap() {}

		public LayoutMap(int capacity) {
			super(capacity);
		}

		public LayoutMap(int capacity, float loadFactor) {
			super(capacity, loadFactor);
		}

		public LayoutMap(Map map) {
			super(map);
		}

		/**
		 * Keys are appended in increasing order (1, then 2), as SparseIntArray.append expects. For
		 * example, put("BLACK", a, b) makes get("BLACK", 1) return a and get("BLACK", 2) return b.
		 * The previous value is cast on return, so replacing a non-SparseIntArray value throws
		 * ClassCastException.
		 */
		public SparseIntArray put(String color, int portraitLayout, int landscapeLayout) {
			SparseIntArray array = new SparseIntArray(2);
			array.append(1, portraitLayout);
			array.append(2, landscapeLayout);
			return (SparseIntArray) put(color, array);
		}

		/**
		 * Returns 0 for an absent color, for a value that is not a SparseIntArray, or for an
		 * orientation other than 1 or 2.
		 */
		public int get(Object color, int orientation) {
			try {
				// The catch absorbs the NullPointerException for an absent color and a failed
				// cast. SparseIntArray.get itself returns 0 for an orientation such as 3.
				return ((SparseIntArray) super.get(color)).get(orientation);
			} catch (Exception e) {}
			return 0;
		}

		private static final long serialVersionUID = -8201564983376412842L;
	}
}

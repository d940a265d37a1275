package jp.co.weltalin.android.yjwidget_sbm.device;

import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a color name to a SparseIntArray whose keys are 1 and 2.
 */
public class YJWidgetDeviceData$LayoutMap extends HashMap {

	public YJWidgetDeviceData$LayoutMap() {}

	public YJWidgetDeviceData$LayoutMap(int capacity) {
		super(capacity);
	}

	public YJWidgetDeviceData$LayoutMap(int capacity, float loadFactor) {
		super(capacity, loadFactor);
	}

	public YJWidgetDeviceData$LayoutMap(Map map) {
		super(map);
	}

	public SparseIntArray put(String color, int layout1, int layout2) {
		SparseIntArray array = new SparseIntArray(2);
		// append assumes keys arrive in ascending order, so 1 must come before 2. Returns the
		// previous entry or null.
		array.append(1, layout1);
		array.append(2, layout2);
		return (SparseIntArray) put(color, array);
	}

	/**
	 * Returns 0 for an absent color, for a value that is not a SparseIntArray, or for a screen
	 * other than 1 or 2.
	 */
	public int get(Object color, int screen) {
		try {
			return ((SparseIntArray) super.get(color)).get(screen);
		} catch (Exception e) {}
		return 0;
	}

	private static final long serialVersionUID = -8201564983376412842L;
}

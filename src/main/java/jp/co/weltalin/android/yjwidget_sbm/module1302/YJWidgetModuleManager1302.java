/*
 * Static registry of this widget's modules, keyed by tag. A map of module descriptors is built
 * lazily: weather-today first, then topics. Tags are resolved to their module classes, which are
 * created by reflection. The class also splits a settings string of the form "feeds:icons" into
 * its two comma-separated lists.
 */
package jp.co.weltalin.android.yjwidget_sbm.module1302;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;

import jp.co.weltalin.android.yjwidget_sbm.YJWidgetSettingsModuleData;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;

public class YJWidgetModuleManager1302 {
    public static final String YTOPICS = "YTOPICS";
    public static final String YWEATHERTODAY = "YWEATHERTODAY";

    /**
     * Created on the first call to the no-argument getModuleDataList. Every other lookup calls
     * that method first, so the map is never read while still null.
     */
    private static LinkedHashMap mModuleDataList = null;

    /**
     * Synchronized, so only one caller builds the map. Insertion order (weather, then topics) is
     * the order in which callers iterating the returned map see the modules.
     */
    public static synchronized LinkedHashMap getModuleDataList() {
        LinkedHashMap out = null;
        if (mModuleDataList == null) {
            mModuleDataList = new LinkedHashMap();
            YJWidgetSettingsModuleData moduledata = null;
            // Every descriptor is stored under its own mTag, which is the tag constant passed
            // here.
            moduledata = new YJWidgetSettingsModuleData(2131165365, 2131165365, 2130838156, 0, 2131165330, YWEATHERTODAY, YJWidgetModuleYWeatherToday1302.class);
            mModuleDataList.put(moduledata.mTag, moduledata);

            moduledata = new YJWidgetSettingsModuleData(2131165364, 2131165364, 2130838151, 1, 2131165329, YTOPICS, YJWidgetModuleYTopics1302.class);
            mModuleDataList.put(moduledata.mTag, moduledata);
            out = mModuleDataList;
        } else {
            out = mModuleDataList;
        }
        return out;
    }

    /**
     * An empty or null settings string falls back to the full registered map; otherwise it is read
     * as comma-separated tags.
     */
    public static LinkedHashMap getModuleDataList(String settings) {
        LinkedHashMap out = null;
        if (!TextUtils.isEmpty(settings)) {
            out = getModuleDataList(settings.split(","));
        } else {
            out = getModuleDataList();
        }
        return out;
    }

    /**
     * Builds a new map in the order the tags are given. A tag that is not registered is still
     * added, mapped to null. A repeated tag keeps its first position, so
     * "YTOPICS,YWEATHERTODAY,YTOPICS" yields topics, then weather.
     */
    public static LinkedHashMap getModuleDataList(String[] array) {
        LinkedHashMap out = null;
        getModuleDataList();
        out = new LinkedHashMap();
        for (String t : array) {
            out.put(t, mModuleDataList.get(t));
        }
        return out;
    }

    /**
     * Returns null for a tag that is not registered.
     */
    public static Class getModuleClass(String tag) {
        Class out = null;
        getModuleDataList();
        YJWidgetSettingsModuleData moduledata = (YJWidgetSettingsModuleData) mModuleDataList.get(tag);
        if (moduledata != null) {
            out = moduledata.mClass;
        }
        return out;
    }

    /**
     * The module class must declare a public constructor taking (Context, Class). Reflection
     * failures are printed and give null, and so does an unknown tag, so callers must check for
     * null.
     */
    public static YJWidgetModuleBase getModuleInstance(Context context, Class serviceClass, 
    		String tag) {
        YJWidgetModuleBase out = null;
        Class moduleClass = getModuleClass(tag);
        if (moduleClass != null) {
            try {
                out = (YJWidgetModuleBase) moduleClass.getConstructor(Context.class, Class.class).newInstance(context, serviceClass);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return out;
    }

	/**
	 * Only the tag is used; the default module string comes from the device config.
	 */
	public static String getModuleSetting(Context context, String tag) {
		String out = null;
		out = YJWidgetDeviceConfig.getDefaultModules(tag);
		return out;
	}

	/**
	 * Returns the part after the first colon, split on commas: "A,B:C,D" gives ["C","D"]. With no
	 * colon, or with nothing after it as in "A,B:", split yields one element and the result is
	 * null.
	 */
	public static String[] getModuleIconList(String settings) {
		String[] out = null;
		if (!TextUtils.isEmpty(settings)) {
			String[] split = settings.split(":");
			if (split != null && split.length > 1) {
				out = split[1].split(",");
			}
		}
		return out;
	}

	/**
	 * Returns the part before the first colon, split on commas: "A,B:C,D" gives ["A","B"]. With no
	 * colon, the whole string is treated as the feed list.
	 */
	public static String[] getModuleFeedList(String settings) {
		String[] out = null;
		if (!TextUtils.isEmpty(settings)) {
			String[] split = settings.split(":");
			if (split != null && split.length > 0) {
				out = split[0].split(",");
			}
		}
		return out;
	}
}

/*
 * Today's weather module: checkDate accepts only a "yyyy-MM-dd" string equal to the current date,
 * and the other overrides give the base class a label string from mContext's resources, its own
 * icon cache name and the "today" type.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

public class YJWidgetModuleYWeatherToday extends YJWidgetModuleYWeatherBase{

    public static final String MODULE_CACHE_NAME_ICON = "YJWIDGET_MODULE_WEATHER_ICON_TODAY";

    public YJWidgetModuleYWeatherToday(Context context, Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    protected boolean checkDate(CharSequence date) {
        // Formatted in the default time zone, so the match changes at local midnight; date must
        // use this zero-padded pattern to be equal.
        CharSequence curDt = DateFormat.format("yyyy-MM-dd", new Date());
        return curDt.equals(date);
    }

    @Override
    protected String getDateString() {
        return mContext.getString(2131165575);
    }

    @Override
    protected String getIcontype() {
        return MODULE_CACHE_NAME_ICON;
    }

    @Override
    protected String getFuncType() {
        return "today";
    }
}

/*
 * Tomorrow's counterpart of the today module: checkDate accepts only a "yyyy-MM-dd" string equal
 * to the current date plus one day, and the other overrides give the base class a label string
 * from mContext's resources, its own icon cache name and the "tommorow" type.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;

public class YJWidgetModuleYWeatherTommorow extends YJWidgetModuleYWeatherBase{
    public static final String MODULE_CACHE_NAME_ICON = "YJWIDGET_MODULE_WEATHER_ICON_TOMMOROW";

    public YJWidgetModuleYWeatherTommorow(Context context, Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    protected boolean checkDate(CharSequence date) {
        Calendar tommorow = Calendar.getInstance();
        // Calendar.add carries over month and year ends, so on a month's last day this yields the
        // next month's first.
        tommorow.add(Calendar.DATE, 1);

        // Formatted like the today module's date, zero-padded and in the default time zone, so the
        // incoming date must use the same pattern to be equal.
        CharSequence tommorowDt = DateFormat.format("yyyy-MM-dd", tommorow.getTime());
        return tommorowDt.equals(date);
    }

    @Override
    protected String getDateString() {
        return mContext.getString(2131165576);
    }

    @Override
    protected String getIcontype() {
        return MODULE_CACHE_NAME_ICON;
    }

    @Override
    protected String getFuncType() {
        return "tommorow";
    }
}

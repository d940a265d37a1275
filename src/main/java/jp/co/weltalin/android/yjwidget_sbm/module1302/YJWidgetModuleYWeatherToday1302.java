/*
 * Weather module for the current day: it supplies the date check, date label, icon cache name and
 * click label that the weather base class uses.
 */
package jp.co.weltalin.android.yjwidget_sbm.module1302;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Date;

import jp.co.weltalin.android.yjwidget_sbm.R;

public class YJWidgetModuleYWeatherToday1302 extends YJWidgetModuleYWeatherBase1302 {

    public static final String MODULE_CACHE_NAME_ICON = "YJWIDGET_MODULE_WEATHER_ICON_TODAY";

    public YJWidgetModuleYWeatherToday1302(Context context,
            @SuppressWarnings("rawtypes") Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    protected boolean checkDate(CharSequence date) {

        // Accepts only an entry whose date equals today formatted as yyyy-MM-dd in the device's
        // default time zone; a null date gives false.
        final Date now = new Date();
        final CharSequence strNow = DateFormat.format("yyyy-MM-dd", now);

        return (strNow.equals(date)) ? true : false;
    }

    @Override
    protected String getDateString() {
        return mContext.getString(R.string.yjwidget_module_weather_today_date);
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

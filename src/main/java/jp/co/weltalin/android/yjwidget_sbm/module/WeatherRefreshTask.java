/*
 * Runnable that clears the date-changed flag and the cached response, then starts a new weather
 * request by calling doRequest with 0.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

class WeatherRefreshTask
    implements Runnable
{

    @Override
    public void run()
    {
        weatherBase.mDateChanged = false;
        weatherBase.deleteResponseCache();
        weatherBase.doRequest(0);
    }

    final YJWidgetModuleYWeatherBase weatherBase;

    WeatherRefreshTask(YJWidgetModuleYWeatherBase weatherBase)
    {
        this.weatherBase = weatherBase;
    }
}

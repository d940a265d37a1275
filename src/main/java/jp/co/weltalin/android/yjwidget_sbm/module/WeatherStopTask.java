/*
 * Runnable that forcibly ends a weather API request. It cancels the API stop runnable and the
 * tagged request, clears the requesting flag and sets the failure flag. It then wipes the weather
 * data, cached response and view, and redraws the widget.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

class WeatherStopTask
    implements Runnable
{

    @Override
    public void run()
    {
        weatherBase.mListener.stopRunnable(weatherBase.mStopApiRequest);
        weatherBase.mListener.stopRequest("YJWIDGET_MODULE_WEATHER");
        weatherBase.mIsRequesting = false;
        weatherBase.mIsRequestFail = true;
        weatherBase.clearWeatherData();
        weatherBase.deleteResponseCache();
        weatherBase.mRemoteView = null;
        weatherBase.mListener.updateAppWidget();
    }

    final YJWidgetModuleYWeatherBase weatherBase;

    WeatherStopTask(YJWidgetModuleYWeatherBase weatherBase)
    {
        this.weatherBase = weatherBase;
    }
}

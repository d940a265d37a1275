package jp.co.weltalin.android.ycommonwidget;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;

/**
 * One place's forecast, as WeatherUrlUtil.parseWeatherForecast reads it.
 */
public class WeatherForecast {
    public String prefCode;
    public String areaCode;
    public String telop;
    public String icon;
    public String minTemp;
    public String maxTemp;
    public String maxPrecip;
    /** The day's forecast element; null when no weather was read. */
    public XmlElement weatherData;
}

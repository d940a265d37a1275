/*
 * Checked exception that parseWeatherForecast throws, naming the XML level that was missing.
 */
package jp.co.weltalin.android.ycommonwidget;

public class WeatherParseException extends Exception
{
    public WeatherParseException()
    {
    }

    public WeatherParseException(String string)
    {
        super(string);
    }
}

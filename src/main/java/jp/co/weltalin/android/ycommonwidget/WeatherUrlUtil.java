/*
 * Builds the GPS weather-forecast request URL from coordinates and parses the XML reply into a
 * WeatherForecast. Coordinates become degree, minute and second strings joined by dots, with the
 * seconds cut to two decimals. Parsing walks pref, area, day, weather and temp in turn and throws
 * WeatherParseException at the first missing level, so callers get either a filled forecast or an
 * exception.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.location.Location;

import java.io.InputStream;

import jp.co.weltalin.android.ycommonwidget.yolp.DatumConverter;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;

public class WeatherUrlUtil
{
    /**
     * 天気情報URLの生成
     * 
     * @param datumConverter
     * @param yahooAppId
     * @return
     */
    public static String buildWeatherUrl(DatumConverter datumConverter, String yahooAppId)
    {
        // Reads the convertedLatitude and convertedLongitude fields of the converter as they
        // stand.
        return buildWeatherUrlFromCoords(datumConverter.convertedLatitude, datumConverter.convertedLongitude, yahooAppId);
    }

    /**
     * 天気情報URLの生成
     * 
     * @param latitude
     * @param longitude
     * @param yahooAppId
     * @return
     */
    public static String buildWeatherUrlFromCoords(double latitude, double longitude, String yahooAppId)
    {
        // Location.convert with FORMAT_SECONDS yields degrees:minutes:seconds, with a fractional
        // part on the seconds when there is one.
        String _latitude = Location.convert(latitude, Location.FORMAT_SECONDS);
        String _longitude = Location.convert(longitude, Location.FORMAT_SECONDS);
        String latString = "";
        String lonString = "";
        // 秒の小数部を2桁までに切り詰める
        int latIdx = _latitude.indexOf(".");
        // Keeps the dot and at most two digits after it, truncating without rounding:
        // 35:41:22.2567 becomes 35:41:22.25, while 35:41:22.2 stays as it is.
        if(latIdx > 0)
        {
            String decimalLatString = _latitude.substring(latIdx);
            int i = decimalLatString.length() >= 3 ? 3 : decimalLatString.length();
            latString = _latitude.substring(0, latIdx)+decimalLatString.substring(0, i);
        }
        else
        {
            // Whole seconds get .00 appended, so 35:41:22 becomes 35:41:22.00.
            latString = _latitude + ".00";
        }
        // Swaps the colons for dots, so 35:41:22.25 is sent as 35.41.22.25.
        latString = latString.replace(":", ".");
        int lonIdx = _longitude.indexOf(".");
        if(lonIdx > 0)
        {
            String decimalLonString = _longitude.substring(lonIdx);
            int j = decimalLonString.length() >= 3 ? 3 : decimalLonString.length();
            lonString = _longitude.substring(0, lonIdx)+decimalLonString.substring(0, j);
        }
        else
        {
            lonString = _longitude + ".00";
        }
        lonString = lonString.replace(":", ".");
        String tempUrl = "http://weather-api.example/Weather/V1/forecastByGPS?appid={APPID}&lat={LAT}&lon={LON}";
        tempUrl = tempUrl.replace("{APPID}", yahooAppId);
        tempUrl = tempUrl.replace("{LAT}", latString);
        tempUrl = tempUrl.replace("{LON}", lonString);
        return tempUrl;
    }

    public static WeatherForecast parseWeatherForecast(InputStream inputStream) throws WeatherParseException
    {
        // A null section, or any missing child below it, stops parsing with a message naming that
        // level.
        XmlElement section = new XmlParser(inputStream).query("/days/pref", true);
        if(section == null)
        {
            throw new WeatherParseException("section parse fail");
        }
        WeatherForecast infoForecast = new WeatherForecast();
        XmlElement pref = section.getChild("pref");
        if(pref == null)
        {
            throw new WeatherParseException("pref parse fail");
        }
        infoForecast.prefCode = pref.getValue("code");
        XmlElement area = pref.getChild("area");
        if(area == null)
        {
            throw new WeatherParseException("area parse fail");
        }
        infoForecast.areaCode = area.getValue("code");
        XmlElement day = area.getChild("day");
        if(day == null)
        {
            throw new WeatherParseException("day parse fail");
        }
        XmlElement weather = day.getChild("weather");
        if(weather == null)
        {
            throw new WeatherParseException("weather parse fail");
        }
        infoForecast.telop = weather.getValue("telop");
        infoForecast.icon = weather.getValue("icon");
        XmlElement temp = day.getChild("temp");
        if(temp == null)
        {
            throw new WeatherParseException("temp parse fail");
        }
        infoForecast.minTemp = temp.getValue("min");
        infoForecast.maxTemp = temp.getValue("max");
        // max_precip is read from day itself rather than from a child, and the whole day element
        // is kept in weatherData for fields not copied here.
        infoForecast.maxPrecip = day.getValue("max_precip");
        infoForecast.weatherData = day;
        return infoForecast;
    }

}

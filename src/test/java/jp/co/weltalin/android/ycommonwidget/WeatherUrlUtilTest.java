/*
 * Parses one forecast day from a small XML document with WeatherUrlUtil. It checks the telop text,
 * the maximum temperature kept as a string, and that weatherData is set.
 */
package jp.co.weltalin.android.ycommonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeatherUrlUtilTest {
    @Test
    public void aForecastCarriesItsWeatherData() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><days><pref><code>13</code><area><code>4410</code>"
                + "<day><weather><telop>sunny</telop><icon>1</icon></weather><temp><min>3</min><max>12</max></temp>"
                + "<max_precip>10</max_precip></day></area></pref></days>";
        // The bytes are encoded as UTF-8 to match the encoding named in the XML declaration.
        WeatherForecast forecast = WeatherUrlUtil.parseWeatherForecast(new ByteArrayInputStream(xml.getBytes("UTF-8")));
        assertEquals("sunny", forecast.telop);
        assertEquals("12", forecast.maxTemp);
        // YLocationManager takes a place as having weather only when weatherData is set.
        assertNotNull(forecast.weatherData);
    }
}

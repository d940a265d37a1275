/*
 * Feeds SearchResultParser a geocoder reply with two features. It checks the total count, each
 * feature's address and how the Coordinates text is split.
 */
package jp.co.weltalin.android.ycommonwidget.yolp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultParserTest {
    @Test
    public void geocoderAnswerGivesAddressAndCoordinates() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><YDF><ResultInfo><Total>2</Total></ResultInfo>"
                + "<Feature><Property><Address>Tokyo Chiyoda 1-1</Address></Property>"
                + "<Geometry><Coordinates>139.75,35.68</Coordinates></Geometry></Feature>"
                + "<Feature><Property><Address>Osaka Kita 2-2</Address></Property>"
                + "<Geometry><Coordinates>135.5</Coordinates></Geometry></Feature></YDF>";
        SearchResults results = SearchResultParser.parse(xml.getBytes("UTF-8"));
        assertEquals(2, results.totalCount);
        assertEquals(2, results.size());
        SearchItem first = (SearchItem) results.get(0);
        assertEquals("Tokyo Chiyoda 1-1", first.address);
        // Coordinates hold longitude first, then latitude, separated by a comma: 139.75,35.68
        // gives longitude 139.75 and latitude 35.68.
        assertEquals("139.75", first.longitude);
        assertEquals("35.68", first.latitude);
        SearchItem second = (SearchItem) results.get(1);
        assertEquals("Osaka Kita 2-2", second.address);
        // The second feature's Coordinates has no comma, so no latitude is set and it stays null,
        // yet the item still counts toward size().
        assertEquals(null, second.latitude);
    }
}

/*
 * Supplies lookup tables from three-digit string codes to the WEATHER_ICON_* constants, in a night
 * and a daytime variant. Both HashMaps are filled once in the static initializer, and nothing in
 * this class changes them afterwards. getWeatherIconData picks one by combining the caller's flag
 * with isDayTime(), which reads the current hour. The two tables hold the same keys and differ
 * only where the night one has a *_NIGHT constant and the daytime one the matching *_NOON
 * constant; every other code maps to the same constant in both.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import java.util.Calendar;
import java.util.HashMap;

/**
 * All members are static, so callers use the class directly and an instance adds nothing.
 */
public class YJWidgetModuleYWeatherManager {
    /**
     * Used by codes "406" and "407" in both tables.
     */
    private static final int WEATHER_ICON_SNOW_HEAVY                     = 2130838362;
    /**
     * Shared by both tables for "200", "209", "227" and "231".
     */
    private static final int WEATHER_ICON_CLOUDY                         = 2130838363;
    /**
     * Night table only, for "210" and "211"; the daytime table puts CLOUDY_LATER_SUNNY_NOON there.
     */
    private static final int WEATHER_ICON_CLOUDY_LATER_SUNNY_NIGHT       = 2130838364;
    /**
     * Night table only, for "201" and "223"; daytime uses CLOUDY_SOMETIMES_SUNNY_NOON.
     */
    private static final int WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NIGHT   = 2130838365;
    /**
     * For "212" to "214", "218" and "224" to "226" in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_LATER_RAIN              = 2130838366;
    /**
     * For "202", "203", "206", "207" and "220" to "222" in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_SOMETIMES_RAIN          = 2130838367;
    /**
     * For "215" to "217", "228" to "230" and "281" in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_LATER_SNOW              = 2130838368;
    /**
     * For "204", "205", "250", "260" and "270" in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_SOMETIMES_SNOW          = 2130838369;
    /**
     * Daytime table only, for "210" and "211".
     */
    private static final int WEATHER_ICON_CLOUDY_LATER_SUNNY_NOON        = 2130838370;
    /**
     * Daytime table only, for "201" and "223".
     */
    private static final int WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NOON    = 2130838371;
    /**
     * Used only for "219", in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_LATER_THUNDER           = 2130838372;
    /**
     * For "208" and "240" in both tables.
     */
    private static final int WEATHER_ICON_CLOUDY_SOMETIMES_THUNDER       = 2130838373;

    /**
     * Night table for "100", "124" and "129" to "131"; daytime puts SUNNY_NOON under the same
     * keys.
     */
    private static final int WEATHER_ICON_SUNNY_NIGHT                    = 2130838374;
    /**
     * Night table for "110" and "111".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_CLOUDY_NIGHT       = 2130838375;
    /**
     * Night table for "101" and "132".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NIGHT   = 2130838376;
    /**
     * Night table for "102", "103", "106", "107" and "120" to "122".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT     = 2130838378;
    /**
     * Night table for "112" to "114", "118" and "126" to "128".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT         = 2130838377;
    /**
     * Night table for "104", "105", "160" and "170".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NIGHT     = 2130838380;
    /**
     * Night table for "115" to "117" and "181".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_SNOW_NIGHT         = 2130838379;
    /**
     * Night table for "108", "123" and "140".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NIGHT  = 2130838382;
    /**
     * Night table for "119" and "125".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_THUNDER_NIGHT      = 2130838381;
    /**
     * Used only for "350", in both tables.
     */
    private static final int WEATHER_ICON_THUNDER                        = 2130838411;

    /**
     * Night table for "311", "316", "320" and "323" to "325"; daytime uses RAIN_LATER_SUNNY_NOON
     * for the same keys.
     */
    private static final int WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT         = 2130838386;
    /**
     * Night table only, for "301".
     */
    private static final int WEATHER_ICON_RAIN_SOMETIMES_SUNNY_NIGHT     = 2130838387;
    /**
     * Used only for "302", in both tables.
     */
    private static final int WEATHER_ICON_RAIN_SOMETIMES_CLOUDY          = 2130838385;
    /**
     * For "313", "317" and "321" in both tables.
     */
    private static final int WEATHER_ICON_RAIN_LATER_CLOUDY              = 2130838384;
    /**
     * Used only for "308", in both tables.
     */
    private static final int WEATHER_ICON_RAIN_HEAVY                     = 2130838392;
    /**
     * For "300", "304", "306", "328" and "329" in both tables.
     */
    private static final int WEATHER_ICON_RAIN                           = 2130838383;
    /**
     * For "303", "309" and "322" in both tables.
     */
    private static final int WEATHER_ICON_RAIN_SOMETIMES_SNOW            = 2130838389;
    /**
     * For "314", "315", "326" and "327" in both tables.
     */
    private static final int WEATHER_ICON_RAIN_LATER_SNOW                = 2130838388;
    /**
     * Daytime table only, for "301".
     */
    private static final int WEATHER_ICON_RAIN_SOMETIMES_SUNNY_NOON      = 2130838391;
    /**
     * Daytime table for "311", "316", "320" and "323" to "325".
     */
    private static final int WEATHER_ICON_RAIN_LATER_SUNNY_NOON          = 2130838390;

    /**
     * Night table only, for "401".
     */
    private static final int WEATHER_ICON_SNOW_SOMETIMES_SUNNY_NIGHT     = 2130838397;
    /**
     * Used only for "402", in both tables.
     */
    private static final int WEATHER_ICON_SNOW_SOMETIMES_CLOUDY          = 2130838395;
    /**
     * For "403" and "409" in both tables.
     */
    private static final int WEATHER_ICON_SNOW_SOMETIMES_RAIN            = 2130838399;
    /**
     * For "340", "400", "405", "424" to "427" and "450" in both tables; "340" is the one 3xx code
     * that lands here.
     */
    private static final int WEATHER_ICON_SNOW                           = 2130838393;
    /**
     * Night table for "361", "411" and "420".
     */
    private static final int WEATHER_ICON_SNOW_LATER_SUNNY_NIGHT         = 2130838396;
    /**
     * For "371", "413" and "421" in both tables.
     */
    private static final int WEATHER_ICON_SNOW_LATER_CLOUDY              = 2130838394;
    /**
     * For "414", "422" and "423" in both tables.
     */
    private static final int WEATHER_ICON_SNOW_LATER_RAIN                = 2130838398;
    /**
     * Daytime table only, for "401".
     */
    private static final int WEATHER_ICON_SNOW_SOMETIMES_SUNNY_NOON      = 2130838401;
    /**
     * Daytime table for "361", "411" and "420".
     */
    private static final int WEATHER_ICON_SNOW_LATER_SUNNY_NOON          = 2130838400;

    /**
     * Daytime table for "100", "124" and "129" to "131", matching SUNNY_NIGHT's keys.
     */
    private static final int WEATHER_ICON_SUNNY_NOON                     = 2130838402;
    /**
     * Daytime table for "110" and "111".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_CLOUDY_NOON        = 2130838403;
    /**
     * Daytime table for "101" and "132".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NOON    = 2130838404;
    /**
     * Daytime table for "102", "103", "106", "107" and "120" to "122".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON      = 2130838406;
    /**
     * Daytime table for "112" to "114", "118" and "126" to "128".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_RAIN_NOON          = 2130838405;
    /**
     * Daytime table for "104", "105", "160" and "170".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NOON      = 2130838408;
    /**
     * Daytime table for "115" to "117" and "181".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_SNOW_NOON          = 2130838407;
    /**
     * Daytime table for "108", "123" and "140".
     */
    private static final int WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NOON   = 2130838410;
    /**
     * Daytime table for "119" and "125".
     */
    private static final int WEATHER_ICON_SUNNY_LATER_THUNDER_NOON       = 2130838409;

    /**
     * The only constant visible outside the class; both tables map "999" to it. A code missing
     * from a table, such as "109" or "305", does not fall back to it, because HashMap.get returns
     * null for an absent key.
     */
    public final static int WEATHER_ICON_UNKNOWN                         = 2130838412;

    /**
     * Raw HashMap from String code to autoboxed Integer, so readers must cast the value, and a
     * lookup must use the string "100", since an Integer 100 never equals it. It holds 122
     * entries; 150 is only the initial capacity.
     */
    private static HashMap sNightIconValue = new HashMap(150);
    /**
     * Daytime twin of sNightIconValue with the same 122 keys; it is also what every caller passing
     * check false receives, whatever the hour.
     */
    private static HashMap sDayTimeIconValue = new HashMap(150);

    static {
        // Runs once during class initialization, which the JVM finishes before any thread can call
        // getWeatherIconData, so every reader sees the filled maps. Codes 1xx map to SUNNY_*_NIGHT
        // constants here.
        sNightIconValue.put("100", WEATHER_ICON_SUNNY_NIGHT);
        sNightIconValue.put("101", WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NIGHT);
        sNightIconValue.put("102", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("103", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("104", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NIGHT);
        sNightIconValue.put("105", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NIGHT);
        sNightIconValue.put("106", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("107", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("108", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NIGHT);
        sNightIconValue.put("110", WEATHER_ICON_SUNNY_LATER_CLOUDY_NIGHT);
        sNightIconValue.put("111", WEATHER_ICON_SUNNY_LATER_CLOUDY_NIGHT);
        sNightIconValue.put("112", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("113", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("114", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("115", WEATHER_ICON_SUNNY_LATER_SNOW_NIGHT);
        sNightIconValue.put("116", WEATHER_ICON_SUNNY_LATER_SNOW_NIGHT);
        sNightIconValue.put("117", WEATHER_ICON_SUNNY_LATER_SNOW_NIGHT);
        sNightIconValue.put("118", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("119", WEATHER_ICON_SUNNY_LATER_THUNDER_NIGHT);
        sNightIconValue.put("120", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("121", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("122", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NIGHT);
        sNightIconValue.put("123", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NIGHT);
        sNightIconValue.put("124", WEATHER_ICON_SUNNY_NIGHT);
        sNightIconValue.put("125", WEATHER_ICON_SUNNY_LATER_THUNDER_NIGHT);
        sNightIconValue.put("126", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("127", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("128", WEATHER_ICON_SUNNY_LATER_RAIN_NIGHT);
        sNightIconValue.put("129", WEATHER_ICON_SUNNY_NIGHT);
        sNightIconValue.put("130", WEATHER_ICON_SUNNY_NIGHT);
        sNightIconValue.put("131", WEATHER_ICON_SUNNY_NIGHT);
        sNightIconValue.put("132", WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NIGHT);
        sNightIconValue.put("140", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NIGHT);
        sNightIconValue.put("160", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NIGHT);
        sNightIconValue.put("170", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NIGHT);
        sNightIconValue.put("181", WEATHER_ICON_SUNNY_LATER_SNOW_NIGHT);
        // Codes 2xx map to CLOUDY_* constants; only "201", "210", "211" and "223" pick a
        // night-specific one.
        sNightIconValue.put("200", WEATHER_ICON_CLOUDY);
        sNightIconValue.put("201", WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NIGHT);
        sNightIconValue.put("202", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("203", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("204", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sNightIconValue.put("205", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sNightIconValue.put("206", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("207", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("208", WEATHER_ICON_CLOUDY_SOMETIMES_THUNDER);
        sNightIconValue.put("209", WEATHER_ICON_CLOUDY);
        sNightIconValue.put("210", WEATHER_ICON_CLOUDY_LATER_SUNNY_NIGHT);
        sNightIconValue.put("211", WEATHER_ICON_CLOUDY_LATER_SUNNY_NIGHT);
        sNightIconValue.put("212", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("213", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("214", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("215", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("216", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("217", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("218", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("219", WEATHER_ICON_CLOUDY_LATER_THUNDER);
        sNightIconValue.put("220", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("221", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("222", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sNightIconValue.put("223", WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NIGHT);
        sNightIconValue.put("224", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("225", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("226", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sNightIconValue.put("227", WEATHER_ICON_CLOUDY);
        sNightIconValue.put("228", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("229", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("230", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sNightIconValue.put("231", WEATHER_ICON_CLOUDY);
        sNightIconValue.put("240", WEATHER_ICON_CLOUDY_SOMETIMES_THUNDER);
        sNightIconValue.put("250", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sNightIconValue.put("260", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sNightIconValue.put("270", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sNightIconValue.put("281", WEATHER_ICON_CLOUDY_LATER_SNOW);
        // Codes 3xx are mostly RAIN_*, but "340" gives SNOW, "350" THUNDER, and "361" and "371"
        // SNOW_LATER_* constants.
        sNightIconValue.put("300", WEATHER_ICON_RAIN);
        sNightIconValue.put("301", WEATHER_ICON_RAIN_SOMETIMES_SUNNY_NIGHT);
        sNightIconValue.put("302", WEATHER_ICON_RAIN_SOMETIMES_CLOUDY);
        sNightIconValue.put("303", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sNightIconValue.put("304", WEATHER_ICON_RAIN);
        sNightIconValue.put("306", WEATHER_ICON_RAIN);
        sNightIconValue.put("308", WEATHER_ICON_RAIN_HEAVY);
        sNightIconValue.put("309", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sNightIconValue.put("311", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("313", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sNightIconValue.put("314", WEATHER_ICON_RAIN_LATER_SNOW);
        sNightIconValue.put("315", WEATHER_ICON_RAIN_LATER_SNOW);
        sNightIconValue.put("316", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("317", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sNightIconValue.put("320", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("321", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sNightIconValue.put("322", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sNightIconValue.put("323", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("324", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("325", WEATHER_ICON_RAIN_LATER_SUNNY_NIGHT);
        sNightIconValue.put("326", WEATHER_ICON_RAIN_LATER_SNOW);
        sNightIconValue.put("327", WEATHER_ICON_RAIN_LATER_SNOW);
        sNightIconValue.put("328", WEATHER_ICON_RAIN);
        sNightIconValue.put("329", WEATHER_ICON_RAIN);
        sNightIconValue.put("340", WEATHER_ICON_SNOW);
        sNightIconValue.put("350", WEATHER_ICON_THUNDER);
        sNightIconValue.put("361", WEATHER_ICON_SNOW_LATER_SUNNY_NIGHT);
        sNightIconValue.put("371", WEATHER_ICON_SNOW_LATER_CLOUDY);
        // Codes 4xx all map to SNOW_* constants; gaps such as "404", "408", "410" and "412" have
        // no entry and return null.
        sNightIconValue.put("400", WEATHER_ICON_SNOW);
        sNightIconValue.put("401", WEATHER_ICON_SNOW_SOMETIMES_SUNNY_NIGHT);
        sNightIconValue.put("402", WEATHER_ICON_SNOW_SOMETIMES_CLOUDY);
        sNightIconValue.put("403", WEATHER_ICON_SNOW_SOMETIMES_RAIN);
        sNightIconValue.put("405", WEATHER_ICON_SNOW);
        sNightIconValue.put("406", WEATHER_ICON_SNOW_HEAVY);
        sNightIconValue.put("407", WEATHER_ICON_SNOW_HEAVY);
        sNightIconValue.put("409", WEATHER_ICON_SNOW_SOMETIMES_RAIN);
        sNightIconValue.put("411", WEATHER_ICON_SNOW_LATER_SUNNY_NIGHT);
        sNightIconValue.put("413", WEATHER_ICON_SNOW_LATER_CLOUDY);
        sNightIconValue.put("414", WEATHER_ICON_SNOW_LATER_RAIN);
        sNightIconValue.put("420", WEATHER_ICON_SNOW_LATER_SUNNY_NIGHT);
        sNightIconValue.put("421", WEATHER_ICON_SNOW_LATER_CLOUDY);
        sNightIconValue.put("422", WEATHER_ICON_SNOW_LATER_RAIN);
        sNightIconValue.put("423", WEATHER_ICON_SNOW_LATER_RAIN);
        sNightIconValue.put("424", WEATHER_ICON_SNOW);
        sNightIconValue.put("425", WEATHER_ICON_SNOW);
        sNightIconValue.put("426", WEATHER_ICON_SNOW);
        sNightIconValue.put("427", WEATHER_ICON_SNOW);
        sNightIconValue.put("450", WEATHER_ICON_SNOW);
        sNightIconValue.put("999", WEATHER_ICON_UNKNOWN);

        // Same keys in the same order as the night table; the entries that differ are all 1xx
        // codes plus "201", "210", "211", "223", "301", "311", "316", "320", "323" to "325",
        // "361", "401", "411" and "420".
        sDayTimeIconValue.put("100", WEATHER_ICON_SUNNY_NOON);
        sDayTimeIconValue.put("101", WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NOON);
        sDayTimeIconValue.put("102", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("103", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("104", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NOON);
        sDayTimeIconValue.put("105", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NOON);
        sDayTimeIconValue.put("106", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("107", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("108", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NOON);
        sDayTimeIconValue.put("110", WEATHER_ICON_SUNNY_LATER_CLOUDY_NOON);
        sDayTimeIconValue.put("111", WEATHER_ICON_SUNNY_LATER_CLOUDY_NOON);
        sDayTimeIconValue.put("112", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("113", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("114", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("115", WEATHER_ICON_SUNNY_LATER_SNOW_NOON);
        sDayTimeIconValue.put("116", WEATHER_ICON_SUNNY_LATER_SNOW_NOON);
        sDayTimeIconValue.put("117", WEATHER_ICON_SUNNY_LATER_SNOW_NOON);
        sDayTimeIconValue.put("118", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("119", WEATHER_ICON_SUNNY_LATER_THUNDER_NOON);
        sDayTimeIconValue.put("120", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("121", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("122", WEATHER_ICON_SUNNY_SOMETIMES_RAIN_NOON);
        sDayTimeIconValue.put("123", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NOON);
        sDayTimeIconValue.put("124", WEATHER_ICON_SUNNY_NOON);
        sDayTimeIconValue.put("125", WEATHER_ICON_SUNNY_LATER_THUNDER_NOON);
        sDayTimeIconValue.put("126", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("127", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("128", WEATHER_ICON_SUNNY_LATER_RAIN_NOON);
        sDayTimeIconValue.put("129", WEATHER_ICON_SUNNY_NOON);
        sDayTimeIconValue.put("130", WEATHER_ICON_SUNNY_NOON);
        sDayTimeIconValue.put("131", WEATHER_ICON_SUNNY_NOON);
        sDayTimeIconValue.put("132", WEATHER_ICON_SUNNY_SOMETIMES_CLOUDY_NOON);
        sDayTimeIconValue.put("140", WEATHER_ICON_SUNNY_SOMETIMES_THUNDER_NOON);
        sDayTimeIconValue.put("160", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NOON);
        sDayTimeIconValue.put("170", WEATHER_ICON_SUNNY_SOMETIMES_SNOW_NOON);
        sDayTimeIconValue.put("181", WEATHER_ICON_SUNNY_LATER_SNOW_NOON);
        sDayTimeIconValue.put("200", WEATHER_ICON_CLOUDY);
        sDayTimeIconValue.put("201", WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NOON);
        sDayTimeIconValue.put("202", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("203", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("204", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sDayTimeIconValue.put("205", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sDayTimeIconValue.put("206", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("207", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("208", WEATHER_ICON_CLOUDY_SOMETIMES_THUNDER);
        sDayTimeIconValue.put("209", WEATHER_ICON_CLOUDY);
        sDayTimeIconValue.put("210", WEATHER_ICON_CLOUDY_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("211", WEATHER_ICON_CLOUDY_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("212", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("213", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("214", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("215", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("216", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("217", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("218", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("219", WEATHER_ICON_CLOUDY_LATER_THUNDER);
        sDayTimeIconValue.put("220", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("221", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("222", WEATHER_ICON_CLOUDY_SOMETIMES_RAIN);
        sDayTimeIconValue.put("223", WEATHER_ICON_CLOUDY_SOMETIMES_SUNNY_NOON);
        sDayTimeIconValue.put("224", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("225", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("226", WEATHER_ICON_CLOUDY_LATER_RAIN);
        sDayTimeIconValue.put("227", WEATHER_ICON_CLOUDY);
        sDayTimeIconValue.put("228", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("229", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("230", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("231", WEATHER_ICON_CLOUDY);
        sDayTimeIconValue.put("240", WEATHER_ICON_CLOUDY_SOMETIMES_THUNDER);
        sDayTimeIconValue.put("250", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sDayTimeIconValue.put("260", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sDayTimeIconValue.put("270", WEATHER_ICON_CLOUDY_SOMETIMES_SNOW);
        sDayTimeIconValue.put("281", WEATHER_ICON_CLOUDY_LATER_SNOW);
        sDayTimeIconValue.put("300", WEATHER_ICON_RAIN);
        sDayTimeIconValue.put("301", WEATHER_ICON_RAIN_SOMETIMES_SUNNY_NOON);
        sDayTimeIconValue.put("302", WEATHER_ICON_RAIN_SOMETIMES_CLOUDY);
        sDayTimeIconValue.put("303", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sDayTimeIconValue.put("304", WEATHER_ICON_RAIN);
        sDayTimeIconValue.put("306", WEATHER_ICON_RAIN);
        sDayTimeIconValue.put("308", WEATHER_ICON_RAIN_HEAVY);
        sDayTimeIconValue.put("309", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sDayTimeIconValue.put("311", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("313", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sDayTimeIconValue.put("314", WEATHER_ICON_RAIN_LATER_SNOW);
        sDayTimeIconValue.put("315", WEATHER_ICON_RAIN_LATER_SNOW);
        sDayTimeIconValue.put("316", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("317", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sDayTimeIconValue.put("320", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("321", WEATHER_ICON_RAIN_LATER_CLOUDY);
        sDayTimeIconValue.put("322", WEATHER_ICON_RAIN_SOMETIMES_SNOW);
        sDayTimeIconValue.put("323", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("324", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("325", WEATHER_ICON_RAIN_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("326", WEATHER_ICON_RAIN_LATER_SNOW);
        sDayTimeIconValue.put("327", WEATHER_ICON_RAIN_LATER_SNOW);
        sDayTimeIconValue.put("328", WEATHER_ICON_RAIN);
        sDayTimeIconValue.put("329", WEATHER_ICON_RAIN);
        sDayTimeIconValue.put("340", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("350", WEATHER_ICON_THUNDER);
        sDayTimeIconValue.put("361", WEATHER_ICON_SNOW_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("371", WEATHER_ICON_SNOW_LATER_CLOUDY);
        sDayTimeIconValue.put("400", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("401", WEATHER_ICON_SNOW_SOMETIMES_SUNNY_NOON);
        sDayTimeIconValue.put("402", WEATHER_ICON_SNOW_SOMETIMES_CLOUDY);
        sDayTimeIconValue.put("403", WEATHER_ICON_SNOW_SOMETIMES_RAIN);
        sDayTimeIconValue.put("405", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("406", WEATHER_ICON_SNOW_HEAVY);
        sDayTimeIconValue.put("407", WEATHER_ICON_SNOW_HEAVY);
        sDayTimeIconValue.put("409", WEATHER_ICON_SNOW_SOMETIMES_RAIN);
        sDayTimeIconValue.put("411", WEATHER_ICON_SNOW_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("413", WEATHER_ICON_SNOW_LATER_CLOUDY);
        sDayTimeIconValue.put("414", WEATHER_ICON_SNOW_LATER_RAIN);
        sDayTimeIconValue.put("420", WEATHER_ICON_SNOW_LATER_SUNNY_NOON);
        sDayTimeIconValue.put("421", WEATHER_ICON_SNOW_LATER_CLOUDY);
        sDayTimeIconValue.put("422", WEATHER_ICON_SNOW_LATER_RAIN);
        sDayTimeIconValue.put("423", WEATHER_ICON_SNOW_LATER_RAIN);
        sDayTimeIconValue.put("424", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("425", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("426", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("427", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("450", WEATHER_ICON_SNOW);
        sDayTimeIconValue.put("999", WEATHER_ICON_UNKNOWN);
    }

    /**
     * Reads HOUR_OF_DAY (0 to 23) from a Calendar in the default time zone. Only the upper bound
     * is checked: 16:59 gives 16 and true, 17:00 gives 17 and false, and 03:00 gives 3 and true,
     * so the hours from midnight to 16:59 count as daytime.
     */
    private static boolean isDayTime(){
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return (hour < 17);
    }

    // Night icons are used only when requested and the current hour is 17 or later
    public static HashMap getWeatherIconData(boolean check) {
        // With check false, && skips isDayTime() and the clock is never read; with check true at
        // hour 20, isDayTime() is false and the night table is chosen.
        if (check == true && !isDayTime()) {
            // Returns the static map itself, not a copy, so a put or remove by a caller would
            // change lookups for every later caller.
            return sNightIconValue; 
        }
        else {
            // Reached for check false at any hour, and for check true from hour 0 through 16.
            return sDayTimeIconValue;
        }
    }
}

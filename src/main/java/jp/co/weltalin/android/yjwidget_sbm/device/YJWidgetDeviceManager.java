/*
 * Builds, once per process, the YJWidgetDeviceData that describes a widget setup: string settings
 * in mDistValues, a landscape flag, a color list and many maps from color keys to resource IDs.
 * getDeviceData compares Build.DEVICE, Build.MODEL and Build.MANUFACTURER with fixed constants in
 * a fixed order, calls one builder and caches its result in a static field. There are three kinds
 * of builder. Standalone builders fill every field. Per-device builders fill mDistValues and pass
 * the object to a shared filler. The 4x and material builders start from getCommonDeviceData and
 * then plug in static maps that every object they return shares.
 */
package jp.co.weltalin.android.yjwidget_sbm.device;

import android.os.Build;
import android.util.SparseIntArray;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceData.LayoutMap;

/**
 * Every member is static, so the class is used without instances. Its only mutable state is the
 * cached deviceData, plus the static maps that the shared builders store by reference. The
 * builders are private, so a caller sees a device's settings only through getDeviceData. The
 * object it gets back is the one every other caller also gets.
 */
public class YJWidgetDeviceManager {
    // Cached result of getDeviceData; built once and reused afterwards
    private static YJWidgetDeviceData deviceData = null;
    /**
     * Public constant. Its text is the same as the fr parameter inside the custom_ytop value that
     * getCommonDeviceData stores, so editing one without the other makes the two disagree.
     */
    public static final String FR_COMMON = "top_sb_other";


    /**
     * Returns one fixed constant from YJWidgetDeviceConfig on every device. Unlike getDeviceData,
     * it reads no Build field and caches nothing, so it can be called at any time without
     * affecting the cached device data.
     */
    public static String getDeviceWidgetType() {
        return YJWidgetDeviceConfig.DEVICE_WIDGET_TYPE_1202;
    }


    /**
     * Each matched device has three constants, compared with Build.DEVICE, Build.MODEL and
     * Build.MANUFACTURER by exact, case-sensitive String.equals. For some devices DEVICE and MODEL
     * are the same text; for others they differ, for example the EBIZO DEVICE string has a prefix
     * its MODEL lacks. Each of the three must therefore be copied exactly as the device reports
     * it, or the branch never matches.
     */
    private static final String BATMAN_DEVICE = "scorpion_mini_t";
    /**
     * Second DEVICE string that the BATMAN branch accepts. getDeviceData ORs it with BATMAN_DEVICE
     * but still requires both BATMAN_MODEL and BATMAN_MANUFACTURER to match.
     */
    private static final String BATMAN_JB_DEVICE = "smq_t";
    private static final String BATMAN_MODEL = "201M";
    private static final String BATMAN_MANUFACTURER = "motorola";
    private static final String TOURI_DEVICE = "SBM200SH";
    private static final String TOURI_MODEL = "SBM200SH";
    private static final String TOURI_MANUFACTURER = "SHARP";
    private static final String KURANOSUKE_DEVICE = "SBM203SH";
    private static final String KURANOSUKE_MODEL = "SBM203SH";
    private static final String KURANOSUKE_MANUFACTURER = "SHARP";
    private static final String MANABE_DEVICE = "SBM205SH";
    private static final String MANABE_MODEL = "SBM205SH";
    private static final String MANABE_MANUFACTURER = "SHARP";
    private static final String TADANOBU_DEVICE = "SBM206SH";
    private static final String TADANOBU_MODEL = "SBM206SH";
    private static final String TADANOBU_MANUFACTURER = "SHARP";
    private static final String RHINE_DEVICE = "SBM201F";
    private static final String RHINE_MODEL = "201F";
    private static final String RHINE_MANUFACTURER = "FUJITSU MOBILE COMMUNICATIONS LIMITED";
    /**
     * Alternative manufacturer string for the RHINE branch. Either this or RHINE_MANUFACTURER
     * satisfies the test, while the DEVICE and MODEL strings must still both match.
     */
    private static final String RHINE_UPDATE_MANUFACTURER = "FUJITSU";
    private static final String CAROL_DEVICE = "201K";
    private static final String CAROL_MODEL = "201K";
    private static final String CAROL_MANUFACTURER = "KYOCERA";
    private static final String EMERALD_DEVICE = "202K";
    private static final String EMERALD_MODEL = "202K";
    private static final String EMERALD_MANUFACTURER = "KYOCERA";
    private static final String HUDSON_DEVICE = "SBM301F";
    private static final String HUDSON_MODEL = "301F";
    private static final String HUDSON_MANUFACTURER = "FUJITSU";
    private static final String THAMES_DEVICE = "SBM202F";
    private static final String THAMES_MODEL = "202F";
    private static final String THAMES_MANUFACTURER = "FUJITSU";
    private static final String TSUBASA_DEVICE = "SBM303SH";
    private static final String TSUBASA_MODEL = "SBM303SH";
    private static final String TSUBASA_MANUFACTURER = "SHARP";
    private static final String ATSUKO_DEVICE = "SBM302SH";
    private static final String ATSUKO_MODEL = "SBM302SH";
    private static final String ATSUKO_MANUFACTURER = "SHARP";
    private static final String EBIZO_DEVICE = "SG304SH";
    private static final String EBIZO_MODEL = "304SH";
    private static final String EBIZO_MANUFACTURER = "SHARP";
    private static final String SEQUOIA_DEVICE = "SG305SH";
    private static final String SEQUOIA_MODEL = "305SH";
    private static final String SEQUOIA_MANUFACTURER = "SHARP";
    private static final String REN_DEVICE = "SG402SH";
    private static final String REN_MODEL = "402SH";
    private static final String REN_MANUFACTURER = "SHARP";
    private static final String RYOHEI_DEVICE = "SG502SH";
    private static final String RYOHEI_MODEL = "502SH";
    private static final String RYOHEI_MANUFACTURER = "SHARP";
    private static final String COSMOS_DEVICE = "SG506SH";
    private static final String COSMOS_MODEL = "506SH";
    private static final String COSMOS_MANUFACTURER = "SHARP";
    private static final String RIN_DEVICE = "SG503SH";
    private static final String RIN_MODEL = "503SH";
    private static final String RIN_MANUFACTURER = "SHARP";
    private static final String JUPITER_DEVICE = "SG603SH";
    private static final String JUPITER_MODEL = "603SH";
    private static final String JUPITER_MANUFACTURER = "SHARP";
    private static final String ROCKY_DEVICE = "503KC";
    private static final String ROCKY_MODEL = "503KC";
    private static final String ROCKY_MANUFACTURER = "KYOCERA";
    private static final String DAISY_DEVICE = "502SO";
    private static final String DAISY_MODEL = "502SO";
    private static final String DAISY_MANUFACTURER = "Sony";
    private static final String JET_DEVICE = "601SO";
    private static final String JET_MODEL = "601SO";
    private static final String JET_MANUFACTURER = "Sony";
    private static final String NOEL_DEVICE = "601LV";
    private static final String NOEL_MODEL = "601LV";
    private static final String NOEL_MANUFACTURER = "Lenovo";
    private static final String TAYLOR_DEVICE = "501SO";
    private static final String TAYLOR_MODEL = "501SO";
    private static final String TAYLOR_MANUFACTURER = "Sony";
    private static final String KANKURO_DEVICE = "SG404SH";
    private static final String KANKURO_MODEL = "404SH";
    private static final String KANKURO_MANUFACTURER = "SHARP";
    private static final String AYANO_DEVICE = "SG403SH";
    private static final String AYANO_MODEL = "403SH";
    private static final String AYANO_MANUFACTURER = "SHARP";

    /**
     * Default module strings that getCommonDeviceData stores when isSB is false. Each string is a
     * comma-separated list of names with one colon dividing it into two groups. For example, the
     * 4x1 string splits into CLOCK,YWEATHERTODAY and YTOPICS,KCOUPON,BURST. The same two texts
     * appear as literals in getManabeDeviceData and getTadanobuDeviceData, so an edit here does
     * not reach those devices.
     */
    private static final String DEFAULT_MODULES_4_1 = "CLOCK,YWEATHERTODAY:YTOPICS,KCOUPON,BURST";
    private static final String DEFAULT_MODULES_4_2 = "YMAIL,YWEATHERTODAY,CLOCK,YFORTUNE,LAUNCHER:YTOPICS,KCOUPON";

    /**
     * Public counterparts stored by getCommonDeviceData when isSB is true. They differ from the
     * private pair above: the 4x1 first group is YWEATHERTODAY,CONTENTS instead of
     * CLOCK,YWEATHERTODAY, and the 4x2 string has YWEATHERTOMMOROW and CONTENTS and no CLOCK or
     * LAUNCHER. Being public, they can also be read outside this class.
     */
    public static final String DEFAULT_4_1_MODS_SB = "YWEATHERTODAY,CONTENTS:YTOPICS,KCOUPON,BURST";
    public static final String DEFAULT_4_2_MODS_SB = "YMAIL,YWEATHERTODAY,YWEATHERTOMMOROW,YFORTUNE,CONTENTS:YTOPICS,KCOUPON";

    /**
     * Static fields are initialized in textual order. DEFAULT_COLORS must therefore stay above the
     * two layout maps whose constructors call DEFAULT_COLORS.size(). Moved below them, the field
     * would still be null at that point, and class initialization would fail with a
     * NullPointerException.
     */
    private static final Map DEFAULT_COLORS = new ResourceColorMap();
    /**
     * These four objects are created once when the class loads. They are assigned by reference
     * into every object that get4xDeviceData and getMaterialDeviceData build. A later put into any
     * of them, through any holder, changes what every such object sees, and nothing here creates a
     * fresh copy.
     */
    private static final LayoutMap WIDGET4X1LAYOUTS = new Widget4x1LayoutMap(DEFAULT_COLORS.size());
    private static final LayoutMap WIDGET4X2LAYOUTS = new Widget4x2LayoutMap(DEFAULT_COLORS.size());
    /**
     * One click map serves both the 4x1 and the 4x2 module-click fields in the shared builders,
     * and one button map serves both button-click fields. There is no separate 4x2 instance, so
     * the two sizes always give identical lookups there.
     */
    private static final HashMap MODULE_4X1_CLICK = new ModuleClickLayoutMap();
    private static final HashMap MODULE_4X1_BTN_CLICK =  new ModuleButtonClickLayoutMap();

    /**
     * Returns the single cached YJWidgetDeviceData, building it on the first call. The method is
     * synchronized on the class, so two first calls on different threads cannot both build: the
     * second waits and finds the cache filled. isSB matters only for the call that builds. After
     * that, every call returns the same object whatever flag it passes, and nothing in this class
     * sets the cache back to null. The returned maps are live, so a caller that modifies them
     * changes the cached data for everyone.
     */
    public static synchronized YJWidgetDeviceData getDeviceData(boolean isSB) {
        if (deviceData != null) {
            return deviceData;
        } else if (!isSB) {
            // Build.VERSION_CODES.LOLLIPOP is API level 21. For example, a device reporting
            // SDK_INT 19 takes get4xDeviceData and one reporting 23 takes getMaterialDeviceData.
            // Both start from getCommonDeviceData with the same flag, and the results differ only
            // in the extra WHITE feed entries the material path adds.
            if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                deviceData = getMaterialDeviceData(isSB);
            } else {
                deviceData = get4xDeviceData(isSB);
            }
            return deviceData;
        } else {
            // Branches are tested top to bottom and the first full match wins, so a later entry
            // with the same three strings as an earlier one could never be reached. Each test puts
            // the constant on the left of equals, so a null Build field gives false instead of a
            // NullPointerException. This branch alone accepts two DEVICE values.
            if (((BATMAN_DEVICE.equals(Build.DEVICE)
                    || BATMAN_JB_DEVICE.equals(Build.DEVICE))
                    && BATMAN_MODEL.equals(Build.MODEL)
                    && BATMAN_MANUFACTURER.equals(Build.MANUFACTURER))) {
                // BATMAN and the next eight matched devices use builders that create a new object
                // and never call getCommonDeviceData. Edits to the common builder or to the static
                // maps therefore leave these devices unchanged.
                deviceData = getBatmanDeviceData();
            } else if (TOURI_DEVICE.equals(Build.DEVICE)
                    && TOURI_MODEL.equals(Build.MODEL)
                    && TOURI_MANUFACTURER.equals(Build.MANUFACTURER)) {
                // TOURI and KURANOSUKE go through builders that both end in the getTouriDeviceData
                // filler. Only the code written into their mDistValues differs between the two.
                deviceData = getTouriDeviceData();
            } else if (KURANOSUKE_DEVICE.equals(Build.DEVICE)
                    && KURANOSUKE_MODEL.equals(Build.MODEL)
                    && KURANOSUKE_MANUFACTURER.equals(Build.MANUFACTURER)) {
                deviceData = getKuranosukeDeviceData();
            } else if (MANABE_DEVICE.equals(Build.DEVICE)
                    && MANABE_MODEL.equals(Build.MODEL)
                    && MANABE_MANUFACTURER.equals(Build.MANUFACTURER)) {
                // MANABE and TADANOBU both end in getSharpDeviceData, so a change to that filler
                // affects both devices at once. Their mDistValues differ only in the six-digit
                // code.
                deviceData = getManabeDeviceData();
            } else if (TADANOBU_DEVICE.equals(Build.DEVICE)
                    && TADANOBU_MODEL.equals(Build.MODEL)
                    && TADANOBU_MANUFACTURER.equals(Build.MANUFACTURER)) {
                deviceData = getTadanobuDeviceData();
            } else if (CAROL_DEVICE.equals(Build.DEVICE)
                    && CAROL_MODEL.equals(Build.MODEL)
                    && CAROL_MANUFACTURER.equals(Build.MANUFACTURER)) {
                deviceData = getCarolDeviceData();
            } else if (EMERALD_DEVICE.equals(Build.DEVICE)
                    && EMERALD_MODEL.equals(Build.MODEL)
                    && EMERALD_MANUFACTURER.equals(Build.MANUFACTURER)) {
                deviceData = getEmeraldDeviceData();
            } else if ((RHINE_DEVICE.equals(Build.DEVICE)
                    && RHINE_MODEL.equals(Build.MODEL)
                    && (RHINE_MANUFACTURER.equals(Build.MANUFACTURER) || RHINE_UPDATE_MANUFACTURER.equals(Build.MANUFACTURER)))) {
                // The manufacturer test is an OR of two constants, so a device reporting either
                // string with the RHINE DEVICE and MODEL gets the same standalone data.
                deviceData = getRhineDeviceData();
            } else if ((THAMES_DEVICE.equals(Build.DEVICE)
                    && THAMES_MODEL.equals(Build.MODEL)
                    && THAMES_MANUFACTURER.equals(Build.MANUFACTURER))) {
                // THAMES and HUDSON both end in getFujitsuFullHDDeviceData. They differ only in
                // their codes, 130104 and 130201.
                deviceData = getThamesDeviceData();
            } else if ((HUDSON_DEVICE.equals(Build.DEVICE)
                    && HUDSON_MODEL.equals(Build.MODEL)
                    && HUDSON_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getHudsonDeviceData();
            } else if ((ATSUKO_DEVICE.equals(Build.DEVICE)
                    && ATSUKO_MODEL.equals(Build.MODEL)
                    && ATSUKO_MANUFACTURER.equals(Build.MANUFACTURER))) {
                // From here on, matched devices pass a six-digit code string to a shared builder
                // instead of having a builder of their own. ATSUKO through REN take the 4x path,
                // which differs from the material path only in the WHITE feed layouts and
                // list-button pairs that getMaterialDeviceData(boolean) adds. The API level is not
                // consulted for these devices.
                deviceData = get4xDeviceData("130202");
            } else if ((TSUBASA_DEVICE.equals(Build.DEVICE)
                    && TSUBASA_MODEL.equals(Build.MODEL)
                    && TSUBASA_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = get4xDeviceData("130203");
            } else if ((EBIZO_DEVICE.equals(Build.DEVICE)
                    && EBIZO_MODEL.equals(Build.MODEL)
                    && EBIZO_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = get4xDeviceData("140101");
            } else if ((SEQUOIA_DEVICE.equals(Build.DEVICE)
                    && SEQUOIA_MODEL.equals(Build.MODEL)
                    && SEQUOIA_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = get4xDeviceData("140102");
            } else if ((REN_DEVICE.equals(Build.DEVICE)
                    && REN_MODEL.equals(Build.MODEL)
                    && REN_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = get4xDeviceData("140203");
            } else if ((KANKURO_DEVICE.equals(Build.DEVICE)
                    && KANKURO_MODEL.equals(Build.MODEL)
                    && KANKURO_MANUFACTURER.equals(Build.MANUFACTURER))) {
                // KANKURO and the branches after it use getMaterialDeviceData(String). Because
                // these branches skip the API level test that the fallbacks use, a listed device
                // gets the material data even if it reports a level below LOLLIPOP.
                deviceData = getMaterialDeviceData("150104");
            } else if ((AYANO_DEVICE.equals(Build.DEVICE)
                    && AYANO_MODEL.equals(Build.MODEL)
                    && AYANO_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("150105");
            } else if ((TAYLOR_DEVICE.equals(Build.DEVICE)
                    && TAYLOR_MODEL.equals(Build.MODEL)
                    && TAYLOR_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("150202");
            } else if ((RYOHEI_DEVICE.equals(Build.DEVICE)
                    && RYOHEI_MODEL.equals(Build.MODEL)
                    && RYOHEI_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("150203");
            } else if ((RIN_DEVICE.equals(Build.DEVICE)
                    && RIN_MODEL.equals(Build.MODEL)
                    && RIN_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("150204");
            } else if ((ROCKY_DEVICE.equals(Build.DEVICE)
                    && ROCKY_MODEL.equals(Build.MODEL)
                    && ROCKY_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160102");
            } else if ((COSMOS_DEVICE.equals(Build.DEVICE)
                    && COSMOS_MODEL.equals(Build.MODEL)
                    && COSMOS_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160101");
            } else if ((DAISY_DEVICE.equals(Build.DEVICE)
                    && DAISY_MODEL.equals(Build.MODEL)
                    && DAISY_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160103");
            } else if ((JET_DEVICE.equals(Build.DEVICE)
                    && JET_MODEL.equals(Build.MODEL)
                    && JET_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160202");
            } else if ((NOEL_DEVICE.equals(Build.DEVICE)
                    && NOEL_MODEL.equals(Build.MODEL)
                    && NOEL_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160203");
                // NOEL is the only branch that edits the result after building it. It replaces the
                // custom_ytop value that getMaterialDeviceData(String) has just written for the
                // same code with a different literal string. The put has to stay after the builder
                // call; placed before it, the builder would overwrite it.
                deviceData.mDistValues.put("custom_ytop", String.format("http://www.portal.example/?fr=top_sb_%s_02", "160203"));
            } else if ((JUPITER_DEVICE.equals(Build.DEVICE)
                    && JUPITER_MODEL.equals(Build.MODEL)
                    && JUPITER_MANUFACTURER.equals(Build.MANUFACTURER))) {
                deviceData = getMaterialDeviceData("160204");
            } else if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
                deviceData = getMaterialDeviceData(isSB);
            } else {
                deviceData = get4xDeviceData(isSB);
            }
            // Every branch of this block assigns deviceData before reaching here, so both matched
            // and unmatched SB devices leave a non-null cached value behind.
            return deviceData;
        }
    }

    /**
     * Builds the SB material data and then overwrites its code-dependent strings, with fr
     * substituted for each %s. For example, fr "150104" gives an fr value of yjwgt_sb_150104, and
     * the same code goes into custom_ytop, update_xml and both YTOP values. default_modules_4x1,
     * default_modules_4x2 and default_color keep the SB values that getCommonDeviceData stored.
     */
    private static YJWidgetDeviceData getMaterialDeviceData(String fr) {
        final YJWidgetDeviceData deviceData = getMaterialDeviceData(true);
        final HashMap distValues = deviceData.mDistValues;
        // Every builder in this class sets module_order to an empty string. Here it is written a
        // second time, on top of the value getCommonDeviceData already stored.
        distValues.put("module_order", "");
        distValues.put("fr", String.format("yjwgt_sb_%s", fr));
        distValues.put("custom_ytop", String.format("http://m.portal.example/?fr=top_sb_%s_02", fr));
        // update_xml is new here: getCommonDeviceData stores no such key. After this put, a coded
        // device has one more mDistValues entry than an unmatched device.
        distValues.put("update_xml", String.format("https://i.images.example/dl/yjwidget/android/update_prein_sb_%s.xml", fr));
        // The YTOP keys come from YJWidgetDeviceConfig constants, while the other keys are
        // literals. A mistyped literal key would add a second entry beside the one
        // getCommonDeviceData stored, instead of replacing it.
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, String.format("http://srd.portal.example/ptl/sb/pr/a/wgty/%s", fr));
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, String.format("http://srd.portal.example/ptl/sb/pr/a/wgtschy/%s", fr));
        deviceData.mDistValues = distValues;
        return deviceData;
    }

    /**
     * Starts from getCommonDeviceData and swaps its per-call widget layout and click maps for the
     * shared static instances, so the maps the common builder made for those six fields are
     * discarded. The feed and search-ranking maps, by contrast, stay the per-call objects
     * getCommonDeviceData built. The puts below therefore change only this object, never the
     * statics.
     */
    private static YJWidgetDeviceData getMaterialDeviceData(boolean isSB) {
        final YJWidgetDeviceData deviceData = getCommonDeviceData(isSB);
        // Overrides the true that getCommonDeviceData sets. Both shared builders report mLandscape
        // false, whatever the device.
        deviceData.mLandscape = false;
        deviceData.mWidget4x1Layouts = WIDGET4X1LAYOUTS;
        deviceData.mWidget4x2Layouts = WIDGET4X2LAYOUTS;
        deviceData.mModule4x1Click = MODULE_4X1_CLICK;
        // mModule4x2Click receives the very same object as mModule4x1Click. m4x2BtnClick likewise
        // receives the same object as m4x1BtnClick, so in these objects the 4x1 and 4x2 lookups
        // always give identical IDs.
        deviceData.mModule4x2Click = MODULE_4X1_CLICK;
        deviceData.m4x1BtnClick = MODULE_4X1_BTN_CLICK;
        deviceData.m4x2BtnClick = MODULE_4X1_BTN_CLICK;
        // ORIGINAL is put again into maps where getCommonDeviceData already stored it. For search
        // ranking and the 4x1 feed, the IDs are the same as before. For the 4x2 feed, the common
        // builder stored 2130903387 and this line supplies 2130903266.
        deviceData.mModule4x2SearchRankingLayouts.put("ORIGINAL", 2130903270, 2130903270);
        deviceData.mModule4x1FeedLayouts.put("ORIGINAL", 2130903259, 2130903259);
        deviceData.mModule4x2FeedLayouts.put("ORIGINAL", 2130903266, 2130903266);
        // WHITE feed entries that the 4x path lacks. These two puts and the two list-button puts
        // below are the only differences between this method and get4xDeviceData(boolean).
        deviceData.mModule4x1FeedLayouts.put("WHITE", 2130903260, 2130903260);
        deviceData.mModule4x2FeedLayouts.put("WHITE", 2130903267, 2130903267);

        // Keys are the two WHITE feed IDs just added. Each is paired with the value the common
        // builder pairs with the matching plain feed ID: 2130903260 gets 2130903257, as 2130903259
        // does, and 2130903267 gets 2130903265, as 2130903266 does.
        deviceData.mModuleFeedListButton.put(2130903260, 2130903257);
        deviceData.mModuleFeedListButton.put(2130903267, 2130903265);

        return deviceData;
    }

    /**
     * Applies the same string overrides as getMaterialDeviceData(String), but on top of
     * get4xDeviceData(true). The format patterns are written out in both methods, so a change to
     * one is not picked up by the other. For example, code "130202" yields the fr value
     * yjwgt_sb_130202.
     */
    private static YJWidgetDeviceData get4xDeviceData(String fr) {
        final YJWidgetDeviceData deviceData = get4xDeviceData(true);
        final HashMap distValues = deviceData.mDistValues;
        distValues.put("module_order", "");
        distValues.put("fr", String.format("yjwgt_sb_%s", fr));
        distValues.put("custom_ytop", String.format("http://m.portal.example/?fr=top_sb_%s_02", fr));
        distValues.put("update_xml", String.format("https://i.images.example/dl/yjwidget/android/update_prein_sb_%s.xml", fr));
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, String.format("http://srd.portal.example/ptl/sb/pr/a/wgty/%s", fr));
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, String.format("http://srd.portal.example/ptl/sb/pr/a/wgtschy/%s", fr));
        deviceData.mDistValues = distValues;
        return deviceData;
    }

    /**
     * Same as getMaterialDeviceData(boolean) up to its three ORIGINAL puts. It adds no WHITE feed
     * layouts and no extra list-button pairs, so the per-call SparseIntArray keeps only the two
     * keys from getCommonDeviceData.
     */
    private static YJWidgetDeviceData get4xDeviceData(boolean isSB) {
        final YJWidgetDeviceData deviceData = getCommonDeviceData(isSB);
        deviceData.mLandscape = false;
        deviceData.mWidget4x1Layouts = WIDGET4X1LAYOUTS;
        deviceData.mWidget4x2Layouts = WIDGET4X2LAYOUTS;
        deviceData.mModule4x1Click = MODULE_4X1_CLICK;
        deviceData.mModule4x2Click = MODULE_4X1_CLICK;
        deviceData.m4x1BtnClick = MODULE_4X1_BTN_CLICK;
        deviceData.m4x2BtnClick = MODULE_4X1_BTN_CLICK;
        // As on the material path, these puts go into the per-call maps created by
        // getCommonDeviceData, not into the static maps. The 4x2 feed ORIGINAL is again given
        // 2130903266 in place of the common builder's 2130903387.
        deviceData.mModule4x2SearchRankingLayouts.put("ORIGINAL", 2130903270, 2130903270);
        deviceData.mModule4x1FeedLayouts.put("ORIGINAL", 2130903259, 2130903259);
        deviceData.mModule4x2FeedLayouts.put("ORIGINAL", 2130903266, 2130903266);
        return deviceData;
    }

    /**
     * Fills only mDistValues, then hands the object to getFujitsuFullHDDeviceData for every other
     * field. The values are literals rather than formatted from a code, so code 130201 appears in
     * five separate strings. Changing the code means editing each of them.
     */
    private static YJWidgetDeviceData getHudsonDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YMAIL,YWEATHERTODAY,CONTENTS:YTOPICS");
        distValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,YNOTICE,CONTENTS:YTOPICS");
        distValues.put("module_order", "");
        distValues.put("default_color", "ORIGINAL");
        distValues.put("fr", "yjwgt_sb_130201");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130201_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130201.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130201");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130201");
        deviceData.mDistValues = distValues;
        // The filler assigns fields on its argument and returns that same argument. The object
        // returned here is therefore the one created in this method, now complete.
        return getFujitsuFullHDDeviceData(deviceData);
    }

    /**
     * Fills mDistValues for code 130202, with YTOPICS as the 4x1 default and YTOPICS:YWEATHERTODAY
     * as the 4x2 default, then applies getSharpDeviceData1302. It stores no default_color key,
     * unlike the builders that lead into getSharpDeviceData or the getTouriDeviceData filler.
     */
    private static YJWidgetDeviceData getAtsukoDeviceData1302() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YTOPICS");
        distValues.put("default_modules_4x2", "YTOPICS:YWEATHERTODAY");
        distValues.put("module_order", "");
        distValues.put("fr", "yjwgt_sb_130202");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130202_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130202.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130202");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130202");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData1302(deviceData);
    }

    /**
     * Identical to getAtsukoDeviceData1302 except that code 130203 appears in its string values.
     * Both rely on getSharpDeviceData1302 for every non-string field.
     */
    private static YJWidgetDeviceData getTsubasaDeviceData1302() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YTOPICS");
        distValues.put("default_modules_4x2", "YTOPICS:YWEATHERTODAY");
        distValues.put("module_order", "");
        distValues.put("fr", "yjwgt_sb_130203");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130203_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130203.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130203");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130203");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData1302(deviceData);
    }

    /**
     * Same pattern for code 140101: short default module strings, no default_color key, and
     * getSharpDeviceData1302 for the rest.
     */
    private static YJWidgetDeviceData getEbizoDeviceData1302() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YTOPICS");
        distValues.put("default_modules_4x2", "YTOPICS:YWEATHERTODAY");
        distValues.put("module_order", "");
        distValues.put("fr", "yjwgt_sb_140101");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_140101_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_140101.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/140101");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/140101");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData1302(deviceData);
    }

    /**
     * Same pattern as the other 1302 builders. Its fr, custom_ytop and YTOP values carry the code
     * 140102.
     */
    private static YJWidgetDeviceData getSequoiaDeviceData1302() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YTOPICS");
        distValues.put("default_modules_4x2", "YTOPICS:YWEATHERTODAY");
        distValues.put("module_order", "");
        distValues.put("fr", "yjwgt_sb_140102");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_140102_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_140101.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/140102");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/140102");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData1302(deviceData);
    }

    /**
     * Same pattern for code 140203. Because the dist map is built as literals, changing the code
     * means editing five strings.
     */
    private static YJWidgetDeviceData getRENDeviceData1302() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YTOPICS");
        distValues.put("default_modules_4x2", "YTOPICS:YWEATHERTODAY");
        distValues.put("module_order", "");
        distValues.put("fr", "yjwgt_sb_140203");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_140203_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_140203.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/140203");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/140203");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData1302(deviceData);
    }

    /**
     * Completes the caller's object without touching mDistValues. Each map it stores is new and
     * holds only an ORIGINAL key. It sets no mColorDataList, no badge, plain reload, launcher,
     * location, Wi-Fi, contents or search-ranking maps, and no module-click maps. Those fields
     * keep whatever YJWidgetDeviceData holds after construction. mLandscape false and
     * mVoiceAssist4x1Setting true are fixed here.
     */
    private static YJWidgetDeviceData getSharpDeviceData1302(YJWidgetDeviceData deviceData) {
        deviceData.mLandscape = false;

        // Both widget layout maps use the no-argument LayoutMap constructor and get one ORIGINAL
        // entry whose two IDs are equal.
        final LayoutMap widget4x1Layouts = new LayoutMap();
        widget4x1Layouts.put("ORIGINAL", 2130903517, 2130903517);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap();
        widget4x2Layouts.put("ORIGINAL", 2130903519, 2130903519);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // Of the weather maps, only the 4x2 ones are set here; the three 4x1 weather fields are
        // not assigned by this filler.
        final HashMap<String, Integer> module4x2Weather = new HashMap<>();
        module4x2Weather.put("ORIGINAL", 2130903548);
        deviceData.mModule4x2Weather = module4x2Weather;

        final HashMap<String, Integer> module4x2WeatherReload = new HashMap<>();
        module4x2WeatherReload.put("ORIGINAL", 2130903550);
        deviceData.mModule4x2WeatherReload = module4x2WeatherReload;

        final HashMap<String, Integer> module4x2WeatherRequesting = new HashMap<>();
        module4x2WeatherRequesting.put("ORIGINAL", 2130903552);
        deviceData.mModule4x2WeatherRequesting = module4x2WeatherRequesting;

        final HashMap<String, Integer> btnClick4x1 = new HashMap<>();
        btnClick4x1.put("ORIGINAL", 2130903523);
        deviceData.m4x1BtnClick = btnClick4x1;

        final HashMap<String, Integer> btnClick4x2 = new HashMap<>();
        btnClick4x2.put("ORIGINAL", 2130903533);
        deviceData.m4x2BtnClick = btnClick4x2;

        final LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903527, 2130903527);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        final LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903537, 2130903537);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        final HashMap<String, Integer> module4x1FeedReloadDefault = new HashMap<>();
        module4x1FeedReloadDefault.put("ORIGINAL", 2130903529);
        deviceData.mModule4x1FeedReloadDefault = module4x1FeedReloadDefault;

        final HashMap<String, Integer> module4x2FeedReloadDefault = new HashMap<>();
        module4x2FeedReloadDefault.put("ORIGINAL", 2130903539);
        deviceData.mModule4x2FeedReloadDefault = module4x2FeedReloadDefault;

        final HashMap<String, Integer> module4x1FeedRequestingDefault = new HashMap<>();
        module4x1FeedRequestingDefault.put("ORIGINAL", 2130903531);
        deviceData.mModule4x1FeedRequestingDefault = module4x1FeedRequestingDefault;

        final HashMap<String, Integer> module4x2FeedRequestingDefault = new HashMap<>();
        module4x2FeedRequestingDefault.put("ORIGINAL", 2130903541);
        deviceData.mModule4x2FeedRequestingDefault = module4x2FeedRequestingDefault;

        // Three IDs from the 4x1 maps above map to 2130903525: the feed layout 2130903527, the
        // requesting ID 2130903531 and the reload ID 2130903529. The 4x2 feed layout 2130903537
        // maps to 2130903535. The 4x2 reload and requesting IDs have no entry in this array.
        final SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903527, 2130903525);
        moduleFeedListButton.put(2130903531, 2130903525);
        moduleFeedListButton.put(2130903529, 2130903525);
        moduleFeedListButton.put(2130903537, 2130903535);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        // The voice and VAssist maps reuse one drawable ID per kind for both sizes: both voice
        // maps hold 2130838324 and both VAssist maps hold 2130838323, but each is its own HashMap.
        final HashMap<String, Integer> searchVoice4x2Button = new HashMap<>();
        searchVoice4x2Button.put("ORIGINAL", 2130838324);
        deviceData.mSearchVoice4x2Button = searchVoice4x2Button;

        final HashMap<String, Integer> searchVAssist4x2Button = new HashMap<>();
        searchVAssist4x2Button.put("ORIGINAL", 2130838323);
        deviceData.mSearchVAssist4x2Button = searchVAssist4x2Button;

        final HashMap<String, Integer> searchVoice4x1Button = new HashMap<>();
        searchVoice4x1Button.put("ORIGINAL", 2130838324);
        deviceData.mSearchVoice4x1Button = searchVoice4x1Button;

        final HashMap<String, Integer> searchVAssist4x1Button = new HashMap<>();
        searchVAssist4x1Button.put("ORIGINAL", 2130838323);
        deviceData.mSearchVAssist4x1Button = searchVAssist4x1Button;

        deviceData.mVoiceAssist4x1Setting = true;
        return deviceData;
    }

    /**
     * Fills mDistValues for code 130104 with the same module strings and default_color as
     * getHudsonDeviceData, then completes the object through getFujitsuFullHDDeviceData.
     */
    private static YJWidgetDeviceData getThamesDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "YMAIL,YWEATHERTODAY,CONTENTS:YTOPICS");
        distValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,YNOTICE,CONTENTS:YTOPICS");
        distValues.put("module_order", "");
        distValues.put("default_color", "ORIGINAL");
        distValues.put("fr", "yjwgt_sb_130104");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130104_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130104.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130104");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130104");
        deviceData.mDistValues = distValues;
        return getFujitsuFullHDDeviceData(deviceData);
    }

    /**
     * Completes an object whose mDistValues the caller has already filled. It sets mLandscape true
     * and every color and module map except the four click maps, which it leaves unassigned. The
     * color list has seven keys, but each widget layout map gets only an ORIGINAL entry. Every
     * module map is a new HashMap per field, except the WifiOff pair, which share one.
     */
    private static YJWidgetDeviceData getFujitsuFullHDDeviceData(YJWidgetDeviceData deviceData) {
        deviceData.mLandscape = true;

        final Map<String, int[]> colorsData = new HashMap<>();
        // Each color value is a two-element int array. Across builders, the BLACK to WHITE arrays
        // repeat exactly, and only the ORIGINAL (or CLEAR) entry changes. This one ends in
        // 2130838140, as getRhineDeviceData's does.
        colorsData.put("ORIGINAL", new int[]{2131165287, 2130838140});
        colorsData.put("BLACK", new int[]{2131165284, 2130838061});
        colorsData.put("BLUE", new int[]{2131165285, 2130838062});
        colorsData.put("PINK", new int[]{2131165290, 2130838133});
        colorsData.put("ORANGE", new int[]{2131165289, 2130838132});
        colorsData.put("GREEN", new int[]{2131165288, 2130838103});
        colorsData.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorsData;

        // colorsData.size() is 7 here, and that count is passed to the LayoutMap constructor even
        // though only one entry is put.
        final LayoutMap widget4x1Layouts = new LayoutMap(colorsData.size());
        widget4x1Layouts.put("ORIGINAL", 2130903253, 2130903253);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorsData.size());
        widget4x2Layouts.put("ORIGINAL", 2130903255, 2130903255);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // colorMap is pointed at a new HashMap before each field is filled. Later puts
        // therefore never touch a map already stored in deviceData.
        HashMap colorMap = new HashMap();
        // Badge maps point ORIGINAL and _COMMON at the same ID and use a separate ID for WHITE.
        // For example, the 4x1 blue badge resolves both ORIGINAL and _COMMON to 2130903307 and
        // WHITE to 2130903308.
        colorMap.put("ORIGINAL", 2130903307);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903303);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903284);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903280);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        // From here to the contents maps, the reload, requesting, launcher, location and Wi-Fi
        // maps carry only _COMMON and WHITE keys; they store no ORIGINAL entry.
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        // One HashMap is stored in both WifiOff fields, so the 4x1 and 4x2 fields hold the same
        // object and a put through either is seen by both. The same sharing appears in every
        // builder that sets these fields.
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        // The weather, weather-reload and weather-requesting maps go back to three keys, with
        // ORIGINAL and _COMMON sharing an ID: for example, 2130903315 for 4x1 weather and
        // 2130903320 for WHITE.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903315);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903292);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903316);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903293);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903318);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903295);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // Feed layout maps here have only a _COMMON key and no ORIGINAL key, unlike the feed maps
        // of getRhineDeviceData and getEmeraldDeviceData, which add an ORIGINAL entry with their
        // own ID.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // The list-button pairs key on the two feed IDs just stored: 2130903259 maps to
        // 2130903257, and 2130903266 maps to 2130903265. These are the same pairs the other
        // builders use for their _COMMON feeds.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        // The three search-ranking maps hold a single _COMMON entry each, with both IDs equal:
        // 2130903270, 2130903271 and 2130903272.
        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        // All four search button maps carry only _COMMON. mVoiceAssist4x1Setting is set true
        // below, as in every builder that assigns the 4x1 search buttons.
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837914);
        deviceData.mSearchVoice4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837913);
        deviceData.mSearchVAssist4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = true;

        return deviceData;
    }

    /**
     * Standalone builder for code 120203 that fills every field itself instead of delegating. It
     * has the same shape as getFujitsuFullHDDeviceData and uses the same _COMMON and WHITE IDs. It
     * adds ORIGINAL-specific IDs to many maps, separate widget layouts for all seven colors, and
     * four click maps keyed _DEFAULT and _COMMON.
     */
    private static YJWidgetDeviceData getRhineDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YMAIL,YWEATHERTODAY,CONTENTS:YTOPICS");
        localDistValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        localDistValues.put("fr", "yjwgt_sb_120203");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_120203_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_120203.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/120203");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/120203");
        deviceData.mDistValues = localDistValues;

        deviceData.mLandscape = true;

        final Map<String, int[]> colorDataList = new HashMap<String, int[]>();
        colorDataList.put("ORIGINAL", new int[]{2131165287, 2130838140});
        colorDataList.put("BLACK", new int[]{2131165284, 2130838061});
        colorDataList.put("BLUE", new int[]{2131165285, 2130838062});
        colorDataList.put("PINK", new int[]{2131165290, 2130838133});
        colorDataList.put("ORANGE", new int[]{2131165289, 2130838132});
        colorDataList.put("GREEN", new int[]{2131165288, 2130838103});
        colorDataList.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorDataList;

        // Each color gets its own pair of IDs, and the two IDs of a pair differ; ORIGINAL, for
        // example, is put as 2130903482 and 2130903481. In the coded and filler builders, both IDs
        // of a widget pair are equal. The map is constructed with the color count, 7, which
        // matches the seven puts.
        final LayoutMap widget4x1Layouts = new LayoutMap(colorDataList.size());
        widget4x1Layouts.put("ORIGINAL", 2130903482, 2130903481);
        widget4x1Layouts.put("BLACK", 2130903406, 2130903404);
        widget4x1Layouts.put("BLUE", 2130903410, 2130903408);
        widget4x1Layouts.put("PINK", 2130903426, 2130903424);
        widget4x1Layouts.put("ORANGE", 2130903422, 2130903420);
        widget4x1Layouts.put("GREEN", 2130903414, 2130903412);
        widget4x1Layouts.put("WHITE", 2130903430, 2130903428);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorDataList.size());
        widget4x2Layouts.put("ORIGINAL", 2130903486, 2130903485);
        widget4x2Layouts.put("BLACK", 2130903434, 2130903432);
        widget4x2Layouts.put("BLUE", 2130903438, 2130903436);
        widget4x2Layouts.put("PINK", 2130903454, 2130903452);
        widget4x2Layouts.put("ORANGE", 2130903450, 2130903448);
        widget4x2Layouts.put("GREEN", 2130903442, 2130903440);
        widget4x2Layouts.put("WHITE", 2130903458, 2130903456);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // The badge maps give ORIGINAL an ID of its own, for example 2130903506 for the 4x1 blue
        // badge. _COMMON and WHITE reuse the IDs that getFujitsuFullHDDeviceData stores.
        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903506);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903505);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903501);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903500);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        // The weather maps follow the badge pattern: this builder's own ORIGINAL ID, with the
        // shared _COMMON and WHITE IDs.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903507);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903502);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903508);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903503);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903509);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903504);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // Click and button-click maps are keyed _DEFAULT and _COMMON, with both keys holding one
        // ID. No ORIGINAL key is stored in them, unlike the click maps of getEmeraldDeviceData and
        // getCommonDeviceData.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903487);
        clickMap.put("_COMMON", 2130903487);
        deviceData.mModule4x1Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903492);
        clickMap.put("_COMMON", 2130903492);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903479);
        clickMap.put("_COMMON", 2130903479);
        deviceData.m4x1BtnClick = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903483);
        clickMap.put("_COMMON", 2130903483);
        deviceData.m4x2BtnClick = clickMap;

        // Feed layout maps hold an ORIGINAL entry with this builder's own ID, next to the shared
        // _COMMON entry that getFujitsuFullHDDeviceData also uses.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903489, 2130903489);
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903494, 2130903494);
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903490);
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903495);
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903491);
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903496);
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // Four list-button pairs. The two ORIGINAL feed IDs map to this builder's own buttons:
        // 2130903489 to 2130903488 and 2130903494 to 2130903493. The two _COMMON feed IDs map to
        // the shared buttons.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903489, 2130903488);
        moduleFeedListButton.put(2130903494, 2130903493);
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903497, 2130903497);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903498, 2130903498);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903499, 2130903499);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        // Search button maps pair an ORIGINAL drawable of this builder's own with the shared
        // _COMMON drawable, for all four button fields.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838246);
        colorMap.put("_COMMON", 2130837914);
        deviceData.mSearchVoice4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838245);
        colorMap.put("_COMMON", 2130837913);
        deviceData.mSearchVAssist4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838239);
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838238);
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        // True here. Every builder that sets this flag true also assigns the 4x1 search button
        // maps, while the builders that set it false leave those two maps unassigned.
        deviceData.mVoiceAssist4x1Setting = true;

        return deviceData;
    }

    /**
     * Standalone builder for code 120205, structured like getRhineDeviceData but with its own ID
     * set. Its ORIGINAL color array ends in 2130838090. Several 4x1 _COMMON IDs differ from the
     * shared ones, for example the badge, reload and weather maps, while the matching 4x2 maps
     * reuse the shared IDs.
     */
    private static YJWidgetDeviceData getCarolDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YWEATHERTODAY,YFORTUNE,CONTENTS:YTOPICS");
        localDistValues.put("default_modules_4x2", "YWEATHERTODAY,YFORTUNE,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        localDistValues.put("fr", "yjwgt_sb_120205");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_120205_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_120205.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/120205");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/120205");
        deviceData.mDistValues = localDistValues;

        deviceData.mLandscape = true;

        // Default modules for this device omit YMAIL from both strings, and default_color ORIGINAL
        // matches the first key of this color list.
        final Map<String, int[]> colorDataList = new HashMap<String, int[]>();
        colorDataList.put("ORIGINAL", new int[]{2131165287, 2130838090});
        colorDataList.put("BLACK", new int[]{2131165284, 2130838061});
        colorDataList.put("BLUE", new int[]{2131165285, 2130838062});
        colorDataList.put("PINK", new int[]{2131165290, 2130838133});
        colorDataList.put("ORANGE", new int[]{2131165289, 2130838132});
        colorDataList.put("GREEN", new int[]{2131165288, 2130838103});
        colorDataList.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorDataList;

        final LayoutMap widget4x1Layouts = new LayoutMap(colorDataList.size());
        widget4x1Layouts.put("ORIGINAL", 2130903208, 2130903207);
        widget4x1Layouts.put("BLACK", 2130903145, 2130903144);
        widget4x1Layouts.put("BLUE", 2130903147, 2130903146);
        widget4x1Layouts.put("PINK", 2130903155, 2130903154);
        widget4x1Layouts.put("ORANGE", 2130903153, 2130903152);
        widget4x1Layouts.put("GREEN", 2130903149, 2130903148);
        widget4x1Layouts.put("WHITE", 2130903157, 2130903156);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorDataList.size());
        widget4x2Layouts.put("ORIGINAL", 2130903213, 2130903212);
        widget4x2Layouts.put("BLACK", 2130903159, 2130903158);
        widget4x2Layouts.put("BLUE", 2130903161, 2130903160);
        widget4x2Layouts.put("PINK", 2130903169, 2130903168);
        widget4x2Layouts.put("ORANGE", 2130903167, 2130903166);
        widget4x2Layouts.put("GREEN", 2130903163, 2130903162);
        widget4x2Layouts.put("WHITE", 2130903171, 2130903170);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // The 4x1 blue badge _COMMON here is 2130903191, not the 2130903307 that the common and
        // filler builders use. The 4x2 badge _COMMON IDs below are the shared ones.
        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903233);
        colorMap.put("_COMMON", 2130903191);
        colorMap.put("WHITE", 2130903192);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903232);
        colorMap.put("_COMMON", 2130903187);
        colorMap.put("WHITE", 2130903188);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903228);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903227);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903183);
        colorMap.put("WHITE", 2130903184);
        deviceData.mModule4x1Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903185);
        colorMap.put("WHITE", 2130903186);
        deviceData.mModule4x1Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903193);
        colorMap.put("WHITE", 2130903194);
        deviceData.mModule4x1LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903195);
        colorMap.put("WHITE", 2130903196);
        deviceData.mModule4x1LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903197);
        colorMap.put("WHITE", 2130903198);
        deviceData.mModule4x1WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903234);
        colorMap.put("_COMMON", 2130903199);
        colorMap.put("WHITE", 2130903204);
        deviceData.mModule4x1Weather = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903229);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903235);
        colorMap.put("_COMMON", 2130903200);
        colorMap.put("WHITE", 2130903201);
        deviceData.mModule4x1WeatherReload = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903230);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903236);
        colorMap.put("_COMMON", 2130903202);
        colorMap.put("WHITE", 2130903203);
        deviceData.mModule4x1WeatherRequesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903231);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903189);
        colorMap.put("WHITE", 2130903190);
        deviceData.mModule4x1ContentsDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // 4x1 module click and 4x1 button click both hold 2130903214 under _DEFAULT and _COMMON.
        // The 4x2 module and button clicks use two different IDs.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903214);
        clickMap.put("_COMMON", 2130903214);
        deviceData.mModule4x1Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903219);
        clickMap.put("_COMMON", 2130903219);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903214);
        clickMap.put("_COMMON", 2130903214);
        deviceData.m4x1BtnClick = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903210);
        clickMap.put("_COMMON", 2130903210);
        deviceData.m4x2BtnClick = clickMap;

        // Among the feed and ranking maps, only the _COMMON 4x1 feed entry has two different IDs,
        // 2130903176 and 2130903175. The list-button array below keys on the first of them.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903216, 2130903216);
        module4x1FeedLayouts.put("_COMMON", 2130903176, 2130903175);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903221, 2130903221);
        module4x2FeedLayouts.put("_COMMON", 2130903177, 2130903177);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903217);
        colorMap.put("_COMMON", 2130903173);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903222);
        colorMap.put("_COMMON", 2130903178);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903218);
        colorMap.put("_COMMON", 2130903174);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903223);
        colorMap.put("_COMMON", 2130903179);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // ORIGINAL feed IDs map to this builder's own buttons. The _COMMON feed IDs 2130903176 and
        // 2130903177 map to the shared button IDs 2130903257 and 2130903265.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903216, 2130903215);
        moduleFeedListButton.put(2130903221, 2130903220);
        moduleFeedListButton.put(2130903176, 2130903257);
        moduleFeedListButton.put(2130903177, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903224, 2130903224);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903180, 2130903180);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903225, 2130903225);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903181, 2130903181);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903226, 2130903226);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903182, 2130903182);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;


        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837715);
        colorMap.put("_COMMON", 2130837914);
        deviceData.mSearchVoice4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837714);
        colorMap.put("_COMMON", 2130837913);
        deviceData.mSearchVAssist4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837708);
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837707);
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = true;

        return deviceData;
    }

    /**
     * Standalone builder for code 130105, structured like getRhineDeviceData. Its _COMMON IDs
     * match the shared ones, its ORIGINAL entries use its own IDs, and its ORIGINAL color array
     * ends in 2130838149, the same value getCommonDeviceData uses.
     */
    private static YJWidgetDeviceData getEmeraldDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YWEATHERTODAY,YFORTUNE,LAUNCHER:YTOPICS");
        localDistValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,YFORTUNE,LAUNCHER:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        localDistValues.put("fr", "yjwgt_sb_130105");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130105_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130105.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130105");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130105");
        deviceData.mDistValues = localDistValues;

        deviceData.mLandscape = true;

        final Map<String, int[]> colorDataList = new HashMap<String, int[]>();
        colorDataList.put("ORIGINAL", new int[]{2131165287, 2130838149});
        colorDataList.put("BLACK", new int[]{2131165284, 2130838061});
        colorDataList.put("BLUE", new int[]{2131165285, 2130838062});
        colorDataList.put("PINK", new int[]{2131165290, 2130838133});
        colorDataList.put("ORANGE", new int[]{2131165289, 2130838132});
        colorDataList.put("GREEN", new int[]{2131165288, 2130838103});
        colorDataList.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorDataList;

        // Each color has two different IDs, as in getRhineDeviceData, so neither ID of a pair can
        // be reused for the other.
        final LayoutMap widget4x1Layouts = new LayoutMap(colorDataList.size());
        widget4x1Layouts.put("ORIGINAL", 2130903372, 2130903375);
        widget4x1Layouts.put("BLACK", 2130903339, 2130903338);
        widget4x1Layouts.put("BLUE", 2130903341, 2130903340);
        widget4x1Layouts.put("PINK", 2130903351, 2130903350);
        widget4x1Layouts.put("ORANGE", 2130903349, 2130903348);
        widget4x1Layouts.put("GREEN", 2130903343, 2130903342);
        widget4x1Layouts.put("WHITE", 2130903353, 2130903352);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorDataList.size());
        widget4x2Layouts.put("ORIGINAL", 2130903376, 2130903379);
        widget4x2Layouts.put("BLACK", 2130903355, 2130903354);
        widget4x2Layouts.put("BLUE", 2130903357, 2130903356);
        widget4x2Layouts.put("PINK", 2130903367, 2130903366);
        widget4x2Layouts.put("ORANGE", 2130903365, 2130903364);
        widget4x2Layouts.put("GREEN", 2130903359, 2130903358);
        widget4x2Layouts.put("WHITE", 2130903369, 2130903368);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903399);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903398);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903394);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903393);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903400);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903395);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903401);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903396);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903402);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903397);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // Click maps are keyed ORIGINAL and _COMMON, with different IDs for the module clicks.
        // getCommonDeviceData stores exactly these IDs in its four click maps, so the two builders
        // agree on click layouts.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903380);
        clickMap.put("_COMMON", 2130903370);
        deviceData.mModule4x1Click = clickMap;
        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903385);
        clickMap.put("_COMMON", 2130903371);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903373);
        clickMap.put("_COMMON", 2130903373);
        deviceData.m4x1BtnClick = clickMap;
        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903377);
        clickMap.put("_COMMON", 2130903377);
        deviceData.m4x2BtnClick = clickMap;

        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903382, 2130903382);
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903387, 2130903387);
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903383);
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903388);
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903384);
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903389);
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // The ORIGINAL feed IDs 2130903382 and 2130903387 map to this builder's buttons 2130903381
        // and 2130903386. The shared feed IDs map to the shared buttons.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903382, 2130903381);
        moduleFeedListButton.put(2130903387, 2130903386);
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903390, 2130903390);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903391, 2130903391);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903392, 2130903392);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        // The ORIGINAL 4x1 VAssist ID 2130837994 and its _COMMON 2130837913 are the pair that
        // getCommonDeviceData also uses for its 4x1 VAssist map.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837995);
        colorMap.put("_COMMON", 2130837914);
        deviceData.mSearchVoice4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837994);
        colorMap.put("_COMMON", 2130837913);
        deviceData.mSearchVAssist4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837999);
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837998);
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = true;

        return deviceData;
    }

    /**
     * Fills mDistValues for code 130102 and delegates to getSharpDeviceData. Its two default
     * module strings are character for character DEFAULT_MODULES_4_1 and DEFAULT_MODULES_4_2.
     * Because they are written as literals, they do not follow edits to those constants.
     */
    private static YJWidgetDeviceData getManabeDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "CLOCK,YWEATHERTODAY:YTOPICS,KCOUPON,BURST");
        distValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,CLOCK,YFORTUNE,LAUNCHER:YTOPICS,KCOUPON");
        distValues.put("module_order", "");
        distValues.put("default_color", "ORIGINAL");
        distValues.put("fr", "yjwgt_sb_130102");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130102_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130102.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130102");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130102");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData(deviceData);
    }

    /**
     * Differs from getManabeDeviceData only in code 130101 in its five string values; every
     * non-string field comes from getSharpDeviceData.
     */
    private static YJWidgetDeviceData getTadanobuDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        HashMap distValues = new HashMap();
        distValues.put("default_modules_4x1", "CLOCK,YWEATHERTODAY:YTOPICS,KCOUPON,BURST");
        distValues.put("default_modules_4x2", "YMAIL,YWEATHERTODAY,CLOCK,YFORTUNE,LAUNCHER:YTOPICS,KCOUPON");
        distValues.put("module_order", "");
        distValues.put("default_color", "ORIGINAL");
        distValues.put("fr", "yjwgt_sb_130101");
        distValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_130101_02");
        distValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_130101.xml");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/130101");
        distValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/130101");
        deviceData.mDistValues = distValues;
        return getSharpDeviceData(deviceData);
    }

    /**
     * Completes the object without touching mDistValues. It sets mLandscape false, seven colors
     * with ORIGINAL-only widget layouts, and maps that mix this filler's own ORIGINAL IDs with the
     * shared _COMMON and WHITE IDs. It leaves the 4x1 search button maps unassigned and sets
     * mVoiceAssist4x1Setting false.
     */
    private static YJWidgetDeviceData getSharpDeviceData(YJWidgetDeviceData deviceData) {
        deviceData.mLandscape = false;

        // The ORIGINAL array ends in 2130838152, as in the getTouriDeviceData filler; the other
        // six colors repeat the common values.
        final Map<String, int[]> colorsData = new HashMap<String, int[]>();
        colorsData.put("ORIGINAL", new int[]{2131165287, 2130838152});
        colorsData.put("BLACK", new int[]{2131165284, 2130838061});
        colorsData.put("BLUE", new int[]{2131165285, 2130838062});
        colorsData.put("PINK", new int[]{2131165290, 2130838133});
        colorsData.put("ORANGE", new int[]{2131165289, 2130838132});
        colorsData.put("GREEN", new int[]{2131165288, 2130838103});
        colorsData.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorsData;

        final LayoutMap widget4x1Layouts = new LayoutMap(colorsData.size());
        widget4x1Layouts.put("ORIGINAL", 2130903253, 2130903253);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorsData.size());
        widget4x2Layouts.put("ORIGINAL", 2130903255, 2130903255);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // The badge and weather maps give ORIGINAL this filler's own IDs, for example 2130903554
        // for the 4x1 blue badge. _COMMON and WHITE hold the shared IDs.
        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903554);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903553);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903546);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903545);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903555);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903547);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903556);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903549);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903557);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903551);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;


        // The click maps mix key styles. The 4x1 maps use ORIGINAL and _COMMON with different IDs,
        // 2130903522 and 2130903256. The 4x2 maps use _DEFAULT and _COMMON with one ID each. The
        // 4x1 module-click and button-click maps hold the same pair.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903522);
        clickMap.put("_COMMON", 2130903256);
        deviceData.mModule4x1Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903532);
        clickMap.put("_COMMON", 2130903532);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903522);
        clickMap.put("_COMMON", 2130903256);
        deviceData.m4x1BtnClick = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903520);
        clickMap.put("_COMMON", 2130903520);
        deviceData.m4x2BtnClick = clickMap;

        // ORIGINAL feed IDs are this builder's own; _COMMON uses the shared feed IDs in both sizes.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903526, 2130903526);
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903536, 2130903536);
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903528);
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903538);
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903530);
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903540);
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // The ORIGINAL feed IDs 2130903526 and 2130903536 map to this filler's buttons 2130903524
        // and 2130903534. The shared feed IDs map to the shared buttons.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903526, 2130903524);
        moduleFeedListButton.put(2130903536, 2130903534);
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903542, 2130903542);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903543, 2130903543);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903544, 2130903544);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        // Only the 4x2 search buttons are set, matching mVoiceAssist4x1Setting false below.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838330);
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838329);
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = false;

        return deviceData;
    }

    /**
     * Fills mDistValues for code 120204 and delegates to the getTouriDeviceData overload that
     * takes the object. getKuranosukeDeviceData does the same, so the two devices differ only in
     * their code.
     */
    private static YJWidgetDeviceData getTouriDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YMAIL,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("default_modules_4x2", "YMAIL,YFORTUNE,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        localDistValues.put("fr", "yjwgt_sb_120204");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_120204_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_120204.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/120204");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/120204");
        deviceData.mDistValues = localDistValues;
        return getTouriDeviceData(deviceData);

    }

    /**
     * Same module strings and default_color as getTouriDeviceData, with code 120206 in the five
     * string values; the rest comes from the shared filler.
     */
    private static YJWidgetDeviceData getKuranosukeDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YMAIL,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("default_modules_4x2", "YMAIL,YFORTUNE,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        localDistValues.put("fr", "yjwgt_sb_120206");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_120206_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_120206.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/120206");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/120206");
        deviceData.mDistValues = localDistValues;
        return getTouriDeviceData(deviceData);
    }

    /**
     * Completes the object without touching mDistValues. Its badge and weather maps hold the same
     * IDs as getCommonDeviceData's, and its feed and ranking maps store one shared ID under both
     * ORIGINAL and _COMMON. Unlike the common data, it sets mLandscape false, uses a plain HashMap
     * for colors, points every click map at 2130903256, leaves the 4x1 search buttons unassigned
     * and sets mVoiceAssist4x1Setting false.
     */
    private static YJWidgetDeviceData getTouriDeviceData(YJWidgetDeviceData deviceData) {
        deviceData.mLandscape = false;

        final Map<String, int[]> colorsData = new HashMap<String, int[]>();
        colorsData.put("ORIGINAL", new int[]{2131165287, 2130838152});
        colorsData.put("BLACK", new int[]{2131165284, 2130838061});
        colorsData.put("BLUE", new int[]{2131165285, 2130838062});
        colorsData.put("PINK", new int[]{2131165290, 2130838133});
        colorsData.put("ORANGE", new int[]{2131165289, 2130838132});
        colorsData.put("GREEN", new int[]{2131165288, 2130838103});
        colorsData.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorsData;

        final LayoutMap widget4x1Layouts = new LayoutMap(colorsData.size());
        widget4x1Layouts.put("ORIGINAL", 2130903253, 2130903253);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorsData.size());
        widget4x2Layouts.put("ORIGINAL", 2130903255, 2130903255);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903307);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903303);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903284);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903280);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903315);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903292);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903316);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903293);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903318);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903295);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;


        // All four click maps hold 2130903256 under both _DEFAULT and _COMMON, so every click
        // field resolves to one layout ID, yet each field has its own HashMap.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903256);
        clickMap.put("_COMMON", 2130903256);
        deviceData.mModule4x1Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903256);
        clickMap.put("_COMMON", 2130903256);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903256);
        clickMap.put("_COMMON", 2130903256);
        deviceData.m4x1BtnClick = clickMap;

        clickMap = new HashMap();
        clickMap.put("_DEFAULT", 2130903256);
        clickMap.put("_COMMON", 2130903256);
        deviceData.m4x2BtnClick = clickMap;

        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903259, 2130903259);
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        // The 4x2 feed ORIGINAL here is 2130903266, the same as _COMMON, whereas
        // getCommonDeviceData stores 2130903387 under ORIGINAL.
        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903266, 2130903266);
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903261);
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903268);
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903262);
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903269);
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // The last two puts repeat the first two keys with the same values. SparseIntArray.put
        // replaces the value of an existing key, so the array ends with two entries.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903270, 2130903270);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903271, 2130903271);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903272, 2130903272);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837919);
        colorMap.put("_COMMON", 2130837919);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837918);
        colorMap.put("_COMMON", 2130837918);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = false;

        return deviceData;
    }

    /**
     * Standalone builder for code 120202. Its color set uses CLEAR instead of ORIGINAL, and
     * default_color CLEAR names that key. No map here stores an ORIGINAL key. It assigns no click
     * maps, gives the 4x1 and 4x2 feed maps the same IDs, sets only the 4x2 search buttons and
     * sets mVoiceAssist4x1Setting false.
     */
    private static YJWidgetDeviceData getBatmanDeviceData() {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        localDistValues.put("default_modules_4x1", "YMAIL,YFORTUNE,LAUNCHER:YTOPICS");
        localDistValues.put("default_modules_4x2", "YMAIL,YFORTUNE,LAUNCHER,CONTENTS:YTOPICS");
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "CLEAR");
        localDistValues.put("fr", "yjwgt_sb_120202");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_120202_02");
        localDistValues.put("update_xml", "https://i.images.example/dl/yjwidget/android/update_prein_sb_120202.xml");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/120202");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/120202");
        deviceData.mDistValues = localDistValues;

        deviceData.mLandscape = false;

        // The CLEAR array uses 2131165286 as its first element, which no other builder's color
        // list contains. The six remaining colors repeat the common arrays.
        final Map<String, int[]> colorDataList = new HashMap<String, int[]>();
        colorDataList.put("CLEAR", new int[]{2131165286, 2130838091});
        colorDataList.put("BLACK", new int[]{2131165284, 2130838061});
        colorDataList.put("BLUE", new int[]{2131165285, 2130838062});
        colorDataList.put("PINK", new int[]{2131165290, 2130838133});
        colorDataList.put("ORANGE", new int[]{2131165289, 2130838132});
        colorDataList.put("GREEN", new int[]{2131165288, 2130838103});
        colorDataList.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorDataList;

        // Each color has one widget ID, used for both values of the pair, for example 2130903076
        // for CLEAR. Its 4x2 counterpart is 2130903085.
        final LayoutMap widget4x1Layouts = new LayoutMap(colorDataList.size());
        widget4x1Layouts.put("CLEAR", 2130903076, 2130903076);
        widget4x1Layouts.put("BLACK", 2130903073, 2130903073);
        widget4x1Layouts.put("BLUE", 2130903074, 2130903074);
        widget4x1Layouts.put("PINK", 2130903079, 2130903079);
        widget4x1Layouts.put("ORANGE", 2130903078, 2130903078);
        widget4x1Layouts.put("GREEN", 2130903077, 2130903077);
        widget4x1Layouts.put("WHITE", 2130903081, 2130903081);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorDataList.size());
        widget4x2Layouts.put("CLEAR", 2130903085, 2130903085);
        widget4x2Layouts.put("BLACK", 2130903082, 2130903082);
        widget4x2Layouts.put("BLUE", 2130903083, 2130903083);
        widget4x2Layouts.put("PINK", 2130903088, 2130903088);
        widget4x2Layouts.put("ORANGE", 2130903087, 2130903087);
        widget4x2Layouts.put("GREEN", 2130903086, 2130903086);
        widget4x2Layouts.put("WHITE", 2130903090, 2130903090);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // The blue and red badge maps hold identical IDs within each size, 2130903124 and
        // 2130903125 for 4x1, yet each is a separate HashMap.
        HashMap colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903124);
        colorMap.put("WHITE", 2130903125);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903124);
        colorMap.put("WHITE", 2130903125);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903104);
        colorMap.put("WHITE", 2130903105);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903104);
        colorMap.put("WHITE", 2130903105);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903126);
        colorMap.put("WHITE", 2130903127);
        deviceData.mModule4x1Reload = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903106);
        colorMap.put("WHITE", 2130903107);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903128);
        colorMap.put("WHITE", 2130903129);
        deviceData.mModule4x1Requesting = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903108);
        colorMap.put("WHITE", 2130903109);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903132);
        colorMap.put("WHITE", 2130903133);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903112);
        colorMap.put("WHITE", 2130903113);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903134);
        colorMap.put("WHITE", 2130903135);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903114);
        colorMap.put("WHITE", 2130903115);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903136);
        colorMap.put("WHITE", 2130903137);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903116);
        colorMap.put("WHITE", 2130903117);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        // The WifiOff pair shares one map, as in every builder here, but holds this builder's own
        // IDs 2130837625 and 2130837626.
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837625);
        colorMap.put("WHITE", 2130837626);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903138);
        colorMap.put("WHITE", 2130903143);
        deviceData.mModule4x1Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903118);
        colorMap.put("WHITE", 2130903123);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903139);
        colorMap.put("WHITE", 2130903140);
        deviceData.mModule4x1WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903119);
        colorMap.put("WHITE", 2130903120);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903141);
        colorMap.put("WHITE", 2130903142);
        deviceData.mModule4x1WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903121);
        colorMap.put("WHITE", 2130903122);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903130);
        colorMap.put("WHITE", 2130903131);
        deviceData.mModule4x1ContentsDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903110);
        colorMap.put("WHITE", 2130903111);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // The 4x1 and 4x2 feed layout maps are separate objects with identical entries: CLEAR and
        // _COMMON both 2130903096, and WHITE 2130903097. The feed reload and requesting maps below
        // likewise repeat one pair of IDs for both sizes.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("CLEAR", 2130903096, 2130903096);
        module4x1FeedLayouts.put("_COMMON", 2130903096, 2130903096);
        module4x1FeedLayouts.put("WHITE", 2130903097, 2130903097);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("CLEAR", 2130903096, 2130903096);
        module4x2FeedLayouts.put("_COMMON", 2130903096, 2130903096);
        module4x2FeedLayouts.put("WHITE", 2130903097, 2130903097);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903091);
        colorMap.put("WHITE", 2130903092);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903091);
        colorMap.put("WHITE", 2130903092);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903093);
        colorMap.put("WHITE", 2130903094);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903093);
        colorMap.put("WHITE", 2130903094);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // Both feed IDs, 2130903096 and the WHITE 2130903097, map to the single list button
        // 2130903095.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903096, 2130903095);
        moduleFeedListButton.put(2130903097, 2130903095);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        // The search-ranking maps carry _COMMON and WHITE keys only; there is no CLEAR entry in
        // them.
        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("_COMMON", 2130903098, 2130903098);
        module4x2SearchRankingLayouts.put("WHITE", 2130903103, 2130903103);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903099, 2130903099);
        module4x2SearchRankingReloadDefault.put("WHITE", 2130903100, 2130903100);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903101, 2130903101);
        module4x2SearchRankingRequestingDefault.put("WHITE", 2130903102, 2130903102);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837637);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130837636);
        deviceData.mSearchVAssist4x2Button = colorMap;

        deviceData.mVoiceAssist4x1Setting = false;

        return deviceData;
    }

    /**
     * Base for get4xDeviceData and getMaterialDeviceData. Both replace its widget layout and click
     * maps with the static ones and set mLandscape false, so from this method only the dist
     * values, colors, flag and remaining module maps reach their output. isSB chooses only the
     * default module strings; the other dist values are the same whichever flag is passed.
     */
    private static YJWidgetDeviceData getCommonDeviceData(boolean isSB) {
        final YJWidgetDeviceData deviceData = new YJWidgetDeviceData();
        final HashMap localDistValues = new HashMap();
        // For example, isSB true stores DEFAULT_4_1_MODS_SB, whose first group is
        // YWEATHERTODAY,CONTENTS, while isSB false stores DEFAULT_MODULES_4_1, whose first group
        // is CLOCK,YWEATHERTODAY.
        if (isSB) {
            localDistValues.put("default_modules_4x1", DEFAULT_4_1_MODS_SB);
            localDistValues.put("default_modules_4x2", DEFAULT_4_2_MODS_SB);
        } else {
            localDistValues.put("default_modules_4x1", DEFAULT_MODULES_4_1);
            localDistValues.put("default_modules_4x2", DEFAULT_MODULES_4_2);
        }
        localDistValues.put("module_order", "");
        localDistValues.put("default_color", "ORIGINAL");
        // These string values contain no device code. The String-taking wrappers overwrite them
        // with coded values, while fallback devices keep them. No update_xml key is put here.
        localDistValues.put("fr", "yjwgt_sb_other");
        localDistValues.put("custom_ytop", "http://m.portal.example/?fr=top_sb_other");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_WGT, "http://srd.portal.example/ptl/sb/pr/a/wgty/other");
        localDistValues.put(YJWidgetDeviceConfig.YTOP_URL_SCH, "http://srd.portal.example/ptl/sb/pr/a/wgtschy/other");
        deviceData.mDistValues = localDistValues;

        deviceData.mLandscape = true;

        // LinkedHashMap keeps the insertion order ORIGINAL, BLACK, BLUE, PINK, ORANGE, GREEN,
        // WHITE when iterated. The other builders use HashMap, whose iteration order is not
        // defined, so only this color list has a predictable order.
        final Map<String, int[]> colorsData = new LinkedHashMap<String, int[]>();
        colorsData.put("ORIGINAL", new int[]{2131165287, 2130838149});
        colorsData.put("BLACK", new int[]{2131165284, 2130838061});
        colorsData.put("BLUE", new int[]{2131165285, 2130838062});
        colorsData.put("PINK", new int[]{2131165290, 2130838133});
        colorsData.put("ORANGE", new int[]{2131165289, 2130838132});
        colorsData.put("GREEN", new int[]{2131165288, 2130838103});
        colorsData.put("WHITE", new int[]{2131165291, 2130838157});
        deviceData.mColorDataList = colorsData;

        // Both callers replace these per-call widget layout maps with the shared statics, so edits
        // here do not reach any returned object. The seven-color count passed to the constructor
        // has no effect on the output either.
        final LayoutMap widget4x1Layouts = new LayoutMap(colorsData.size());
        widget4x1Layouts.put("ORIGINAL", 2130903253, 2130903253);
        deviceData.mWidget4x1Layouts = widget4x1Layouts;

        final LayoutMap widget4x2Layouts = new LayoutMap(colorsData.size());
        widget4x2Layouts.put("ORIGINAL", 2130903255, 2130903255);
        deviceData.mWidget4x2Layouts = widget4x2Layouts;

        // The badge and weather maps survive in the callers' output. They hold the same IDs as the
        // getTouriDeviceData filler, with ORIGINAL and _COMMON sharing one ID.
        HashMap colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903307);
        colorMap.put("_COMMON", 2130903307);
        colorMap.put("WHITE", 2130903308);
        deviceData.mModule4x1BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903303);
        colorMap.put("_COMMON", 2130903303);
        colorMap.put("WHITE", 2130903304);
        deviceData.mModule4x1RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903284);
        colorMap.put("_COMMON", 2130903284);
        colorMap.put("WHITE", 2130903285);
        deviceData.mModule4x2BlueBadge = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903280);
        colorMap.put("_COMMON", 2130903280);
        colorMap.put("WHITE", 2130903281);
        deviceData.mModule4x2RedBadge = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903299);
        colorMap.put("WHITE", 2130903300);
        deviceData.mModule4x1Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903276);
        colorMap.put("WHITE", 2130903277);
        deviceData.mModule4x2Reload = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903301);
        colorMap.put("WHITE", 2130903302);
        deviceData.mModule4x1Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903278);
        colorMap.put("WHITE", 2130903279);
        deviceData.mModule4x2Requesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903309);
        colorMap.put("WHITE", 2130903310);
        deviceData.mModule4x1LauncherDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903286);
        colorMap.put("WHITE", 2130903287);
        deviceData.mModule4x2LauncherDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903311);
        colorMap.put("WHITE", 2130903312);
        deviceData.mModule4x1LocationDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903288);
        colorMap.put("WHITE", 2130903289);
        deviceData.mModule4x2LocationDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903313);
        colorMap.put("WHITE", 2130903314);
        deviceData.mModule4x1WifiOnDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903290);
        colorMap.put("WHITE", 2130903291);
        deviceData.mModule4x2WifiOnDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130838158);
        colorMap.put("WHITE", 2130838159);
        deviceData.mModule4x1WifiOffDefault = colorMap;
        deviceData.mModule4x2WifiOffDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903315);
        colorMap.put("_COMMON", 2130903315);
        colorMap.put("WHITE", 2130903320);
        deviceData.mModule4x1Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903292);
        colorMap.put("_COMMON", 2130903292);
        colorMap.put("WHITE", 2130903297);
        deviceData.mModule4x2Weather = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903316);
        colorMap.put("_COMMON", 2130903316);
        colorMap.put("WHITE", 2130903317);
        deviceData.mModule4x1WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903293);
        colorMap.put("_COMMON", 2130903293);
        colorMap.put("WHITE", 2130903294);
        deviceData.mModule4x2WeatherReload = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903318);
        colorMap.put("_COMMON", 2130903318);
        colorMap.put("WHITE", 2130903319);
        deviceData.mModule4x1WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903295);
        colorMap.put("_COMMON", 2130903295);
        colorMap.put("WHITE", 2130903296);
        deviceData.mModule4x2WeatherRequesting = colorMap;

        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903305);
        colorMap.put("WHITE", 2130903306);
        deviceData.mModule4x1ContentsDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("_COMMON", 2130903282);
        colorMap.put("WHITE", 2130903283);
        deviceData.mModule4x2ContentsDefault = colorMap;

        // Both callers replace all four click maps with MODULE_4X1_CLICK and MODULE_4X1_BTN_CLICK.
        // Their ORIGINAL and _COMMON IDs match getEmeraldDeviceData's, but no returned object
        // keeps them.
        HashMap clickMap;
        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903380);
        clickMap.put("_COMMON", 2130903370);
        deviceData.mModule4x1Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903385);
        clickMap.put("_COMMON", 2130903371);
        deviceData.mModule4x2Click = clickMap;

        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903373);
        clickMap.put("_COMMON", 2130903373);
        deviceData.m4x1BtnClick = clickMap;

        clickMap = new HashMap();
        clickMap.put("ORIGINAL", 2130903377);
        clickMap.put("_COMMON", 2130903377);
        deviceData.m4x2BtnClick = clickMap;

        // The feed maps survive in the callers' output. get4xDeviceData(boolean) and
        // getMaterialDeviceData(boolean) put ORIGINAL into both again, giving the 4x2 feed
        // 2130903266 in place of the 2130903387 stored here.
        LayoutMap module4x1FeedLayouts = new LayoutMap();
        module4x1FeedLayouts.put("ORIGINAL", 2130903259, 2130903259);
        module4x1FeedLayouts.put("_COMMON", 2130903259, 2130903259);
        deviceData.mModule4x1FeedLayouts = module4x1FeedLayouts;

        LayoutMap module4x2FeedLayouts = new LayoutMap();
        module4x2FeedLayouts.put("ORIGINAL", 2130903387, 2130903387);
        module4x2FeedLayouts.put("_COMMON", 2130903266, 2130903266);
        deviceData.mModule4x2FeedLayouts = module4x2FeedLayouts;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903261);
        colorMap.put("_COMMON", 2130903261);
        deviceData.mModule4x1FeedReloadDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903268);
        colorMap.put("_COMMON", 2130903268);
        deviceData.mModule4x2FeedReloadDefault = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903262);
        colorMap.put("_COMMON", 2130903262);
        deviceData.mModule4x1FeedRequestingDefault = colorMap;
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130903269);
        colorMap.put("_COMMON", 2130903269);
        deviceData.mModule4x2FeedRequestingDefault = colorMap;

        // The last two puts repeat the first two keys with the same values, so the array holds two
        // entries. getMaterialDeviceData(boolean) later adds the two WHITE feed keys to this same
        // array.
        SparseIntArray moduleFeedListButton = new SparseIntArray();
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        moduleFeedListButton.put(2130903259, 2130903257);
        moduleFeedListButton.put(2130903266, 2130903265);
        deviceData.mModuleFeedListButton = moduleFeedListButton;

        LayoutMap module4x2SearchRankingLayouts = new LayoutMap();
        module4x2SearchRankingLayouts.put("ORIGINAL", 2130903270, 2130903270);
        module4x2SearchRankingLayouts.put("_COMMON", 2130903270, 2130903270);
        deviceData.mModule4x2SearchRankingLayouts = module4x2SearchRankingLayouts;

        LayoutMap module4x2SearchRankingReloadDefault = new LayoutMap();
        module4x2SearchRankingReloadDefault.put("ORIGINAL", 2130903271, 2130903271);
        module4x2SearchRankingReloadDefault.put("_COMMON", 2130903271, 2130903271);
        deviceData.mModule4x2SearchRankingReloadDefault = module4x2SearchRankingReloadDefault;

        LayoutMap module4x2SearchRankingRequestingDefault = new LayoutMap();
        module4x2SearchRankingRequestingDefault.put("ORIGINAL", 2130903272, 2130903272);
        module4x2SearchRankingRequestingDefault.put("_COMMON", 2130903272, 2130903272);
        deviceData.mModule4x2SearchRankingRequestingDefault = module4x2SearchRankingRequestingDefault;

        // Both the 4x1 and the 4x2 voice maps use 2130838324 under both keys. The 4x1 VAssist map
        // has separate ORIGINAL and _COMMON IDs, matching getEmeraldDeviceData, while the 4x2
        // VAssist map uses 2130838323 for both keys.
        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838324);
        colorMap.put("_COMMON", 2130838324);
        deviceData.mSearchVoice4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130837994);
        colorMap.put("_COMMON", 2130837913);
        deviceData.mSearchVAssist4x1Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838324);
        colorMap.put("_COMMON", 2130838324);
        deviceData.mSearchVoice4x2Button = colorMap;

        colorMap = new HashMap();
        colorMap.put("ORIGINAL", 2130838323);
        colorMap.put("_COMMON", 2130838323);
        deviceData.mSearchVAssist4x2Button = colorMap;

        // True, and all four search button maps are assigned above, as in the other builders that
        // set this flag true.
        deviceData.mVoiceAssist4x1Setting = true;

        return deviceData;
    }
}

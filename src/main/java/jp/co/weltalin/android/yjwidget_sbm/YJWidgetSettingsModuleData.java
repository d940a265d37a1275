/*
 * Holds one module's display resources, type, tag and implementing class, plus a mutable selection
 * flag. The settings screens and list adapter use it.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;

/**
 * モジュール情報を格納するクラス.
 *
 */
public class YJWidgetSettingsModuleData {

    /**
     * Placeholder with -1 in every resource field and tag "EMPTY"; the adapter recognises it by
     * identity, and updateModuleList recognises it by tag.
     */
    public static final YJWidgetSettingsModuleData EMPTY = new YJWidgetSettingsModuleData(
            -1, -1, -1, -1, -1, "EMPTY", YJWidgetModuleBase.class);

    // モジュール情報
    /** SETTINGSBOARD名前 */
    public int mName = 0;
    /** SETTINGSBOARD名前(short) */
    public int mShortName = 0;
    /** SETTINGSBOARDアイコン(small) */
    public int mImage = 0;
    /** SETTINGSBOARDタイプ */
    public int mType = 0;
    /** SETTINGSBOARD説明文 */
    public int mInfo = 0;
    /**
     * Key under which the module appears in the module data map and in the stored setting string.
     */
    public String mTag = null;
    public Class mClass = null;

    /**
     * Set and cleared by the settings screens while building lists, so it reflects the latest
     * rebuild, not a saved state.
     */
    public boolean isSelected;

    /**
     * コンストラクタ
     */
    public YJWidgetSettingsModuleData(int name, int shortName, int image,
            int firstType, int info, String tag, Class klass) {
        mName = name;
        mShortName = shortName;
        mImage = image;
        mType = firstType;
        mInfo = info;
        mTag = tag;
        mClass = klass;
    }

}

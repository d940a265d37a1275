/*
 * Mutable record for one launcher entry with public fields, built by static factories for
 * installed apps, market apps, services and a no-result marker. Parsers add flags and descriptions
 * directly. The list adapter reads the icon fields to draw a row and stores that row view in
 * mAdapterView.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.util.EnumSet;

// ランチャー用データ
public class YJWidgetLauncherData {
    // 種別
    public static enum Type {
        /**
         * mType is left null by the constructor and createNullData; each other factory sets one of
         * these.
         */
        APP_INSTALLED,
        APP_MARKET,
        SERVICE,
    };
    // フラグ
    public static enum Flag {
        /**
         * Held in an EnumSet, so one entry can carry several flags at once.
         */
        RECOMMEND,
        INSTALLED,
        YAHOO,
        SOFTBANK
    };

    public Type mType;
    public String mPackageName;
    public String mName;
    public String mLink;
    public Drawable mIcon;
    public String mIconUrl;
    /**
     * Marks the no-result row that the adapter shows as a message instead of an entry.
     */
    public boolean mNullFlag;
    public EnumSet<Flag> mFlags;
    /**
     * Set only by loadAppData, which also loads the drawable directly.
     */
    public boolean mIconRequestFlag;
    /**
     * When true and mIcon is null, the adapter shows a placeholder image instead of the spinner.
     */
    public boolean mNoIconFlag;
    public String mDescription;
    /**
     * Modification time of the app's source file in milliseconds; -1 if reading it threw, and 0
     * for entries not built from an installed app.
     */
    public long mLastBuildDate;
    /**
     * Row view last bound to this entry by the adapter, used to draw the icon later.
     */
    public View mAdapterView;

    // コンストラクタ
    public YJWidgetLauncherData() {
        // mType and mLastBuildDate keep their defaults, null and 0.
        mPackageName = null;
        mName = null;
        mLink = null;
        mIcon = null;
        mIconUrl = null;
        mNullFlag = false;
        // Starts as an empty set so factories and parsers can add flags without a null check.
        mFlags = EnumSet.noneOf(Flag.class);
        mIconRequestFlag = false;
        mNoIconFlag = false;
        mDescription = null;
    }

    // nullデータを生成
    public static YJWidgetLauncherData createNullData() {
        YJWidgetLauncherData item = new YJWidgetLauncherData();
        item.mNullFlag = true;
        return item;
    }

    // アプリデータを生成
    public static YJWidgetLauncherData createAppData(final PackageManager packageManager, final ApplicationInfo applicationInfo) {
        YJWidgetLauncherData item = new YJWidgetLauncherData();
        item.loadAppData(packageManager, applicationInfo);
        return item;
    }

    // サービスデータを生成
    public static YJWidgetLauncherData createServiceData(final String name, final String link, final String iconUrl) {
        YJWidgetLauncherData item = new YJWidgetLauncherData();
        item.mName = name;
        item.mLink = link;
        item.mIconUrl = iconUrl;
        item.mType = Type.SERVICE;
        return item;
    }

    // アプリマーケットデータを生成
    public static YJWidgetLauncherData createMarketData(final String packageName, final String name, final String link, final String iconUrl) {
        YJWidgetLauncherData item = new YJWidgetLauncherData();
        item.mPackageName = packageName;
        item.mName = name;
        item.mLink = link;
        item.mIconUrl = iconUrl;
        item.mType = Type.APP_MARKET;
        return item;
    }

    // アプリデータを読み込み
    public void loadAppData(final PackageManager packageManager, final ApplicationInfo applicationInfo) {
        // アプリデータを読み込み
        mPackageName = applicationInfo.packageName;
        mName = applicationInfo.loadLabel(packageManager).toString();
        mIcon = applicationInfo.loadIcon(packageManager);
        mIconRequestFlag = true;

        try {
            // 更新日を取得
            mLastBuildDate = new File(applicationInfo.sourceDir).lastModified();
        } catch(Exception e) {
            // 取得できない場合は-1
            mLastBuildDate =-1;
        }
        mType = Type.APP_INSTALLED;
        
        // Adds to the flags already present instead of replacing them, since this method can also
        // run on an existing item.
        mFlags.add(Flag.INSTALLED);
    }
}

/*
 * Sorts launcher items by the priority the activity looks up for each package name, smaller values
 * first. When no priorities are loaded, or two items share a priority, it falls back to the shared
 * name comparator.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import java.util.Comparator;

/**
 * アプリ優先順ソートクラス
 */
class AppPriorityComparator implements Comparator<Object> {
    
    final YJWidgetLauncherActivity activity;
    
    /**
     * コンストラクタ
     * @param activity ランチャーActivity
     */
    AppPriorityComparator(YJWidgetLauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object object1, Object object2) {
        return compareByAppPriority((YJWidgetLauncherData) object1, (YJWidgetLauncherData) object2);
    }
    
    /**
     * アプリ優先順で比較<br/>
     * 昇順
     * @param item1 LauncherItem1
     * @param item2 LauncherItem2
     * @return 比較結果
     */
    public int compareByAppPriority(YJWidgetLauncherData item1, YJWidgetLauncherData item2) {
        // 優先順リストが空でない場合に優先順で比較
        if (!activity.mAppPriorityMap.isEmpty()) {
            // Ascending order: priorities 1 and 3 give -1, so the item with 1 sorts first. The map
            // is only checked for emptiness here, and the lookup itself is left to getAppPriority.
            int p1 = activity.getAppPriority(item1.mPackageName);
            int p2 = activity.getAppPriority(item2.mPackageName);

            if (p1 < p2) {
                return -1;
            } else if (p1 > p2) {
                return 1;
            }
        }

        // 優先順リストが空or同順位の場合は名前順
        return YJWidgetLauncherActivity.NAME_COMPARATOR.compareByName(item1, item2);
    }
}

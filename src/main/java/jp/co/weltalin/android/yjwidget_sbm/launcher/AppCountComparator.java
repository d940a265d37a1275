/*
 * Sorts launcher items by launch count, highest first, using the counts the activity keeps per
 * package name. Ties go to the shared name comparator.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import java.util.Comparator;

/**
 * 起動回数ソートクラス
 */
class AppCountComparator implements Comparator<Object> {
    
    final YJWidgetLauncherActivity activity;
    
    AppCountComparator(YJWidgetLauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object object1, Object object2) {
        // Both arguments must be YJWidgetLauncherData, or the cast throws.
        return compareByAppCount((YJWidgetLauncherData) object1, (YJWidgetLauncherData) object2);
    }
    
    /**
     * 起動回数順で比較<br/>
     * 降順
     * @param item1 LauncherItem1
     * @param item2 LauncherItem2
     * @return 比較結果
     */
    public int compareByAppCount(YJWidgetLauncherData item1, YJWidgetLauncherData item2) {
        // Descending order: counts 5 and 2 give -1, so the item launched 5 times sorts first.
        int c1 = activity.mAppCountMap.get(item1.mPackageName);
        int c2 = activity.mAppCountMap.get(item2.mPackageName);
        if (c1 > c2) {
            return -1;
        } else if (c1 < c2) {
            return 1;
        } else {
            return YJWidgetLauncherActivity.NAME_COMPARATOR.compareByName(item1, item2);
        }
    }    
}

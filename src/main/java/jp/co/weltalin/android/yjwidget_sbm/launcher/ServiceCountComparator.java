/*
 * Sorts service items by use count, highest first, keyed by each item's link in the activity's
 * service count map. Ties go to service priority, smaller first, when that map has entries, and
 * then to the shared name comparator.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import java.util.Comparator;

/**
 * 利用回数ソートクラス
 */
class ServiceCountComparator implements Comparator<Object> {
    
    final YJWidgetLauncherActivity activity;
    
    ServiceCountComparator(YJWidgetLauncherActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public int compare(Object object1, Object object2) {
        // Any element that is not a YJWidgetLauncherData makes the cast throw.
        return compareByServiceCount((YJWidgetLauncherData) object1, (YJWidgetLauncherData) object2);
    }
    
    /**
     * 利用回数順で比較<br/>
     * 降順
     * @param item1 LauncherItem
     * @param item2 LauncherItem
     * @return 比較結果
     */
    public int compareByServiceCount(YJWidgetLauncherData item1, YJWidgetLauncherData item2) {
        // With counts 4 and 4 the comparison falls through to priority. Priorities 2 and 1 then
        // give 1, so the second item sorts first.
        int c1 = activity.mServiceCountMap.get(item1.mLink);
        int c2 = activity.mServiceCountMap.get(item2.mLink);
        if (c1 > c2) {
            return -1;
        } else if (c1 < c2) {
            return 1;
        } else {

            // 優先順リストが空でない場合に優先順で比較
            if (!activity.mServicePriorityMap.isEmpty()) {
                int p1 = activity.getServicePriority(item1.mLink);
                int p2 = activity.getServicePriority(item2.mLink);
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
}

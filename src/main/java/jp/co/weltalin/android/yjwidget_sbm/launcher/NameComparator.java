/*
 * Orders launcher items by name in ascending String.compareTo order. Null or empty names come
 * before any non-empty name.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 名前順ソートクラス
 */
class NameComparator implements Comparator<Object> {
    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((YJWidgetLauncherData) object1, (YJWidgetLauncherData) object2);
    }

    /**
     * 名前順で比較<br/>
     * 昇順
     * @param item1 LauncherItem1
     * @param item2 LauncherItem2
     * @return 比較結果
     */
    public int compareByName(YJWidgetLauncherData item1, YJWidgetLauncherData item2) {
        String str1 = item1.mName;
        String str2 = item2.mName;
        // Two null or empty names compare equal, and an empty name against "Abc" gives -1.
        // Non-empty names compare by UTF-16 code units, so "Z" sorts before "a".
        if (TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return 0;
        } else if (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2)) {
            return -1;
        } else if (!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) {
            return 1;
        } else {
            return str1.compareTo(str2);
        }
    }
}

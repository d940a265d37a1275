/*
 * Merges the launcher's list data that YJWidgetLauncherActivity has collected in mDataListMap into
 * its app and service lists, as a Handler.Callback working on the activity's own fields. Message 1
 * merges app data, 2 merges service data, 3 applies a downloaded icon and 4 shows a reboot dialog.
 * Per-source flag sets make each source merge once, so the same message can be sent again as more
 * sources arrive. Group titles and child lists are kept as parallel lists, index for index. They
 * are handed to a YJWidgetLauncherAdapter on the first update, and later calls only ask for a
 * refresh.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;

class LauncherUiMessageHandler implements Handler.Callback {
    /**
     * Owning activity; every list, map, flag set and adapter read or written here is a field of
     * it.
     */
    final YJWidgetLauncherActivity activity;

    LauncherUiMessageHandler(YJWidgetLauncherActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // For code 1, arg1 == 1 forces a refresh even if nothing changed; code 3 carries the icon
        // URL in obj; unknown codes fall through doing nothing.
        switch (msg.what) {
            case 1:
                updateAppList(msg.arg1 == 1);
                break;
            case 2:
                updateServiceList();
                break;
            case 3:
                onIconLoaded((String) msg.obj);
                break;
            case 4:
                showAlertDialog();
                break;
        }
        // Returning false means the message is not consumed here, so the Handler's own
        // handleMessage also runs after this one.
        return false;
    }

    /**
     * The only button is a negative one with no listener, so tapping it just dismisses the dialog;
     * the shown instance is kept in mAlertDialog.
     */
    private void showAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setMessage(R.string.launcher_dialog_reboot_message);
        alertDialogBuilder.setNegativeButton(activity.getString(R.string.launcher_dialog_ok), null);
        alertDialogBuilder.create();
        activity.mAlertDialog = alertDialogBuilder.show();
    }

    /**
     * isInitialized starts as the caller's refresh request and is also set when recommend entries
     * are added or a list is re-sorted; it only matters once an adapter exists. Example: a repeat
     * call with arg1 = 0 after recommend data arrives removes one market entry whose package is
     * recommended, sets freeSort, re-sorts the market list and so triggers notifyDataSetChanged.
     */
    private void updateAppList(boolean isInitialized) {
        boolean isUpdated = false;
        // Nothing is merged until the installed-app list is in mDataListMap, so recommend and RSS
        // data that arrived earlier wait for a later message.
        if (!activity.mDataListMap.containsKey(DataListType.APP_INSTALLED)) {
            return;
        }
        // Captured before any merging: a group title and child list are appended below only on the
        // call where the list starts out empty, so later calls don't add the headers again.
        boolean isFirst = activity.mAppInstalledList.isEmpty();
        boolean isMarketFirst = activity.mAppMarketList.isEmpty();
        boolean freeSort = false;
        // Only recommended entries whose type is not APP_INSTALLED are kept. The flag is set only
        // if at least one was kept, so an all-installed recommend list is scanned again on each
        // call but adds nothing.
        if (activity.mDataListMap.containsKey(DataListType.APP_RECOMMEND) && !activity.mAppAdapterFlags.contains(DataListType.APP_RECOMMEND)) {
            for (YJWidgetLauncherData info : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.APP_RECOMMEND)) {
                if (!info.mType.equals(YJWidgetLauncherData.Type.APP_INSTALLED)) {
                    activity.mAppRecommendList.add(info);
                    activity.mAppRecommendSet.add(info.mPackageName);
                }
            }
            if (!activity.mAppRecommendList.isEmpty()) {
                // addFirst on both parallel lists keeps the recommend title paired with its child
                // list and places that group above the installed and market groups.
                activity.mAppGroupList.addFirst(activity.getString(R.string.launcher_type_recommend));
                activity.mAppChildList.addFirst(activity.mAppRecommendList);
                activity.mAppAdapterFlags.add(DataListType.APP_RECOMMEND);
                isInitialized = true;
            }
            // Market entries merged from RSS before the recommend data came are dropped if their
            // package is now recommended, and the market list is marked for re-sorting.
            if (!isMarketFirst) {
                Iterator<YJWidgetLauncherData> iter = activity.mAppMarketList.iterator();
                while (iter.hasNext()) {
                    if (activity.mAppRecommendSet.contains(((YJWidgetLauncherData) iter.next()).mPackageName)) {
                        iter.remove();
                        freeSort = true;
                    }
                }
            }
        }
        if (!activity.mAppAdapterFlags.contains(DataListType.APP_INSTALLED)) {
            activity.mAppInstalledList.addAll((List) activity.mDataListMap.get(DataListType.APP_INSTALLED));
            isUpdated = true;
            activity.mAppAdapterFlags.add(DataListType.APP_INSTALLED);
        }
        if (activity.mDataListMap.containsKey(DataListType.APP_RSS_YAHOO) && !activity.mAppAdapterFlags.contains(DataListType.APP_RSS_YAHOO)) {
            for (YJWidgetLauncherData item : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.APP_RSS_YAHOO)) {
                // An item goes to the market list if it has no package name, or if its package is
                // neither a key of mAppCountMap nor recommended.
                if (TextUtils.isEmpty(item.mPackageName) ||
                        (!activity.mAppCountMap.containsKey(item.mPackageName) &&
                                !activity.mAppRecommendSet.contains(item.mPackageName))) {
                    activity.mAppMarketList.add(item);
                }
            }
            freeSort = true;
            activity.mAppAdapterFlags.add(DataListType.APP_RSS_YAHOO);
        }
        if (activity.mDataListMap.containsKey(DataListType.APP_RSS_SOFTBANK) && !activity.mAppAdapterFlags.contains(DataListType.APP_RSS_SOFTBANK)) {
            for (YJWidgetLauncherData item : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.APP_RSS_SOFTBANK)) {
                // Items that are not recommended, or have no package, are split by type:
                // APP_INSTALLED entries join the installed list and force it to be re-sorted, all
                // others join the market list.
                if (TextUtils.isEmpty(item.mPackageName) || !activity.mAppRecommendSet.contains(item.mPackageName)) {
                    if (item.mType != YJWidgetLauncherData.Type.APP_INSTALLED) {
                        activity.mAppMarketList.add(item);
                    } else {
                        activity.mAppInstalledList.add(item);
                        isUpdated = true;
                    }
                }
            }
            freeSort = true;
            activity.mAppAdapterFlags.add(DataListType.APP_RSS_SOFTBANK);
        }
        if (!activity.mAppInstalledList.isEmpty()) {
            if (isUpdated) {
                // The sort holds the mAppPriorityMap monitor, so it does not overlap other code
                // that synchronizes on that map.
                synchronized (activity.mAppPriorityMap) {
                    Collections.sort(activity.mAppInstalledList, activity.mInstalledAppComparator);
                    isInitialized = true;
                }
            }
            if (isFirst) {
                activity.mAppGroupList.add(activity.getString(R.string.launcher_type_installed));
                activity.mAppChildList.add(activity.mAppInstalledList);
            }
        }
        // Once both RSS sources have been merged and nothing reached the market list, a single
        // null-data entry is added so the market group still appears.
        if (activity.mAppMarketList.isEmpty() &&
                activity.mAppAdapterFlags.contains(DataListType.APP_RSS_YAHOO) && activity.mAppAdapterFlags.contains(DataListType.APP_RSS_SOFTBANK)) {
            activity.mAppMarketList.add(YJWidgetLauncherData.createNullData());
        }
        if (!activity.mAppMarketList.isEmpty()) {
            if (freeSort) {
                synchronized (activity.mAppPriorityMap) {
                    Collections.sort(activity.mAppMarketList, activity.mAppMarketComparator);
                    isInitialized = true;
                }
            }
            if (isMarketFirst) {
                activity.mAppGroupList.add(activity.getString(R.string.launcher_type_market));
                activity.mAppChildList.add(activity.mAppMarketList);
            }
        }
        // The first call creates and attaches the adapter over the live group and child lists;
        // later calls change those same lists and only ask the fragment to refresh when
        // isInitialized is set.
        if (activity.mAppAdapter == null) {
            YJWidgetLauncherAdapter adapter = new YJWidgetLauncherAdapter(activity, activity.mAppGroupList, activity.mAppChildList, activity);
            activity.mAppFragment.setAdapter(adapter);
            activity.mAppAdapter = adapter;
        } else if (isInitialized) {
            activity.mAppFragment.notifyDataSetChanged();
        }
    }

    /**
     * Follows the same scheme as the app list but keys on mLink and needs no source to be present
     * first; freeSort here serves as the refresh flag, set when recommend data is merged or the
     * service list is re-sorted.
     */
    private void updateServiceList() {
        boolean isUpdated = false;
        boolean serviceFirst = activity.mServiceList.isEmpty();
        boolean freeSort = false;
        // Unlike the app case, the recommend title and child list go to the front as soon as the
        // data is present, even if it holds no items, and every recommended item is kept.
        if (activity.mDataListMap.containsKey(DataListType.SVC_RECOMMEND) && !activity.mServiceAdapterFlags.contains(DataListType.SVC_RECOMMEND)) {
            activity.mServiceGroupList.addFirst(activity.getString(R.string.launcher_type_recommend));
            for (YJWidgetLauncherData info : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.SVC_RECOMMEND)) {
                activity.mServiceRecommendSet.add(info.mLink);
                activity.mServiceRecommendList.add(info);
            }
            activity.mServiceChildList.addFirst(activity.mServiceRecommendList);
            activity.mServiceAdapterFlags.add(DataListType.SVC_RECOMMEND);
            // Service entries merged earlier are dropped if their link is now recommended, which
            // forces a re-sort.
            if (!serviceFirst) {
                Iterator<YJWidgetLauncherData> iter = activity.mServiceList.iterator();
                while (iter.hasNext()) {
                    if (activity.mServiceRecommendSet.contains(((YJWidgetLauncherData) iter.next()).mLink)) {
                        iter.remove();
                        isUpdated = true;
                    }
                }
            }
            freeSort = true;
        }
        if (activity.mDataListMap.containsKey(DataListType.SVC_RSS_YAHOO) && !activity.mServiceAdapterFlags.contains(DataListType.SVC_RSS_YAHOO)) {
            for (YJWidgetLauncherData item : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.SVC_RSS_YAHOO)) {
                if (!activity.mServiceRecommendSet.contains(item.mLink)) {
                    activity.mServiceList.add(item);
                }
            }
            isUpdated = true;
            activity.mServiceAdapterFlags.add(DataListType.SVC_RSS_YAHOO);
        }
        if (activity.mDataListMap.containsKey(DataListType.SVC_RSS_SOFTBANK) && !activity.mServiceAdapterFlags.contains(DataListType.SVC_RSS_SOFTBANK)) {
            for (YJWidgetLauncherData item : (List<YJWidgetLauncherData>) activity.mDataListMap.get(DataListType.SVC_RSS_SOFTBANK)) {
                if (!activity.mServiceRecommendSet.contains(item.mLink)) {
                    activity.mServiceList.add(item);
                } else {
                    // A feed item whose link is already recommended is not listed again; instead
                    // each recommend entry with the same mName takes its icon URL and link, and
                    // its description unless the feed's description is empty.
                    for (int i = 0; i < activity.mServiceRecommendList.size(); i++) {
                        YJWidgetLauncherData recommend = (YJWidgetLauncherData) activity.mServiceRecommendList.get(i);
                        if (item.mName.equals(recommend.mName)) {
                            recommend.mDescription = TextUtils.isEmpty(item.mDescription) ? recommend.mDescription : item.mDescription;
                            recommend.mIconUrl = item.mIconUrl;
                            recommend.mLink = item.mLink;
                            activity.mServiceRecommendList.set(i, recommend);
                        }
                    }
                }
            }
            isUpdated = true;
            activity.mServiceAdapterFlags.add(DataListType.SVC_RSS_SOFTBANK);
        }
        // Same placeholder rule as for apps, once both service RSS sources have been merged.
        if (activity.mServiceList.isEmpty() &&
            activity.mServiceAdapterFlags.contains(DataListType.SVC_RSS_YAHOO) && activity.mServiceAdapterFlags.contains(DataListType.SVC_RSS_SOFTBANK)) {
            activity.mServiceList.add(YJWidgetLauncherData.createNullData());
        }
        if (!activity.mServiceList.isEmpty()) {
            if (isUpdated) {
                synchronized (activity.mServicePriorityMap) {
                    Collections.sort(activity.mServiceList, activity.mServiceComparator);
                    freeSort = true;
                }
            }
            if (serviceFirst) {
                activity.mServiceGroupList.add(activity.getString(R.string.launcher_type_service));
                activity.mServiceChildList.add(activity.mServiceList);
            }
        }
        if (activity.mServiceAdapter == null) {
            YJWidgetLauncherAdapter adapter = new YJWidgetLauncherAdapter(activity, activity.mServiceGroupList, activity.mServiceChildList, activity);
            activity.mServiceFragment.setAdapter(adapter);
            activity.mServiceAdapter = adapter;
        } else if (freeSort) {
            activity.mServiceFragment.notifyDataSetChanged();
        }
    }

    /**
     * A missing bitmap in mIconMap counts as a failed load, leaving mIcon null and mNoIconFlag
     * set. Every item queued under url in mIconViewMap is drained with poll, so each waiting item
     * is handled once, and all get mIconRequestFlag set whether or not the load worked.
     */
    private void onIconLoaded(String url) {
        Bitmap image = (Bitmap) activity.mIconMap.get(url);
        boolean success = image != null;
        BitmapDrawable icon = success ? new BitmapDrawable(activity.getResources(), image) : null;
        LinkedList<YJWidgetLauncherData> infoList = (LinkedList) activity.mIconViewMap.get(url);
        boolean flag = false;
        while (!infoList.isEmpty()) {
            YJWidgetLauncherData info = (YJWidgetLauncherData) infoList.poll();
            info.mIcon = icon;
            info.mNoIconFlag = !success;
            info.mIconRequestFlag = true;
            if (info.mAdapterView != null) {
                // The view's tag must still equal this URL, so a row whose view now shows another
                // item is not painted with this icon; only matching rows are updated in place.
                if (url.equals(info.mAdapterView.getTag())) {
                    YJWidgetLauncherAdapter.setChildIcon(info.mAdapterView, info);
                    flag = true;
                }
            }
        }
        // If no view was updated directly, the current tab's adapter is refreshed: apps or
        // services, anything else for none.
        if (!flag) {
            switch (activity.mTabStatus) {
                case YJWidgetLauncherActivity.TYPE_APP:
                    if (activity.mAppAdapter != null) {
                        activity.mAppAdapter.notifyDataSetChanged();
                    }
                    break;
                case YJWidgetLauncherActivity.TYPE_SERVICE:
                    if (activity.mServiceAdapter != null) {
                        activity.mServiceAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }
}

/*
 * Renders the topics feed as a home-screen widget module through RemoteViews, either in a 4x1 form
 * that shows one item or in a 4x2 form that shows up to four. The constructor fixes the feed
 * label, cache group and message texts. initialize builds the request URL from the "TOP" category,
 * and parse passes received bytes to parseRSS in the base class. getRemoteView reads the base's
 * request flags and stored feed data and picks one of three layouts: requesting, content or
 * reload. getFeedDataList reshapes the stored list before the 4x2 view uses it, and a "topics"
 * preference change discards the data and starts a new request.
 */
package jp.co.weltalin.android.yjwidget_sbm.module1302;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetColorUtils;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetYTopicsManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.Data;

public class YJWidgetModuleYTopics1302 extends YJWidgetModuleFeedBase1302 {

    /** トピックスのRSS */
    private static final String TOPICS_FEED_LINK = "http://srd.widget.example/wgt/ynews/list";

    protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_TOPICS_";

    private static final int VIEW_TOPICS_NUM = 4;

    private static String MODULE_NAME;

    protected LinkedHashMap mModuleDataMap;

    protected YJWidgetPreferenceManager mPreferenceManager = null;

    @SuppressWarnings("rawtypes")
    public YJWidgetModuleYTopics1302(Context context, Class serviceClass) {
        super(context, serviceClass);
        // MODULE_NAME is static, so all instances share it; only the first constructor fills it
        // from its context's string resource, and later constructors keep that value.
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.yjwidget_module_topics_title);
        }
        mTextReload = context.getString(R.string.yjwidget_module_message_reload);
        mTextRequesting = context.getString(R.string.yjwidget_module_message_requesting);
        // mRdFeed is the label passed to createBrowseablePendingIntent with each article click,
        // and mCacheName ties the base's caching to the same group that hasCacheGroup and
        // deleteResponseCache use.
        mRdFeed = "ytopics";
        mCacheName = MODULE_CACHE_NAME;
        mWidgetType = "NR";
    }

    @Override
    public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode,
            String color, int orientation, int ecoMode) {

        super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);

        // Built after super.initialize, because getRequestUrl reads mCommonAppId.
        mRequestUrl = getRequestUrl();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public RemoteViews getRemoteView() {
        // Any widget type other than "4_1", including the "NR" set in the constructor, falls
        // through to the 4x2 rendering.
        if ("4_1".equals(mWidgetType)) {
            setRemoteView4x1();
        } else {
            setRemoteView4x2();
        }
        return mRemoteView;
    }

    /**
     * 4x1 に描画する
     */
    private void setRemoteView4x1() {

        // Only one item is shown in this size, so the single-item getter is used instead of the
        // reshaped list.
        Data data = getFeedData();
        int newLayoutId = 0x00;

        // Reset first so that only the success branch below turns it back on.
        mIsButtonRequired = false;

        if (mIsRequesting) {

            // リクエスト中
            newLayoutId = YJWidgetDeviceConfig.getFeedRequestingLayout(mWidgetType, mColor,
                    mOrientation);
            createRemoteView(newLayoutId);

            mRemoteView.setTextViewText(R.id.yjwidget_module_text, mTextRequesting);

        } else {

            // A stored item alone is not enough: a failure flag from the last request sends the
            // view to reload even when old data exists.
            if (!mIsRequestFail && data != null) {

                // 取得成功

                newLayoutId = YJWidgetDeviceConfig.getFeedContentLayout(mWidgetType, mColor,
                        mOrientation);
                createRemoteView(newLayoutId);

                mRemoteView.setTextViewText(R.id.yjwidget_module_topics_text, data.mTitle);

                mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                        createBrowseablePendingIntent(data.mUrl, mRdFeed, "article"));

                // The camera mark shows only for items that carry an image.
                if (data.mImage != null) {
                    mRemoteView.setViewVisibility(R.id.yjwidget_module_topics_camera, View.VISIBLE);
                } else {
                    mRemoteView.setViewVisibility(R.id.yjwidget_module_topics_camera, View.GONE);
                }

                mIsButtonRequired = true;

            } else {

                // 取得失敗(リロード)

                newLayoutId = YJWidgetDeviceConfig.getFeedReloadLayout(mWidgetType, mColor,
                        mOrientation);
                createRemoteView(newLayoutId);

                mRemoteView.setTextViewText(R.id.yjwidget_module_text, mTextReload);
                mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                        createReloadPendingIntent());

            }
        }

        // Records which layout was built last, whichever branch ran.
        mLastCreatedId = newLayoutId;
    }

    /**
     * 4x2 に描画する
     */
    private void setRemoteView4x2() {

        // This goes through the overridden getFeedDataList below, so when eight or more items are
        // stored the list holds four chosen entries.
        List dataList = getFeedDataList();
        int newLayoutId = 0x00;

        mIsButtonRequired = false;

        if (mIsRequesting) {

            // リクエスト中
            newLayoutId = YJWidgetDeviceConfig.getFeedRequestingLayout(mWidgetType, mColor,
                    mOrientation);
            createRemoteView(newLayoutId);

            mRemoteView.setTextViewText(R.id.yjwidget_module_text, mTextRequesting);

        } else {

            if (!mIsRequestFail && dataList != null) {

                // 取得成功
                newLayoutId = R.layout.yjwidget_module4x2_yfeed;
                createRemoteView(newLayoutId);

                setTopicsListView(dataList);

                mIsButtonRequired = true;

            } else {

                // 取得失敗(リロード)
                newLayoutId = YJWidgetDeviceConfig.getFeedReloadLayout(mWidgetType, mColor,
                        mOrientation);
                createRemoteView(newLayoutId);
                mRemoteView.setTextViewText(R.id.yjwidget_module_text, mTextReload);
                mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                        createReloadPendingIntent());
            }
        }
        mLastCreatedId = newLayoutId;
    }

    /**
     * フィードのリストを表示する
     * @param dataList フィードのリスト
     */
    private void setTopicsListView(List dataList) {
        if (dataList != null) {
            // Shows at most VIEW_TOPICS_NUM items. A 6-item list fills slots 1 to 4. A 2-item list
            // fills slots 1 and 2 and leaves slots 3 and 4 as the layout defines them.
            int dataSize = dataList.size() < VIEW_TOPICS_NUM ? dataList.size() : VIEW_TOPICS_NUM;

            int fontColor = YJWidgetColorUtils.readFontColor(mContext, mWidgetType);

            for (int i = 0; i < dataSize; i++) {
                Data data = (Data)dataList.get(i);

                // Row, text and camera view ids are looked up by name with a 1-based suffix, so
                // the layout needs ids ending in 1 up to 4. For example, i = 0 resolves
                // yjwidget_module_topics1.
                int idResId = mContext.getResources().getIdentifier(
                        "yjwidget_module_topics" + (i + 1), "id", mContext.getPackageName());
                int textResId = mContext.getResources().getIdentifier(
                        "yjwidget_module_topics_text" + (i + 1), "id", mContext.getPackageName());
                int cameraResId = mContext.getResources().getIdentifier(
                        "yjwidget_module_topics_camera" + (i + 1), "id",
                        mContext.getPackageName());

                mRemoteView.setTextViewText(textResId, data.mTitle);
                // The font color is read once per call for the widget type and applied to each
                // row's text.
                mRemoteView.setTextColor(textResId, fontColor);

                mRemoteView.setOnClickPendingIntent(idResId, createBrowseablePendingIntent(
                        data.mUrl, mRdFeed, "article"));

                if (data.mImage != null) {
                    mRemoteView.setViewVisibility(cameraResId, View.VISIBLE);
                } else {
                    mRemoteView.setViewVisibility(cameraResId, View.GONE);
                }
            }
        }
    }

    @Override
    protected List getFeedDataList() {
        List dataList = super.getFeedDataList();
        // A null list, or one shorter than eight, passes through unchanged, because the picks
        // below index positions up to 7.
        if (dataList == null || dataList.size() < 8) {
            return dataList;
        }
        List returnDataList = new ArrayList();
        Data data0 = (Data)dataList.get(0);
        Data data1 = (Data)dataList.get(1);
        // The first two items are always kept, and the result holds exactly four entries.
        returnDataList.add(data0);
        returnDataList.add(data1);

        // If both of the first two URLs are non-empty and either one is already an entertainment
        // or sports article, positions 6 and 7 fill the last two slots.
        if (!TextUtils.isEmpty(data0.mUrl) && !TextUtils.isEmpty(data1.mUrl)
                && ((data0.mUrl.contains("/entertainment/") || data0.mUrl.contains("/sports/"))
                || (data1.mUrl.contains("/entertainment/") || data1.mUrl.contains("/sports/")))) {
            Data data6 = (Data)dataList.get(6);
            Data data7 = (Data)dataList.get(7);
            returnDataList.add(data6);
            returnDataList.add(data7);
        } else {
            int entertainIndex = 0;
            int sportsIndex = 0;
            // Scans positions 2 to 7. entertainIndex keeps the last entertainment URL seen and
            // sportsIndex keeps the first sports URL, and a URL that matches both counts only as
            // entertainment. Example: sports at 3 and entertainment at 4 and 5 give sportsIndex 3
            // and entertainIndex 5.
            for (int i = 2; i < 8; i++) {
                Data data = (Data)dataList.get(i);
                if (!TextUtils.isEmpty(data.mUrl)) {
                    if (data.mUrl.contains("/entertainment/")) {
                        entertainIndex = i;
                    } else if (sportsIndex == 0 && data.mUrl.contains("/sports/")) {
                        sportsIndex = i;
                    }
                }
            }
            // When both are found they are appended in list order, so the example above appends
            // items 3 then 5. An index of 0 means not found, and if either is missing, positions 6
            // and 7 are used instead.
            if (sportsIndex > 0 && entertainIndex > 0) {
                Data smallIndexData = (Data)dataList.get(Math.min(entertainIndex, sportsIndex));
                Data maxIndexData = (Data)dataList.get(Math.max(entertainIndex, sportsIndex));
                returnDataList.add(smallIndexData);
                returnDataList.add(maxIndexData);
            } else {
                Data data6 = (Data)dataList.get(6);
                Data data7 = (Data)dataList.get(7);
                returnDataList.add(data6);
                returnDataList.add(data7);
            }
        }
        return returnDataList;
    }

    @Override
    public void deleteResponseCache() {
        // Removes only this module's cache group, through the listener.
        mListener.deleteCache(MODULE_CACHE_NAME);
    }

    @Override
    public boolean hasCacheGroup(String group) {
        // This is an exact match on the module cache name; any other group, null included, gives
        // false.
        if (MODULE_CACHE_NAME.equals(group)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * キャッシュの有効期間を返す
     * @return キャッシュの有効期間
     */
    @Override
    protected int getCacheExpire() {
        // Non-normal eco modes keep cached responses longer: 4560000 against 1860000, about 2.45
        // times the normal period.
        if (mEcoMode == ECO_MODE_NORMAL) {
            return 1860000;
        } else {
            return 4560000;
        }
    }

    @Override
    public boolean preferenceChanged(String key) {
        boolean result = false;

        // Only the "topics" key triggers work; any other key returns false and leaves state
        // unchanged.
        if ("topics".equals(key)) {

            // 「トピックス」を変更された場合、データを削除して取得しなおす
            mRequestUrl = getRequestUrl();
            // The URL is rebuilt just above, before the stored feed is cleared and mLastUpdate is
            // set to -1 ahead of startRequest(false). mRemoteView is then dropped so that no view
            // built from the cleared data is kept.
            clearFeedData();
            mLastUpdate = -1;
            startRequest(false);

            // RemoteView を作りなおす
            mRemoteView = null;

            result = true;
        }

        return result;
    }

    private String getRequestUrl() {
        // Always requests the "TOP" category, and getFeedPipelineUrl combines that RSS address
        // with mCommonAppId.
        String url = YJWidgetYTopicsManager.getCategoryRssUrl("TOP");

        return getFeedPipelineUrl(mCommonAppId, url);
    }

    @Override
    protected boolean parse(byte[] archive) {

        // TOPICS_FEED_LINK is passed to parseRSS in the base class together with the bytes.
        return parseRSS(archive, TOPICS_FEED_LINK);
    }
}

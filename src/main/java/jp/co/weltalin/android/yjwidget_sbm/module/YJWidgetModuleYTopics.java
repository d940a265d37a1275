/*
 * A news topics feed module on YJWidgetModuleFeedBase. The constructor sets the texts, the
 * "ytopics" tag and the cache name. initialize builds the request URL from the category settings:
 * a feed pipeline call that merges each category's RSS URL. parse reads every rss channel's item
 * elements into Data entries and passes them to updateFeedData. mFeedLink is set only when items
 * were found. A change to the topics preference rebuilds the URL, clears the data and requests
 * again.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetYTopicsManager;
import jp.co.weltalin.android.yjwidget_sbm.common.YTextUtils;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.Data;

public class YJWidgetModuleYTopics extends YJWidgetModuleFeedBase {
    protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_TOPICS";
    private static String MODULE_NAME = null;
    /**
     * Becomes mFeedLink only when parsing leaves feed data.
     */
    public static final String TOPICS_FEED_LINK = "http://srd.yahoo.jp/wgt/ynews/list";
    protected LinkedHashMap mModuleDataMap;
    protected YJWidgetPreferenceManager mPreferenceManager = null;

    public YJWidgetModuleYTopics(Context context, Class serviceClass) {
        super(context, serviceClass);
        if (MODULE_NAME == null) {
            MODULE_NAME = context.getString(R.string.module_name_ytopics);
        }
        this.mTextReload = context.getString(R.string.error_mes_feed_retry);
        this.mTextRequesting = context.getString(R.string.ytopics_info_requesting);
        this.mRdFeed = "ytopics";
        this.mCacheName = MODULE_CACHE_NAME;
    }

    @Override
    public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
        super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);
        this.mRequestUrl = getRequestUrl();
    }

    @Override
    public String getModuleName() {
        return MODULE_NAME;
    }

    @Override
    public void deleteResponseCache() {
        this.mListener.deleteCache(MODULE_CACHE_NAME);
    }

    @Override
    public boolean hasCacheGroup(String cacheGroup) {
        return MODULE_CACHE_NAME.equals(cacheGroup);
    }

    @Override
    protected int getCacheExpire() {
        // 1860000 ms is 31 minutes under ECO_MODE_NORMAL. Any other eco mode gets 4560000 ms,
        // which is 76 minutes.
        return this.mEcoMode == ECO_MODE_NORMAL ? 1860000 : 4560000;
    }

    @Override
    public boolean preferenceChanged(String key) {
        if (!"topics".equals(key)) {
            return false;
        }
        // The URL is rebuilt before startRequest, and mLastUpdate is set to -1 first, so the
        // request uses the new categories.
        this.mRequestUrl = getRequestUrl();
        clearFeedData();
        this.mLastUpdate = -1;
        startRequest(false);
        this.mRemoteView = null;
        return true;
    }

    private String getRequestUrl() {
        // Categories whose RSS URL is empty are skipped. Any exception, including a null setting
        // list, is swallowed and keeps only the URLs gathered so far.
        LinkedList categorySetting = YJWidgetYTopicsManager.getCategorySetting(this.mContext);
        Uri.Builder builder = URI_FEED_PIPELINE.buildUpon();
        builder.appendQueryParameter("appid", this.mCommonAppId);
        LinkedList rssUrls = new LinkedList();
        try {
            Iterator it = categorySetting.iterator();
            while (it.hasNext()) {
                String categoryRssUrl = YJWidgetYTopicsManager.getCategoryRssUrl((String) it.next());
                if (!TextUtils.isEmpty(categoryRssUrl)) {
                    rssUrls.add(categoryRssUrl);
                }
            }
        } catch (Exception e) {
        }
        // URLs are joined with semicolons, for example a and b give "a;b" before encoding. An
        // empty list yields an empty urls value.
        builder.appendQueryParameter("urls", TextUtils.join(";", rssUrls));
        builder.appendQueryParameter("output", "rss_2.0");
        return builder.build().toString();
    }

    @Override
    protected boolean parse(byte[] data) {
        return parseMultiFeed(data);
    }

    protected boolean parseMultiFeed(byte[] response) {
        boolean parsed = false;
        XmlParser parser;
        try {
            parser = new XmlParser(new ByteArrayInputStream(response));
        } catch (Exception e) {
            // A parser that cannot be built clears the feed and returns false.
            clearFeedData();
            this.mFeedLink = null;
            return parsed;
        }
        ArrayList list = new ArrayList();
        XmlElement feeds = parser.query("/feeds/rss", true);
        if (feeds == null) {
            clearFeedData();
            this.mFeedLink = null;
        } else {
            int feedCount = feeds.size();
            for (int i = 0; i < feedCount; i++) {
                // Each rss element's first child is taken as its channel; an empty one has none.
                XmlElement rss = feeds.getChild(i);
                XmlElement channel = rss != null ? rss.getChild(0) : null;
                if (channel != null) {
                    int childCount = channel.size();
                    for (int i2 = 0; i2 < childCount; i2++) {
                        // Only children named item are read. Items missing a title or a link are
                        // skipped, and titles have HTML entities decoded.
                        if ("item".equals(channel.getName(i2))) {
                            XmlElement item = channel.getChild(i2);
                            if (item != null) {
                                String title = item.getValue("title");
                                if (!TextUtils.isEmpty(title)) {
                                    String link = item.getValue("link");
                                    if (!TextUtils.isEmpty(link)) {
                                        Data data = new Data();
                                        data.iconId = 2130838151;
                                        data.mTitle = YTextUtils.decodeHtmlEntity(title);
                                        data.mUrl = link;
                                        // Duplicates, as judged by Data.equals, keep only their
                                        // first occurrence.
                                        if (!list.contains(data)) {
                                            list.add(data);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // updateFeedData is called even with an empty list. The emptiness check after it
            // decides both mFeedLink and the return value.
            updateFeedData(list);
            if (isEmtpyFeedData()) {
                this.mFeedLink = null;
            } else {
                this.mFeedLink = TOPICS_FEED_LINK;
                parsed = true;
            }
        }
        return parsed;
    }
}

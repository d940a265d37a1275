/*
 * Shows today's fortune score for the constellation saved in preferences. updateRequestUrl turns
 * that preference into mRequestUrl and mConstellation. doRequest asks mListener to fetch the URL
 * under MODULE_CACHE_NAME and arms the mStopRequest timeout. processResponse parses each Result's
 * Asterism into mFortuneList. existTodayFortuneData then picks the entry dated today.
 * getRemoteView chooses a layout from mIsRequesting, mIsRequestFail, the list and today's entry.
 * Every state change sets mRemoteView to null, which makes the next getRemoteView rebuild the
 * view.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import jp.co.weltalin.android.ycommonwidget.WidgetInfo;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetConstellationsInfo;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;

public class YJWidgetModuleYFortune extends YJWidgetModuleBase {
    /**
     * Milliseconds, so mStopRequest is scheduled 30 seconds after a request that shows the
     * requesting view.
     */
    protected static final int FORTUNE_API_TIMEOUT_TIME = 30000;
    protected static final String MODULE_CACHE_NAME = "YJWIDGET_MODULE_FORTUNE";
    protected static final int MODULE_IMAGE = 2130838096;
    private static final Uri URI_FORTUNE = Uri.parse("http://fortune.yahooapis.jp/FortuneWebService/V4/get12astro?mode=2");
    /**
     * Null whenever the preference is empty, unparsable or unknown. getRemoteView then shows the
     * settings layout.
     */
    private YJWidgetConstellationsInfo mConstellation;
    /**
     * WidgetInfo fields are reused: title holds the entry's Date, url its TotalPoint and summary
     * its Url.
     */
    ArrayList mFortuneList = new ArrayList();
    boolean mIsRequestFail = false;
    /**
     * Date of the entry currently drawn, or null when the view shows anything else. Compared with
     * today's entry to decide whether the view must be rebuilt.
     */
    private String mShownDate = null;
    Runnable mStopRequest = new FortuneStopTask(this);
    WidgetInfo mTodayFortuneData = null;

    public YJWidgetModuleYFortune(Context context, Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
        super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);
        // Runs after super.initialize and reads mCommonAppId for the appid query parameter.
        updateRequestUrl();
    }

    @Override
    public void uninitialize() {
        // The timeout runnable is cancelled first so it cannot fire after the state below has been
        // reset.
        this.mListener.stopRunnable(this.mStopRequest);
        this.mIsRequesting = false;
        this.mIsRequestFail = false;
        this.mTodayFortuneData = null;
        this.mFortuneList.clear();
        super.uninitialize();
    }

    @Override
    public RemoteViews getRemoteView() {
        int fontColor = getFontColor();
        if (this.mRemoteView != null) {
            this.mRemoteView.setTextColor(R.id.widgets_text, fontColor);
        } else {
            // Cleared on every rebuild and set again only in the branch that draws today's entry.
            this.mShownDate = null;
            // The order matters. A missing URL or constellation wins over everything, then an
            // active request, then a failure or empty list. A list with no entry for today falls
            // through to the final settings layout.
            if (TextUtils.isEmpty(this.mRequestUrl) || this.mConstellation == null) {
                createRemoteView(getReloadLayout());
                this.mRemoteView.setImageViewResource(R.id.widgets_image, getModuleImageResource());
                this.mRemoteView.setOnClickPendingIntent(R.id.appwidget_position_column, createSettingsPendingIntent(2));
            } else if (this.mIsRequesting) {
                createRemoteView(getRequestingLayout());
                this.mRemoteView.setTextViewText(R.id.widgets_text, this.mConstellation.getName());
            } else if (this.mIsRequestFail || this.mFortuneList.isEmpty()) {
                createRemoteView(getReloadLayout());
                this.mRemoteView.setImageViewResource(R.id.widgets_image, getModuleImageResource());
                this.mRemoteView.setTextViewText(R.id.widgets_text, this.mContext.getString(R.string.error_mes_reload));
                this.mRemoteView.setOnClickPendingIntent(R.id.appwidget_position_column, createReloadPendingIntent());
            } else if (this.mTodayFortuneData != null) {
                createRemoteView(getWhiteBadgeLayout());
                this.mRemoteView.setImageViewResource(R.id.widgets_image, this.mConstellation.getImage());
                this.mRemoteView.setTextViewText(R.id.widgets_text, this.mConstellation.getName());
                // Badge text is the TotalPoint string followed by the unit string, for example
                // "80" plus the unit.
                this.mRemoteView.setTextViewText(R.id.widgets_badge, this.mTodayFortuneData.url + this.mContext.getString(R.string.fortune_unit));
                this.mRemoteView.setOnClickPendingIntent(R.id.appwidget_position_column, createBrowseablePendingIntent(this.mTodayFortuneData.summary, "yfortune"));
                this.mShownDate = this.mTodayFortuneData.title;
            } else {
                createRemoteView(getReloadLayout());
                this.mRemoteView.setImageViewResource(R.id.widgets_image, getModuleImageResource());
                this.mRemoteView.setOnClickPendingIntent(R.id.appwidget_position_column, createSettingsPendingIntent(2));
            }
            this.mRemoteView.setTextColor(R.id.widgets_text, fontColor);
        }
        return this.mRemoteView;
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return this.mContext.getString(R.string.module_name_fortune);
    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }

    @Override
    public void startRequest(boolean reload) {
        if (existTodayFortuneData()) {
            // Cached data already covers today, so only the view is refreshed, and only when it
            // shows another date. No request is made then, whatever reload is.
            if (!this.mTodayFortuneData.title.equals(this.mShownDate)) {
                this.mRemoteView = null;
                this.mListener.updateAppWidget();
            }
        } else if (!reload) {
            doRequest(0, 2);
        }
    }

    @Override
    public void stopRequest() {
        if (this.mIsRequesting) {
            // The timeout is cancelled and the view rebuilt only if a request was marked running.
            this.mListener.stopRunnable(this.mStopRequest);
            this.mIsRequesting = false;
            this.mRemoteView = null;
        }
        // The listener's request for this cache group is stopped even when mIsRequesting is false.
        this.mListener.stopRequest(MODULE_CACHE_NAME);
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data, int status, int flags) {
        // While mIsRequestFail is set, every response is dropped. Only doRequest with timing 0
        // clears it.
        if (hasCacheGroup(cacheGroup) && !this.mIsRequestFail) {
            if (4 == status) {
                // Status 4 only marks the request as running. The timeout is left armed and the
                // widget is not updated.
                this.mIsRequesting = true;
            } else {
                this.mIsRequesting = false;
                this.mIsRequestFail = false;
                // Bit 0 of flags set means no further retry is allowed.
                boolean canRetry = (flags & 1) != 1;
                // Any other status ends the request, so the timeout runnable is cancelled.
                this.mListener.stopRunnable(this.mStopRequest);
                // Because && binds tighter than ||, this reads 2 == status || (3 == status &&
                // mTodayFortuneData == null). Status 3 data is parsed only while no entry for
                // today is held.
                if (data != null && (2 == status || 3 == status && this.mTodayFortuneData == null)) {
                    XmlElement result = new XmlParser(new ByteArrayInputStream(data)).query("/ResultSet/Result", true);
                    if (result != null) {
                        // The list is replaced only when a Result element exists. Otherwise the
                        // earlier entries stay.
                        this.mFortuneList.clear();
                        int size = result.size();
                        for (int index = 0; index < size; index++) {
                            XmlElement child = result.getChild(index);
                            if (child != null) {
                                XmlElement asterism = child.getChild("Asterism");
                                if (asterism != null) {
                                    WidgetInfo widgetInfo = new WidgetInfo();
                                    widgetInfo.title = asterism.getValue("Date");
                                    widgetInfo.url = asterism.getValue("TotalPoint");
                                    widgetInfo.summary = asterism.getValue("Url");
                                    this.mFortuneList.add(widgetInfo);
                                }
                            }
                        }
                        // The response is written to the cache only for status 2 and only if at
                        // least one Asterism was read.
                        if (2 == status && this.mFortuneList.size() > 0) {
                            this.mListener.writeCache(url, cacheGroup, data);
                        }
                    }
                } else {
                    // Status 1 with retry allowed drops the cache and re-requests with flags 1. It
                    // returns early because a started doRequest already calls updateAppWidget.
                    if (1 == status && canRetry) {
                        deleteResponseCache();
                        doRequest(0, 1);
                        return;
                    }
                    if (4 == status) {
                        this.mIsRequesting = true;
                        return;
                    }
                }
                // After parsing, the view is rebuilt if today's entry changed. Without an entry
                // for today, the module retries while allowed. Otherwise it sets mIsRequestFail,
                // which shows the reload layout and drops later responses.
                if (existTodayFortuneData()) {
                    if (!this.mTodayFortuneData.title.equals(this.mShownDate)) {
                        this.mRemoteView = null;
                    }
                } else if (canRetry) {
                    deleteResponseCache();
                    doRequest(0, 1);
                } else {
                    this.mIsRequestFail = true;
                    this.mRemoteView = null;
                    deleteResponseCache();
                }
                this.mListener.updateAppWidget();
            }
        }
    }

    @Override
    public void deleteResponseCache() {
        // Clears both the in-memory entries and the listener's cache group. mLastUpdate is set to
        // -1.
        this.mFortuneList.clear();
        this.mTodayFortuneData = null;
        this.mListener.deleteCache(MODULE_CACHE_NAME);
        this.mLastUpdate = -1;
    }

    @Override
    public boolean hasCacheGroup(String cacheGroup) {
        return MODULE_CACHE_NAME.equals(cacheGroup);
    }

    @Override
    protected int getCacheExpire() {
        return 0;
    }

    @Override
    public boolean preferenceChanged(String key) {
        // Only the fortune key is handled, and true tells the caller it was consumed. The URL is
        // rebuilt before the request so the new constellation is used.
        if (!"fortune".equals(key)) {
            return false;
        }
        deleteResponseCache();
        updateRequestUrl();
        // doRequest returns false for an empty URL or a refused start. stopRequest then cancels
        // anything still running.
        if (!doRequest(0, 2)) {
            stopRequest();
        }
        this.mRemoteView = null;
        return true;
    }

    @Override
    public boolean dateChanged() {
        // After a date change, data is dropped and fetched again only if the list lacks the new
        // day. No fetch happens when the eco mode is ECO_MODE_NOUPDATE.
        if (!existTodayFortuneData()) {
            deleteResponseCache();
            if (this.mEcoMode != ECO_MODE_NOUPDATE) {
                doRequest(0, 1);
            }
        }
        // Always rebuilt, since the shown date may no longer be today.
        this.mRemoteView = null;
        return true;
    }

    @Override
    public void checkCacheExpire() {
    }

    @Override
    protected boolean isCacheExpired() {
        // Expiry depends on emptiness, not on time; getCacheExpire is 0.
        return this.mFortuneList.isEmpty();
    }

    /**
     * When timing is 0 and a request is already running, nothing new starts but true is returned.
     * doRequest always ORs 4 into the flags passed to the listener.
     */
    private boolean doRequest(int timing, int flags) {
        // An empty URL returns false at once, so callers such as preferenceChanged can fall back
        // to stopRequest.
        if (!TextUtils.isEmpty(this.mRequestUrl)) {
            if (timing != 0 || !this.mIsRequesting) {
                boolean started = this.mListener.startRequest(this.mIndex, this.mRequestUrl, null, MODULE_CACHE_NAME, 0, timing, flags | 4);
                if (!started) {
                    return started;
                }
                // Only timing 0 shows the requesting view and arms mStopRequest, after
                // FORTUNE_API_TIMEOUT_TIME.
                if (timing == 0) {
                    // Any earlier timeout is cancelled before a new one is armed, so only one is
                    // pending.
                    this.mListener.stopRunnable(this.mStopRequest);
                    this.mIsRequestFail = false;
                    this.mIsRequesting = true;
                    this.mRemoteView = null;
                    this.mListener.updateAppWidget();
                    this.mListener.startRunnable(this.mStopRequest, FORTUNE_API_TIMEOUT_TIME);
                }
                return started;
            }
            return true;
        }
        return false;
    }

    /**
     * The preference holds a constellation index as text. The ac parameter is that index plus 1,
     * so "0" gives ac=1. A parse error or unknown index is caught and leaves both URL and
     * constellation null. Returns whether a URL was built.
     */
    private boolean updateRequestUrl() {
        boolean hasUrl = false;
        String requestUrl = null;
        String preferenceFortuneSetting = new YJWidgetPreferenceManager(this.mContext).getPreferenceFortuneSetting();
        if (TextUtils.isEmpty(preferenceFortuneSetting)) {
            this.mRequestUrl = null;
            this.mConstellation = null;
        } else {
            YJWidgetConstellationsInfo constellation = null;
            try {
                int constellationIndex = Integer.parseInt(preferenceFortuneSetting);
                constellation = YJWidgetConstellationsInfo.getConstellationsInfo(this.mContext, constellationIndex);
                if (constellation != null) {
                    Uri.Builder builder = URI_FORTUNE.buildUpon();
                    builder.appendQueryParameter("appid", this.mCommonAppId);
                    builder.appendQueryParameter("ac", String.valueOf(constellationIndex + 1));
                    requestUrl = builder.build().toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mRequestUrl = requestUrl;
            this.mConstellation = constellation;
            if (!TextUtils.isEmpty(this.mRequestUrl)) {
                hasUrl = true;
            }
        }
        return hasUrl;
    }

    /**
     * Returns true without scanning if the held entry is already dated today. Otherwise it scans
     * mFortuneList for the first entry whose Date equals today (yyyy-MM-dd, case ignored) and
     * stores it. It stores null and returns false when none matches or the list is empty.
     */
    private boolean existTodayFortuneData() {
        boolean found = true;
        String today = DateFormat.format("yyyy-MM-dd", new Date()).toString();
        if (this.mTodayFortuneData == null || !today.equalsIgnoreCase(this.mTodayFortuneData.title)) {
            if (!this.mFortuneList.isEmpty()) {
                Iterator it = this.mFortuneList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        WidgetInfo widgetInfo = (WidgetInfo) it.next();
                        if (today.equalsIgnoreCase(widgetInfo.title)) {
                            this.mTodayFortuneData = widgetInfo;
                            break;
                        }
                    } else {
                        this.mTodayFortuneData = null;
                        break;
                    }
                }
                if (this.mTodayFortuneData == null) {
                    found = false;
                }
            } else {
                this.mTodayFortuneData = null;
                found = false;
            }
        }
        return found;
    }
}

/*
 * Provides a home-screen widget module that shows one day's weather forecast. It builds a forecast
 * request URL from the saved latitude and longitude, asks the listener to fetch it under a single
 * cache group, and parses the XML reply into a YJWidgetWeatherData for the day the subclass's
 * checkDate accepts. It then renders RemoteViews for the data, loading, failed or no-location
 * state. The flags mIsRequesting, mIsRequestFail and mDateChanged are shared by the request,
 * response and render paths and decide which layout appears. A timeout runnable starts with each
 * foreground request and is cancelled when a response arrives or the request is stopped.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.HashMap;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;

public abstract class YJWidgetModuleYWeatherBase extends YJWidgetModuleBase {

    protected static final Uri URI_WEATHER = Uri.parse("https://ups.yahooapis.jp/Weather/V1/forecastByGPS");
    /**
     * Ten seconds in milliseconds, the delay passed to startRunnable for the mStopApiRequest
     * timeout.
     */
    protected static final int WEATHER_API_TIMEOUT_TIME = 10 * 1000;
    /**
     * Upper bound in seconds for the random refresh delay after midnight; dateChanged multiplies
     * it by 1000.
     */
    protected static final int DATE_CHANGED_DELAY_TIME = 15 * 60;

    /**
     * The only cache group this module answers to; hasCacheGroup and processResponse filter
     * responses by this name.
     */
    protected static final String MODULE_CACHE_NAME_WEATHER = "YJWIDGET_MODULE_WEATHER";

    /**
     * Holds one parsed day: temperatures stay as the XML strings, mWeatherPrecip already carries a
     * trailing "%", and mAreaUrl becomes the click target.
     */
    public static class YJWidgetWeatherData {
        public String mAreaUrl;
        public int mWeatherIconId;
        public String mWeatherMax;
        public String mWeatherMin;
        public String mWeatherPrecip;
        public String mDate;
    }

    protected static final int MODULE_IMAGE = R.drawable.ic_home2_weather;

    /**
     * Null means no usable forecast, so getRemoteView falls through to the loading, failed or
     * settings layouts.
     */
    public YJWidgetWeatherData mWeatherData = null;

    /**
     * Set on a status 1 response, a parse error, a reply with no matching day, or cache expiry;
     * cleared when doRequest starts a foreground request. While set, resume retries and the reload
     * layout appears.
     */
    protected boolean mIsRequestFail = false;

    public YJWidgetModuleYWeatherBase(Context context, Class serviceClass) {
        super(context, serviceClass);
    }

    @Override
    public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
        super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);

        // Yields null when no location is saved; doRequest then refuses to fetch and getRemoteView
        // shows the settings layout.
        mRequestUrl = getRequestUrl(commonAppId);
    }

    @Override
    public boolean resume() {
        boolean result = false;

        // Nothing happens while a request is in flight; otherwise a failed request is retried
        // unless eco mode forbids updates, or true is returned only when the view must be rebuilt.
        if (!mIsRequesting) {
            if (mIsRequestFail && (mEcoMode != ECO_MODE_NOUPDATE)) {
                result = doRequest(0);
            } else {
                if (null == mRemoteView) {
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public RemoteViews getRemoteView() {

        int color = getFontColor();

        // Branch order matters: a missing location wins over everything, and held data wins over
        // mIsRequesting, so an existing forecast stays visible while a refresh runs.
        if (TextUtils.isEmpty(mRequestUrl)) {
            //reload
            createRemoteView(YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType, mColor, mOrientation));

            mRemoteView.setViewVisibility(R.id.max, View.VISIBLE);
            mRemoteView.setViewVisibility(R.id.min, View.VISIBLE);

            mRemoteView.setOnClickPendingIntent(R.id.clickable_view, createSettingsPendingIntent(1));
        } else if (null != mWeatherData) {

            createRemoteView(YJWidgetDeviceConfig.getYWeatherLayout(mWidgetType, mColor, mOrientation));

            mRemoteView.setImageViewResource(R.id.icon, mWeatherData.mWeatherIconId);
            mRemoteView.setTextViewText(R.id.max, mWeatherData.mWeatherMax);
            mRemoteView.setTextViewText(R.id.min, mWeatherData.mWeatherMin);
            // Only the "4_2" widget layout has room for the chance of rain.
            if ("4_2".equals(mWidgetType)) {
                mRemoteView.setTextViewText(R.id.yweather_chance_of_rain, mWeatherData.mWeatherPrecip);
            }

            mRemoteView.setOnClickPendingIntent(R.id.clickable_view, createBrowseablePendingIntent(getNavigateUrl(mWeatherData), "yweather", getFuncType()));
        } else if (mIsRequesting) {
            //loading
            createRemoteView(YJWidgetDeviceConfig.getYWeatherRequestingLayout(mWidgetType, mColor, mOrientation));
        } else if (mIsRequestFail) {
            //reload
            createRemoteView(YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType, mColor, mOrientation));

            // The failed state hides max and min and reloads on tap, whereas the no-location
            // layouts show them and open settings.
            mRemoteView.setViewVisibility(R.id.max, View.GONE);
            mRemoteView.setViewVisibility(R.id.min, View.GONE);

            mRemoteView.setOnClickPendingIntent(R.id.clickable_view, createReloadPendingIntent());
        } else {
            createRemoteView(YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType, mColor, mOrientation));

            mRemoteView.setViewVisibility(R.id.max, View.VISIBLE);
            mRemoteView.setViewVisibility(R.id.min, View.VISIBLE);

            mRemoteView.setOnClickPendingIntent(R.id.clickable_view, createSettingsPendingIntent(1));
        }
        // Text colour on RemoteViews is applied only from Lollipop on; older versions keep the
        // layout's colours.
        if (android.os.Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            mRemoteView.setTextColor(R.id.max, color);
            mRemoteView.setTextColor(R.id.max_value, color);
            mRemoteView.setTextColor(R.id.min, color);
            mRemoteView.setTextColor(R.id.yweather_chance_of_rain, color);
        }
        // The date label is set in every branch from the subclass's getDateString.
        mRemoteView.setTextViewText(R.id.date, getDateString());
        return mRemoteView;
    }

    @Override
    public int getModuleType() {
        return YJWIDGET_MODULE_ICON;
    }

    @Override
    public String getModuleName() {
        return mContext.getString(R.string.title_weather);
    }

    @Override
    public void startRequest(boolean dateChange) {
        // After a date change, the pending delayed refresh is cancelled and the cache dropped so
        // the request runs now and cannot be answered with yesterday's cached reply.
        if (mDateChanged) {
            // 日付が変わった後に必ずリクエストが走る
            mListener.stopRunnable(mDelayRequest);
            deleteResponseCache();
            mDateChanged = false;
        } else if ((!isCacheExpired() && (null != mWeatherData)) || (dateChange && mIsRequestFail)) {
            // 有効なデータがある場合、または前日のデータ保持
            return;
        }

        doRequest(0);

    }

    @Override
    public int getModuleImageResource() {
        return MODULE_IMAGE;
    }

    @Override
    public void stopRequest() {

        // Cancels the timeout and forces a rebuild so the loading layout is not left on screen.
        if (mIsRequesting) {
            mListener.stopRunnable(mStopApiRequest);
            mIsRequesting = false;
            mRemoteView = null;
        }

        if (mDateChanged) {
            mListener.stopRunnable(mDelayRequest);
            deleteResponseCache();
            mDateChanged = false;
        }

        // The listener's fetch for this group is cancelled in every case.
        mListener.stopRequest(MODULE_CACHE_NAME_WEATHER);
    }

    @Override
    public void processResponse(int responseCode, String url, String cacheGroup, byte[] data,
            int status, int flags) {
        boolean ret = false;

        // Statuses are handled as follows: 1 clears data and marks failure, 2 is parsed and cached
        // on success, 3 is parsed only when no forecast is held, and 4 is ignored.
        if (!hasCacheGroup(cacheGroup)) {
            //自分の持つキャッシュ名以外は返さない。
            ;
        } else if (mIsRequestFail) {
            //既にFailしている場合SDKからコールバックが返ってくる可能性は極めて低いが
            //コールバックがあった場合に落ちないようにする。
            //触らない。
            ;
        } else if (4 == status) {
            //特にキャッシュ削除する必要なし。表示順序は変えない。
            ;
        } else {

            mIsRequestFail = false;

            // Any handled response forces getRemoteView to build a new view.
            mRemoteView = null;
            if (1 == status) {
                clearWeatherData();
                mIsRequestFail = true;
            }

            // A response arrived, so the pending timeout must not fire.
            mListener.stopRunnable(mStopApiRequest);

            if (MODULE_CACHE_NAME_WEATHER.equals(cacheGroup)) {
                if (null != data) {
                    if ((2 == status)
                            || ((3 == status) && (null == mWeatherData))) {
                        try {
                            // Each missing level (days, pref, area) throws, landing in the catch
                            // below, which marks failure and drops the cache.
                            XmlElement days = new XmlParser(new ByteArrayInputStream(data)).query("/days/pref", true);
                            if (null == days) {
                                throw new YJWidgetException("section parse fail");
                            }

                            // Old data is cleared before the days are scanned, so a reply with no
                            // acceptable day leaves mWeatherData null.
                            clearWeatherData();

                            XmlElement pref = days.getChild("pref");

                            if (null == pref) {
                                throw new YJWidgetException("pref parse fail");
                            }

                            XmlElement area = pref.getChild("area");

                            if (null == area) {
                                throw new YJWidgetException("area parse fail");
                            }

                            // The area URL is shared by every day and becomes the browse target of
                            // the rendered view.
                            final String areaUrl = area.getValue("url");

                            final int size = area.size();
                            // Days lacking weather or temp are skipped; the first day accepted by
                            // checkDate that has both max and min wins. If the accepted entry
                            // lacks max, the loop moves on to later days checkDate may also
                            // accept.
                            for (int i = 0; i < size; i++) {
                                XmlElement day = area.getChild(i);
                                String date;
                                String max;
                                String min;

                                if (null == day) {
                                    continue;
                                }

                                date = day.getValue("date");

                                XmlElement weather = day.getChild("weather");
                                if (null == weather) {
                                    continue;
                                }

                                final String code = weather.getValue("code");
                                // The icon table depends on getIcontype; an unknown weather code
                                // falls back to home2_icon_y51.
                                final HashMap weatherData =
                                        YJWidgetModuleYWeatherManager
                                                .getWeatherIconData("YJWIDGET_MODULE_WEATHER_ICON_TODAY"
                                                        .equals(getIcontype()));

                                int iconId = R.drawable.home2_icon_y51;
                                if (weatherData.containsKey(code)) {
                                    iconId = (Integer)weatherData.get(code);
                                }

                                XmlElement temp = day.getChild("temp");
                                if (null == temp) {
                                    continue;
                                }

                                min = temp.getValue("min");
                                max = temp.getValue("max");
                                String precipitation = day.getValue("max_precip");

                                if (checkDate(date)) {
                                    if ((null == max) || (null == min)) {
                                        continue;
                                    }
                                    mWeatherData = new YJWidgetWeatherData();
                                    mWeatherData.mDate = date;
                                    mWeatherData.mAreaUrl = areaUrl;
                                    mWeatherData.mWeatherIconId = iconId;
                                    mWeatherData.mWeatherMax = max;
                                    mWeatherData.mWeatherMin = min;
                                    // For example "30" becomes "30%"; a missing value stays null.
                                    mWeatherData.mWeatherPrecip = null == precipitation ? null : precipitation + "%";
                                    ret = true;
                                    break;
                                }

                            }

                            // Only a fresh status 2 reply that produced a day is written to cache,
                            // so an unusable reply is never reused.
                            if ((2 == status) && (true == ret)) {
                                mListener.writeCache(url, cacheGroup, data);
                            }

                            // No day matched: the failure is shown and the method returns early,
                            // skipping updateCacheTime.
                            if (null == mWeatherData) {
                                mIsRequesting = false;
                                mIsRequestFail = true;
                                mListener.updateAppWidget();
                                return;
                            } else {
                                updateCacheTime();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // The cache is deleted too, so the same unparsable body is not served
                            // again on the next request.
                            mIsRequestFail = true;

                            deleteResponseCache();
                            clearWeatherData();
                        }
                    }
                }
            }

            // Reached for statuses 1, 2 and 3 whether or not parsing ran, ending the loading
            // state.
            mIsRequesting = false;
            mListener.updateAppWidget();

        }
    }

    @Override
    public void deleteResponseCache() {
        mListener.deleteCache(MODULE_CACHE_NAME_WEATHER);
        // The cached reply and mLastUpdate are reset together, so the recorded update time never
        // outlives the deleted reply.
        mLastUpdate = -1;
    }

    @Override
    public boolean hasCacheGroup(String cacheName) {
        if (MODULE_CACHE_NAME_WEATHER.equals(cacheName)) {
            return true;
        }

        return false;
    }

    @Override
    protected int getCacheExpire() {
        // Normal eco mode uses the shorter lifetime, 4560000, and every other mode 9960000.
        return ((ECO_MODE_NORMAL == mEcoMode) ? 4560000
                : 9960000);
    }

    /**
     * A timing of 0 is the foreground path: it returns true without a new fetch if one is running,
     * and once the listener accepts it resets the failure flag, shows loading and starts the
     * timeout. Other timings only pass through to the listener. Returns false with no URL or when
     * the listener refuses.
     */
    protected boolean doRequest(int timing) {

        boolean ret = false;

        if (TextUtils.isEmpty(mRequestUrl)) {
            return false;
        } else if (timing == 0 && mIsRequesting) {
            // すでにリクエスト中であれば no-op
            return true;
        } else if (!mListener.startRequest(mIndex, mRequestUrl, null, MODULE_CACHE_NAME_WEATHER,
                getCacheExpire(), timing, 4)) {
            return ret;
        }

        if (timing == 0) {
            // Stopping before starting keeps at most one timeout pending.
            mListener.stopRunnable(mStopApiRequest);
            mIsRequestFail = false;
            mIsRequesting = true;
            mRemoteView = null;
            // Redraws at once; with no held data this shows the loading layout.
            mListener.updateAppWidget();
            mListener.startRunnable(mStopApiRequest, WEATHER_API_TIMEOUT_TIME);
        }

        ret = true;
        return ret;
    }

    /**
     * Any missing coordinate or unparsable number leaves the result null, and exceptions are
     * swallowed so a bad preference only disables the module.
     */
    public String getRequestUrl(String requestAppid) {
        String requestUrl = null;
        String latitude = null;
        String longitude = null;

        try {
            YJWidgetPreferenceManager pref = new YJWidgetPreferenceManager(mContext);

            latitude = pref.getPreferenceWeatherLatitude();
            longitude = pref.getPreferenceWeatherLongitude();
            if ((null != latitude) && (null != longitude)) {
                requestUrl = getRequestUrl(Double.parseDouble(latitude), Double.parseDouble(longitude),
                        requestAppid);
            }

        } catch (NumberFormatException e) {

        } catch (Exception e) {

        }

        return requestUrl;
    }

    public static String getRequestUrl(double latitude, double longitude, String requestAppId) {
        String requestUrl = null;
        String lat = null;
        String lon = null;

        lat = Location.convert(latitude, Location.FORMAT_SECONDS);
        //pre process
        int elat = -1;
        if ((elat = lat.indexOf(".")) > 0) {
            String rlat = lat.substring(elat);
            int len = 3;
            // A fraction shorter than three characters, such as ".5", is kept whole.
            if (rlat.length() < 3) {
                len = rlat.length();
            }
            lat = lat.substring(0, elat) + rlat.substring(0, len);
        } else {
            lat = lat + ".00";
        }

        //pre process
        lat = lat.replace(":", ".");

        lon = Location.convert(longitude, Location.FORMAT_SECONDS);
        //pre process
        int elon = -1;
        if ((elon = lon.indexOf(".")) > 0) {
            String rlon = lon.substring(elon);
            int len = 3;
            if (rlon.length() < 3) {
                len = rlon.length();
            }
            lon = (lon.substring(0, elon) + rlon.substring(0, len));
        } else {
            lon = lon + ".00";
        }
        //pre process
        lon = lon.replace(":", ".");

        // appid, lat and lon are added as encoded query parameters on the fixed forecast endpoint.
        Uri.Builder buiUri = URI_WEATHER.buildUpon();
        buiUri.appendQueryParameter("appid", requestAppId);
        buiUri.appendQueryParameter("lat", lat);
        buiUri.appendQueryParameter("lon", lon);
        requestUrl = buiUri.build().toString();

        return requestUrl;
    }

    @Override
    public void uninitialize() {
        // The timeout and flags are reset before the base class releases shared state.
        mListener.stopRunnable(mStopApiRequest);
        mIsRequesting = false;
        mIsRequestFail = false;
        clearWeatherData();

        super.uninitialize();
    }

    protected void clearWeatherData() {
        if (null != mWeatherData) {
            // The listener's view is reset only when a forecast was actually showing.
            mListener.resetRemoteView();
        }
        mWeatherData = null;
    }

    /**
     * Null data yields a null URL, which is what getRemoteView passes on when no area URL was
     * parsed.
     */
    public static String getNavigateUrl(YJWidgetWeatherData data) {
        String navigateUrl = null;

        if (null != data) {
            // 遷移先URL
            navigateUrl = data.mAreaUrl;
        }

        return navigateUrl;
    }

    @Override
    public boolean preferenceChanged(String shapePath) {
        boolean ret = false;
        // Only the "weather" preference matters: the cache is dropped so the old location's
        // forecast is not reused, and the URL is rebuilt from the new coordinates.
        if ("weather".equals(shapePath)) {
            deleteResponseCache();
            mRequestUrl = getRequestUrl(mCommonAppId);
            // A request still running for the old location is stopped so the new URL is requested.
            if (mIsRequesting) {
                stopRequest();
            }
            // When no request could start, for example with no saved location, any listener fetch
            // is cancelled.
            if (!doRequest(0)) {
                stopRequest();
            }
            mRemoteView = null;
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean dateChanged() {
        // Between 00:00 and 00:15 the refresh is delayed by a random delay so widgets do not all
        // request at once; mDateChanged lets startRequest and stopRequest cancel it. At other
        // times the refresh runs now, and in no-update eco mode only the cache is dropped. Always
        // returns false.
        if (ECO_MODE_NOUPDATE != mEcoMode) {
            Calendar cal = Calendar.getInstance();
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            if ((hour == 0) && (minute >= 0 && minute <= 15)) {
                // Math.random in [0,1) times 900 floors to 0..899; adding 1 gives 1..900 seconds.
                // For 0.5: 450, then 451, so 451000 ms.
                long rand = (long)Math.floor(Math.random() * (DATE_CHANGED_DELAY_TIME));
                rand = rand + 1; //in case of time is 0.
                long delay = rand * 1000L;
                mDateChanged = true;
                mListener.startRunnable(mDelayRequest, delay);
            } else {
                mDateChanged = false;
                deleteResponseCache();
                doRequest(0);
            }
        } else {
            deleteResponseCache();
        }
        return false;
    }

    @Override
    public void checkCacheExpire() {
        // An expired cache is treated as a failure: data and cache are dropped and the reload
        // layout appears on the next render.
        if (isCacheExpired()) {
            mIsRequestFail = true;
            clearWeatherData();

            deleteResponseCache();
            mRemoteView = null;
        }
    }

    /**
     * The subclass decides which forecast day is shown, the icon table, the function type and the
     * date label.
     */
    protected abstract boolean checkDate(CharSequence date);

    protected abstract String getFuncType();

    protected abstract String getIcontype();

    protected abstract String getDateString();

    /**
     * Timeout task started by doRequest and cancelled when a response arrives, on stop or on
     * uninitialize.
     */
    protected Runnable mStopApiRequest = new WeatherStopTask(this);
    /**
     * Package-private; set by dateChanged while a delayed midnight refresh is pending.
     */
    boolean mDateChanged = false;
    private Runnable mDelayRequest = new WeatherRefreshTask(this);
}

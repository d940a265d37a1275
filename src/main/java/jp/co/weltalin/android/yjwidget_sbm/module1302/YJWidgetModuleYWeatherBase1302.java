/*
 * Builds the RemoteViews for a weather module and turns a weather XML response into a single day's
 * forecast for it. processResponse parses the response and keeps the first day that checkDate
 * accepts and that has both max and min temperatures. On a fresh successful load it writes the
 * cache, and then it asks the listener to redraw. getRemoteView then picks a layout from the state
 * processResponse leaves behind: mRequestUrl, mWeatherData, mIsRequesting and mIsRequestFail.
 * checkDate, getDateString and getFuncType, which the today module overrides, select the day and
 * label the view and its click.
 */
package jp.co.weltalin.android.yjwidget_sbm.module1302;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

import jp.co.weltalin.android.ycommonwidget.yolp.XmlElement;
import jp.co.weltalin.android.ycommonwidget.yolp.XmlParser;
import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetException;
import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleYWeatherBase;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleYWeatherManager;

public abstract class YJWidgetModuleYWeatherBase1302 extends YJWidgetModuleYWeatherBase {

    public YJWidgetModuleYWeatherBase1302(Context context,
            @SuppressWarnings("rawtypes") Class serviceClass) {
        super(context, serviceClass);
    }

    /**
     * リモートビューを作成する
     * @return リモートビュー
     */
    @Override
    public RemoteViews getRemoteView() {

        int currLayoutId = 0x00;
        // An empty request URL means no location is set, so the view shows the message and its
        // click opens settings with action 1.
        if (TextUtils.isEmpty(mRequestUrl)) {

            // 地点が選択されていない場合
            currLayoutId = YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType, mColor,
                    mOrientation);
            createRemoteView(currLayoutId);
            mRemoteView.setViewVisibility(R.id.yjwidget_module_drawable, View.GONE);
            mRemoteView.setViewVisibility(R.id.yjwidget_module_message, View.VISIBLE);
            mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                    createSettingsPendingIntent(1));

        } else {

            // Stored data takes priority over the request flags, so a refresh in progress still
            // shows the last forecast.
            if (mWeatherData != null) {

                // 取得成功、データがあるとき
                currLayoutId = YJWidgetDeviceConfig.getYWeatherLayout(mWidgetType, mColor,
                        mOrientation);
                createRemoteView(currLayoutId);

                mRemoteView.setImageViewResource(R.id.yjwidget_module_module_icon,
                        mWeatherData.mWeatherIconId);
                // Any exception while filling the texts or building the click intent is printed
                // and swallowed, so a partly filled view is still returned.
                try {
                    mRemoteView.setTextViewText(R.id.yjwidget_module_weather_max,
                            mWeatherData.mWeatherMax);

                    mRemoteView.setTextViewText(R.id.yjwidget_module_weather_min,
                            mWeatherData.mWeatherMin);

                    mRemoteView.setTextViewText(R.id.yjwidget_module_weather_precip,
                            mWeatherData.mWeatherPrecip);

                    mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                            createBrowseablePendingIntent(getNavigateUrl(mWeatherData),
                                    "yweather", getFuncType()));
                } catch (final Exception e) {
                    e.printStackTrace();
                }

            } else {
                // No click target is set on the requesting layout.
                if (mIsRequesting) {

                    // 取得中の場合
                    currLayoutId = YJWidgetDeviceConfig.getYWeatherRequestingLayout(mWidgetType,
                            mColor, mOrientation);
                    createRemoteView(currLayoutId);

                } else {
                    if (mIsRequestFail) {
                        // 取得失敗の場合
                        currLayoutId = YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType,
                                mColor, mOrientation);
                        createRemoteView(currLayoutId);

                        // A failed request shows the drawable instead of the message, and its
                        // click retries through the reload intent.
                        mRemoteView.setViewVisibility(R.id.yjwidget_module_drawable, View.VISIBLE);
                        mRemoteView.setViewVisibility(R.id.yjwidget_module_message, View.GONE);
                        mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                                createReloadPendingIntent());
                    } else {

                        // With no data and neither requesting nor failed, the view is treated like
                        // a missing location and its click leads to settings.
                        currLayoutId = YJWidgetDeviceConfig.getYWeatherReloadLayout(mWidgetType,
                                mColor, mOrientation);
                        createRemoteView(currLayoutId);
                        mRemoteView.setViewVisibility(R.id.yjwidget_module_drawable, View.GONE);
                        mRemoteView.setViewVisibility(R.id.yjwidget_module_message, View.VISIBLE);
                        mRemoteView.setOnClickPendingIntent(R.id.yjwidget_module_click_target,
                                createSettingsPendingIntent(1));
                    }
                }
            }

        }

        // The subclass's date label is set on whichever layout was built above.
        mRemoteView.setTextViewText(R.id.yjwidget_module_date, getDateString());

        return mRemoteView;
    }

    @Override
    public void processResponse(int responseCode, String url, final String cacheGroup,
            byte[] data, int status, int flags) {

        String areaUrl = null;
        int count = 0;

        // Responses for other cache groups, responses with status 4, and any response that arrives
        // while mIsRequestFail is set are ignored, and no redraw follows.
        if (!hasCacheGroup(cacheGroup) || mIsRequestFail || 4 == status) {
            return;
        }
        // Past the guard, the failure flag is cleared and the held view is dropped before the
        // outcome is decided.
        mIsRequestFail = false;
        mRemoteView = null;
        // Status 1 discards stored data and marks the request failed. With the data gone, the
        // final block below also deletes the cache.
        if (1 == status) {
            clearWeatherData();
            mIsRequestFail = true;
        }

        // mStopApiRequest is stopped through the listener once a response passes the guard.
        mListener.stopRunnable(mStopApiRequest);

        // Parsing happens only for the "YJWIDGET_MODULE_WEATHER" group with a non-null body. It
        // runs on status 2 always, and on status 3 only while no forecast is held, so a status 3
        // with data already loaded keeps that data.
        if ("YJWIDGET_MODULE_WEATHER".equals(cacheGroup) && data != null
                && ((2 == status) || (3 == status && null == mWeatherData))) {

            try {

                InputStream inputStream = new ByteArrayInputStream(data);

                XmlParser parser = new XmlParser(inputStream);
                XmlElement section = parser.query("/days/pref", true);

                if (section != null) {

                    // Old data is cleared only after the XML section is found.
                    clearWeatherData();

                    XmlElement pref = section.getChild("pref");
                    if (pref == null) {
                        throw new YJWidgetException("pref parse fail");
                    }

                    XmlElement area = pref.getChild("area");
                    if (area == null) {
                        throw new YJWidgetException("area parse fail");
                    }

                    // Each child of area is treated as one day, and the area's url value is copied
                    // into whichever day is chosen.
                    areaUrl = area.getValue("url");
                    count = area.size();

                    for (int i = 0; i < count; i++) {

                        XmlElement day = area.getChild(i);

                        if (day != null) {

                            String date = day.getValue("date");

                            XmlElement weather = day.getChild("weather");
                            if (weather != null) {

                                String weatherCode = weather.getValue("code");

                                HashMap hashMap = YJWidgetModuleYWeatherManager
                                        .getWeatherIconData(true);

                                // Weather codes missing from the icon map fall back to the unknown
                                // icon.
                                Integer iconId = R.drawable.yweather_unknown;
                                if (hashMap.containsKey(weatherCode)) {
                                    iconId = (Integer)hashMap.get(weatherCode);
                                }

                                XmlElement temparature = day.getChild("temp");
                                if (temparature != null) {

                                    String min = temparature.getValue("min");

                                    String max = temparature.getValue("max");

                                    String precip = day.getValue("max_precip");

                                    // The first day that checkDate accepts and that has both max
                                    // and min ends the loop; its precipitation may be null.
                                    if (checkDate(date) && max != null && min != null) {

                                        mWeatherData = new YJWidgetModuleYWeatherBase.YJWidgetWeatherData();

                                        mWeatherData.mDate = date;
                                        mWeatherData.mAreaUrl = areaUrl;
                                        mWeatherData.mWeatherIconId = iconId;
                                        mWeatherData.mWeatherMax = max;
                                        mWeatherData.mWeatherMin = min;
                                        mWeatherData.mWeatherPrecip = precip;

                                        break;
                                    }

                                }

                            }
                        }

                    }

                    // Only a status 2 response that produced a forecast is written to the cache,
                    // so a status 3 parse never rewrites it.
                    if ((2 == status) && mWeatherData != null) {
                        mListener.writeCache(url, cacheGroup, data);
                    }

                    // If no day matched, the request is marked failed, a redraw is requested and
                    // the method returns before the final block, so the cache is not deleted on
                    // this path.
                    if (mWeatherData == null) {
                        mIsRequesting = false;
                        mIsRequestFail = true;
                        mListener.updateAppWidget();
                        return;
                    }
                    updateCacheTime();

                } else {
                    throw new YJWidgetException("section parse fail");
                }

            } catch (final Exception e) {
                // A missing section, pref or area throws YJWidgetException into this handler, as
                // does any parser error. The handler then deletes this module's cache and clears
                // the data.
                e.printStackTrace();

                mIsRequestFail = true;
                deleteResponseCache();
                clearWeatherData();
            }
        }

        // Reached when no parse happened, for example status 1 or null data, and nothing was
        // loaded.
        if (null == mWeatherData) {
            mIsRequestFail = true;
            clearWeatherData();
            deleteResponseCache();
        }

        // Every path past the guard, except the no-matching-day return, ends here with requesting
        // cleared and a redraw.
        mIsRequesting = false;
        mListener.updateAppWidget();
    }

    @Override
    protected PendingIntent createSettingsPendingIntent(int action) {
        Context context = mContext.getApplicationContext();
        Intent intent = new Intent(context, mServiceClass);
        intent.setAction("android.intent.action.VIEW");
        // These extras tell the service to open the settings screen at index 1 with the caller's
        // action.
        intent.putExtra("activity_name", "setting");

        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 1);
        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", action);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is mBaseRequestCode + mIndex, so each module slot has its own
        // PendingIntent; for base 100 and index 2 it is 102. FLAG_UPDATE_CURRENT replaces the
        // extras of a matching existing intent, so the latest action value is delivered.
        return PendingIntent.getService(context, mBaseRequestCode + mIndex, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

}

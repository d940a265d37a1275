/*
 * Drives a widget showing one icon module and one feed module, built from a fixed settings string.
 * On the first moduleChanged call it turns that string into module instances keyed by the layout
 * container ids they draw into, initializes them and starts their requests. updateModules then
 * builds a fresh RemoteViews, fills each container with its module's view, adds a clickable arrow
 * under the feed that routes back through this service, and pushes the result to the widget
 * manager. The ids, widget type and offset set in onCreate feed all of these steps.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;
import jp.co.weltalin.android.yjwidget_sbm.module1302.YJWidgetModuleFeedBase1302;
import jp.co.weltalin.android.yjwidget_sbm.module1302.YJWidgetModuleManager1302;

public class YJWidgetNewsReaderService extends AbstractYJWidgetService {

    @Override
    public void onCreate() {
        // Each array lists container ids by position; moduleChanged pairs the i-th icon or feed
        // type from the settings with the i-th id, so with one id per array at most one icon and
        // one feed module are created.
        mModuleIconIds = new int[] {R.id.moduleYTopicsIcon};
        mModuleFeedIds = new int[] {R.id.moduleYTopicsFeed};
        mWidgetType = "NR";
        // The offset is a fixed base plus the installed version code; it is handed to each module
        // in initialize and added to RESULT_PI_VOICE_SEARCH for the voice button.
        mPendingIntentOffset = 4325376 + getCurrentVersionCode();

        // The fields above are set first so they already hold these values while the base class's
        // onCreate runs.
        super.onCreate();
    }

    @Override
    protected Class getWidgetProviderClass() {
        return YJWidgetNewsReaderProvider.class;
    }

    @Override
    protected void moduleChanged() {

        // 初回起動の場合だけモジュールをインスタンス化する
        if(mModulePairs.size() < 1) {
            // モジュール情報の取得
            final String moduleSettings = getModuleSettings();
            // Insertion order is kept, so icon types come before feed types; a type listed twice
            // keeps its first position but takes the later container id.
            final LinkedHashMap<String, Integer> moduleArray = new LinkedHashMap<String, Integer>();
            final java.util.List<YJWidgetModuleBase> moduleList = new ArrayList<YJWidgetModuleBase>();

            // アイコンモジュール
            String[] moduleIcons = YJWidgetModuleManager1302.getModuleIconList(moduleSettings);
            if(moduleIcons != null && moduleIcons.length > 0) {
                // The loop stops at the shorter array, so surplus types get no container: two icon
                // types against one icon id keeps only the first.
                for(int i = 0, len = Math.min(moduleIcons.length, mModuleIconIds.length); i < len; i++) {
                    moduleArray.put(moduleIcons[i], mModuleIconIds[i]);
                }
            }

            // フィードモジュール
            String[] moduleFeeds = YJWidgetModuleManager1302.getModuleFeedList(moduleSettings);
            if(moduleFeeds != null && moduleFeeds.length > 0) {
                for(int i = 0, len = Math.min(moduleFeeds.length, mModuleFeedIds.length); i < len; i++) {
                    moduleArray.put(moduleFeeds[i], mModuleFeedIds[i]);
                }
            }
            
            // リスト化
            for (Map.Entry<String, Integer> entry : moduleArray.entrySet()) {
                final String moduleType = entry.getKey();
                final int moduleId = entry.getValue();
                // A null instance means the manager has no module for this type; it is skipped and
                // its container stays empty in updateModules.
                final YJWidgetModuleBase module = YJWidgetModuleManager1302.getModuleInstance(this, getClass(), moduleType);

                if (null == module) {
                    continue;
                }

                module.initialize(mCommonAppId,
                                  null,
                                  moduleId,
                                  mPendingIntentOffset,
                                  "ORIGINAL",
                                  mOrientation,
                                  mEcoMode);
                // Requests are only started in the next loop, after every module is initialized
                // and stored in mModulePairs.
                module.setOnModuleListener(this);
                moduleList.add(module);

                // モジュールごとにhashにつっこむ
                mModulePairs.put(moduleId, module);
            }

            // 各モジュールのリクエストを開始
            for (YJWidgetModuleBase module : moduleList) {
                module.startRequest(false);
            }

            // Only the temporary collections are emptied; mModulePairs keeps the modules, so later
            // calls skip this whole block.
            moduleArray.clear();
            moduleList.clear();
        }
    }

    /**
     * Colon-separated module types that the manager splits into icon and feed lists; being
     * protected, a subclass can override it.
     */
    protected String getModuleSettings() {
        return "YTOPICS:YWEATHERTODAY";
    }

    @Override
    protected RemoteViews createRemoteViews() {
        return new RemoteViews(getPackageName(), R.layout.appwidget_active);
    }

    @Override
    protected void updateModules() {
        // 日付が変わっていたら、バナー広告を駆動
        mLastWidgetDate.setTimeInMillis(System.currentTimeMillis());
        // Day of year is compared: stored 45 and now 46 fires statusChanged once, and later
        // updates on day 46 don't; a rollover from 365 to 1 fires too.
        final int dayOfYear = mLastWidgetDate.get(Calendar.DAY_OF_YEAR);
        if(mDayOfYear != dayOfYear) {
            // バナーの広告要求の変更
            statusChanged(260);
            mDayOfYear = dayOfYear;
        }

        // App Widgetに渡すRemoteViewsを作成
        final RemoteViews views = createRemoteViews();
        // ボタンの描画などの更新
        setDefaultButton(views);

        // モジュールを前に全部消す
        for(int moduleId : mModuleIconIds) {
            // addView appends, so each container is emptied first to leave only the views added
            // below.
            views.removeAllViews(moduleId);
        }
        for(int moduleId : mModuleFeedIds) {
            views.removeAllViews(moduleId);
        }
        // モジュールArrowを前に全部消す
        views.removeAllViews(R.id.moduleArrow);

        for (Map.Entry<Integer, YJWidgetModuleBase> module : mModulePairs.entrySet()) {
            int moduleId = module.getKey();
            YJWidgetModuleBase moduleBase = module.getValue();
            // The map key is the container id, so each module's view lands in the container it was
            // paired with in moduleChanged.
            views.addView(moduleId, moduleBase.getRemoteView());

            // フィードモジュールの場合
            if(moduleId == R.id.moduleYTopicsFeed) {
                // The module stored under the feed container id must be a
                // YJWidgetModuleFeedBase1302, or this cast throws ClassCastException.
                String linkUrl = ((YJWidgetModuleFeedBase1302)moduleBase).getFeedLink();
                RemoteViews modArrowView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.appwidget_modarrow);
                // A click starts this service with the feed link as data, the second argument as
                // start module type and "list" as its parameter.
                modArrowView.setOnClickPendingIntent(R.id.modArrowBtn, createBrowseablePendingIntent(linkUrl,
                                                                                                     "http://srd.widget.example/wgt/news/list",
                                                                                                     "list"));

                // 表示部分のひな形をセット
                if(modArrowView != null) {
                    views.addView(R.id.moduleArrow, modArrowView);
                }
            }
        }

        // App Widgetの表示をアップデート
        mWidgetManager.updateAppWidget(mProvider, views);
    }

    /**
     * ブラウザを開くPendingIntentを生成
     *
     * @return PendingIntentインスタンス
     */
    protected PendingIntent createBrowseablePendingIntent(String url, String moduleType, String moduleTypeParam) {
        Context context = getApplicationContext().getApplicationContext();
        Intent intent = createServiceIntent(url, moduleType);
        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM", moduleTypeParam);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is fixed, so calls whose intents match by action, data and component
        // share one PendingIntent and FLAG_UPDATE_CURRENT replaces its extras; a different feed
        // link gives a different data URI and so a separate PendingIntent.
        return PendingIntent.getService(context, 100000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * サービスを自身を呼び出すIntentを生成 指定したUrlのActivityを呼び出す
     *
     * @param url
     *            開きたいActivityのUrl null指定可
     * @return Intnentインスタンス
     */
    private Intent createServiceIntent(String url, String moduleType) {
        Context context = getApplicationContext().getApplicationContext();

        // The intent targets this service's own class, so a click arrives back here as a start
        // command carrying the extras below.
        final Intent intent = new Intent(context, getClass());

        intent.setAction(Intent.ACTION_VIEW);
        if (null != url)
            intent.setData(Uri.parse(url));
        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE", moduleType);
        intent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
        intent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_MODULE_INDEX", 1);
        intent.putExtra("activity_name", "browser");

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        return intent;
    }

    /**
     * デフォルトの各種ボタンの更新を行う
     *
     * @param views
     *            更新用のRemoteViewsインスタンス
     */
    @Override
    protected void setDefaultButton(RemoteViews views) {
        super.setDefaultButton(views);
        Context context = getApplicationContext();

        // Voiceボタン押下用のイベント登録
        Intent btnVoice = new Intent(context, getClass());
        btnVoice.setAction(Intent.ACTION_VIEW);
        btnVoice.putExtra("activity_name", "voice_search");
        // RESULT_PI_VOICE_SEARCH added to the offset keeps this code apart from the other codes
        // built on mPendingIntentOffset.
        views.setOnClickPendingIntent(R.id.voiceBtn,
                                      PendingIntent.getService(context,
                                                               RESULT_PI_VOICE_SEARCH + mPendingIntentOffset,
                                                               btnVoice,
                                                               PendingIntent.FLAG_UPDATE_CURRENT));

        // ボタンの配置情報のひな形をDeviceConfigから取得
        int btnLayout = YJWidgetDeviceConfig.getBtnClickLayout("WS", mWidgetColor);
        // -1 means the device config has no click layout for this color, and both buttons are left
        // as the base class set them; otherwise each container gets its own copy of the same
        // layout.
        if(btnLayout != -1) {
            // クリックエフェクトのボタンのひな形を読み込んで上書き

            // 更新ボタンをクリック用のものと差し替え
            views.removeAllViews(R.id.iconStatus);
            views.addView(R.id.iconStatus, new RemoteViews(getPackageName(), btnLayout));

            // 設定ボタンをクリック用のものと差し替え
            views.removeAllViews(R.id.iconSettings);
            views.addView(R.id.iconSettings, new RemoteViews(getPackageName(), btnLayout));
        }

    }
}

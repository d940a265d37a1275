/*
 * Backs the simple search widget. onCreate fills in the base service's configuration, and taps are
 * forwarded to YJWidgetSetupGuideActivity with the extras its branches read. updateModules clears
 * the containers, picks the search box image from the configured font color and pushes the views
 * to the widget manager in one update. setDefaultButton adds the portrait-only voice search click
 * and an optional theme button layout. The module hooks do nothing, since this widget has no
 * modules.
 */
package jp.co.weltalin.android.yjwidget_sbm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.widget.RemoteViews;

import jp.co.weltalin.android.yjwidget_sbm.device.YJWidgetDeviceConfig;
import jp.co.weltalin.android.yjwidget_sbm.module.YJWidgetModuleBase;

public class YJWidgetSimpleSearchService extends AbstractYJWidgetService {
	@Override
	public void onCreate() {
		// These fields are set before super.onCreate() so they are in place when the base setup
		// runs.
		mWidgetType = "WS";
		// インテント用にrequestCodeを分ける
		mPendingIntentOffset = 4325377 + getCurrentVersionCode();
		// With empty arrays, the removal loop in updateModules has nothing to iterate.
		mModuleIconIds = new int[0]; //空にしておく
		mModuleFeedIds = new int[0]; //空にしておく
		super.onCreate();
	}

	@Override
	protected boolean statusChanged(YJWidgetModuleBase module, int position) {
		return false;
	}

	@Override
	protected Class getWidgetProviderClass() {
		return YJWidgetSimpleSearchProvider.class;
	}

	@Override
	protected void moduleChanged() {
	}

	@Override
	protected RemoteViews createRemoteViews() {
		return new RemoteViews(getPackageName(), R.layout.widget_simplesearch);
	}


	@Override
    protected void startActivityAction(Intent intent) {
		Context context = getApplicationContext();
		// Every tap goes to the dispatcher; besides data and widget type, only the extras it reads
		// for "setting" and "browser" are copied.
		Intent sendIntent = new Intent(context, YJWidgetSetupGuideActivity.class);
		String activityName = intent.getStringExtra("activity_name");
		sendIntent.putExtra("activity_name", activityName);
		sendIntent.putExtra("jp.co.weltalin.android.ycommonwidget.EXTRA_WIDGET_TYPE", mWidgetType);
		if ("setting".equals(activityName)) {
			sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX",
					                intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_INDEX", 0));
			sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION",
					intent.getIntExtra("jp.co.weltalin.android.yjwidget.EXTRA_SETTINGS_ACTION", 0));
		} else if ("browser".equals(activityName)) {
			sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE",
					intent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPE"));
			sendIntent.putExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM",
					intent.getStringExtra("jp.co.weltalin.android.yjwidget.EXTRA_START_MODULE_TYPEE_PARAM"));
		}
		sendIntent.setData(intent.getData());
		// A custom action keeps the dispatcher's mAction from equalling ACTION_MAIN, so its search
		// fallback only applies when no activity type matches.
		sendIntent.setAction("jp.co.weltalin.android.yjwidget.ACTION_START_ACTIVITY");
		// NEW_TASK is needed to start an activity from a service context; CLEAR_TOP drops
		// activities above an existing dispatcher instance.
		sendIntent.setFlags(
				Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		startActivity(sendIntent);
	}


	@Override
	protected void updateModules() {
		RemoteViews views = createRemoteViews();
		// デバイス枠のボタン設定
		setDefaultButton(views);


		// すべてのビューを削除する
		for (int resId : mModuleIconIds) {
			views.removeAllViews(resId);
		}
		views.removeAllViews(R.id.searchBox_view);

		if("4_2".equals(mWidgetType)){
			for (int resId : mModuleExtraIds) {
				views.removeAllViews(resId);
			}
		}
		// リモートビューを更新する
		int imgPreId = YJWidgetColorUtils.readFontColor(getApplicationContext(), mWidgetType) == Color.WHITE ? R.drawable.widget_searchbox_img : R.drawable.widget_searchbox_img_new;
		// A white font color selects the original search box image; any other color selects the
		// new one.
		views.setImageViewResource(R.id.searchBox_img_view, imgPreId);
		// This single updateAppWidget call applies every change, so all edits to views must come
		// before it.
		mWidgetManager.updateAppWidget(mProvider, views);
	}


	@Override
    protected void setDefaultButton(RemoteViews views) {
		super.setDefaultButton(views);

		Context context = getApplicationContext();

		if(mOrientation == Configuration.ORIENTATION_PORTRAIT){
			// The PendingIntent starts this same service with activity_name "voice_search", and it
			// is wired only in portrait.
			Intent intent = new Intent(context, this.getClass());
			intent.setAction(Intent.ACTION_VIEW);
			intent.putExtra("activity_name", "voice_search");
			// Adding RESULT_PI_VOICE_SEARCH to the offset keeps this request code apart from the widget's other
			// PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras on an existing one.
			PendingIntent pendingIntent = PendingIntent.getService(
					context, mPendingIntentOffset + RESULT_PI_VOICE_SEARCH, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.call_voice_search, pendingIntent);
		}

		// テーマ単位で適用するボタンスタイルがある場合
		int buttonStyle = YJWidgetDeviceConfig.getBtnClickLayout("WS", mWidgetColor);
		// -1 means no theme-specific layout; otherwise each container is emptied before adding, so
		// repeated calls do not stack copies.
		if (-1 != buttonStyle) {
			views.removeAllViews(R.id.search_box_layout);
			views.addView(R.id.search_box_layout, new RemoteViews(
					                      getPackageName(), buttonStyle));
			views.removeAllViews(R.id.same_icon_layout);
			views.addView(R.id.same_icon_layout, new RemoteViews(
					                      getPackageName(), buttonStyle));
		}

	}
}

/*
 * Draws a clock tile with the date, day of week and time, reusing the feed base's lifecycle with
 * no network work. doRequest and stopRequest do nothing, hasCacheGroup rejects every group so
 * processResponse returns early, and parse always succeeds. Each getRemoteView call writes the
 * current time onto a layout that is built once and kept until the base drops it. Tapping the tile
 * opens the system date settings.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.util.Calendar;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetColorUtils;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;
import jp.co.weltalin.android.yjwidget_sbm.module.parser.SearchRankingParser;

/**
 * 時計モジュールのフィードクラス
 *
 */
public class YJWidgetModuleFeedClock extends YJWidgetModuleFeedBase {
	
	/**
	 * Per-thread formatter holders, because DateFormat instances are not safe to share across
	 * threads.
	 */
	private static ThreadLocal DATE_FORMAT = new MonthDayFormatAlt();
	private static final ThreadLocal TIME_HOLDER = new HourMinutePaddedFormat();
	protected boolean mIsRequestFail = false;
	private SearchRankingParser parser;
	private String moduleName;
	private YJWidgetPreferenceManager mPreference;
	
	public YJWidgetModuleFeedClock(Context context, Class<?> service) {
		super(context, service);
	
		if(moduleName == null) {
			moduleName = context.getString(R.string.yjwidget_clock_title);
		}
	}

	@Override
	public void initialize(String commonAppId, String loginAppId, int index, int baseRequestCode, String color, int orientation, int ecoMode) {
		super.initialize(commonAppId, loginAppId, index, baseRequestCode, color, orientation, ecoMode);
		
		// A new preference manager is created on every initialize.
		mPreference = new YJWidgetPreferenceManager(mContext);
	}

	/**
	 * The clock fetches nothing, so no request is sent or stopped.
	 */
	@Override
	protected boolean doRequest() {
		return true;
	}

	/**
	 * Nothing to cancel, since doRequest never starts a request.
	 */
	@Override
	public void stopRequest() {
	}
	
	@Override
	public void uninitialize() {
		// Clears this class's flags and the timeout, then the base tears down the ticker.
		mListener.stopRunnable(mStopRequest);
		mIsRequestFail = false;
		mIsRequesting = false;
		super.uninitialize();
	}
	
	/**
	 * 画像リソースは返さない
	 */
	@Override
	public int getModuleImageResource() {
		return 0;
	}
	/**
	 * モジュールタイプを返す
	 */
	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_EXTRA;
	}
	
	/**
	 * モジュール名を返す
	 */
	@Override
	public String getModuleName() {
		return moduleName;
	}

	@Override
	public RemoteViews getRemoteView() {
		// The clock never shows a "more" button; getButtonRemoteView also returns null.
		mIsButtonRequired = false;
		// The layout and the tap intent are set only when the view is built; the texts below are
		// refreshed on every call.
		if (mRemoteView == null) {
			createRemoteView(R.layout.widget_module_clock);
			mRemoteView.setOnClickPendingIntent(R.id.bkg, makePendingIntent());
		}
		final int fontColor = YJWidgetColorUtils.readFontColor(mContext, mWidgetType);
		final Calendar cal = Calendar.getInstance();
		// Pure black font is replaced by dark grey (51, 51, 51); any other color is used as is.
		int color = fontColor==Color.BLACK?Color.argb(255, 51, 51, 51):fontColor;
		// Date and time are both formatted from the same Calendar instant, so they agree.
		final String date =((DateFormat) DATE_FORMAT.get()).format(cal.getTime());
		final String time = ((DateFormat) TIME_HOLDER.get()).format(cal.getTime());
		
		// The formatted date goes to this view id, while txt_date receives the day-of-week label.
		setTextAndColor(2131624176,date,color);
		setTextAndColor(R.id.txt_date,findDayOfWeek(),color);
		setTextAndColor(R.id.txt_time,time,color);

		// Recorded like the base does, though no button is drawn for this module.
		mLastCreatedId = R.layout.widget_module_clock;
		return mRemoteView;
	}
	
	/**
	 * テキストと色を設定する
	 * @param id id
	 * @param text text
	 * @param color color
	 */
	private void setTextAndColor(int id, String text, int color){
		mRemoteView.setTextViewText(id, text);
		mRemoteView.setTextColor(id, color);
	}
	
	/**
	 * Date設定のIntentを発行
	 * @return PendingIntent
	 */
	private PendingIntent makePendingIntent() {
		// The request code mBaseRequestCode + mIndex gives each module slot its own PendingIntent,
		// and FLAG_UPDATE_CURRENT updates the existing one.
		Context context = mContext.getApplicationContext();
		Intent intent = new Intent();
		intent.setAction("android.settings.DATE_SETTINGS");
		
		return PendingIntent.getActivity(context, mBaseRequestCode + mIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	
	@Override
	public void deleteResponseCache() {
		// Only resets the last update time; no cache is kept.
		mLastUpdate = -1;
	}
	
	/**
	 * フィードは発生しないのでキャッシュは存在しない
	 */
	@Override
	public boolean hasCacheGroup(String cacheGroupName) {
		return false;
	}

	/**
	 * フィードの更新処理は呼ばれない
	 */
	@Override
	protected boolean parse(byte[] data) {
		return true;
	}
	/**
	 * ボタンは表示しない
	 */
	@Override
	public RemoteViews getButtonRemoteView(int index) {
		return null;
	}
	
	/**
	 * キャッシュの時間を返す
	 */
	@Override
	protected int getCacheExpire() {
		// Normal eco mode uses the shorter of the two expiry values.
		return mEcoMode == ECO_MODE_NORMAL
		? 2760000
		: 9960000;
	}
	
	/**
	 * Reads a fresh Calendar and maps DAY_OF_WEEK to a parenthesized Japanese weekday; "-" remains
	 * only if no case matches.
	 */
	private String findDayOfWeek(){
		final Calendar cal = Calendar.getInstance();
		String day ="-";
		switch (cal.get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			day = "(日)";
			break;
		case Calendar.MONDAY:
			day = "(月)";
			break;
		case Calendar.TUESDAY:
			day = "(火)";
			break;
		case Calendar.WEDNESDAY:
			day = "(水)";
			break;
		case Calendar.THURSDAY:
			day = "(木)";
			break;
		case Calendar.FRIDAY:
			day = "(金)";
			break;
		case Calendar.SATURDAY:
			day = "(土)";
			break;
		}
		return day;
	}
}

/*
 * Shows the current date, time and Japanese weekday on a clock module, and opens the system date
 * settings when tapped. The first getRemoteView builds the layout, choosing the 4_1 variant by
 * widget type, sets the click intent and reads whether the date or the time is the primary text.
 * Later calls only run timeTick, which rewrites the texts and colors. The request, response and
 * cache hooks do nothing, and the cache lifetime is 0.
 */
package jp.co.weltalin.android.yjwidget_sbm.module;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import jp.co.weltalin.android.yjwidget_sbm.R;
import jp.co.weltalin.android.yjwidget_sbm.YJWidgetPreferenceManager;

public class YJWidgetModuleClock extends YJWidgetModuleBase {

	/**
	 * Each thread gets its own formatter, since DateFormat instances are not thread-safe; the
	 * values are cast to DateFormat when used.
	 */
	private static ThreadLocal DATE_FORMAT = new MonthDayFormat();

	private static ThreadLocal TIME_FORMAT = new HourMinuteFormat();

	/**
	 * Read from preferences only when the view is built, so a changed setting shows only after
	 * mRemoteView is recreated.
	 */
	private boolean isDateMain = true;

    public YJWidgetModuleClock(Context context,@SuppressWarnings("rawtypes") Class serviceClass) {
		super(context,serviceClass);
    }

    @Override
	public RemoteViews getRemoteView() {
		if(mRemoteView!=null) {
			timeTick();
		} else {
			createRemoteView("4_1".equals(mWidgetType)?R.layout.main_clock_module_4_1:R.layout.main_clock_module);
			mRemoteView.setOnClickPendingIntent(R.id.moduleContent,makePendingIntent());
			final YJWidgetPreferenceManager prefManager = new YJWidgetPreferenceManager(mContext);
			isDateMain = prefManager.isDateMain();
			timeTick();
		}
		return mRemoteView;
	}

	private void timeTick() {
		final int fontColor = getFontColor();
		final Date date = new Date();
		final String date_string = ((DateFormat) DATE_FORMAT.get()).format(date);
		final String time_string = ((DateFormat) TIME_FORMAT.get()).format(date);
		final String primaryString;
		final String secondString;
		if(isDateMain) {
			primaryString = date_string;
			secondString = time_string;
		} else {
			primaryString = time_string;
			secondString = date_string;
		}
		setText(R.id.primaryText,fontColor,primaryString);
		setText(R.id.dayOfWeek,fontColor,findDayOfWeek());
		setText(R.id.secondText,fontColor,secondString);
		// The weekday label background contrasts with the font: black text gets the white label,
		// and any other color gets the black one.
		mRemoteView.setInt(R.id.dayOfWeek,"setBackgroundResource",findDayOfWeekBackground(fontColor));
	}

	private PendingIntent makePendingIntent() {
		final Context context = mContext.getApplicationContext();
		final Intent intent = new Intent();
		intent.setAction("android.settings.DATE_SETTINGS");
		return PendingIntent.getActivity(context,mBaseRequestCode+mIndex,intent,PendingIntent.FLAG_UPDATE_CURRENT);
	}

	private void setText(int id,int color,String text) {
		mRemoteView.setTextColor(id,color);
		mRemoteView.setTextViewText(id,text);
	}

	private int findDayOfWeekBackground(final int color) {
		return Color.BLACK==color?R.drawable.bg_label_day_of_week_white:R.drawable.bg_label_day_of_week_black;
	}

	private String findDayOfWeek() {
		final String result;
		// Uses a fresh Calendar in the default zone; the default branch is reached only for values
		// outside Sunday to Saturday.
		switch(Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
		case Calendar.SUNDAY:
			result = "日曜日";
			break;
		case Calendar.MONDAY:
			result = "月曜日";
			break;
		case Calendar.TUESDAY:
			result = "火曜日";
			break;
		case Calendar.WEDNESDAY:
			result = "水曜日";
			break;
		case Calendar.THURSDAY:
			result = "木曜日";
			break;
		case Calendar.FRIDAY:
			result = "金曜日";
			break;
		case Calendar.SATURDAY:
			result = "土曜日";
			break;
		default:
			result = "-";
			break;
		}
		return result;
	}

	@Override
	public int getModuleType() {
		return YJWIDGET_MODULE_ICON;
	}

	@Override
	public String getModuleName() {
		// The name is a fixed string here, not a string resource.
		return "日付・時刻";
	}

	@Override
	public int getModuleImageResource() {
		return R.drawable.ic_module_clock;
	}

	@Override
	public void startRequest(boolean isPushed) {
	}

	@Override
	public void stopRequest() {
	}

	@Override
	public void processResponse(int responseCode,String url,final String cacheGroup,final byte[] data,final int status,final int flags) {
	}

	@Override
	public void deleteResponseCache() {
	}

	@Override
	public boolean hasCacheGroup(final String group) {
		return false;
	}

	@Override
	public void checkCacheExpire() {
	}

    @Override
    protected int getCacheExpire() {
        return 0;
    }
}

package jp.co.weltalin.android.common;

import android.content.Context;
import android.widget.DatePicker;

/**
 * This class provides interface to manage RollerPicker.
 */
public class DateRollerController {

	/** context */
	private Context context;
	/** year roller */
	private YYearRollerPicker yearPicker;
	/** month roller */
	private YMonthRollerPicker monthPicker;
	/** date of month roller */
	private YDayOfMonthRollerPicker dayPicker;
	/**
	 * Both stay 0 until buildDayItems runs, so the constructor gives the day roller zero counts.
	 */
	private int dayCount = 0;
	private int dayCountLimit = 0;
	private int pendingDay = 0;
	private DatePicker.OnDateChangedListener dateChangedListener = null;
	/**
	 * This is the date the day list is built from. It starts as now and is rewritten by
	 * syncDateFromPickers.
	 */
	private final TimeLimit baseTime = new TimeLimit();

	/**
	 * constructor
	 * 
	 * @param context context
	 * @param yearPicker year roller
	 * @param monthPicker month roller
	 * @param dayPicker date of month roller
	 */
	public DateRollerController(final Context context, final YYearRollerPicker yearPicker,
			final YMonthRollerPicker monthPicker, final YDayOfMonthRollerPicker dayPicker) {
		this.context = context;
		this.yearPicker = yearPicker;
		this.monthPicker = monthPicker;
		this.dayPicker = dayPicker;

		baseTime.setToNow();
		if (yearPicker != null) {
			// 67 and 12 match the cycle lengths used by buildYearItems and buildMonthItems.
			yearPicker.setRange(5, 5, 67, 67);
			yearPicker.setOnBaseTimeRollerPickerListener(new YearChangeListener(this));
		}
		if (monthPicker != null) {
			monthPicker.setRange(5, 5, 12, 12);
			monthPicker.setOnBaseTimeRollerPickerListener(new MonthChangeListener(this));
		}
		if (dayPicker != null) {
			dayPicker.setRange(5, 5, dayCount, dayCountLimit);
			dayPicker.setOnBaseTimeRollerPickerListener(new DayChangeListener(this));
		}
	}

	/**
	 * roller update (year)
	 * 
	 * @param newVal year
	 */
	public void updateYearRoller(final int newVal) {
		if (yearPicker != null) {
			yearPicker.setItems(context, newVal, buildYearItems());
		}
	}

	/**
	 * roller update (month)
	 * 
	 * @param newVal month
	 */
	public void updateMonthRoller(final int newVal) {
		if (monthPicker != null) {
			monthPicker.setItems(context, newVal, buildMonthItems());
		}
	}

	/**
	 * roller update (date of month)
	 * 
	 * @param newVal date of month
	 */
	public void updateDayRoller(final int newVal) {
		if (dayPicker != null) {
			// Kept so notifyDateChanged can rebuild the day list with the same value.
			pendingDay = newVal;
			dayPicker.setItems(context, newVal, buildDayItems());
			// Counts must be reapplied after setItems, because buildDayItems recomputes dayCount
			// for the selected month.
			dayPicker.setRange(5, 5, dayCount, dayCountLimit);
		}
	}

	/**
	 * Set the roller item height (year)
	 * 
	 * @param height Year roller item height
	 */
	public void setYearItemHeight(final int height) {
		if (yearPicker != null) {
			yearPicker.setItemHeight(height);
		}
	}

	/**
	 * Set the roller item height (moth)
	 * 
	 * @param height Month roller item height
	 */
	public void setMonthItemHeight(final int height) {
		if (monthPicker != null) {
			monthPicker.setItemHeight(height);
		}
	}

	/**
	 * Set the roller item height (date of month)
	 * 
	 * @param height Date of month roller item height
	 */
	public void setDayItemHeight(final int height) {
		if (dayPicker != null) {
			dayPicker.setItemHeight(height);
		}
	}

	/**
	 * Holds years 1970 to 2036 (67 values) three times over. 201 must stay a multiple of 67, or
	 * the inner loop writes past the array.
	 */
	private final CharSequence[] buildYearItems() {
		final CharSequence[] items = new CharSequence[201];
		final int base = 1970;
		int i = 0;
		while (i < 201) {
			for (int l = 0; l < 67; l++) {
				items[i] = String.valueOf(base + l);
				i++;
			}
		}
		return items;
	}

	private final CharSequence[] buildMonthItems() {
		// Holds months 1 to 12 three times. 36 must stay a multiple of 12.
		final CharSequence[] items = new CharSequence[36];
		int i = 0;
		while (i < 36) {
			for (int l = 0; l < 12; l++) {
				items[i] = String.valueOf(1 + l);
				i++;
			}
		}
		return items;
	}

	/**
	 * Returns three copies of the selected month's days with weekday suffixes, like "1(月)". A
	 * 30-day month gives 90 entries.
	 */
	private final CharSequence[] buildDayItems() {
		syncDateFromPickers();
		final TimeLimit base = firstDayOfMonth();
		final TimeLimit link = new TimeLimit(base);
		link.month++;
		link.normalize(false);
		// Month length is the millisecond gap between the first of the next month and the first of
		// this one, in days rounded over a daylight-saving hour. For example, 2419200000 / 86400000 = 28.
		int days = (int) Math.round((link.toMillis(false) - base.toMillis(false)) / 86400000.0);
		// A negative gap falls back to 31 days.
		if (days < 0) {
			days = 31;
		}
		dayCount = days;
		dayCountLimit = days;
		final int max = 3 * days;
		dayPicker.setEndDayOfMonth(days);
		// Resets to day 1 so the first suffix belongs to day 1.
		link.set(base);
		link.normalize(false);
		final CharSequence[] results = new CharSequence[max];
		int dayno = 1;
		int index = 0;

		while (index < max) {
			for (int day = 0; day < dayCount; day++) {
				// The suffix is read before advancing, so entry N gets the weekday of day N.
				final String wd_s = weekDaySuffix(link, "(", ")");
				link.monthDay++;
				link.normalize(false);
				results[index] = String.valueOf((dayno)) + wd_s;
				dayno++;
				index++;
			}
			// Each pass restarts at day 1, so all three copies are the same.
			dayno = 1;
			link.set(base);
			link.normalize(false);
		}
		return results;
	}

	/**
	 * Returns a string of the day of the week.
	 *
	 * @param link link
	 * @param pre prefix
	 * @param post suffix
	 * @return day of the week
	 */
	public String weekDaySuffix(final TimeLimit link, final String pre, final String post) {
		// weekDay 0 is Sunday. A value outside 0 to 6 returns an empty string.
		String wd_s = "";
		switch (link.weekDay) {
	        case 0: // 日
	        	wd_s = (pre + "日" + post);
	        	break;
	        case 1: // 月
	        	wd_s = (pre + "月" + post);
	        	break;
	        case 2: // 火
	        	wd_s = (pre + "火" + post);
	        	break;
	        case 3: // 水
	        	wd_s = (pre + "水" + post);
	        	break;
	        case 4: // 木
	        	wd_s = (pre + "木" + post);
	        	break;
	        case 5: // 金
	        	wd_s = (pre + "金" + post);
	        	break;
	        case 6: // 土
	        	wd_s = (pre + "土" + post);
	        	break;
	    }
		return wd_s;
	}

	/**
	 * Works on a copy, so baseTime itself is left unchanged.
	 */
	private TimeLimit firstDayOfMonth() {
		final TimeLimit reference = new TimeLimit(baseTime);
		reference.monthDay = 1;
		reference.normalize(false);
		return reference;
	}

	 /**
	  * Copies the picker values into baseTime. A negative picker value keeps baseTime's own field.
	  */
	 private void syncDateFromPickers() {
		 int year = baseTime.year;
		 int month = baseTime.month;
		 int day = baseTime.monthDay;
		 if (yearPicker != null && yearPicker.getCurrentYear() >= 0) {
			 year = yearPicker.getCurrentYear();
		 }
		 if (monthPicker != null && monthPicker.getCurrentMonth() >= 0) {
			 month = monthPicker.getCurrentMonth();
		 }
		 final TimeLimit base = new TimeLimit();
		 // The day is fixed at 1, so adding a month cannot skip ahead. For example, Jan 31 plus
		 // one month would roll into March.
		 base.set(1, month, year);
		 baseTime.normalize(false);
		 final TimeLimit link = new TimeLimit(base);
		 link.month++;
		 link.normalize(false);
		 final int days = (int) Math.round((link.toMillis(false) - base.toMillis(false)) / 86400000.0);
		 if (dayPicker != null && dayPicker.getCurrentDayOfMonth() >= 0) {
			 day = dayPicker.getCurrentDayOfMonth();
			 // The day is clamped to the month length. Picking 31 in a 30-day month gives 30.
			 if (day > days) {
				 day = days;
			 }
		 }
		 baseTime.set(day, month, year);
		 baseTime.normalize(false);
	 }

	/**
	 * Missing pickers report -1. updateDay rebuilds the day list first, for when the month length
	 * may have changed.
	 */
	public void notifyDateChanged(final boolean updateDay) {
		int year = -1;
		int month = -1;
		int day = -1;
		if (yearPicker != null) {
			year = yearPicker.getCurrentYear();
		}
		if (monthPicker != null) {
			month = monthPicker.getCurrentMonth();
		}
		if (dayPicker != null) {
			day = dayPicker.getCurrentDayOfMonth();
		}
		baseTime.normalize(false);
		if (updateDay) {
			updateDayRoller(pendingDay);
			if (dayPicker != null) {
				dayPicker.setCurrentDayOfMonth(day);
				// The day is reread after the rebuild, since it may differ from the value read
				// before it.
				day = dayPicker.getRawCurrentDayOfMonth();
			}
		}
		if (dateChangedListener != null) {
			// The view argument is always null, so listeners must not use it.
			dateChangedListener.onDateChanged(null, year, month, day);
		}
	}

	/**
	 * Year to get
	 * 
	 * @return year
	 */
	public int getYear() {
		// Returns -1 when there is no year picker.
		return yearPicker == null ? -1 : yearPicker.getCurrentYear();
	}

	/**
	 * Month to get
	 * 
	 * @return month
	 */
	public int getMonth() {
		return monthPicker == null ? -1 : monthPicker.getCurrentMonth();
	}

	/**
	 * Date of month to get
	 * 
	 * @return date of month
	 */
	public int getDayOfMonth() {
		return dayPicker == null ? -1 : dayPicker.getCurrentDayOfMonth();
	}

	public void setOnDateChangedListener(final DatePicker.OnDateChangedListener listener) {
		dateChangedListener = listener;
	}
}

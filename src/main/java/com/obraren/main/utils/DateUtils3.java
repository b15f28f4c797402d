/*
 * Date helpers for the weather screens. They label yyyy-MM-dd strings as yesterday, today,
 * tomorrow or a weekday, and pull month/day or hour:minute out of formatted strings. They also
 * decide whether it is night, from the sunrise and sunset times in AppConfigStore, with fixed
 * hours as a fallback. Each method makes its own formatter or Calendar, so calls share no state.
 */
package com.obraren.main.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.obraren.base.utils.AppConfigStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils3 {
	private DateUtils3() {
	}

	@SuppressLint("SimpleDateFormat")
	public static String dateToWeek(String datetime) {
		if (TextUtils.isEmpty(datetime)) {
			return "N";
		}
		String[] weekDays = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		// The calendar starts one day back and moves forward one day per check, to compare the
		// formatted text for yesterday, today and tomorrow in turn.
		cal.add(Calendar.DATE, -1);

		if (datetime.equals(sdf.format(cal.getTime()))) {
			return "昨天";
		}
		cal.add(Calendar.DATE, 1);

		if (datetime.equals(sdf.format(cal.getTime()))) {
			return "今天";
		}
		cal.add(Calendar.DATE, 1);

		if (datetime.equals(sdf.format(cal.getTime()))) {
			return "明天";
		}

		try {
			// If parsing fails, the calendar still holds tomorrow, so tomorrow's weekday is
			// returned.
			cal.setTime(sdf.parse(datetime));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives indexes 0 to 6
		// in the same order as weekDays.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (w < 0) {
			w = 0;
		}

		return weekDays[w];
	}

	public static String get15dayDateFormat(String datetime) {
		if (TextUtils.isEmpty(datetime)) {
			return "N/N";
		}
		String[] date = datetime.split("-");
		return date[1] + "/" + date[2];
	}

	@SuppressLint("SimpleDateFormat")
	public static String get24Hour(String date) {
		String hour = "00:00";
		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date1 = simpleDateFormat.parse(date);
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			hour = sdf.format(date1);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return hour;
	}

	public static boolean isNight() {
		int sunsetHour = AppConfigStore.getSunsetTime_Hour();
		int sunsetMinute = AppConfigStore.getSunsetTime_Minute();
		int sunriseHour = AppConfigStore.getSunriseTime_Hour();
		int sunriseMinute = AppConfigStore.getSunriseTime_Minute();

		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		// The configured times count only when all four values are non-zero. With sunset 18:30 and
		// sunrise 06:10, both 19:05 and 05:00 are night.
		if (sunsetHour != 0 && sunsetMinute != 0
				&& sunriseHour != 0 && sunriseMinute != 0) {
			if ((hour > sunsetHour || (hour == sunsetHour && minute >= sunsetMinute))
					|| (hour < sunriseHour || (hour == sunriseHour && minute < sunriseMinute))) {
				return true;
			}
		}

		// 日出日落时间未知或未命中时，按固定时段判断
		if (hour >= 6 && hour <= 18) {
			// A miss on the configured window is not final: hours 6 through 18 inclusive count as
			// day, and every other hour counts as night.
			return false;
		} else {
			return true;
		}

	}

}

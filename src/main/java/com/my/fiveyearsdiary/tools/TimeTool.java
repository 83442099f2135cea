/*
 * Static helpers that zero-pad numbers and convert between Date, epoch seconds and day-level date
 * strings, building a new SimpleDateFormat on each call in the device's default time zone.
 */
package com.my.fiveyearsdiary.tools;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

public class TimeTool {

	public static String stringForTime(int month, int days) {
		String content = "";
		Formatter mFormatter = null;
		try {
			mFormatter = new Formatter();
			// Each value is padded to at least two digits, so month 3 and day 7 give "0307"; a
			// value above 99 keeps all its digits, and a failure returns the empty string.
			content = mFormatter.format("%02d%02d", month, days).toString();

		} catch (Exception e) {

		} finally {
			if(mFormatter!=null){
				mFormatter.close();
			}
		}

		return content;
	}


	public static String stringForTime(int time) {
		String content = "";
		Formatter mFormatter = null;
		try {
			mFormatter = new Formatter();
			content = mFormatter.format("%02d", time).toString();

		} catch (Exception e) {

		} finally {
			if(mFormatter!=null){
				mFormatter.close();
			}
		}

		return content;
	}





	/**
	 * 当前日期yyyy-MM-dd
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getToday2() {

		SimpleDateFormat createTimeSdf1 = new SimpleDateFormat("yyyy-MM-dd");
		return createTimeSdf1.format(new Date());
	}

	public static String getToday() {

		SimpleDateFormat createTimeSdf1 = new SimpleDateFormat("yyyy年MM月dd日");
		return createTimeSdf1.format(new Date());
	}

	@SuppressLint("SimpleDateFormat")
	public static String getTimestr(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		// time is in seconds; multiplying by 1000 in long arithmetic gives the milliseconds Date
		// expects.
		return sdf.format(new Date(time * 1000));

	}

	public static String getTimestr(Date date) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		return sdf.format(date);

	}

	@SuppressLint("SimpleDateFormat")
	public static Date getDate(String strTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date start = null;
		try {
			// Empty input yields today at midnight, because formatting drops the time before
			// reparsing; otherwise the year, month and day markers become dashes, leaving a
			// trailing dash that parse(String) ignores since it need not consume the whole text,
			// and unparseable input returns null.
			if (TextUtils.isEmpty(strTime))
				start = sdf.parse(sdf.format(System.currentTimeMillis()));
			else
				start = sdf.parse(strTime.replace("年", "-").replace("月", "-").replace("日", "-"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return start;
	}

}

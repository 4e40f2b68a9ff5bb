package org.evvavel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * @className DateUtil
 * @Description: 日期工具
 */
public class DateUtil {

	/**
	 * 
	 * @Title: getCurrentDay
	 * @Description: 按格式返回当天日期, 如 yyyyMMdd
	 * @param pattern 日期格式
	 * @return String
	 */
	public static String getCurrentDay(String pattern) {
		// A new formatter is built on every call because SimpleDateFormat is not thread-safe. It
		// uses the default time zone.
		return new SimpleDateFormat(pattern).format(new Date());
	}
}

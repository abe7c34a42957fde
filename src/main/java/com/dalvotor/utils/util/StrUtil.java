/*
 * Static helpers for input checks, date parsing and formatting, a keyed byte-shift encoding,
 * null-tolerant conversions and display masking. dateToString parses through getStrByDataTime;
 * when that yields null, it falls back to getDateTimeByStr on the current time. Both of those use
 * "yyyy-MM-dd HH:mm:ss" when no pattern is given. encode and decode share one key string and must
 * apply it the same way for a round trip. The only shared state is the compiled digit pattern, and
 * each call builds its own SimpleDateFormat.
 */
package com.dalvotor.utils.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalvotor.utils.StrImpl;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StrUtil {
	/**
	 * Matches each maximal run of decimal digits, which is how decode pulls the numbers back out
	 * of a "%"-separated sequence.
	 */
	private static final Pattern digitPattern = Pattern.compile("\\d+");

	/**
	 * Returns true only for a 1 followed by exactly ten digits. On empty input or a mismatch it
	 * shows a short toast on the given context and returns false.
	 */
	public static boolean checkoutPhoneNum(String phoneNumber, Context context) {
		boolean result = false;

		if (TextUtils.isEmpty(phoneNumber)) {
			toastInfo(context, "请输入手机号");
		} else {
			result = Pattern.compile("^1\\d{10}").matcher(phoneNumber)
					.matches();
			if (!result)
				toastInfo(context, "手机号码格式不正确");
		}

		return result;
	}

	/**
	 * 将日期字符串转换为指定格式，解析失败时返回当前时间
	 * 
	 * @param dateStr
	 * @param simpleFormat
	 */
	public static String dateToString(String dateStr, String simpleFormat) {
		String newDateStr = null;
		SimpleDateFormat sdf = new SimpleDateFormat(simpleFormat);
		// Passing null as the format makes the parse use the default pattern, so dateStr must be
		// in "yyyy-MM-dd HH:mm:ss". A null dateStr gives the current time rather than null.
		Date date = getStrByDataTime(dateStr, null);
		if (date == null) {
			newDateStr = getDateTimeByStr(new Date(), simpleFormat);
		} else {
			newDateStr = sdf.format(date);
		}

		return newDateStr;
	}

	/**
	 * 获取下一天的日期
	 * 
	 * @param date
	 * @param format
	 * @param value
	 * @return
	 */
	public static Date getNextDay(Date date, char format, int value) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		// Only 'd' (days) and 'h' (hours) shift the date, and a negative value moves it backwards.
		// Any other character returns the same instant.
		switch (format) {
		case 'd':
			calendar.add(Calendar.DATE, value);
			break;
		case 'h':
			calendar.add(Calendar.HOUR_OF_DAY, value);
			break;
		}
		return calendar.getTime();
	}

	/**
	 * 根据特定格式传入的日期，转换为date格式
	 */
	public static Date getStrByDataTime(String str, String format) {
		Date date = null;
		if (str == null) {
			date = new Date();
		} else {
			if (format == null) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			try {
				// On a parse failure the exception is printed and null is returned; dateToString
				// treats that null as the signal to use the current time.
				date = sdf.parse(str);
			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return date;
	}

	/**
	 * 根据特定格式传入的日期，转换为String格式
	 */
	public static String getDateTimeByStr(Date date, String format) {
		String str = null;
		if (date == null) {
			date = new Date();
		}
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		str = sdf.format(date);

		return str;
	}

	/**
	 * 获取两个时间差,返回long
	 * 
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static long compareDate(Date date1, Date date2, char format) {
		long value = 0;
		try {
			// The difference is date1 minus date2 in whole seconds, then truncated: 150 seconds
			// gives 2 with 'm' and 0 with 'h'. Any other character keeps seconds, and a negative
			// result means date1 is earlier.
			value = (date1.getTime() - date2.getTime()) / 1000;
			if ('m' == format) {
				value = value / 60;
			} else if ('h' == format) {
				value = value / 3600;
			}
		} catch (Exception e) {
			value = System.currentTimeMillis();
		}

		return value;
	}

	/**
	 * 该方法返回本周的周一日期
	 * 
	 * @return
	 */
	public static String getMonOfWeek() {
		Calendar calendar = Calendar.getInstance();
		// With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves back to
		// the start of the current week, even when today is Sunday.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		int day_of_week = Calendar.MONDAY;
		calendar.set(Calendar.DAY_OF_WEEK, day_of_week);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 该方法返回本周的周日日期
	 * 
	 * @return
	 */
	public static String getSunOfWeek() {
		Calendar calendar = Calendar.getInstance();
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		int day_of_week = Calendar.SUNDAY;
		// Because the week starts on Monday, Sunday here resolves to the end of the current week,
		// not the Sunday before it.
		calendar.set(Calendar.DAY_OF_WEEK, day_of_week);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 获取这月的第一天日期
	 * 
	 * @return
	 */
	public static String getFirstDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// The minimum day of month is 1. The time-of-day fields keep their current values but are
		// hidden by the date-only pattern.
		int day_of_month = calendar.getActualMinimum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, day_of_month);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 获取这月的最后一天日期
	 * 
	 * @return
	 */
	public static String getLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum accounts for month length and leap years, giving for example 29 for
		// February in a leap year.
		int day_of_month = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		calendar.set(Calendar.DAY_OF_MONTH, day_of_month);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(calendar.getTime());
	}

	/**
	 * 显示toast提示
	 * 
	 * @param context
	 * @param msg
	 */
	public static void toastInfo(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 产生一个时间戳
	 * 
	 * @return
	 */
	public static String getTimeStamp() {
		// Produces seventeen digits down to milliseconds, so two calls in the same millisecond
		// return the same value.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		return sdf.format(new Date());
	}

	/**
	 * 合法性正则表达式验证
	 */
	public static boolean validInput(String input, String reg) {
		try {
			// matches() requires the whole input to fit reg, not just a substring of it.
			return Pattern.compile(reg).matcher(input).matches();
		} finally {

		}
	}

	/**
	 * 解码，将编码得到的数字序列还原为字符串
	 * 
	 * @param encoded
	 * @return
	 */
	public static String decode(String encoded) {
		if (encoded == null || encoded.length() == 0)
			return encoded;

		// Separators are ignored and every digit run, in order, becomes one byte value, so
		// "%200%150" yields two numbers.
		Matcher matcher = digitPattern.matcher(encoded);

		List<Integer> nList = new ArrayList<Integer>();

		while (matcher.find()) {
			try {
				nList.add(Integer.valueOf(matcher.group()));
			} catch (Exception e) {
				e.printStackTrace();
				// A digit run too long for an int aborts decoding and returns the input unchanged.
				return encoded;
			}
		}
		if (nList.size() > 0) {
			try {
				byte[] bt = new byte[nList.size()];
				byte[] keys = "www.encoding-key.example".getBytes();
				for (int i = 0; i < bt.length; i++) {
					// Inverts encode by subtracting the key byte at the same position, cycling
					// through the key; the cast keeps the low 8 bits. Input with no digits skips
					// this block and is returned as is.
					bt[i] = (byte) (nList.get(i) - (keys[i % keys.length] & 0xff));
				}
				encoded = new String(bt, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return encoded;
	}

	/**
	 * 编码 字符串=》以%分隔的数字序列
	 * 
	 * @param decode
	 * @return
	 */
	public static String encode(String decode) {
		try {
			byte[] bts = decode.getBytes("utf-8");
			byte[] keys = "www.encoding-key.example".getBytes();
			StringBuilder sBuilder = new StringBuilder();
			for (int i = 0; i < bts.length; i++) {
				// Each UTF-8 byte, read unsigned (0–255), is added to the unsigned key byte at
				// position i modulo the key length. Each value therefore lies between 0 and 510
				// and is written in decimal after a "%".
				sBuilder.append("%"
						+ ((bts[i] & 0xff) + (keys[i % keys.length] & 0xff)));
			}
			decode = sBuilder.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return decode;
	}

	/**
	 * 获取clean字符串
	 * 
	 * @param str
	 * @return
	 */
	public static String getCleanString(Object str) {
		// Null and the literal text "null" both become the empty string; anything else goes
		// through String.valueOf.
		return str == null ? "" : (String.valueOf(str).equals("null") ? ""
				: String.valueOf(str));
	}

	/**
	 * 获取clean数字
	 * 
	 * @param rs
	 * @return
	 */
	public static int getCleanInteger(Object rs) {
		// Null gives 0. Any other value must be a String holding an integer, otherwise the cast or
		// the parse throws.
		return rs == null ? 0 : Integer.parseInt((String) rs);
	}

	/**
	 * 获取clean数字
	 * 
	 * @param rs
	 * @return
	 */
	public static float getCleanFloat(Object rs) {
		return rs == null ? 0 : Float.parseFloat((String) rs);
	}

	/**
	 * 字符串转换，偶数
	 * 
	 * @return
	 */
	public static String getEvenStr(String string) {
		// Delegates to StrImpl, where the transformation itself is defined.
		return StrImpl.compressString(string);
	}

	/**
	 * 字符串转换
	 * 
	 * @return
	 */
	public static String getInvertedStr(String string) {
		return StrImpl.reverse(string);
	}

	/**
	 * 随机数
	 * 
	 * @param size
	 * @param max
	 * @return
	 */
	public static int[] randomNumber(int size, int max) {
		int[] r = new int[max];
		for (int i = 0; i < r.length; i++) {
			r[i] = i + 1;
		}
		int[] ret = new int[size];
		for (int i = 0; i < ret.length; i++) {
			// Partial Fisher–Yates draw: a random index within the first max slots is taken, the
			// last live slot is moved into it, and max shrinks, so no value repeats. With max 5
			// and size 2, picking index 1 returns 2 and leaves the pool as 1,5,3,4. size must not
			// exceed the initial max.
			int l = (int) (Math.random() * max);
			ret[i] = r[l];
			r[l] = r[max - 1];
			max--;
		}
		return ret;
	}

	/**
	 * 判断是否为空或者字符串长度为0
	 * 
	 * @param string
	 * @return
	 */
	public static boolean isNullOrEmpty(String string) {
		// Trims first, so a string of only spaces also counts as empty.
		return string == null || "".equals(string.trim()) ? true : false;
	}

	/**
	 * 判断集合是否为空或无元素
	 * 
	 * @param list
	 * @return
	 */
	public static boolean isListNull(List<?> list) {
		return list == null || list.size() <= 0 ? true : false;
	}

	/**
	 * 判断数组是否为空或无元素
	 * 
	 * @param array
	 * @return
	 */
	public static boolean isArrayNull(Object[] array) {
		return array == null || array.length <= 0 ? true : false;
	}

	/**
	 * 数组转换为字符串
	 * 
	 * @param array
	 * @param connector
	 * @return
	 */
	public static String strArrayByStr(Object[] array, String connector) {
		StringBuilder sBuilder = new StringBuilder();
		// A null array yields an empty string. Elements go through StringBuilder.append, so a null
		// element appears as "null".
		int len = array == null ? 0 : array.length;
		for (int i = 0; i < len; i++) {
			if (i > 0)
				sBuilder.append(connector);
			sBuilder.append(array[i]);
		}
		return sBuilder.toString();
	}

	/**
	 * 根据email或alias值，返回一个可见值
	 * 
	 * @param username
	 * @param alias
	 * @return
	 */
	public static String emailOrAlias(String username, String alias) {
		String username_ = StrUtil.getCleanString(username);
		// The fallback to alias tests the raw username, so only null or empty triggers it.
		if (username == null || "".equals(username)) {
			username_ = StrUtil.getCleanString(alias);
		}
		return username_;
	}

	/**
	 * 将邮箱地址进行处理，用户名只保留前两位和后两位，中间以******代替
	 * 
	 * @param email
	 * @return
	 */
	public static String getDisplayEmail(String email) {
		String retrunName = new String(email);
		String firstName = retrunName.split("@")[0];
		String lastName = retrunName.substring(retrunName.indexOf("@") + 1);

		String noneNickName = retrunName;

		if (firstName.length() > 4 && retrunName.contains("@")) {
			String firstFourdigitAndLast = firstName.substring(0, 2) + "******"
					+ firstName.substring(firstName.length() - 2,
							firstName.length());
			noneNickName = firstFourdigitAndLast + "@" + lastName;
		}
		return noneNickName;
	}
}

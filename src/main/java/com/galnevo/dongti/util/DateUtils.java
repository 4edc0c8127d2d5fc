/*
 * Formats the current time with a pattern the caller gives, and checks whether a yyyy-MM-dd string
 * is today's date. It also holds static lookup tables for identity-number checks, which the static
 * initializer fills once when the class loads.
 */
package com.galnevo.dongti.util;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 时间工具类
 *
 */
@SuppressWarnings({"deprecation", "unused"})
@SuppressLint("SimpleDateFormat")
public class DateUtils {

    /**
     * 用于身份证验证的因子
     */
    final static int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2, 1};

    /**
     * 用于身份证验证的校验码
     */
    final static int[] checkCodes = {1, 0, 88, 9, 8, 7, 6, 5, 4, 3, 2};

    /**
     * 用于存放身份证号码各位数字
     */
    private static int[] checkBuffer = new int[18];

    /**
     * 地区码
     */
    private static String[] areaCodes = {"11", "12", "13", "14", "15", "21", "22", "23", "31", "32", "33", "34", "35",
            "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53", "54", "61", "62", "63", "64", "65",
            "71", "81", "82", "91"};

    /**
     * 每月天数
     */
    private static HashMap<String, Integer> monthDays = new HashMap<String, Integer>();

    /**
     * 地区码
     */
    private static HashMap<String, String> areaCodeMap = new HashMap<String, String>();

    static {
        monthDays.put("01", 31);
        // February maps to null rather than a day count, so unboxing a lookup of "02" into an int
        // throws NullPointerException.
        monthDays.put("02", null);
        monthDays.put("03", 31);
        monthDays.put("04", 30);
        monthDays.put("05", 31);
        monthDays.put("06", 30);
        monthDays.put("07", 31);
        monthDays.put("08", 31);
        monthDays.put("09", 30);
        monthDays.put("10", 31);
        monthDays.put("11", 30);
        monthDays.put("12", 31);

        // Only the keys carry meaning; every value is null, so membership must be tested with
        // containsKey, because get returns null for known and unknown codes alike.
        for (String code : areaCodes) {
            areaCodeMap.put(code, null);
        }
    }

    /**
     * 判断指定日期是否为今天
     *
     * @param dateStr yyyy-MM-dd 格式的日期
     * @return 是否为今天
     */
    public static boolean isToday(String dateStr) {
        // Compares against today's date in the default time zone; a null dateStr throws
        // NullPointerException.
        return dateStr.equals(today());
    }

    /**
     * 按指定格式格式化当前时间
     *
     * @param formatStr yyyy-MM-dd  yyyy-MM-dd HH:mm:ss
     * @return 格式化后的当前时间
     */
    public static String formatDate(String formatStr) {
        Date date = new Date();
        // A new formatter is made on each call because SimpleDateFormat instances must not be
        // shared across threads; an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
        String dateString = formatter.format(date);
        return dateString;
    }

    /**
     * 获取当前日期
     *
     * @return yyyy-MM-dd 格式的当前日期
     */
    public static String today() {
        return formatDate("yyyy-MM-dd");
    }

}

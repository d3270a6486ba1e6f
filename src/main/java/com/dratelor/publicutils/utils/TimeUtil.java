/*
 * Turns timestamps into short relative labels or formatted dates, and returns the current or
 * day-shifted time in seconds. The three relative formatters share the same second thresholds:
 * under a minute, under thirty minutes, under an hour, under a day. Past a day they fall back to
 * an absolute date pattern. All parsing and formatting uses SimpleDateFormat in the default time
 * zone.
 */
package com.dratelor.publicutils.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Second counts used as thresholds by the relative-time formatters.
     */
    private final static int seconds_of_1minute = 60;
    private final static int seconds_of_30minutes = 30 * 60;
    private final static int seconds_of_1hour = 60 * 60;
    private final static int seconds_of_1day = 24 * 60 * 60;
    private final static int seconds_of_15days = seconds_of_1day * 15;
    private final static int seconds_of_30days = seconds_of_1day * 30;
    private final static int seconds_of_1year = 360 * seconds_of_1day;
    private final static int seconds_of_3days = 259200;
    private final static int seconds_of_6months = 180 * seconds_of_1day;

    /**
     * @param timestamp  日期字符串 yyyy-MM-dd HH:mm:ss
     * @return 计算时间戳到当前时间的差值 -> 转换为文本
     */
    public static String getTimeFormatText(String timestamp) {
        // Now is formatted and parsed back with the same pattern, so both dates lose their
        // milliseconds the same way.
        SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String _date = _format.format(new Date(System.currentTimeMillis()));
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = _format.parse(_date);
            d2 = _format.parse(timestamp);
        } catch (ParseException e) {
            // An input that does not match yyyy-MM-dd HH:mm:ss comes back unchanged.
            return timestamp;
        }

        //毫秒ms
        long diff = d1.getTime() - d2.getTime();

        // Example: 125 s gives "2分鐘前", 2400 s gives "半小時前" and 7300 s gives "2小時前". A time in the
        // future gives a negative value and so falls into "剛剛".
        int diffSeconds = (int) (diff / 1000);


        if (diffSeconds < seconds_of_1minute) {
            return "剛剛";
        }
        if (diffSeconds < seconds_of_30minutes) {
            return (diffSeconds / seconds_of_1minute) + "分鐘前";
        }
        if (diffSeconds < seconds_of_1hour) {
            return "半小時前";
        }
        if (diffSeconds < seconds_of_1day) {
            return (diffSeconds / seconds_of_1hour) + "小時前";
        }
        // From one day on only the date is kept. The yyyy-MM-dd prefix is parsed and reprinted
        // with slashes, and a parse failure is logged with the input returned as is.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(timestamp);
            format = new SimpleDateFormat("yyyy/MM/dd");
            timestamp = format.format(date);
        } catch (ParseException e) {
            Log.e("getTimeFormatText", e.toString());
        }
        return timestamp;
    }
    /**
     * @param timestamp  日期字符串 yyyy-MM-dd HH:mm:ss
     * @return 長格式 計算時間戳到當前時間的差值 -> 轉換為文本
     */
    public static String getTimeFormatTextLong(String timestamp) {
        SimpleDateFormat _format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String _date = _format.format(new Date(System.currentTimeMillis()));
        Date d1 = null;
        Date d2 = null;
        try {
            d1 = _format.parse(_date);
            d2 = _format.parse(timestamp);
        } catch (ParseException e) {
            return timestamp;
        }

        //毫秒ms
        long diff = d1.getTime() - d2.getTime();

        int diffSeconds = (int) (diff / 1000);


        if (diffSeconds < seconds_of_1minute) {
            return "剛剛";
        }
        if (diffSeconds < seconds_of_30minutes) {
            return (diffSeconds / seconds_of_1minute) + "分鐘前";
        }
        if (diffSeconds < seconds_of_1hour) {
            return "半小時前";
        }
        if (diffSeconds < seconds_of_1day) {
            return (diffSeconds / seconds_of_1hour) + "小時前";
        }
        // Same thresholds as getTimeFormatText, but past a day the hours and minutes stay,
        // reprinted as yyyy/MM/dd HH:mm. A parse failure here returns the input without logging.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date date = format.parse(timestamp);
            format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            timestamp = format.format(date);
        } catch (ParseException e) {
        }
        return timestamp;
    }
    /**
     * 計算時間戳到當前時間的差值 -> 轉換為文本
     * @param timestamp  nowTime 秒
     * @return
     */
    public static String FormatTimestampToText(long timestamp) {
        // The input is in seconds and is turned into milliseconds both for the difference and for
        // the MM/dd HH:mm date shown after one day.
        timestamp = timestamp * 1000;
        Date d1 = new Date(System.currentTimeMillis());

        //毫秒ms
        long diff = d1.getTime() - timestamp;

        int diffSeconds = (int) (diff / 1000);


        if (diffSeconds < seconds_of_1minute) {
            return "剛剛";
        }
        if (diffSeconds < seconds_of_30minutes) {
            return (diffSeconds / seconds_of_1minute) + "分鐘前";
        }
        if (diffSeconds < seconds_of_1hour) {
            return "半小時前";
        }
        if (diffSeconds < seconds_of_1day) {
            return (diffSeconds / seconds_of_1hour) + "小時前";
        }
        return timeStamp2Date(timestamp, "MM/dd HH:mm");
    }

    /**
     * format默认yyyy-MM-dd HH:mm:ss
     * 时间戳转换为日期
     * @param timestampMillis 毫秒
     * @param format 需要转换成的日期格式
     * @return
     */
    public static String timeStamp2Date(long timestampMillis, String format) {
        // A null or empty format falls back to yyyy-MM-dd HH:mm:ss.
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timestampMillis));
    }

    /**
     * 获取当前Time的秒timestamp -> (ms轉s)
     *
     * @return 精確到秒的時間戳
     */
    public static long getSecondTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        // Dropping the last three digits of the millisecond string equals dividing by 1000, so a
        // 13-digit value becomes a 10-digit seconds count. A string of 11 digits or fewer gives 0.
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 11) {
            timestamp = timestamp.substring(0, length - 3);
            return Long.parseLong(timestamp);
        } else {
            return 0L;

        }
    }

    /**
     * 獲取當前Time加上指定天數後的秒timestamp -> (ms轉s)
     *
     * @param day 需要增加的天数
     * @return 精確到秒的時間戳
     */
    public static long getSecondTimestamp5(int day) {
        //获取Calendar对象
        Calendar calendar = Calendar.getInstance();
        //向其中添加天数
        calendar.add(Calendar.DATE, day);
        //获取日期对象
        Date date = calendar.getTime();
        // Calendar.add moves the date by whole days, and a negative count goes back. The shifted
        // date is logged at error level under tag "5time" before the same digit truncation.
        Log.e("5time",date.toString());
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 11) {
            timestamp = timestamp.substring(0, length - 3);
            return Long.parseLong(timestamp);
        } else {
            return 0L;

        }
    }
}

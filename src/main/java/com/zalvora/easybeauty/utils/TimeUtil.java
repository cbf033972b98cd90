/*
 * Static helpers that turn Unix timestamps, in seconds or milliseconds and given as strings or
 * longs, into formatted text, reformat or parse date strings, check date-only strings against the
 * current moment, render durations as day, hour, minute and second text, and hide the soft
 * keyboard. The date checks pad a "yyyy-MM-dd" date with a fixed time of day, turn it into epoch
 * seconds through getTime and compare that with System.currentTimeMillis() / 1000. No state is
 * shared: each call builds its own SimpleDateFormat, which uses the default time zone and locale.
 */
package com.zalvora.easybeauty.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zalvora.easybeauty.common.ShopHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {

    /**
     * Pattern strings for SimpleDateFormat; DATE_FORMAT is the one that getTime, timejie and
     * getDate parse or print.
     */
    public static final String DATE_FORMAT_Y_M_D_2 = "yyyy年MM月dd日";
    public static final String FORMAT_HM_DATE = "HH:mm";
    public static final String RED_DATE_FORMAT = "HH:mm yyyy.MM.dd";
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_FORMAT_H_M = "yyyy.MM.dd HH:mm";

    /**
     * Date-only patterns; FORMAT_YMD_DATE is what timejie returns and what time2IMTime uses for
     * days before yesterday.
     */
    public static final String DATE_FORMAT_Y_M_D = "yyyy.MM.dd";
    public static final String FORMAT_YMD_DATE = "yyyy-MM-dd";

    /**
     * 时间戳转时间 10位 时间戳转时间 10位
     * @param stamp 时间戳
     * @param format 格式
     * @return 日期
     */
    public static String timeStamp2Date(String stamp, String format) {
        String res = null;
        try {

            // Appending "000" to the text multiplies a seconds stamp by 1000, e.g. "1600000000"
            // becomes 1600000000000 ms; a null or non-numeric stamp throws here and the catch
            // returns null.
            Long result = Long.parseLong(stamp + "000");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            res = simpleDateFormat.format(new Date(result));
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 毫秒时间戳转时间
     * @param stamp 时间戳
     * @param format 格式
     * @return 日期
     */
    public static String timeStamp2DateEx(String stamp, String format) {
        String res = null;
        try {

            // Here the stamp is already in milliseconds and is used as is; any failure, including
            // a bad pattern rejected by the SimpleDateFormat constructor, ends in the catch and
            // yields null.
            Long result = Long.parseLong(stamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            res = simpleDateFormat.format(new Date(result));
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 时间戳转时间 10位 时间戳转时间 10位
     * @param stamp 时间戳
     * @param format 格式
     * @return 日期
     */
    public static String timeStamp2(String stamp, String format) {
        // Unlike the methods around it, nothing here is caught, so an unparseable stamp throws
        // NumberFormatException to the caller.
        if (ShopHelper.isEmpty(stamp)) {
            return "";
        } else {
            // A stamp containing "年", "-" or "." is taken as already formatted and returned
            // unchanged; any other text is parsed as seconds, e.g. "60" becomes 60000 ms.
            if (!stamp.contains("年") && !stamp.contains("-") && !stamp.contains(".")) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
                long lt = new Long(Long.parseLong(stamp) * 1000);
                Date date = new Date(lt);
                return simpleDateFormat.format(date);
            } else {
                return stamp;
            }
        }

    }

    /**
     * 转换成日期
     * @param date 日期
     * @return date
     */
    public static String timejie(String date) {
        // Parses a full DATE_FORMAT string and keeps only the date, e.g. "2020-01-02 03:04:05"
        // becomes "2020-01-02"; text that fails to parse yields null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date value = null;
        try {
            value = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        SimpleDateFormat newSimpleDateFormat = new SimpleDateFormat(FORMAT_YMD_DATE);
        return newSimpleDateFormat.format(value);
    }


    /**
     * 时间戳转时间 10位
     * @param stamp 时间戳
     * @param format 格式
     * @return 日期
     */
    public static String timeStamp2DateEx2(String stamp, String format) {

        String res = null;
        try {

            // Same result as timeStamp2Date, but the parsed seconds are multiplied by 1000 as a
            // number instead of by appending text.
            Long result = Long.parseLong(stamp);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            res = simpleDateFormat.format(new Date(result * 1000));
        } catch (Exception e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * Parses a DATE_FORMAT string into epoch seconds as decimal text, dropping milliseconds; on
     * ParseException it returns null, and Long.valueOf or Long.parseLong in the callers then
     * throws NumberFormatException.
     */
    public static String getTime(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        String resultTime = null;
        try {
            resultTime = String.valueOf((simpleDateFormat.parse(time)).getTime() / 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return resultTime;
    }

    /**
     * 检查开始和结束时间都在当前时间之后，且结束时间晚于开始时间
     * @param startAt
     * @param endAt
     * @return
     */
    public static boolean checkStartAndEndTime(String startAt, String endAt) {
        if (ShopHelper.isEmpty(startAt) || ShopHelper.isEmpty(endAt)) {
            return false;
        }
        // Seconds, to match the unit getTime returns.
        long currentTime = System.currentTimeMillis() / 1000;
        // The start is taken at 00:00:01 of its day and the end at 23:59:59 of its day, and either
        // moment at or before now fails; inputs must be "yyyy-MM-dd" so the padded text matches
        // DATE_FORMAT.
        if (Long.valueOf(getTime(startAt + " 00:00:01")) <= currentTime || Long.valueOf(getTime(endAt + " 23:59:59")) <= currentTime) {
            return false;
        }
        // Since the end is padded to the end of its day, equal dates pass: "2030-01-01" to
        // "2030-01-01" compares 23:59:59 with 00:00:01.
        if (Long.valueOf(getTime(endAt + " 23:59:59")) <= Long.valueOf(getTime(startAt + " 00:00:01"))) {
            return false;
        }
        return true;
    }

    /**
     * 时间差
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return
     * @throws ParseException
     */
    public static String getTimeDisitance(String startTime, String endTime) throws ParseException {
        String distance = "";
        // Either input empty leaves the result as the empty string; both are millisecond stamps as
        // decimal text.
        if (!ShopHelper.isEmpty(startTime) && !ShopHelper.isEmpty(endTime)) {
            SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
            Date endDate = new Date(Long.parseLong(endTime));
            Date startDate = new Date(Long.parseLong(startTime));
            long diff = endDate.getTime() - startDate.getTime();
            // Each unit is the total count in that unit minus the larger units already taken, e.g.
            // diff 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second.
            long day = diff / (24 * 60 * 60 * 1000);
            long hour = (diff / (60 * 60 * 1000) - day * 24);
            long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            System.out.println(day + "天" + hour + "小时" + min + "分" + s + "秒");
            distance = day + "天" + hour + "小时" + min + "分" + s + "秒";
        }

        return distance;
    }

    /**
     * 时间差
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return
     * @throws ParseException
     */
    public static String getTimeDisitance(long startTime, String endTime) throws ParseException {
        String distance = "";
        // Only endTime is checked for emptiness; startTime is used as given.
        if (!ShopHelper.isEmpty(endTime)) {
            SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT);
            Date endDate = new Date(Long.parseLong(endTime));

            long diff = endDate.getTime() - startTime ;
            // The divisors here are in seconds, so the breakdown treats diff as seconds: diff 3661
            // gives 0 days, 1 hour, 1 minute and 1 second.
            long day = diff / (24 * 60 * 60);
            long hour = (diff / (60 * 60) - day * 24);
            long min = ((diff / (60)) - day * 24 * 60 - hour * 60);
            long s = (diff - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            System.out.println(day + "天" + hour + "小时" + min + "分" + s + "秒");
            distance = day + "天" + hour + "小时" + min + "分" + s + "秒";
        }

        return distance;
    }

    /**
     * 时间差
     * @param time 时间
     * @return
     */
    public static String getTimeDisitance(long time) {
        // Zero returns this fixed zero text; any other value is treated as milliseconds.
        String distance = "00天00小时00分00秒";
        if (time != 0) {
            long endDate = time / 1000;
            long day = endDate / (24 * 60 * 60);
            long hour = (endDate / (60 * 60) - day * 24);
            long min = ((endDate / (60)) - day * 24 * 60 - hour * 60);
            // Taking seconds with % 60 gives the same result as subtracting the larger units;
            // hours, minutes and seconds are padded to two digits but days are not, e.g. 93784000
            // ms gives "1天02小时03分04秒".
            long s = endDate % 60;
            System.out.println(day + "天" + hour + "小时" + min + "分");
            distance = day + "天" + String.format("%02d", hour) + "小时" + String.format("%02d", min) + "分" + String.format("%02d", s) + "秒";
        }


        return distance;
    }

    /**
     * 时间差
     * @param time 时间
     * @return
     */
    public static String getssTimeDisitance(long time) {
        // Zero returns the empty string; other values are milliseconds shown as HH:mm:ss, prefixed
        // with "d:" only when at least one full day is present.
        String distance = "";
        if (time != 0) {
            long endDate = time / 1000;
            long day = endDate / (24 * 60 * 60);
            long hour = (endDate / (60 * 60) - day * 24);
            long min = ((endDate / (60)) - day * 24 * 60 - hour * 60);
            long s = (endDate - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            System.out.println(day + "天" + hour + "小时" + min + "分");
            // For example 93784000 ms gives "1:02:03:04", while 3723000 ms gives "01:02:03".
            if (hour < 10) {
                distance = "0" + hour;
            } else {
                distance = "" + hour;
            }
            if (min < 10) {
                distance = distance + ":" + "0" + min;
            } else {
                distance = distance + ":" + min;
            }
            if (s < 10) {
                distance = distance + ":" + "0" + s;
            } else {
                distance = distance + ":" + s;
            }
            if (day != 0) {
                distance = day + ":" + distance;
            }
        }


        return distance;
    }

    /**
     * 隐藏软键盘
     * @param act 活动
     */
    public static void hideSoftKeybroad(Activity act) {
        InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = act.getCurrentFocus();
        // Nothing happens without a focused view, since its window token is what the keyboard is
        // hidden from.
        if (imm != null && imm.isActive() && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(),
                    0);
        }
    }

    /**
     * 检查开始时间
     * @param startAt 开始时间
     * @return boolean
     */
    public static boolean checkStartTime(String startAt) {

        if (ShopHelper.isEmpty(startAt)) {
            return false;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // Unlike checkStartAndEndTime, the start is padded to 23:59:59, so a start dated today
        // still passes until that day ends.
        if (Long.valueOf(getTime(startAt + " 23:59:59")) <= currentTime) {
            return false;
        }
        return true;

    }


    /**
     * Formats a millisecond stamp as "yyyy/MM/dd".
     */
    public static String getTimeString(long time) {
        String strTime = "";
        Date date = new Date(time);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        strTime = simpleDateFormat.format(date);
        return strTime;
    }


    /**
     * 检测结束时间
     * @param endAt 截止时间
     * @return
     */
    public static boolean checkEndTime(String endAt) {

        if (ShopHelper.isEmpty(endAt)) {
            return false;
        }
        long currentTime = System.currentTimeMillis() / 1000;
        // True only while 23:59:59 of the given day is still ahead of now.
        if (Long.valueOf(getTime(endAt + " 23:59:59")) <= currentTime) {
            return false;
        }
        return true;
    }

    public static boolean checkStartEnd(String startAt, String endAt) {
        long currentTime = System.currentTimeMillis() / 1000;
        if(ShopHelper.isEmpty(startAt) || ShopHelper.isEmpty(endAt)){
            return false;
        }
        // The start is padded to 00:00:00, so a start dated today always fails because that
        // midnight has passed.
        if (Long.parseLong(getTime(startAt + " 00:00:00")) <= currentTime) {
            return false;
        }
        if (Long.parseLong(getTime(endAt + " 23:59:59")) <= currentTime) {
            return false;
        }
        // Equal dates still pass, since 00:00:00 is earlier than 23:59:59 of the same day.
        if (Long.parseLong(getTime(startAt + " 00:00:00")) >= Long.valueOf(getTime(endAt + " 23:59:59"))) {
            return false;
        }
        return true;
    }


    /**
     * Millisecond stamp to "HH:mm", the same pattern as FORMAT_HM_DATE.
     */
    public static String getDateToHM(long data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(new Date(data));
    }




    /**
     * Millisecond stamp to DATE_FORMAT text; getTime parses the same pattern back but returns
     * seconds.
     */
    public static String getDate(long data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        return simpleDateFormat.format(new Date(data));
    }


    /**
     * 时间返回<p>
     * 今天：HH:mm<p>
     * 昨天：昨天<p>
     * 更早：yyyy-MM-dd<p>
     * @param time
     * @return  */
    public static String time2IMTime(long time) {
        // 判断时间是否在当前的date内，
        Date compareDate = new Date(time);
        Calendar eventDate = Calendar.getInstance();
        eventDate.setTime(compareDate);

        Calendar todayStart = Calendar.getInstance();
        // set() leaves the MILLISECOND field at its current value, so this boundary can sit a
        // fraction of a second after midnight.
        todayStart.set(todayStart.get(Calendar.YEAR), todayStart.get(Calendar.MONTH),
                todayStart.get(Calendar.DAY_OF_MONTH), 0, 0, 0);

        Calendar yesterdayStart = Calendar.getInstance();
        yesterdayStart.setTime(todayStart.getTime());
        yesterdayStart.add(Calendar.DATE, -1);

        // The comparisons are strict, so an event exactly at todayStart or yesterdayStart matches
        // neither earlier branch and gets the date format.
        if (eventDate.after(todayStart)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_HM_DATE);
            return simpleDateFormat.format(eventDate.getTime());
        } else if (eventDate.before(todayStart) && eventDate.after(yesterdayStart)) {
            return "昨天";
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(FORMAT_YMD_DATE);
            return simpleDateFormat.format(eventDate.getTime());
        }


    }


    /**
     * 格式化时间格式
     * @param dateString
     * @param fromFormat
     * @param toFormat
     * @return
     */
    public static String dateFormat(String dateString, String fromFormat, String toFormat) {
        // Parses with fromFormat and prints with toFormat, e.g. "2020-01-02" from FORMAT_YMD_DATE
        // to DATE_FORMAT_Y_M_D gives "2020.01.02"; a parse failure returns null.
        SimpleDateFormat sdf = new SimpleDateFormat(fromFormat);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat(toFormat);
        return dateFormat.format(date);
    }


}

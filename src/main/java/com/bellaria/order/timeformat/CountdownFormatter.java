/*
 * Turns millisecond spans and timestamps into Chinese display text. The one instance method splits
 * the gap between two epoch-millisecond values into days, hours and minutes. The static helpers
 * build an HH时mm分ss秒 countdown from one millisecond count, with negatives clamped to zero, and
 * formatTime renders a numeric timestamp as a date.
 */
package com.bellaria.order.timeformat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CountdownFormatter {

    public String formatDuration(long start, long end) {
        String showResult = "";
        // Seconds are dropped and each unit comes from long division of the remainder. Example:
        // 90,061,000 ms gives 1 day, remainder 3,661,000 gives 1 hour, remainder 61,000 gives 1
        // minute, so the result is "1天1小时1分钟". A negative span yields negative parts, because Java
        // division truncates toward zero.
        long limit = end - start;
        try {
            showResult = limit / (24 * 60 * 60 * 1000) + "天"
                    + ((limit % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000)) + "小时"
                    + (((limit % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000)) + "分钟";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return showResult;
    }

    /**
     * 倒计时显示为 "HH时mm分ss秒"（小时不按天折算），负数按 0 计。例如 3723000 ms 得 "01时02分03秒"。
     */
    public static String format(long millis) {
        return formatHours(millis) + "时" + formatMinutes(millis) + "分" + formatSeconds(millis) + "秒";
    }

    /**
     * 剩余的总小时数，至少两位
     */
    public static String formatHours(long millis) {
        // Hours are not capped at 24. Example: 360,000,000 ms gives "100", and any negative input
        // gives "00".
        return String.format(Locale.CHINA, "%02d", Math.max(millis, 0) / (60 * 60 * 1000));
    }

    /**
     * 不足一小时的分钟数，两位
     */
    public static String formatMinutes(long millis) {
        return String.format(Locale.CHINA, "%02d", (Math.max(millis, 0) % (60 * 60 * 1000)) / (60 * 1000));
    }

    /**
     * 不足一分钟的秒数，两位
     */
    public static String formatSeconds(long millis) {
        return String.format(Locale.CHINA, "%02d", (Math.max(millis, 0) % (60 * 1000)) / 1000);
    }

    /**
     * 时间戳（毫秒，或 10 位的秒）显示为 "yyyy-MM-dd HH:mm"；其他文本原样返回，null 为 ""
     */
    public static String formatTime(Object time) {
        if (time == null) {
            return "";
        }
        String text = String.valueOf(time).trim();
        // Only 10 to 13 digits count as a timestamp; 11 or 12 digits are read as milliseconds,
        // like 13.
        if (!text.matches("\\d{10,13}")) {
            return text;
        }
        long value = Long.parseLong(text);
        if (text.length() == 10) {
            value *= 1000;
        }
        // SimpleDateFormat uses the JVM's default time zone, so the same value can show
        // differently on devices set to other zones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(value));
    }

}

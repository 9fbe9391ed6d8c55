package com.bellaria.order.timeformat;

public class CountdownFormatter {

    /**
     * Formats end - start in milliseconds as days, hours and minutes, and drops any leftover
     * seconds. For example, 90061000 ms gives "1天1小时1分钟". When end is before start, the parts come
     * out negative.
     */
    public String formatDuration(long start, long end) {
        String showResult = "";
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

}

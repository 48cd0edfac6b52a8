/*
 * Formats the gap between two millisecond times as a short relative label in Chinese, and holds
 * two twelve-entry zodiac tables paired by index.
 */
package unnamed;

public class TimeFormatUtil {

    public static String formatRelativeTime(long startTime, long endTime) {

        String formatStr;

        // An end of 0 or less, or one earlier than the start, is replaced by the current time.
        if(endTime <= 0 || endTime < startTime) {
            endTime = System.currentTimeMillis();
        }

        long diff = endTime - startTime;

        // Thresholds are in milliseconds. From 30 days on they are computed as long, because 30
        // days is 2,592,000,000 ms, which is past the int limit.
        if(diff < 60 * 1000) {
            long seconds = toSeconds(diff);
            // Each count is raised to at least 1, so a gap of 0 ms reads as 1 second.
            formatStr = (seconds > 0 ? seconds : 1) + "秒前";
        } else if (diff < 45 * 60 * 1000) {
            long minutes = toMinutes(diff);
            formatStr = (minutes > 0 ? minutes : 1) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = toHours(diff);
            formatStr = (hours > 0 ? hours : 1) + "小时前";
        } else if (diff < 2 * 24 * 60 * 60 * 1000) {
            //显示"昨天"
            formatStr = "昨天";
        } else if (diff < 30 * 24 * 60 * 60 * 1000L) {
            long days = toDays(diff);
            formatStr = (days > 0 ? days : 1) + "天前";
        } else if (diff < 12 * 28 * 24 * 60 * 60 * 1000L) {
            // Reached from 30 days up to 336 days (12 × 28). Months are whole days divided by 30,
            // so 300 days gives 10.
            long months = toMonths(diff);
            formatStr = (months > 0 ? months : 1) + "月前";
        } else {
            // Reached from 336 days on. 340 days gives 11 months and 0 years, which the clamp
            // shows as 1 year.
            long years = toYears(diff);
            formatStr = (years > 0 ? years : 1) + "年前";
        }

        return formatStr;
    }

    private static long toSeconds(long diff) {
        return diff / 1000L;
    }

    private static long toMinutes(long diff) {
        return toSeconds(diff) / 60L;
    }

    private static long toHours(long diff) {
        return toMinutes(diff) / 60L;
    }

    private static long toDays(long diff) {
        return toHours(diff) / 24L;
    }

    private static long toMonths(long diff) {
        return toDays(diff) / 30L;
    }

    private static long toYears(long diff) {
        return toMonths(diff) / 12L;
    }

    public static final String[] zodiacNames = new String[] {
            "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"
    };

    public static final int[] zodiacStartDays = new int[]{
            20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22
    };
}

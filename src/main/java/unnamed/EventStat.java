/*
 * Counts click events by only logging them; all three methods end in the same LogUtils call.
 */
package unnamed;

import android.content.Context;

/**
 * 点击事件统计
 */
public class EventStat {

    public static void onEvent(Context context, String eventId) {
        LogUtils.log("event: " + eventId);
    }

    public static void report(Context context, String eventId) {
        onEvent(context, eventId);
    }

    public static void recordEvent(Context context, String eventId) {
        onEvent(context, eventId);
    }
}

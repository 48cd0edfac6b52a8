/*
 * Keeps one ongoing notification that shows the Wi-Fi state: connected, disconnected or switched
 * off. Every state posts under id 3, so the newest replaces the last. Tapping it opens
 * MainActivity with a "NotiPendingType" extra of 1, 2 or 3, and the layout's button carries type
 * 4. init must run before any notify method, because it creates the builder, the manager and the
 * button intent that showNotification uses.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.modulemain.activity.MainActivity;

public class WifiNotifier {
    private Context context;
    private PendingIntent pendingIntent;
    private static WifiNotifier instance;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private RemoteViews remoteViews = null;

    private WifiNotifier() {
    }

    /**
     * Unlike DownloadNotifier, the instance is built without a context; init supplies one.
     */
    public static WifiNotifier getInstance() {
        if (instance == null) {
            synchronized (WifiNotifier.class) {
                if (instance == null) {
                    instance = new WifiNotifier();
                }
            }
        }
        return instance;
    }

    public void init(Context c) {
        context = c.getApplicationContext();
        notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(c);
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_LIGHTS);
        Intent intent = new Intent(c,MainActivity.class);
        intent.putExtra("NotiPendingType", 4);
        // Request code 1 keeps this button intent apart from the request-code-0 intent that each
        // notification builds.
        pendingIntent = PendingIntent.getActivity(c, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void notifyDisconnected(Context context) {
        showNotification(context, 2, "未连接WiFi", "点击搜索免费WiFi");
    }

    public void notifyConnected(Context context,String ssid) {
        showNotification(context, 1, "已连接", ssid);
    }

    public void notifyWifiClosed(Context context) {
        showNotification(context, 3, "网络开关未开启", "点击开启");
    }

    private void showNotification(Context context,int type,String title, String content) {
        Intent intent = new Intent(context,MainActivity.class);
        intent.putExtra("NotiPendingType",type);
        // The component and request code are the same each time, so FLAG_UPDATE_CURRENT replaces
        // the type extra in the one existing PendingIntent instead of creating another.
        PendingIntent pendingIntentHomepage
                = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notifition_fixed);
        remoteViews.setCharSequence(R.id.text_title, "setText", title);
        remoteViews.setCharSequence(R.id.text_content, "setText", content);
        remoteViews.setOnClickPendingIntent(R.id.btn_zixun, pendingIntent);
        notification = builder.build();
        notification.contentView = remoteViews;
        notification.contentIntent = pendingIntentHomepage;
        // The ongoing and no-clear flags together stop the user from swiping the notification
        // away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
        notificationManager.notify(3, notification);
    }

    /**
     * Returns -1 for a null intent or one without the extra. A launch from the disconnected
     * notification gives 2.
     */
    public static int getNotificationType(Intent intent){
        int type = -1;
        if ( intent != null ) {
            type = intent.getIntExtra("NotiPendingType", -1);
        }
        return type;
    }

}

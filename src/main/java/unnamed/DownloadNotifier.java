/*
 * Shows progress notifications for app downloads and tracks which downloads are running. A
 * download service reports through the StatusListener methods. Start and progress redraw the
 * notification and mark the tag as downloading. Result and failure cancel the notification and
 * unmark the tag, and a successful result also installs the APK. Only three tags have a fixed
 * notification id: "kingroot" 0, "wifimanager" 1 and "appupdate" 2. Any other tag posts, cancels
 * and tracks nothing. DownloadPresenter checks isDownloading so it can skip its install dialog
 * while a download runs.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.vellarex.wifipassword.R;

import java.util.HashMap;
import java.util.Map;

public class DownloadNotifier implements StatusListener {
    private Context context;
    private static DownloadNotifier instance;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;
    private RemoteViews remoteViews = null;
    private Bitmap bigLogo;
    /**
     * Works as a set of tags with a download in progress; the values are always empty strings.
     */
    private Map<String, String> downloadingTasks = new HashMap<>();

    private DownloadNotifier() {
    }

    private DownloadNotifier(Context c) {
        context = c;
        init();
    }

    /**
     * The context given on the first call is kept for the singleton's life. Contexts passed later
     * are ignored until release() clears the instance.
     */
    public static DownloadNotifier getInstance(Context c) {
        if (instance == null) {
            synchronized (DownloadNotifier.class) {
                if (instance == null) {
                    instance = new DownloadNotifier(c);
                }
            }
        }
        return instance;
    }

    private void init() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.mipmap.ic_logo);
        builder.setPriority(Notification.PRIORITY_HIGH).setDefaults(Notification.DEFAULT_LIGHTS);
        bigLogo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_big_logo);
    }

    /**
     * Always posts an unfinished update, so the notification gets FLAG_NO_CLEAR and the tag is
     * marked as downloading.
     */
    public void showProgress(String tag, int progress) {
        updateNotification(tag, progress, "", false);
    }

    /**
     * Cancels under the same fixed id that updateNotification posted with. An unknown tag leaves
     * both the notification and the tracking map untouched.
     */
    public void removeNotification(String tag) {
        if ("kingroot".equals(tag)) {
            unmarkDownloading(tag);
            notificationManager.cancel(0);
        } else if ("wifimanager".equals(tag)) {
            unmarkDownloading(tag);
            notificationManager.cancel(1);
        } else if ("appupdate".equals(tag)) {
            unmarkDownloading(tag);
            notificationManager.cancel(2);
        }
    }

    private void updateNotification(String tag, int progressValue, String title, boolean finish) {
        // A new RemoteViews is built on each call, so anything not set below falls back to the
        // layout's defaults.
        remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.notifition_download);
        // Progress 0, as sent by onStart, sets neither the bar nor the percentage text. For
        // example, 40 gives a bar at 40 of 100 and the text "40%".
        if (progressValue > 0) {
            remoteViews.setProgressBar(R.id.progressbar, 100, progressValue, false);
            remoteViews.setCharSequence(R.id.text_progress, "setText",
                    new StringBuffer().append(progressValue).append("%").toString());
        }
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setCharSequence(R.id.text_title, "setText", title);
        }
        // These fixed titles override any title argument for their tags. "appupdate" only gets the
        // title passed in, and showProgress passes an empty one.
        if ("kingroot".equals(tag)) {
            remoteViews.setImageViewBitmap(R.id.img_logo, bigLogo);
            remoteViews.setCharSequence(R.id.text_title, "setText", "正在下载KingRoot...");
        }
        if ("wifimanager".equals(tag)) {
            remoteViews.setImageViewBitmap(R.id.img_logo, bigLogo);
            remoteViews.setCharSequence(R.id.text_title, "setText", "正在下载WiFi管家...");
        }
        if ("appupdate".equals(tag)) {
            remoteViews.setImageViewBitmap(R.id.img_logo, bigLogo);
        }
        notification = builder.build();
        notification.contentView = remoteViews;

        // A finished notification goes away when tapped; one still in progress is not removed by
        // clear-all.
        if(finish) {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        } else {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        // The id for each tag here must match removeNotification, so that a later cancel reaches
        // the same notification.
        if (finish) {
            if ("kingroot".equals(tag)) {
                unmarkDownloading(tag);
                notificationManager.notify(0, notification);
            }
            if ("wifimanager".equals(tag)) {
                unmarkDownloading(tag);
                notificationManager.notify(1, notification);
            }
            if ("appupdate".equals(tag)) {
                unmarkDownloading(tag);
                notificationManager.notify(2, notification);
            }
        } else {
            if ("kingroot".equals(tag)) {
                markDownloading(tag);
                notificationManager.notify(0, notification);
            }
            if ("wifimanager".equals(tag)) {
                markDownloading(tag);
                notificationManager.notify(1, notification);
            }
            if ("appupdate".equals(tag)) {
                markDownloading(tag);
                notificationManager.notify(2, notification);
            }
        }

    }

    /**
     * Removes the notification before installing. A failed download installs nothing and only
     * unmarks the tag.
     */
    public void onDownloadFinished(String tag, String path, boolean success) {
        removeNotification(tag);
        if (success) {
            LogUtils.info("downloadSucc=" + tag);
            ApkInstaller.install(context, path);
        }
    }

    private void markDownloading(String tag) {
        if (!downloadingTasks.containsKey(tag)) {
            downloadingTasks.put(tag, "");
        }
    }

    private void unmarkDownloading(String tag) {
        downloadingTasks.remove(tag);
    }

    public boolean isDownloading(String tag) {
        return downloadingTasks.containsKey(tag);
    }

    /** 下载服务的状态回调：开始、进度显示通知，结束移除通知并安装 */
    @Override
    public void onStart(String type) {
        showProgress(type, 0);
    }

    @Override
    public void onProgress(String type, int progress) {
        showProgress(type, progress);
    }

    @Override
    public void onResult(String type, String filePath) {
        onDownloadFinished(type, filePath, true);
    }

    @Override
    public void onFailed(String type) {
        onDownloadFinished(type, null, false);
    }

    /**
     * Drops the singleton so the next getInstance builds a new one with an empty map.
     * Notifications already shown are not cancelled.
     */
    public void release() {
        instance = null;
        downloadingTasks.clear();
    }

}

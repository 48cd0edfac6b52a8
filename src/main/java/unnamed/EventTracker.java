package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Reports a user action on an article (channel id, article id, action) to the news service
 * through NavigationApi.reportAction, in the background. A failed report is only logged.
 */
public class EventTracker {

    private Context context;

    public EventTracker(Context context) {
        this.context = context.getApplicationContext();
    }

    public void track(String channelId, String articleId, String actionType) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The manifest asks for no phone-state permission, so imei and imsi go empty.
        ApiClient.getInstance().getNavigationApi()
                .reportAction(ApiClient.reportUrl, "YOUR_APP_KEY", "YOUR_REFER_ID", "", "", androidId,
                        channelId, articleId, actionType, Build.MANUFACTURER + " " + Build.MODEL)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String result) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        android.util.Log.w("EventTracker", "report failed: " + e);
                    }
                });
    }
}

/*
 * Writes reminder preferences through RequestHelper, each as a SyncTask that returns an empty
 * string, so the callbacks get no data. The context must be an RxAppCompatActivity.
 */
package unnamed;

import android.content.Context;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

public class ReminderStore extends BaseModel {

    public ReminderStore(Context activity) {
        super(activity);
    }

    public void postponeReminderDay(TaskCallback<Void> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                // One day is 1*24*3600*1000 = 86,400,000 ms. It goes to the same AppPrefs.postpone
                // that CommentGuideStore calls with two weeks.
                AppPrefs.postpone(1 * 24 * 3600 * 1000l);
                return "";
            }
        }, false, callback);
    }

    /**
     * clearReminder and resetReminderTimer run the identical resetReminderState call.
     */
    public void clearReminder(TaskCallback<Void> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                AppPrefs.resetReminderState();
                return "";
            }
        }, false, callback);
    }

    public void resetReminderTimer(TaskCallback<Void> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                AppPrefs.resetReminderState();
                return "";
            }
        }, false, callback);
    }

}

/*
 * Offers three reminder actions, each passed to ReminderStore as a background task whose success
 * and error callbacks do nothing. postponeReminder pushes the reminder back one day.
 * dismissReminder and resetReminder both end in the same preference reset inside the store.
 */
package unnamed;

import android.content.Context;

public class ReminderPresenter extends SimplePresenter {

    private ReminderStore store;

    /**
     * The context must be an RxAppCompatActivity, because every store method casts it to that
     * type.
     */
    public ReminderPresenter(Context activity) {
        super(activity);
        store = new ReminderStore(activity);
    }

    /**
     * 一天后提醒
     */
    public void postponeReminder() {
        store.postponeReminderDay(new TaskCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {

            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }

    public void dismissReminder() {
        store.clearReminder(new TaskCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {
            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }

    public void resetReminder() {
        store.resetReminderTimer(new TaskCallback<Void>() {
            @Override
            protected void onSuccess(Void data) {
            }

            @Override
            protected void onError(int statusCode, String error) {

            }
        });
    }
}

/*
 * Submits feedback text and a contact through FeedbackService behind a loading dialog. It toasts
 * the outcome and closes the screen on success.
 */
package unnamed;

import android.app.Activity;

import com.vellarex.wifipassword.R;
import com.vellarex.wifipassword.moduleother.activity.FeedbackActivity;

public class FeedbackPresenter extends BasePresenter {

    private FeedbackService feedbackService;

    public FeedbackPresenter(FeedbackActivity feedbackActivity) {
        super(feedbackActivity);
        feedbackService = new FeedbackService(feedbackActivity);
    }

    public void submit(String desc, String contact) {
        // Both callback paths below call hideLoading, so the dialog shown here is always
        // dismissed.
        showLoading(context, ResourceUtils.getString(context, R.string.commiting));
        feedbackService.submit(desc, contact, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // On success, the context is cast to Activity and finished, which needs it to hold
                // the FeedbackActivity passed to the constructor.
                hideLoading();
                ToastUtils.showLong(context, ResourceUtils.getString(context, R.string.feedback_succ));
                ((Activity)context).finish();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                hideLoading();
                ToastUtils.showLong(context, ResourceUtils.getString(context, R.string.feedback_fail));
            }
        });
    }
}

/*
 * Sends feedback through BehaviorService and turns the raw reply into a ResponseCallback result
 * posted with runOnUiThread. A status of 200 counts as success. Any other status passes the
 * server's code and desc to onError.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.vellarex.wifipassword.userbehavior.BehaviorService;

public class FeedbackService extends BaseModel {

    public FeedbackService(Activity activity) {
        super(activity);
    }

    public void submit(String content, String contact, final ResponseCallback<String> callback) {
        BehaviorService.Api.submitFeedback(context, content, contact, new BehaviorService.Callback() {
            @Override
            public void onFeedbackResult(boolean success, final String response) {
                LogUtils.debug(response);
                // A failed call, or a null or empty body, never reaches the parser. It is reported
                // as ServerConfig.defaultErrorCode with an empty message.
                if (success && !TextUtils.isEmpty(response)) {
                    // Parsing happens before the post; only the delivery of the result goes
                    // through runOnUiThread.
                    final FeedbackResponse feedbackResponse = JsonUtils.fromJson(response, FeedbackResponse.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (feedbackResponse.statusCode == 200) {
                                // The success value is always an empty string, so callers get
                                // nothing from the body.
                                callback.onSuccess("");
                            } else {
                                callback.onError(feedbackResponse.statusCode, feedbackResponse.desc);
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ServerConfig.defaultErrorCode, "");
                        }
                    });
                }
            }

            @Override
            public void onReportResult(boolean success, String response) {

            }

            @Override
            public void onConfigResult(boolean success, String response) {

            }
        });
    }

}

/*
 * Checks for an app update through the behavior service, and reads saved update and comment values
 * from preferences. checkUpdate parses the JSON response, saves the market list and URL when the
 * market list is non-empty, and delivers the outcome on the main thread through postToMain.
 * downloadUpdate hands a URL to the download service as an "appupdate" task. loadUpdateUrl and
 * loadUpdateMarkets read the values saved here, and loadCommentMarkets reads the comment market
 * list. These reads need the context to be an RxAppCompatActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.vellarex.wifipassword.download.DownLoadService;
import com.vellarex.wifipassword.userbehavior.BehaviorService;

public class UpdateChecker extends BaseModel {

    public UpdateChecker(Activity activity) {
        super(activity);
    }

    public void loadUpdateUrl(TaskCallback<String> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                return AppPrefs.getUpdateUrl();
            }
        }, false, callback);
    }

    public void checkUpdate(Context context, final ResponseCallback<UpdateResponse> callback) {
        BehaviorService.updateService.checkUpdate(context, new BehaviorService.UpdateCallback() {
            @Override
            public void onStart(boolean isBackground, String url) {
            }

            @Override
            public void onResult(final boolean success, final String response) {
                // A failed call or an empty body skips parsing and reports
                // ServerConfig.defaultErrorCode, -2 by default, with an empty message.
                if (!success || TextUtils.isEmpty(response)) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ServerConfig.defaultErrorCode, "");
                        }
                    });
                } else {
                    // The response must parse to an object with a non-null result, because the
                    // lines below read its fields directly.
                    final UpdateResponse updateResponse = JsonUtils.fromJson(response, UpdateResponse.class);
                    StatUtils.logUpdateResponse(updateResponse);
                    // The URL is saved only together with a non-empty market list. When the list
                    // is empty, loadUpdateUrl keeps returning whatever was stored before.
                    if (!TextUtils.isEmpty(updateResponse.result.updateMarket)) {
                        AppPrefs.setUpdateMarkets(updateResponse.result.updateMarket);
                        AppPrefs.setUpdateUrl(updateResponse.result.url);
                    }
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            // success is always true here, because the false case returned an
                            // error above, so only onSuccess runs.
                            if (success) {
                                callback.onSuccess(updateResponse);
                            } else {
                                callback.onError(updateResponse.statusCode, updateResponse.desc);
                            }
                        }
                    });
                }
            }

            @Override
            public void onEnd(boolean response, String url) {
            }
        });
    }

    public void downloadUpdate(String url) {
        // The URL is passed through unchanged under the task type "appupdate".
        DownLoadService.startTask(context, "appupdate", url);
    }

    public void loadUpdateMarkets(TaskCallback<String> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                return AppPrefs.getUpdateMarkets();
            }
        }, false, callback);
    }

    public void loadCommentMarkets(TaskCallback<String> callback) {
        RequestHelper.request((RxAppCompatActivity) context, new SyncTask<String>() {
            @Override
            public String compute() {
                return AppPrefs.getCommentMarkets();
            }
        }, false, callback);
    }
}

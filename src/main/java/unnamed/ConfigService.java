/*
 * Fetches the remote config through BehaviorService. When the reply parses with status 200, it
 * saves the version, the comment markets and the splash-screen block through AppPrefs. Only the
 * config callback does any work; the feedback and report callbacks are empty.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.vellarex.wifipassword.userbehavior.BehaviorService;

public class ConfigService extends BaseModel {

    public ConfigService(Context context) {
        super(context);
    }

    public void loadConfig() {
        BehaviorService.Api.requestConfig(context, new BehaviorService.Callback() {
            @Override
            public void onFeedbackResult(boolean success, String response) {

            }

            @Override
            public void onReportResult(boolean success, String response) {

            }

            @Override
            public void onConfigResult(boolean success, String response) {
                // A failed call, or a null or empty body, is dropped without notice, and AppPrefs
                // is not called.
                if (success && !TextUtils.isEmpty(response)) {
                    final ConfigResponse configResponse = JsonUtils.fromJson(response, ConfigResponse.class);
                    LogUtils.debug(configResponse);
                    if (configResponse.statusCode == 200) {
                        // The splash block is stored as a JSON string rather than an object, so
                        // whoever reads it must parse it back.
                        String splashScreen = JsonUtils.toJson(configResponse.result.splashScreen);
                        AppPrefs.saveConfig(configResponse.result.configVersion,
                                configResponse.result.commentMarkets, splashScreen);
                    }
                }
            }
        });
    }

}

/*
 * Presenter whose only job is to start a remote config load through a ConfigService built from the
 * same context.
 */
package unnamed;

import android.content.Context;

public class BehaviorPresenter extends BasePresenter {

    private ConfigService configService;

    public BehaviorPresenter(Context context) {
        super(context);
        configService = new ConfigService(context);
    }

    public void requestConfig() {
        configService.loadConfig();
    }

}

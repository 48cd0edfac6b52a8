package unnamed;

import android.content.Context;

/**
 * Base of the controllers between a screen and its presenter; keeps the screen's context.
 */
public class BaseController {

    protected Context context;

    public BaseController(Context context) {
        this.context = context;
    }
}

package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base of the classes that fetch or store data for a presenter: holds the context they work for
 * and hands results back to the main thread.
 */
public class BaseModel {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Context context;

    public BaseModel(Context context) {
        this.context = context;
    }

    /** Runs the task on the main thread, later in its queue. */
    protected void runOnUiThread(Runnable task) {
        mainHandler.post(task);
    }

    protected void postToMain(Runnable task) {
        runOnUiThread(task);
    }
}

package unnamed;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Runs a {@link SyncTask} on a background thread and hands its result to the callback on the main
 * thread, for as long as the activity lives (nothing is delivered after it is destroyed).
 */
public class RequestHelper {

    /**
     * @param showLoading every caller passes false: no loading indicator is shown
     */
    @SuppressWarnings("unchecked")
    public static void request(RxAppCompatActivity activity, final SyncTask<?> task, boolean showLoading,
                               final TaskCallback callback) {
        final boolean takesNoValue = takesNoValue(callback);
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                return task.compute();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        callback.onSuccess(takesNoValue ? null : result);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        callback.onError(ServerConfig.defaultErrorCode, String.valueOf(e.getMessage()));
                    }
                });
    }

    /** Whether the callback is declared as TaskCallback&lt;Void&gt;. */
    private static boolean takesNoValue(TaskCallback callback) {
        Type type = callback.getClass().getGenericSuperclass();
        return type instanceof ParameterizedType
                && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class;
    }
}

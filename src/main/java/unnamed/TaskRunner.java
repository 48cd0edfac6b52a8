package unnamed;

import android.support.v4.app.Fragment;

import java.util.concurrent.Callable;

import retrofit2.HttpException;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs requests and DataTasks on a background thread and hands the result to the DataCallback on
 * the main thread. With a fragment given, the callback is skipped once it is no longer added.
 * Failures come as onFailure with the HTTP code for an HTTP error, else -1.
 */
public class TaskRunner {

    /**
     * Subscribes to the request, maps its result with func off the main thread. showLoading and
     * cancelable ask for a loading dialog; every caller passes false.
     */
    public static <T, R> void execute(Fragment fragment, Observable<T> observable, Func1<T, R> func,
                                      DataCallback<R> callback, boolean showLoading, boolean cancelable) {
        deliver(fragment, observable.map(func), callback);
    }

    public static <T> void execute(DataTask<T> task) {
        execute(null, task, false, null);
    }

    public static <T> void execute(DataTask<T> task, DataCallback<T> callback) {
        execute(null, task, false, callback);
    }

    public static <T> void execute(Fragment fragment, final DataTask<T> task, boolean showLoading,
                                   DataCallback<T> callback) {
        deliver(fragment, Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return task.run();
            }
        }), callback);
    }

    private static <R> void deliver(final Fragment fragment, Observable<R> observable,
                                    final DataCallback<R> callback) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<R>() {
                    @Override
                    public void onNext(R r) {
                        if (callback != null && (fragment == null || fragment.isAdded())) {
                            callback.onSuccess(r);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null && (fragment == null || fragment.isAdded())) {
                            int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
                            callback.onFailure(code, e.getMessage());
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}

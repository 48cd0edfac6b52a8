package unnamed;

/**
 * Result of a {@link SyncTask} run by {@link RequestHelper}, delivered on the main thread. A
 * callback typed {@code Void} gets null.
 */
public abstract class TaskCallback<T> {

    protected abstract void onSuccess(T data);

    protected abstract void onError(int errorCode, String errorMsg);
}

package unnamed;

/**
 * Result of a TaskRunner job, delivered on the main thread: the data, or a code and a message.
 */
public abstract class DataCallback<T> {

    protected abstract void onSuccess(T data);

    protected abstract void onFailure(int retCode, String message);
}

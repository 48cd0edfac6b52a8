package unnamed;

/**
 * Result of a server request, delivered on the main thread.
 */
public interface ResponseCallback<T> {

    void onSuccess(T response);

    void onError(int errorCode, String errorMsg);
}

package unnamed;

/**
 * Work that {@link RequestHelper} runs off the main thread.
 */
public abstract class SyncTask<T> {

    public abstract T compute();
}

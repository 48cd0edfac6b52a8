package unnamed;

/**
 * A piece of work TaskRunner runs off the main thread; its result goes to the DataCallback, if any.
 */
public abstract class DataTask<T> {

    public abstract T run();
}

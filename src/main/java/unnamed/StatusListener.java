/*
 * Callbacks for a task identified by a type string: it starts, reports progress, finishes with a
 * file path, or fails.
 */
package unnamed;

public interface StatusListener {

    void onStart(String type);

    void onProgress(String type, int progress);

    void onResult(String type, String filePath);

    void onFailed(String type);
}

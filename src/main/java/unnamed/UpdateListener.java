/*
 * Receives silent update-check results and the loaded update URL from UpdatePresenter.
 */
package unnamed;

public interface UpdateListener {
    void onUpdateChecked(boolean hasUpdate, String newVersion, String content, String url);
    void onUpdateUrlLoaded(String url);
}

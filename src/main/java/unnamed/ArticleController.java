/*
 * Connects a news list fragment to ArticleListPresenter. loadArticles shows the rows stored for a
 * channel, while fetchAndSaveArticles and fetchArticles request a page from the network and report
 * it through the fragment's ArticleListCallback methods. A network result arrives as a code, a tip
 * and a list: 1000 with no connection, 200 with the list on success, 1001 when the presenter's
 * conversion yields null, and otherwise the failure code and message passed through. Only
 * fetchAndSaveArticles writes the page back to storage, where it replaces the channel's stored
 * rows.
 */
package unnamed;

import android.widget.ImageView;

import com.valvivia.lib.modulemain.fragment.NewListFragment;

import java.util.List;

public class ArticleController extends BaseController {

    private ArticleListCallback view;

    private ArticleListPresenter presenter;

    public ArticleController(NewListFragment fragment){
        super(fragment.getHostContext());
        this.view = fragment;
        presenter = new ArticleListPresenter(fragment);
    }

    /**
     * Stored rows reach the view only when at least one exists; a null, empty or failed read
     * leaves the list as it was.
     */
    public void loadArticles(String channelCode){
        presenter.loadSavedArticles(channelCode, new DataCallback<List<ArticleInfo>>() {
            @Override
            protected void onSuccess(List<ArticleInfo> data) {
                if(data != null && data.size() > 0){
                    view.onArticlesLoaded(data);
                }
            }

            @Override
            protected void onFailure(int retCode, String message) {

            }
        });
    }

    public void fetchAndSaveArticles(String channelCode, int startIndex, int requestItemCount){
        // The check runs before any request, so when offline the callback fires at once and the
        // presenter is never called.
        if (!NetworkUtils.isConnected(context)) {
            view.notifyLoadResult(1000, "网络未开启", null);
            return;
        }

        presenter.loadArticles(channelCode, startIndex, requestItemCount, new DataCallback<List<ArticleInfo>>() {
            @Override
            protected void onSuccess(List<ArticleInfo> data) {
                if(data != null){
                    // The view is told first, and then the same list goes to the background save;
                    // an empty list is still reported as 200, but saveArticles skips the replace
                    // and the older rows stay.
                    view.notifyLoadResult(200, "", data);
                    presenter.saveArticles(channelCode, data);
                } else {
                    view.notifyLoadResult(1001, "", null);
                }
            }

            @Override
            protected void onFailure(int retCode, String message) {
                view.notifyLoadResult(retCode, message, null);
            }
        });
    }

    public void fetchArticles(String channelCode, int startIndex, int requestItemCount) {
        if (!NetworkUtils.isConnected(context)) {
            view.notifyRefreshResult(1000, "网络未开启", null);
            return;
        }

        presenter.loadArticles(channelCode, startIndex, requestItemCount, new DataCallback<List<ArticleInfo>>() {
            @Override
            protected void onSuccess(List<ArticleInfo> data) {
                if(data != null){
                    view.notifyRefreshResult(200, "", data);
                } else {
                    view.notifyRefreshResult(1001, "", null);
                }
            }

            @Override
            protected void onFailure(int retCode, String message) {
                view.notifyRefreshResult(retCode, message, null);
            }
        });
    }

    /**
     * Shows an article picture in a list row; the row holders get this controller from the adapter.
     */
    public void displayImage(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(imageView, url, ImageLoader.defaultOptions, new ImageLoadListener());
    }

    /**
     * Uses the same loader and options as displayImage.
     */
    public void displayBigImage(ImageView imageView, String url) {
        displayImage(imageView, url);
    }
}

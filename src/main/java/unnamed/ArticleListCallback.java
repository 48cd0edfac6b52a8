/*
 * Implemented by the news list fragment; notifyCode carries 200, 1000, 1001 or a failure code
 * passed on by ArticleController.
 */
package unnamed;

import java.util.List;

public interface ArticleListCallback {

    void onArticlesLoaded(List<ArticleInfo> newsItems);

    void notifyLoadResult(int notifyCode, String tip, List<ArticleInfo> newsItems);

    void notifyRefreshResult(int notifyCode, String tip, List<ArticleInfo> newsItems);
}

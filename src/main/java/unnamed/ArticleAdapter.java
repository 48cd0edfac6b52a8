package unnamed;

import android.content.Context;

/**
 * Article rows: the holders get the ArticleController from here to load their pictures.
 */
public abstract class ArticleAdapter extends BaseRecyclerAdapter<ArticleInfo> {

    private ArticleController controller;

    public ArticleAdapter(Context context) {
        super(context);
    }

    public void setController(ArticleController controller) {
        this.controller = controller;
    }

    public ArticleController getArticleController() {
        return controller;
    }
}

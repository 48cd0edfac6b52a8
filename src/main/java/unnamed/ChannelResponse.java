package unnamed;

import java.util.List;

/**
 * Field names differ from the JSON keys. For example "ret" maps to resultCode, "abstract" to
 * summary and "articletype" to articleType.
 */
public class ChannelResponse {

    @pn(a = "ret")
    public int resultCode;

    @pn(a = "data")
    public ChannelListData data;

    public static class ChannelListData {
        @pn(a = "list")
        public List<ChannelArticleItem> list;
    }

    /**
     * ArticleListPresenter turns only items with type 0 into articles.
     */
    public static class ChannelArticleItem {
        @pn(a = "type")
        public int type;

        @pn(a = "content")
        public ArticleContent content;
    }

    public static class ArticleContent {
        @pn(a = "id")
        public String id;

        @pn(a = "title")
        public String title;

        @pn(a = "url")
        public String url;

        @pn(a = "articletype")
        public int articleType;

        @pn(a = "abstract")
        public String summary;

        @pn(a = "src")
        public String source;

        @pn(a = "thumbnails_pic")
        public ThumbnailSet thumbnails;

        @pn(a = "image30")
        public String image30Url;

        @pn(a = "image32")
        public String image32Url;

        /**
         * Only the first three URLs are cached, and only when there are at least three.
         */
        @pn(a = "image33_l")
        public List<String> imageUrls;

        @pn(a = "comment_count")
        public int commentCount;

        /**
         * In seconds; ArticleListPresenter multiplies it by 1000.
         */
        @pn(a = "timestamp")
        public long timestamp;
    }

    public static class ThumbnailSet {
        @pn(a = "qqnews_thu_big")
        public String bigThumbnail;
    }
}

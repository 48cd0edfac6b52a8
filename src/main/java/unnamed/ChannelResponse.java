/*
 * Gson model of the channel-data reply. SerializedName maps the service's keys onto the field
 * names, so a key missing from the reply leaves its field null or 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelResponse {

    /**
     * ArticleListPresenter accepts a reply only when this is 0.
     */
    @SerializedName("ret")
    public int resultCode;

    @SerializedName("data")
    public ChannelListData data;

    public static class ChannelListData {
        @SerializedName("list")
        public List<ChannelArticleItem> list;
    }

    /**
     * Only items with type 0 are turned into list rows.
     */
    public static class ChannelArticleItem {
        @SerializedName("type")
        public int type;

        @SerializedName("content")
        public ArticleContent content;
    }

    public static class ArticleContent {
        @SerializedName("id")
        public String id;

        @SerializedName("title")
        public String title;

        @SerializedName("url")
        public String url;

        @SerializedName("articletype")
        public int articleType;

        @SerializedName("abstract")
        public String summary;

        @SerializedName("src")
        public String source;

        /**
         * Its big thumbnail decides whether type-0 and type-2 articles may switch to the
         * big-picture types 4 and 5.
         */
        @SerializedName("thumbnails_pic")
        public ThumbnailSet thumbnails;

        @SerializedName("image30")
        public String image30Url;

        @SerializedName("image32")
        public String image32Url;

        @SerializedName("image33_l")
        public List<String> imageUrls;

        @SerializedName("comment_count")
        public int commentCount;

        /**
         * Multiplied by 1000 to give publishTime.
         */
        @SerializedName("timestamp")
        public long timestamp;
    }

    public static class ThumbnailSet {
        @SerializedName("qqnews_thu_big")
        public String bigThumbnail;
    }
}

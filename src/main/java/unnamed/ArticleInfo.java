package unnamed;

import java.util.List;

/**
 * One article of a channel list. type picks the row layout (see ArticleListAdapter); publishTime is
 * in milliseconds; imageUrl is the small picture, bigImageUrl the big preview, imageUrls the three
 * pictures of a three-picture row.
 */
public class ArticleInfo {
    public int type;
    public String id;
    public String title;
    public String url;
    public String summary;
    public String source;
    public String imageUrl;
    public String bigImageUrl;
    public List<String> imageUrls;
    public int commentCount;
    public long publishTime;
}

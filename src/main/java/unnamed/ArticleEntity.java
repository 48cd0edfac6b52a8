package unnamed;

/**
 * A row of the article table: one cached article of a channel. rowId is the table's own key, set on
 * insert; id is the article's id from the news service.
 */
public class ArticleEntity {
    public Long rowId;
    public String channelCode;
    public int type;
    public String id;
    public String title;
    public String url;
    public String summary;
    public String source;
    public String image32Url;
    public String image30Url;
    public String imageUrl1;
    public String imageUrl2;
    public String imageUrl3;
    public int commentCount;
    public long timestamp;
}

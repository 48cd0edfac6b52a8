/*
 * Loads a channel's articles either from the news service or from the article table, and converts
 * between the service reply, the ArticleInfo rows the list shows and the ArticleEntity rows that
 * are stored. loadArticles runs the channel-data request through TaskRunner, tied to the fragment,
 * and maps the reply with convert and toArticleItems. saveArticles and loadSavedArticles copy
 * fields between ArticleInfo and ArticleEntity in background DataTasks. bigThumbnailCounter lives
 * as long as the presenter, so the alternating big-picture choice carries on from one page to the
 * next.
 */
package unnamed;

import android.text.TextUtils;

import com.valvivia.lib.modulemain.fragment.NewListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.functions.Func1;

public class ArticleListPresenter extends BasePresenter {

    private NewListFragment fragment;
    /**
     * Counts type-2 articles that have a big thumbnail; each even count turns one of them into
     * type 5.
     */
    private int bigThumbnailCounter;

    public ArticleListPresenter(NewListFragment fragment) {
        super(fragment.getHostContext());
        this.fragment = fragment;

    }

    public void loadArticles(String channelCode, int startIndex, int requestItemCount,
                             final DataCallback<List<ArticleInfo>> callback){

        Observable<ChannelResponse> channelObservable =
                ApiClient.getInstance().getChannelDataApi().fetchChannelData(
                        "YOUR_APP_KEY", "YOUR_REFER_ID", channelCode, startIndex, requestItemCount);

        TaskRunner.execute(fragment, channelObservable, new Func1<ChannelResponse, List<ArticleInfo>>() {
            @Override
            public List<ArticleInfo> call(ChannelResponse response) {
                return convert(response);
            }
        }, callback, false, false);
    }

    /**
     * Returns null, not an empty list, when resultCode is not 0 or when data or its list is
     * missing; ArticleController turns that null into code 1001.
     */
    private List<ArticleInfo> convert(ChannelResponse response){
        List<ArticleInfo> data = null;

        if(response != null && response.resultCode == 0
                && response.data != null && response.data.list != null){
            data = toArticleItems(response);
        }

        return data;
    }

    private List<ArticleInfo> toArticleItems(ChannelResponse response){
        List<ArticleInfo> articleItems = new ArrayList<>();

        for(ChannelResponse.ChannelArticleItem channelItem : response.data.list){
            ArticleInfo item = new ArticleInfo();

            // Items whose outer type is not 0 are dropped, so the result can be shorter than the
            // list received.
            if(channelItem.type == 0){
                if(channelItem.content.articleType == 0){
                    // A new random value from 0 to 99 is drawn for each item; 17 of those 100
                    // values are multiples of 6, so about one in six type-0 articles that have a
                    // big thumbnail becomes type 4.
                    int r = new Random().nextInt(100);
                    if(!TextUtils.isEmpty(channelItem.content.thumbnails.bigThumbnail) && r%6 == 0) {
                        item.type = 4;
                    } else {
                        item.type = 0;
                    }
                } else if(channelItem.content.articleType == 2){
                    // The counter moves only when a big thumbnail exists, because && stops at the
                    // first false test. Of three such articles in a row, the second becomes type 5
                    // and the first and third stay type 2.
                    if(!TextUtils.isEmpty(channelItem.content.thumbnails.bigThumbnail) && ++bigThumbnailCounter%2 == 0){
                        item.type = 5;
                    } else {
                        item.type = 2;
                    }
                } else {
                    item.type = channelItem.content.articleType;
                }

                item.id = channelItem.content.id;
                item.title = channelItem.content.title;
                item.url = channelItem.content.url;
                item.summary = channelItem.content.summary;
                item.source = channelItem.content.source;
                item.bigImageUrl = channelItem.content.image32Url;
                item.imageUrl = channelItem.content.image30Url;
                item.imageUrls = channelItem.content.imageUrls;
                item.commentCount = channelItem.content.commentCount;
                // publishTime is 1000 times the service value, so 1500000000 becomes
                // 1500000000000, on the millisecond scale that TimeFormatUtil compares with the
                // current time.
                item.publishTime = channelItem.content.timestamp * 1000L;
                articleItems.add(item);
            }
        }

        return articleItems;
    }

    public void saveArticles(final String channelCode, final List<ArticleInfo> articles){
        TaskRunner.execute(new DataTask<Void>(){

            @Override
            public Void run() {
                List<ArticleEntity> newsEntities = new ArrayList<>();
                for(ArticleInfo info : articles){
                    ArticleEntity entity = new ArticleEntity();
                    entity.channelCode = channelCode;
                    entity.type = info.type;
                    entity.id = info.id;
                    entity.title = info.title;
                    entity.url = info.url;
                    entity.summary = info.summary;
                    entity.source = info.source;
                    entity.image32Url = info.bigImageUrl;
                    entity.image30Url = info.imageUrl;
                    // Only the first three picture addresses are kept, and only when at least
                    // three exist; a shorter list stores none.
                    if(info.imageUrls != null && info.imageUrls.size() >= 3){
                        entity.imageUrl1 = info.imageUrls.get(0);
                        entity.imageUrl2 = info.imageUrls.get(1);
                        entity.imageUrl3 = info.imageUrls.get(2);
                    }
                    entity.commentCount = info.commentCount;
                    entity.timestamp = info.publishTime;
                    newsEntities.add(entity);
                }

                // An empty page never calls replaceArticles, so the channel's previously stored
                // rows survive.
                if(newsEntities.size() > 0) {
                    ArticleRepository.getInstance().replaceArticles(channelCode, newsEntities);
                }

                return null;
            }
        });
    }

    public void loadSavedArticles(final String channelCode, final DataCallback<List<ArticleInfo>> callback){
        TaskRunner.execute(fragment, new DataTask<List<ArticleInfo>>(){

            @Override
            public List<ArticleInfo> run() {
                // Returns null rather than an empty list when no rows exist, and ArticleController
                // ignores that null.
                List<ArticleEntity> entities = ArticleRepository.getInstance().queryArticles(channelCode);
                List<ArticleInfo> data = null;
                if(entities != null && entities.size() > 0){
                    data = new ArrayList<>();
                    for(ArticleEntity entity : entities){
                        ArticleInfo info = new ArticleInfo();
                        info.type = entity.type;
                        info.id = entity.id;
                        info.title = entity.title;
                        info.url = entity.url;
                        info.summary = entity.summary;
                        info.source = entity.source;
                        info.bigImageUrl = entity.image32Url;
                        info.imageUrl = entity.image30Url;
                        // The three-picture list is rebuilt only when all three stored addresses
                        // are non-empty, matching the at-least-three rule used when saving.
                        if(!TextUtils.isEmpty(entity.imageUrl1) && !TextUtils.isEmpty(entity.imageUrl2)
                                && !TextUtils.isEmpty(entity.imageUrl3)) {
                            info.imageUrls = new ArrayList<>();
                            info.imageUrls.add(entity.imageUrl1);
                            info.imageUrls.add(entity.imageUrl2);
                            info.imageUrls.add(entity.imageUrl3);
                        }
                        info.commentCount = entity.commentCount;
                        info.publishTime = entity.timestamp;
                        data.add(info);
                    }
                }
                return data;
            }
        }, false, callback);
    }
}

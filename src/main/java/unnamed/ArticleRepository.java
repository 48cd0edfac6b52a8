package unnamed;

import com.valvivia.lib.storage.db.base.NewModelDao;

import java.util.List;

public class ArticleRepository {
    private static volatile ArticleRepository instance;

    private NewModelDao newsDao;

    private ArticleRepository(){
        newsDao = DatabaseHolder.getInstance().getSession().getNewModelDao();
    }

    public static ArticleRepository getInstance(){
        if(instance == null){
            synchronized (ArticleRepository.class) {
                if(instance == null) {
                    instance = new ArticleRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Finds the channel's existing rows and passes them to newsDao.deleteInTx before calling
     * newsDao.insertInTx with
     * the new list. queryArticles takes the same lock, so it never runs between the two steps.
     */
    public synchronized void replaceArticles(String channelCode, List<ArticleEntity> articles){
        List<ArticleEntity> articleList = newsDao.queryBuilder()
                .where(NewModelDao.Properties.ChannelCode.eq(channelCode)).list();
        if (articleList != null && articleList.size() > 0) {
            newsDao.deleteInTx(articleList);
        }

        newsDao.insertInTx(articles);
    }

    public synchronized List<ArticleEntity> queryArticles(String channelCode){
        return newsDao.queryBuilder()
                .where(NewModelDao.Properties.ChannelCode.eq(channelCode)).list();
    }


}

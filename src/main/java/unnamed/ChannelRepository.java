/*
 * Process-wide access to the channel table through the shared database session. Every method is
 * synchronized on the one instance, so queries and inserts from background tasks run one at a
 * time.
 */
package unnamed;

import com.valvivia.lib.storage.db.base.ChannelModelDao;

import java.util.List;

public class ChannelRepository {

    private static volatile ChannelRepository instance;

    private ChannelModelDao channelDao;

    private ChannelRepository(){
        channelDao = DatabaseHolder.getInstance().getSession().getChannelModelDao();
    }

    public static ChannelRepository getInstance(){
        if(instance == null){
            synchronized (NameValueRepository.class) {
                if(instance == null) {
                    instance = new ChannelRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Inserts only; once the table holds rows, ChannelPresenter calls hasChannel first.
     */
    public synchronized void saveChannels(List<ChannelModel> channels){
        channelDao.insertInTx(channels);
    }

    /**
     * Returns subscribed channels in ascending serial-number order; the unsubscribed query below
     * applies no ordering.
     */
    public synchronized List<ChannelModel> getSubscribedChannels(){
        return channelDao.queryBuilder()
                .where(
                        ChannelModelDao.Properties.IsSelect.eq(true)
                ).orderAsc(ChannelModelDao.Properties.SerialNumber).list();
    }

    public synchronized List<ChannelModel> getUnsubscribedChannels(){
        return channelDao.queryBuilder()
                .where(
                        ChannelModelDao.Properties.IsSelect.eq(false)
                ).list();
    }

    /**
     * Looks up rows by id and reports whether any matched.
     */
    public synchronized boolean hasChannel(int chanId){
        List<ChannelModel> channels = channelDao.queryBuilder()
                .where(ChannelModelDao.Properties.Id.eq(chanId)).list();
        return channels.size() > 0;
    }

    public synchronized long getCount(){
        return channelDao.count();
    }

}

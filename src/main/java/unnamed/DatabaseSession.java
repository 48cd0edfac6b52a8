package unnamed;

import com.valvivia.lib.storage.db.base.ChannelModelDao;
import com.valvivia.lib.storage.db.base.NameValueModelDao;
import com.valvivia.lib.storage.db.base.NewModelDao;

import java.util.Map;

/**
 * Holds one DAO per table and registers each for its entity class: NameValueModel, ArticleEntity
 * and ChannelModel.
 */
public class DatabaseSession extends aes {
	private final NameValueModelDao nameValueDao;
	private final ChannelModelDao channelDao;
	private final NewModelDao newDao;
	private final afg nameValueConfig;
	private final afg newsConfig;
    private final afg channelConfig;

	public DatabaseSession(
			aex db,
			aff type,
			Map<Class<? extends aeq<?, ?>>, afg> configs) {
		super(db);
		// configs must hold entries for all three DAO classes registered in DatabaseMaster. A
		// missing one makes this line throw NullPointerException.
		nameValueConfig = configs.get(NameValueModelDao.class).a();
		nameValueConfig.a(type);
		newsConfig = configs.get(NewModelDao.class).a();
		newsConfig.a(type);
        channelConfig = configs.get(ChannelModelDao.class).a();
        channelConfig.a(type);

		nameValueDao = new NameValueModelDao(nameValueConfig, this);
		newDao = new NewModelDao(newsConfig, this);
        channelDao = new ChannelModelDao(channelConfig, this);

		a(NameValueModel.class, nameValueDao);
		// ArticleEntity rows are handled by NewModelDao.
		a(ArticleEntity.class, newDao);
        a(ChannelModel.class, channelDao);
	}
	
	public NameValueModelDao getNameValueDao(){
		return nameValueDao;
	}
	
	public NewModelDao getNewModelDao(){
		return newDao;
	}

    public ChannelModelDao getChannelModelDao(){
        return channelDao;
    }
}

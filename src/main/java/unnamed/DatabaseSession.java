/*
 * Builds one DAO per table from the master's configs and registers each under its entity class, so
 * the session's generic operations find the right DAO. The repositories reach the DAOs through the
 * three getters.
 */
package unnamed;

import com.valvivia.lib.storage.db.base.ChannelModelDao;
import com.valvivia.lib.storage.db.base.NameValueModelDao;
import com.valvivia.lib.storage.db.base.NewModelDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DatabaseSession extends AbstractDaoSession {
	private final NameValueModelDao nameValueDao;
	private final ChannelModelDao channelDao;
	private final NewModelDao newDao;
	private final DaoConfig nameValueConfig;
	private final DaoConfig newsConfig;
    private final DaoConfig channelConfig;

	public DatabaseSession(
			Database db,
			IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configs) {
		super(db);
		// Each config is cloned before initIdentityScope, so the identity scope belongs to this
		// session and the master's map stays reusable for later sessions.
		nameValueConfig = configs.get(NameValueModelDao.class).clone();
		nameValueConfig.initIdentityScope(type);
		newsConfig = configs.get(NewModelDao.class).clone();
		newsConfig.initIdentityScope(type);
        channelConfig = configs.get(ChannelModelDao.class).clone();
        channelConfig.initIdentityScope(type);

		nameValueDao = new NameValueModelDao(nameValueConfig, this);
		newDao = new NewModelDao(newsConfig, this);
        channelDao = new ChannelModelDao(channelConfig, this);

		registerDao(NameValueModel.class, nameValueDao);
		// Articles are stored as ArticleEntity through NewModelDao, the DAO that ArticleRepository
		// uses.
		registerDao(ArticleEntity.class, newDao);
        registerDao(ChannelModel.class, channelDao);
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

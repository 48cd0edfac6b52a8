/*
 * Describes the greenDAO schema, version 1, with three tables: name-value pairs, articles and
 * channels. The constructor registers the three DAO classes so that newSession can build a
 * DatabaseSession from daoConfigMap. OpenHelper creates the tables when the database file is new,
 * and DevOpenHelper drops and recreates them on an upgrade.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import com.valvivia.lib.storage.db.base.ChannelModelDao;
import com.valvivia.lib.storage.db.base.NameValueModelDao;
import com.valvivia.lib.storage.db.base.NewModelDao;

public class DatabaseMaster extends AbstractDaoMaster {
	/**
	 * With ifNotExists false, as onCreate passes it, creation fails if a table already exists.
	 */
	public static void createAllTables(Database db, boolean ifNotExists){
		NameValueModelDao.createTable(db, ifNotExists);
		NewModelDao.createTable(db, ifNotExists);
		ChannelModelDao.createTable(db, ifNotExists);
	}
	
	public static void dropAllTables(Database db, boolean ifExists){
		NameValueModelDao.dropTable(db, ifExists);
		NewModelDao.dropTable(db, ifExists);
		ChannelModelDao.dropTable(db, ifExists);
	}

	public DatabaseMaster(Database db) {
		super(db, 1);
		registerDaoClass(NameValueModelDao.class);
		registerDaoClass(NewModelDao.class);
		registerDaoClass(ChannelModelDao.class);
	}
	
	/**
	 * Session scope lets a session return the same entity object for the same key until the scope
	 * is cleared.
	 */
	public DatabaseSession newSession(){
		return new DatabaseSession(db, IdentityScopeType.Session, daoConfigMap);
	}

	public DatabaseSession newSession(IdentityScopeType type){
		return new DatabaseSession(db, type, daoConfigMap);
	}
	
	public static class DevOpenHelper extends OpenHelper {
		public DevOpenHelper(Context context, String name){
			super(context, name);
		}
		
		/**
		 * The log marks this as the upgrade path. Every table is dropped and recreated through
		 * onCreate(db) below, so stored channels, articles and name-value pairs are lost.
		 */
		@Override
		public void onUpgrade(Database db, int oldVersion, int newVersion){
			Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
			dropAllTables(db, true);
			onCreate(db);
		}
		
	}
	
	public abstract static class OpenHelper extends DatabaseOpenHelper {

		public OpenHelper(Context context, String name){
			// The platform compares this version 1 with the stored file's version to choose
			// between onCreate and onUpgrade.
			super(context, name, 1);
		}
		
		@Override
		public void onCreate(Database db){
			Log.i("greenDAO", "Creating tables for schema version 1");
			createAllTables(db, false);
		}
		
	}
}

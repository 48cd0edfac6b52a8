package unnamed;

/**
 * Opens the database file "valvivia" once per process and keeps a single session that all
 * repositories share.
 */
public class DatabaseHolder {
    private DatabaseMaster master;
    private DatabaseSession session;

    private static volatile DatabaseHolder instance;

    private DatabaseHolder() {
        // AppContextHolder.context must be set before the first getInstance call.
        DatabaseMaster.DevOpenHelper helper = new DatabaseMaster.DevOpenHelper(AppContextHolder.context, "valvivia");
        master = new DatabaseMaster(helper.getWritableDb());
        session = master.newSession();
    }

    public static DatabaseHolder getInstance(){
        if(instance == null){
            synchronized (DatabaseHolder.class) {
                if(instance == null) {
                    instance = new DatabaseHolder();
                }
            }
        }
        return instance;
    }

    public DatabaseSession getSession(){
        return session;
    }
}

/*
 * Holds the shared session's name-value DAO; apart from that field, its only member is a private
 * constructor.
 */
package unnamed;

import com.valvivia.lib.storage.db.base.NameValueModelDao;

public class NameValueRepository {
    private NameValueModelDao nameValueDao;

    private NameValueRepository(){
        nameValueDao = DatabaseHolder.getInstance().getSession().getNameValueDao();
    }
}

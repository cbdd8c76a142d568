/*
 * Binds one DAO for each entity type to the shared database, each DAO with an identity scope of
 * the type the master asked for. The DAOs are reached through the getters, and clear empties both
 * scopes together.
 */
package com.zaltavia.android.zaltavia.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig sessionListConfig;
    private final DaoConfig smsConfig;

    private final SessionListDao sessionListDao;
    private final SmsDao smsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each DAO gets a clone of the master's config before its scope is set, so sessions built
        // with different scope types each hold their own config object.
        sessionListConfig = daoConfigMap.get(SessionListDao.class).clone();
        sessionListConfig.initIdentityScope(type);

        smsConfig = daoConfigMap.get(SmsDao.class).clone();
        smsConfig.initIdentityScope(type);

        sessionListDao = new SessionListDao(sessionListConfig, this);
        smsDao = new SmsDao(smsConfig, this);

        registerDao(SessionList.class, sessionListDao);
        // MessageRecord is served by SmsDao and stored in the SMS table, so lookups by entity
        // class must use MessageRecord, not a class named after the table.
        registerDao(MessageRecord.class, smsDao);
    }

    public void clear() {
        sessionListConfig.getIdentityScope().clear();
        smsConfig.getIdentityScope().clear();
    }

    public SessionListDao getSessionListDao() {
        return sessionListDao;
    }

    public SmsDao getSmsDao() {
        return smsDao;
    }

}

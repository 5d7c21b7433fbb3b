/*
 * Holds one DAO per entity table for a single database session. The constructor clones each DAO's
 * config from the given map, so identity-scope caches belong to this session alone. It then builds
 * the History and ReadTie DAOs and registers each one under its entity class, and clear empties
 * both caches.
 */
package com.ixnemex.yanghuadaquan.search.greedao.dao;

import com.ixnemex.yanghuadaquan.search.greedao.History;
import com.ixnemex.yanghuadaquan.search.greedao.ReadTie;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig historyDaoConfig;
    private final DaoConfig readTieDaoConfig;

    private final HistoryDao historyDao;
    private final ReadTieDao readTieDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain configs for HistoryDao and ReadTieDao. A missing entry makes get
        // return null, and the clone call then throws.
        historyDaoConfig = daoConfigMap.get(HistoryDao.class).clone();
        historyDaoConfig.initIdentityScope(type);

        readTieDaoConfig = daoConfigMap.get(ReadTieDao.class).clone();
        readTieDaoConfig.initIdentityScope(type);

        historyDao = new HistoryDao(historyDaoConfig, this);
        readTieDao = new ReadTieDao(readTieDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the right DAO.
        registerDao(History.class, historyDao);
        registerDao(ReadTie.class, readTieDao);
    }
    
    public void clear() {
        historyDaoConfig.clearIdentityScope();
        readTieDaoConfig.clearIdentityScope();
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public ReadTieDao getReadTieDao() {
        return readTieDao;
    }

}

package com.dratelor.publicutils.DbManager;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's one xUtils database. The config is built once; x.getDb hands back the same manager for it.
 */
public class DB {
    private static DB instance;
    private final DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("publicutils.db").setDbVersion(1);

    public static synchronized DB getInstance() {
        if (instance == null) instance = new DB();
        return instance;
    }

    public DbManager init() throws DbException {
        return x.getDb(daoConfig);
    }
}

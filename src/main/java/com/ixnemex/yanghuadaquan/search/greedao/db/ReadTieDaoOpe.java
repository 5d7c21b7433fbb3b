/*
 * Static helpers that read and write ReadTie rows through greenDAO, mirroring the History helpers.
 * Every method fetches the session from DbManager.getDaoSession(context) and calls the matching
 * method on its ReadTieDao. The class keeps no fields, so the calls can be made in any order.
 */
package com.ixnemex.yanghuadaquan.search.greedao.db;

import android.content.Context;

import com.ixnemex.yanghuadaquan.search.greedao.ReadTie;
import com.ixnemex.yanghuadaquan.search.greedao.dao.ReadTieDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReadTieDaoOpe {


    /**
     * 插入一条记录
     */
    public static void insertData(Context context, ReadTie readTie) {
        DbManager.getDaoSession(context).getReadTieDao().insert(readTie);

    }


    /**
     * 在事务中插入多条数据
     *
     * @param list 要插入的数据
     */
    public static void insertData(Context context, List<ReadTie> list) {
        // Does nothing when the list is null or has no items, so no empty transaction is started.
        if (list != null && list.size() > 0) {
            DbManager.getDaoSession(context).getReadTieDao().insertInTx(list);
        }
    }

    /**
     * 插入一条数据，表中有就更新、没有就插入
     *
     * @param readTie 要插入的数据
     */
    public static void saveData(Context context, ReadTie readTie) {
        DbManager.getDaoSession(context).getReadTieDao().save(readTie);
    }


    /**
     * 删除一条记录
     */
    public static void deleteData(Context context, ReadTie readTie) {
        DbManager.getDaoSession(context).getReadTieDao().delete(readTie);
    }

    /**
     * 删除一条记录
     */
    public static void deleteByKeyData(Context context, long id) {
        // Deletes by primary key alone; no ReadTie instance has to be loaded first.
        DbManager.getDaoSession(context).getReadTieDao().deleteByKey(id);
    }

    /**
     * 删除所有记录
     */
    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getReadTieDao().deleteAll();
    }

    /**
     * 更新一条记录
     */
    public static void updateData(Context context, ReadTie readTie) {
        DbManager.getDaoSession(context).getReadTieDao().update(readTie);
    }

    /**
     * 查询所有记录
     */
    public static List<ReadTie> queryAll(Context context) {
        QueryBuilder<ReadTie> builder = DbManager.getDaoSession(context).getReadTieDao().queryBuilder();
        // An unfiltered query, so the whole table comes back as a single list.
        return builder.build().list();
    }

    /**
     * 分页查询
     */
    public static List<ReadTie> queryPaging(int pageSize, int pageNum, Context context) {
        ReadTieDao readTieDao = DbManager.getDaoSession(context).getReadTieDao();
        // The offset is pageSize times a zero-based pageNum: pageSize 10 with pageNum 0 returns
        // rows 0 to 9, and pageNum 1 returns rows 10 to 19. The query has no ordering.
        List<ReadTie> listMsg = readTieDao.queryBuilder()
                .offset(pageSize * pageNum).limit(pageSize)
                .list();
        return listMsg;
    }


}

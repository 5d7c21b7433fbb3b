/*
 * Static helpers that read and write History rows through greenDAO, holding no state of their own.
 * Each call gets a DAO session from DbManager.getDaoSession(context) and hands the work to its
 * HistoryDao, so callers only ever pass a Context and the entity, list, key or paging numbers. The
 * methods are independent, so no call order is required.
 */
package com.ixnemex.yanghuadaquan.search.greedao.db;

import android.content.Context;

import com.ixnemex.yanghuadaquan.search.greedao.History;
import com.ixnemex.yanghuadaquan.search.greedao.dao.HistoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class HistoryDaoOpe {


    /**
     * 插入一条记录
     */
    public static void insertData(Context context, History his) {
        DbManager.getDaoSession(context).getHistoryDao().insert(his);

    }


    /**
     * 在事务中插入多条数据
     *
     * @param list 要插入的数据
     */
    public static void insertData(Context context, List<History> list) {
        // A null or empty list is skipped, so insertInTx is never run with nothing to insert.
        if (list != null && list.size() > 0) {
            DbManager.getDaoSession(context).getHistoryDao().insertInTx(list);
        }
    }

    /**
     * 插入一条数据，表中有就更新、没有就插入
     *
     * @param history 要插入的数据
     */
    public static void saveData(Context context, History history) {
        DbManager.getDaoSession(context).getHistoryDao().save(history);
    }


    /**
     * 删除一条记录
     */
    public static void deleteData(Context context, History history) {
        DbManager.getDaoSession(context).getHistoryDao().delete(history);
    }

    /**
     * 删除一条记录
     */
    public static void deleteByKeyData(Context context, long id) {
        // Removes the row whose primary key equals id; no entity object is needed.
        DbManager.getDaoSession(context).getHistoryDao().deleteByKey(id);
    }

    /**
     * 删除所有记录
     */
    public static void deleteAllData(Context context) {
        DbManager.getDaoSession(context).getHistoryDao().deleteAll();
    }

    /**
     * 更新一条记录
     */
    public static void updateData(Context context, History history) {
        DbManager.getDaoSession(context).getHistoryDao().update(history);
    }

    /**
     * 查询所有记录
     */
    public static List<History> queryAll(Context context) {
        QueryBuilder<History> builder = DbManager.getDaoSession(context).getHistoryDao().queryBuilder();
        // Builds the query with no conditions, so every History row is loaded into one list in
        // memory.
        return builder.build().list();
    }

    /**
     * 分页查询
     */
    public static List<History> queryPaging(int pageSize, int pageNum, Context context) {
        HistoryDao historyDao = DbManager.getDaoSession(context).getHistoryDao();
        // pageNum counts from zero: with pageSize 20 and pageNum 2 the offset is 40, giving rows
        // 40 to 59. No sort order is added to the query.
        List<History> listMsg = historyDao.queryBuilder()
                .offset(pageSize * pageNum).limit(pageSize)
                .list();
        return listMsg;
    }


}

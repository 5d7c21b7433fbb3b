/*
 * Maps ReadTie objects to the READ_TIE table of opened posts. It holds the DDL, binds id, uid and
 * tid to positions 1 to 3, and reads them from cursor offsets 0 to 2. After an insert it writes
 * the new row id back. Properties, createTable, bindValues and readEntity share this column order
 * and must change together.
 */
package com.ixnemex.yanghuadaquan.search.greedao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixnemex.yanghuadaquan.search.greedao.ReadTie;

/**
 * DAO for table "READ_TIE".
*/
public class ReadTieDao extends AbstractDao<ReadTie, Long> {

    public static final String TABLENAME = "READ_TIE";

    /**
     * Properties of entity ReadTie.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets and, plus one, the bind positions used below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Tid = new Property(2, String.class, "tid", false, "TID");
    }


    public ReadTieDao(DaoConfig config) {
        super(config);
    }
    
    public ReadTieDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ever-increasing ids that are never reused after
        // deletes, so an insert that gives only UID and TID still gets a fresh _id.
        db.execSQL("CREATE TABLE " + constraint + "\"READ_TIE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TID\" TEXT);"); // 2: tid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READ_TIE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTie entity) {
        // Clears values bound for the previous entity, so a null uid or tid is stored as NULL
        // rather than an old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, which lets AUTOINCREMENT assign one.
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTie entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(3, tid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of this entity's block, at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReadTie readEntity(Cursor cursor, int offset) {
        // Columns at offset, offset+1 and offset+2 fill id, uid and tid. NULL columns give null
        // fields.
        ReadTie entity = new ReadTie( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // tid
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ReadTie entity, int offset) {
        // Refills an existing object in place, using the same column positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ReadTie entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity can be updated or deleted by key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReadTie entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTie entity) {
        // False for an entity that has not been inserted or loaded yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

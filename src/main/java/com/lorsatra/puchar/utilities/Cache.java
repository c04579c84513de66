/*
 * Provides a process-wide SQLite cache with three tables: cachesession holds a session id and its
 * creation time, maincache maps string keys to blobs, and binaries maps a key plus a cache name to
 * blobs. initCache must run with a non-null Context first; until it does, the data methods do
 * nothing or return null. setCacheId ties maincache to one session by wiping it whenever the
 * stored id is missing or different. The binaries table is untouched by that and is emptied only
 * by clearCache or clearBinaryData.
 */
package com.lorsatra.puchar.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Date;

public class Cache {

    private static final String DB_NAME = "eurocache";

    private final static Cache self = new Cache();
    private SQLiteOpenHelper helper;
    /**
     * Millisecond creation time of the current cache session; it stays 0 until setCacheId reads or
     * writes a session row.
     */
    private long cacheTimestamp=0;

    public long getCacheTimestamp() {
        return cacheTimestamp;
    }

    public static Cache getInstance() {
        return self;
    }

    /**
     * Only the first call with a non-null context creates the helper, and later calls keep the
     * existing one.
     */
    public void initCache(Context ctx) {
        if (helper == null) {
            if (ctx != null) {
                helper = new DatabaseHelper(ctx, DB_NAME);
            }

        }
    }

    public void setCacheId(String id) {
        if (helper != null) {
            SQLiteDatabase db;
            db = helper.getWritableDatabase();
            // This code leaves at most one session row, because it inserts either after deleting
            // the table or when the table is empty, so only the first row is read.
            Cursor cs = db.query("cachesession",
                    new String[]{"value","timestamp"},
                    null,null,null,null,null);
            try {
                if (cs.moveToNext()) {
                    String cid = cs.getString(cs.getColumnIndex("value"));
                    String ts = cs.getString(cs.getColumnIndex("timestamp"));
                    // A missing or malformed timestamp leaves cacheTimestamp at its previous value
                    // instead of failing.
                    try{cacheTimestamp =  Long.parseLong(ts);}catch(Exception e){}
                    // A null id throws NullPointerException here; a matching id keeps both the
                    // cached blobs and the stored timestamp.
                    if (id.equals(cid)) {
                        return;
                    }
                    else {
                        // On a different session id, the old session row and every maincache blob
                        // are dropped, then the new id is recorded with the current time.
                        db.delete("cachesession", null, null);
                        db.delete("maincache", null, null);
                        ContentValues cv = new ContentValues();
                        cv.put("value", id);
                        cacheTimestamp = new Date().getTime();
                        cv.put("timestamp",Long.toString(cacheTimestamp));
                        db.insert("cachesession", null, cv);
                    }
                }
                else {
                    // With no session row yet, maincache is still cleared so that blobs of unknown
                    // origin are not served under the new id.
                    db.delete("maincache", null, null);
                    ContentValues cv = new ContentValues();
                    cv.put("value", id);
                    cacheTimestamp = new Date().getTime();
                    cv.put("timestamp",Long.toString(cacheTimestamp));
                    db.insert("cachesession",null,cv);
                }
            }
            finally {
                // The finally block also closes the cursor when the method returns early on a
                // matching id.
                cs.close();
            }
        }
    }

    /**
     * Empties all three tables, including the session row, but leaves the in-memory cacheTimestamp
     * unchanged.
     */
    public void clearCache() {
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("cachesession", null, null);
            db.delete("binaries", null, null);
            db.delete("maincache", null, null);
        }
    }

    /**
     * Drops only the keyed blobs; the session row and the binaries table stay.
     */
    public void clearMainCache() {
        if(helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            db.delete("maincache", null, null);
        }
    }

    /**
     * Returns the first blob stored under key, or null when there is none or the cache is not
     * initialized.
     */
    public byte[] getBlob(String key) {
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            Cursor cursor = db.rawQuery("SELECT value FROM maincache WHERE key=?", new String[]{key});
            byte[] blob = null;
            if (cursor.moveToNext()) {
                blob = cursor.getBlob(cursor.getColumnIndex("value"));
                cursor.close();
                return blob;
            }
            if (cursor != null)
                cursor.close();
            return null;
        }
        else {
            return null;
        }
    }

    public void setBlob(String key, byte[] b) {
        if (helper != null) {
            SQLiteDatabase db = helper.getWritableDatabase();
            // The table has no unique constraint on key, so deleting before inserting keeps one
            // row per key.
            db.delete("maincache","key=?",new String[]{key});
            ContentValues cv = new ContentValues();
            cv.put("key",key);
            cv.put("value",b);
            db.insert("maincache", null, cv);
        }
    }

    /**
     * Matches on both key and cache name, returning null when nothing matches or the cache is not
     * initialized.
     */
    public byte[] getBinaryData(String key, String cache) {
        if (helper != null) {
            SQLiteDatabase db;
            db = helper.getWritableDatabase();
            Cursor cs = db.query("binaries",
                    new String[]{"value"},
                    "key=? AND cache=?",new String[]{key, cache},
                    null,null,null);
            try {
                if (cs.moveToNext()) {
                    return cs.getBlob(cs.getColumnIndex("value"));
                }
                else {
                    return null;
                }
            }
            finally {
                cs.close();
            }
        }
        else {
            return null;
        }
    }

    public void setBinaryData(String key, String cache, byte[] b) {
        if (helper != null) {
            SQLiteDatabase db;
            db = helper.getWritableDatabase();
            // The delete matches on key alone, so storing a key removes its rows under every cache
            // name. For example, after setBinaryData("a","x",b1) and then
            // setBinaryData("a","y",b2), getBinaryData("a","x") returns null.
            db.delete("binaries","key=?", new String[]{key});
            ContentValues cv = new ContentValues();
            cv.put("key",key);
            cv.put("cache",cache);
            cv.put("value",b);
            db.insert("binaries",null, cv);
        }
    }

    public void  clearBinaryData(String key, String cache) {
        if (helper != null) {
            SQLiteDatabase db;
            db = helper.getWritableDatabase();
            // Unlike setBinaryData, this removes rows only where both the key and the cache name
            // match.
            db.delete("binaries", "key=? AND cache=? ",new String[]{key, cache});
        }
    }

    /**
     * Creates the schema when the database is first opened at version 1; onUpgrade is empty, so a
     * version change alters no tables.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name)
        {
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE cachesession(value VARCHAR, timestamp VARCHAR) ");
            db.execSQL("CREATE TABLE binaries(id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR, value BLOB, cache VARCHAR) ");
            db.execSQL("CREATE TABLE maincache(id INTEGER PRIMARY KEY AUTOINCREMENT, key VARCHAR, value BLOB) ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }
}

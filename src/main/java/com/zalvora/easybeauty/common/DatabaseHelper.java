/*
 * Opens an ORMLite SQLite helper that creates the Search table when the file is first made and
 * drops and rebuilds it on any version change, so stored history does not survive an upgrade. It
 * hands out one cached DAO per helper, and close() clears it.
 */
package com.zalvora.easybeauty.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zalvora.easybeauty.bean.Search;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The ORMLite database of the search history (one Search row per searched word).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "search_history.db";
    /**
     * Raising this number makes the next open run onUpgrade, which deletes every stored search.
     */
    private static final int DATABASE_VERSION = 1;

    private RuntimeExceptionDao<Search, Integer> searchDao;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // onCreate cannot throw checked exceptions, so the SQLException is rethrown unchecked
            // and opening the database fails.
            TableUtils.createTable(connectionSource, Search.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors such as a missing table, so the drop does not abort the
            // upgrade.
            TableUtils.dropTable(connectionSource, Search.class, true);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        onCreate(database, connectionSource);
    }

    public RuntimeExceptionDao<Search, Integer> getSearchDataDao() {
        // Built on first use; RuntimeExceptionDao rethrows SQLExceptions as unchecked exceptions,
        // so callers need no try blocks.
        if (searchDao == null) {
            searchDao = getRuntimeExceptionDao(Search.class);
        }
        return searchDao;
    }

    @Override
    public void close() {
        super.close();
        // Cleared after the superclass closes, so a later call builds a DAO on the reopened
        // connection instead of reusing the old one.
        searchDao = null;
    }
}

// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

/**
 * A cursor whose typed getters give the type's default (0 or null) for a missing or NULL column.
 */
public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int present(String columnName) {
        int index = getColumnIndex(columnName);
        return index >= 0 && !isNull(index) ? index : -1;
    }

    public int getIntOrDefault(String columnName) {
        int index = present(columnName);
        return index >= 0 ? getInt(index) : 0;
    }

    public long getLongOrDefault(String columnName) {
        int index = present(columnName);
        return index >= 0 ? getLong(index) : 0L;
    }

    public String getStringOrDefault(String columnName) {
        int index = present(columnName);
        return index >= 0 ? getString(index) : null;
    }
}

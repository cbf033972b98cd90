// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * An ORDER BY term with no direction, so SQLite sorts ascending.
 */
public class OrderBy {
    private final NameAlias column;

    private OrderBy(NameAlias column) {
        this.column = column;
    }

    public static OrderBy fromNameAlias(NameAlias column) {
        return new OrderBy(column);
    }

    public String getQuery() {
        return column.getQuery();
    }
}

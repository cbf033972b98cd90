// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.language.property.IProperty;

/**
 * An ORDER BY term: ascending unless made from a property with ascending false.
 */
public class OrderBy {
    private final String column;
    private final boolean ascending;

    private OrderBy(String column, boolean ascending) {
        this.column = column;
        this.ascending = ascending;
    }

    public static OrderBy fromNameAlias(NameAlias column) {
        return new OrderBy(column.getQuery(), true);
    }

    static OrderBy fromProperty(IProperty column, boolean ascending) {
        return new OrderBy(column.getQuery(), ascending);
    }

    public String getQuery() {
        return ascending ? column : column + " DESC";
    }
}

// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.sql.QueryBuilder;

/**
 * A column name as written in SQL.
 */
public class NameAlias {
    private final String name;

    private NameAlias(String name) {
        this.name = name;
    }

    public static NameAlias of(String name) {
        return new NameAlias(name);
    }

    public String getQuery() {
        return QueryBuilder.quoteIfNeeded(name);
    }
}

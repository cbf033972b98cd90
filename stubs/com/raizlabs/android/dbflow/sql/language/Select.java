// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    String getQuery() {
        return count ? "SELECT COUNT(*)" : "SELECT *";
    }

    public <T> From<T> from(Class<T> table) {
        return new From<T>(this, table);
    }
}

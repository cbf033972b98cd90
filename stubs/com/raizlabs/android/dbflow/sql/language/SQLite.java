// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

/**
 * Entry to the query builder: SQLite.select().from(Model.class).where(...).queryList().
 */
public class SQLite {

    /** Selects whole rows. */
    public static Select select() {
        return new Select(false);
    }

    /** Selects the number of matching rows. */
    public static Select selectCountOf() {
        return new Select(true);
    }
}

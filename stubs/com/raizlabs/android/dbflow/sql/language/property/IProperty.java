// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language.property;

/**
 * A table column.
 */
public interface IProperty {
    /** The quoted column name, e.g. "`time`". */
    String getQuery();
}

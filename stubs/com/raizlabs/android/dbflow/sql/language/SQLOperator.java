// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * A condition that writes itself into a WHERE clause, with each value as a "?" placeholder and
 * the value appended to args.
 */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder query, List<String> args);
}

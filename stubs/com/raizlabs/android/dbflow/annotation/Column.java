// Stand-in for DBFlow 4.x, written from this project's calls (no annotation processor runs here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a column field. Only documents the model here: the {@code <Model>_Table} adapter binds
 * the columns.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Column {
}

// Stand-in for DBFlow 4.x, written from this project's calls (no annotation processor runs here).
package com.raizlabs.android.dbflow.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a model class. FlowManager reads database to know which @Database class the table lives
 * in; the table's SQL comes from the hand-written {@code <Model>_Table} adapter.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    Class<?> database();
}

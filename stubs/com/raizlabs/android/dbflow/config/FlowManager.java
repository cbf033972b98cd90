// Stand-in for DBFlow 4.x, written from this project's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the database and the adapter of a model class. With no annotation processor, the adapter
 * is the hand-written {@code <Model>_Table} class next to the model, built with the
 * DatabaseDefinition of the class named by the model's {@code @Table(database = ...)}. The first
 * time an adapter is made its table is created from getCreationQuery().
 */
public final class FlowManager {
    private static FlowConfig config;
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();
    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
    }

    public static void init(Context context) {
        init(new FlowConfig.Builder(context).build());
    }

    public static synchronized Context getContext() {
        if (config == null) {
            throw new IllegalStateException("FlowManager.init(Context) was not called");
        }
        return config.getContext();
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        DatabaseDefinition database = databases.get(databaseClass);
        if (database == null) {
            database = new DatabaseDefinition(databaseClass, getContext());
            databases.put(databaseClass, database);
        }
        return database;
    }

    public static DatabaseDefinition getDatabaseForTable(Class<?> table) {
        return getModelAdapter(table).getDatabaseDefinition();
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter != null) {
            return adapter;
        }
        Table annotation = table.getAnnotation(Table.class);
        if (annotation == null) {
            throw new IllegalArgumentException(table.getName() + " has no @Table(database = ...)");
        }
        DatabaseDefinition database = getDatabase(annotation.database());
        try {
            adapter = (ModelAdapter<T>) Class.forName(table.getName() + "_Table")
                    .getConstructor(DatabaseDefinition.class).newInstance(database);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No adapter " + table.getName() + "_Table", e);
        }
        database.getWritableDatabase().execSQL(adapter.getCreationQuery());
        adapters.put(table, adapter);
        return adapter;
    }
}

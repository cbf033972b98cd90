/*
 * Adapts UMessageNotice objects to the UMessageNotice SQLite table so DBFlow can create it,
 * insert, update, delete and load rows. Five columns, id, groupId, name, content and time, are
 * listed once as Property handles and repeated in the same order in every SQL string and binder,
 * so the placeholder positions line up. The id is an AUTOINCREMENT key: inserts omit it, the
 * generated value is written back through updateAutoIncrement, and update, delete and exists all
 * select rows by that id.
 */
package com.zalvora.easybeauty.db.model;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/**
 * 与创建表相对应
 */
public final class UMessageNotice_Table extends ModelAdapter<UMessageNotice> {
    /**
     * Static column handles; each string must equal the column name in getCreationQuery.
     */
    public static final Property<Integer> id = new Property<>(UMessageNotice.class, "id");
    public static final Property<String> groupId = new Property<>(UMessageNotice.class, "groupId");
    public static final Property<String> name = new Property<>(UMessageNotice.class, "name");
    public static final Property<String> content = new Property<>(UMessageNotice.class, "content");
    public static final Property<Long> time = new Property<>(UMessageNotice.class, "time");

    /**
     * Same order as the table's columns: id, groupId, name, content, time.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, groupId, name, content, time};

    public UMessageNotice_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Property getProperty(String columnName) {
        // Normalises the name to its backtick-quoted form first, so a caller may pass name or
        // `name`; an unknown or differently cased name reaches the default and throws
        // IllegalArgumentException.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`id`":
                return id;
            case "`groupId`":
                return groupId;
            case "`name`":
                return name;
            case "`content`":
                return content;
            case "`time`":
                return time;
            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Invalid column name passed. Ensure you are calling the correct table\'s column").toString());
        }
    }

    @Override
    public final void updateAutoIncrement(UMessageNotice model, Number newId) {
        // Stores the database-generated key on the model; newId is a Number and is narrowed with
        // intValue.
        model.id = newId.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(UMessageNotice model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<UMessageNotice> createSingleModelSaver() {
        // Saver that relies on the auto-increment hooks above, so a saved notice gets its
        // generated id.
        return new AutoIncrementModelSaver<UMessageNotice>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UMessageNotice model) {
        // id is omitted here so the row's key comes from AUTOINCREMENT rather than the model.
        contentValues.put("`groupId`", model.groupId);
        contentValues.put("`name`", model.name);
        contentValues.put("`content`", model.content);
        contentValues.put("`time`", model.time);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UMessageNotice model) {
        // Puts the current id first, then reuses the insert columns.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UMessageNotice model, int SecondId) {
        // SecondId is only a position offset: 0 fills placeholders 1 to 4 of
        // getInsertStatementQuery, 1 fills 2 to 5 of the compiled insert.
        statement.bindStringOrNull(1 + SecondId, model.groupId);
        statement.bindStringOrNull(2 + SecondId, model.name);
        statement.bindStringOrNull(3 + SecondId, model.content);
        statement.bindLong(4 + SecondId, model.time);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UMessageNotice model) {
        // Binds id first so the five compiled-insert placeholders line up: id 1, groupId 2, name
        // 3, content 4, time 5.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UMessageNotice model) {
        // Six placeholders: 1 to 5 set every column including id, and 6 selects the row by the
        // same id, so the key stays the same.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.groupId);
        statement.bindStringOrNull(3, model.name);
        statement.bindStringOrNull(4, model.content);
        statement.bindLong(5, model.time);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UMessageNotice model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(UMessageNotice model, DatabaseWrapper wrapper) {
        // Non-positive ids skip the query and return false; otherwise a count on the id clause
        // decides.
        return model.id > 0 && SQLite.selectCountOf().from(UMessageNotice.class)
                .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(UMessageNotice model) {
        OperatorGroup clause = OperatorGroup.clause();
        // A single equality on id, which exists above uses to find the row.
        clause.and(id.eq(model.id));
        return clause;
    }

    @Override
    public final void loadFromCursor(FlowCursor cursor, UMessageNotice model) {
        // Columns are read by name; NULL or absent ones become 0 for id and time and null for the
        // text fields.
        model.id = cursor.getIntOrDefault("id");
        model.groupId = cursor.getStringOrDefault("groupId");
        model.name = cursor.getStringOrDefault("name");
        model.content = cursor.getStringOrDefault("content");
        model.time = cursor.getLongOrDefault("time");
    }

    @Override
    public final String getCreationQuery() {
        // Schema must stay in step with the binders and the Property list; id is the AUTOINCREMENT
        // primary key.
        return "CREATE TABLE IF NOT EXISTS `UMessageNotice`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `groupId` TEXT, `name` TEXT, `content` TEXT, `time` INTEGER)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UMessageNotice`(`groupId`,`name`,`content`,`time`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UMessageNotice`(`id`,`groupId`,`name`,`content`,`time`) VALUES (?,?,?,?,?)";
    }

    /** 按id更新表中各字段，字段名与表中字段一一对应 */
    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UMessageNotice` SET `id`=?,`groupId`=?,`name`=?,`content`=?,`time`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UMessageNotice` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`UMessageNotice`";
    }

    @Override
    public final UMessageNotice newInstance() {
        // Empty model that DBFlow then fills through loadFromCursor.
        return new UMessageNotice();
    }

    @Override
    public final Class<UMessageNotice> getModelClass() {
        return UMessageNotice.class;
    }
}

/*
 * Maps UDeskMessage objects to the UDeskMessage SQLite table for DBFlow, which calls these
 * overrides to create the table, bind model fields to SQL statements and read rows back. Each
 * column has a static Property, and the same five columns appear in the same order in
 * ALL_COLUMN_PROPERTIES, the creation query and the binders. The id column is autoincremented:
 * plain inserts leave it out, updateAutoIncrement stores the key the database assigns, and that id
 * then drives update, delete and exists through the id condition.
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
 * UDeskMessage
 */
public final class UDeskMessage_Table extends ModelAdapter<UDeskMessage> {
    /**
     * INTEGER,PRIMARY KEY AUTOINCREMENT:主键
     */
    public static final Property<Integer> id = new Property<Integer>(UDeskMessage.class, "id");
    /**
     * Typed column handles for building queries; each string must equal the column name used in
     * getCreationQuery.
     */
    public static final Property<String> uName = new Property<String>(UDeskMessage.class, "uName");
    public static final Property<Long> time = new Property<Long>(UDeskMessage.class, "time");
    public static final Property<String> storeId = new Property<String>(UDeskMessage.class, "storeId");
    public static final Property<String> groupId = new Property<String>(UDeskMessage.class, "groupId");

    /**
     * Kept in table column order, the same order getCreationQuery and the compiled insert use.
     */
    public static final IProperty[] ALL_COLUMN_PROPERTIES = {id, uName, time, storeId, groupId};

    public UDeskMessage_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    /**
     * 通过表字段名称来获取字段信息
     */
    @Override
    public final Property getProperty(String quoteIfNeeded) {
        // quoteIfNeeded wraps a bare name in backticks, so both uName and `uName` match the cases
        // below; matching is case-sensitive, and any other name reaches the default and throws.
        quoteIfNeeded = QueryBuilder.quoteIfNeeded(quoteIfNeeded);
        switch (quoteIfNeeded) {
            case "`id`":
                return id;
            case "`uName`":
                return uName;
            case "`time`":
                return time;
            case "`storeId`":
                return storeId;
            case "`groupId`":
                return groupId;
            default:
                throw new IllegalArgumentException((new StringBuilder()).append("Invalid column name passed. Ensure you are calling the correct table\'s column").toString());
        }
    }

    @Override
    public final void updateAutoIncrement(UDeskMessage model, Number id) {
        // Writes the key the database generated back onto the model after an insert, narrowing the
        // Number to int.
        model.id = id.intValue();
    }

    @Override
    public final Number getAutoIncrementingId(UDeskMessage model) {
        return model.id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "id";
    }

    @Override
    public final ModelSaver<UDeskMessage> createSingleModelSaver() {
        // Pairs with the auto-increment hooks above, so saving a message writes the generated id
        // back into it.
        return new AutoIncrementModelSaver<UDeskMessage>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, UDeskMessage model) {
        // Leaves id out so the database assigns it; keys carry the same backtick quoting as the
        // table's column names.
        contentValues.put("`uName`", model.uName);
        contentValues.put("`time`", model.time);
        contentValues.put("`storeId`", model.storeId);
        contentValues.put("`groupId`", model.groupId);
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, UDeskMessage model) {
        // Full row: the current id first, then the four insert columns.
        contentValues.put("`id`", model.id);
        bindToInsertValues(contentValues, model);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement statement, UDeskMessage model, int start) {
        // Positions are offset by start: with start 0 they fill placeholders 1 to 4 of
        // getInsertStatementQuery, in its column order.
        statement.bindStringOrNull(1 + start, model.uName);
        statement.bindLong(2 + start, model.time);
        statement.bindStringOrNull(3 + start, model.storeId);
        statement.bindStringOrNull(4 + start, model.groupId);
    }

    @Override
    public final void bindToStatement(DatabaseStatement statement, UDeskMessage model) {
        // id takes placeholder 1 of the five in getCompiledStatementQuery, and start 1 shifts the
        // rest to 2 to 5, e.g. groupId lands at 4 + 1 = 5.
        statement.bindLong(1, model.id);
        bindToInsertStatement(statement, model, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement statement, UDeskMessage model) {
        // Placeholders 1 to 5 are the SET values and 6 is the WHERE id; binding the same id in
        // both keeps the key unchanged while the other columns are overwritten.
        statement.bindLong(1, model.id);
        statement.bindStringOrNull(2, model.uName);
        statement.bindLong(3, model.time);
        statement.bindStringOrNull(4, model.storeId);
        statement.bindStringOrNull(5, model.groupId);
        statement.bindLong(6, model.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement statement, UDeskMessage model) {
        statement.bindLong(1, model.id);
    }

    @Override
    public final boolean exists(UDeskMessage model, DatabaseWrapper wrapper) {
        // An id of 0 or below means the model has no stored key yet, so this returns false without
        // querying; otherwise it counts rows matching the id.
        return model.id > 0 && SQLite.selectCountOf().from(UDeskMessage.class)
                .where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    /**
     * 按主键id生成查询条件
     */
    @Override
    public final OperatorGroup getPrimaryConditionClause(UDeskMessage model) {
        OperatorGroup clause = OperatorGroup.clause();
        clause.and(id.eq(model.id));
        return clause;
    }

    /**
     * 加载本地数据
     * @param cursor
     * @param model
     */
    @Override
    public final void loadFromCursor(FlowCursor cursor, UDeskMessage model) {
        // Reads by column name, so cursor column order does not matter; a missing or NULL column
        // falls back to 0 for numbers and null for strings.
        model.id = cursor.getIntOrDefault("id");
        model.uName = cursor.getStringOrDefault("uName");
        model.time = cursor.getLongOrDefault("time");
        model.storeId = cursor.getStringOrDefault("storeId");
        model.groupId = cursor.getStringOrDefault("groupId");
    }

    @Override
    public final String getCreationQuery() {
        // IF NOT EXISTS lets this run again without error when the table is already present.
        return "CREATE TABLE IF NOT EXISTS `UDeskMessage`(`id` INTEGER PRIMARY KEY AUTOINCREMENT, `uName` TEXT, `time` INTEGER, `storeId` TEXT, `groupId` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `UDeskMessage`(`uName`,`time`,`storeId`,`groupId`) VALUES (?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `UDeskMessage`(`id`,`uName`,`time`,`storeId`,`groupId`) VALUES (?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `UDeskMessage` SET `id`=?,`uName`=?,`time`=?,`storeId`=?,`groupId`=? WHERE `id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `UDeskMessage` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`UDeskMessage`";
    }

    @Override
    public final UDeskMessage newInstance() {
        return new UDeskMessage();
    }

    @Override
    public final Class<UDeskMessage> getModelClass() {
        return UDeskMessage.class;
    }

}

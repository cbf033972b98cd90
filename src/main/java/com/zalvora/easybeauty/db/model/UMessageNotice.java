package com.zalvora.easybeauty.db.model;

import com.zalvora.easybeauty.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A customer-service message received for a member (user name, group, text, time); the columns
 * are bound by UMessageNotice_Table.
 */
@Table(database = AppDatabase.class)
public class UMessageNotice extends BaseModel {
    /**
     * Autoincrement: left at 0 on a new row, the id is assigned by the database on insert.
     */
    @PrimaryKey(autoincrement = true)
    public int id;
    @Column
    public String groupId;
    @Column
    public String name;
    @Column
    public String content;
    /**
     * Stored as a long; its unit is whatever the caller of setTime uses.
     */
    @Column
    public long time;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}

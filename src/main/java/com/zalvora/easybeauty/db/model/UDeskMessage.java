package com.zalvora.easybeauty.db.model;

import com.zalvora.easybeauty.db.AppDatabase;
import com.raizlabs.android.dbflow.annotation.Column;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A customer-service conversation the member opened (user name, store, group, time); the
 * columns are bound by UDeskMessage_Table.
 */
@Table(database = AppDatabase.class)
public class UDeskMessage extends BaseModel {
    @PrimaryKey(autoincrement = true)
    public int id;
    @Column
    public String uName;
    @Column
    public long time;
    @Column
    public String storeId;
    @Column
    public String groupId;
}

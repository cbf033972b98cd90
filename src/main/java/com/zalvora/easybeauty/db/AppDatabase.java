/*
 * Names the DBFlow database and sets its schema version through the @Database annotation below.
 */
package com.zalvora.easybeauty.db;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * @description 创建数据库
 */
@Database(name = AppDatabase.NAME,version = AppDatabase.VERSION)
public class AppDatabase {
    public static final String NAME="ZalvoRaDataBase";
    public static final int VERSION=3;
}

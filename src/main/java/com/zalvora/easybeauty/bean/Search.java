package com.zalvora.easybeauty.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A search history entry, kept in the local database.
 */
@DatabaseTable(tableName = "search")
public class Search {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String searchKeyWord;

    Search() {
        // for ORMLite
    }

    public Search(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public String getSearchKeyWord() {
        return searchKeyWord;
    }
}

/*
 * Carries one hot search term with its initials, pinyin, display word and jump target, and can
 * travel between Android components as a Parcelable. writeToParcel writes the eight fields in a
 * fixed order, and the Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Both sides must therefore change together: adding or moving a field in only one of them
 * shifts every later read onto the wrong value. The no-arg constructor leaves the ints at zero and
 * the strings null for the setters to fill.
 */
package com.zalvora.easybeauty.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 热门搜索
 *
 */
public class Hot implements Parcelable {

    int id;                 // 热门搜索表id
    String searchWord;      // 热门搜索词
    String initials;        // 搜索词首字母缩写
    String pinyin;          // 搜索词拼音
    String showWord;
    int client;
    String jumpType;
    String jumpContent;

    protected Hot(Parcel in) {
        id = in.readInt();
        searchWord = in.readString();
        initials = in.readString();
        pinyin = in.readString();
        showWord = in.readString();
        client = in.readInt();
        jumpType = in.readString();
        jumpContent = in.readString();
    }

    /**
     * The Parcelable contract looks up this static field by name to rebuild single instances and
     * arrays.
     */
    public static final Creator<Hot> CREATOR = new Creator<Hot>() {
        @Override
        public Hot createFromParcel(Parcel in) {
            return new Hot(in);
        }

        @Override
        public Hot[] newArray(int size) {
            return new Hot[size];
        }
    };

    public Hot() {

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Keep this sequence identical to the reads in the Parcel constructor.
        parcel.writeInt(id);
        parcel.writeString(searchWord);
        parcel.writeString(initials);
        parcel.writeString(pinyin);
        parcel.writeString(showWord);
        parcel.writeInt(client);
        parcel.writeString(jumpType);
        parcel.writeString(jumpContent);
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getSearchWord() {
        return this.searchWord;
    }

    public void setInitials(String initials) {
        this.initials = initials;
    }

    public String getInitials() {
        return this.initials;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getPinyin() {
        return this.pinyin;
    }

    public void setShowWord(String showWord) {
        this.showWord = showWord;
    }

    public String getShowWord() {
        return this.showWord;
    }

    public void setClient(int client) {
        this.client = client;
    }

    public int getClient() {
        return this.client;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpType() {
        return this.jumpType;
    }

    public void setJumpContent(String jumpContent) {
        this.jumpContent = jumpContent;
    }

    public String getJumpContent() {
        return this.jumpContent;
    }
}

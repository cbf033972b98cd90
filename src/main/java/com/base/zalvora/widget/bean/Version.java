/*
 * Holds an app version's name, download URL, code, update text and two int fields, and makes them
 * a Parcelable. The setters and getters only store and return values. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order, and CREATOR links that constructor to
 * Android's unparceling.
 */
package com.base.zalvora.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Version implements Parcelable {
    private String version;//版本号
    private String url;//版本下载地址
    private int version_code;//版本code
    private String update_info;
    public int is_compulsive;
    public int minimum_version;  // 最低兼容版本号

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public int getMinimum_version() {
        return minimum_version;
    }

    public void setMinimum_version(int minimum_version) {
        this.minimum_version = minimum_version;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public int getVersion_code() {
        return version_code;
    }

    public int getIs_compulsive() {
        return is_compulsive;
    }

    public void setIs_compulsive(int is_compulsive) {
        this.is_compulsive = is_compulsive;
    }

    public void setUpdate_info(String update_info) {
        this.update_info = update_info;
    }

    public String getUpdate_info() {
        return update_info;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so no special content flags apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional, so the Parcel constructor must read in exactly this order; adding
     * or moving a field here without the same change there shifts values into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.url);
        dest.writeInt(this.version_code);
        dest.writeString(this.update_info);
        dest.writeInt(this.is_compulsive);
        dest.writeInt(this.minimum_version);
    }

    public Version() {
    }

    /**
     * Each read takes the next value, mirroring writeToParcel. A string written as null reads back
     * as null.
     */
    protected Version(Parcel in) {
        this.version = in.readString();
        this.url = in.readString();
        this.version_code = in.readInt();
        this.update_info = in.readString();
        this.is_compulsive = in.readInt();
        this.minimum_version = in.readInt();
    }

    /**
     * Android looks up this static field named CREATOR when rebuilding a Version from a Parcel,
     * for example from an Intent extra.
     */
    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel source) {
            return new Version(source);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };
}

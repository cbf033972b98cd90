/*
 * Plain data holder for one special topic, with public fields plus getter and setter pairs. It is
 * Parcelable, so it can be put into an Intent or Bundle. writeToParcel and the Parcel constructor
 * must handle the fields in the same order.
 */
package com.zalvora.easybeauty.special;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialInfo implements Parcelable {
    public int special_id;//: "专题id",
    public String special_desc;//: "专题描述",
    public int status;
    public String special_title;//: "专题标题",
    public String special_image;//: "专题图片",
    public String special_color;//: "专题标题颜色",
    public String special_url;//: "专题链接",

    /**
     * Leaves the ints at 0 and the strings at null, to be filled in later through the setters or
     * the public fields.
     */
    public SpecialInfo() {
    }

    /**
     * Android finds this static field by name when it rebuilds the object from a Parcel, and it
     * hands the work to the protected Parcel constructor.
     */
    public static final Creator<SpecialInfo> CREATOR = new Creator<SpecialInfo>() {
        @Override
        public SpecialInfo createFromParcel(Parcel in) {
            return new SpecialInfo(in);
        }

        @Override
        public SpecialInfo[] newArray(int size) {
            return new SpecialInfo[size];
        }
    };

    public int getSpecial_id() {
        return special_id;
    }

    public void setSpecial_id(int special_id) {
        this.special_id = special_id;
    }

    public String getSpecial_desc() {
        return special_desc;
    }

    public void setSpecial_desc(String special_desc) {
        this.special_desc = special_desc;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(String special_title) {
        this.special_title = special_title;
    }

    public String getSpecial_image() {
        return special_image;
    }

    public void setSpecial_image(String special_image) {
        this.special_image = special_image;
    }

    public String getSpecial_color() {
        return special_color;
    }

    public void setSpecial_color(String special_color) {
        this.special_color = special_color;
    }

    public String getSpecial_url() {
        return special_url;
    }

    public void setSpecial_url(String special_url) {
        this.special_url = special_url;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are flattened.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is int, string, int, then four strings, and the Parcel constructor reads
        // back in exactly this order.
        dest.writeInt(special_id);
        dest.writeString(special_desc);
        dest.writeInt(status);
        dest.writeString(special_title);
        dest.writeString(special_image);
        dest.writeString(special_color);
        dest.writeString(special_url);
    }
    
    /**
     * If the fields are reordered, or one is added on only one side, every later value is read
     * into the wrong field.
     */
    protected SpecialInfo(Parcel in) {
        special_id = in.readInt();
        special_desc = in.readString();
        status = in.readInt();
        special_title = in.readString();
        special_image = in.readString();
        special_color = in.readString();
        special_url = in.readString();
    }

}

/*
 * Holds review statistics for a goods item: an image, good, normal, bad and total counts, their
 * percentages and two star values, all kept as Strings exactly as given. It implements Android's
 * Parcelable so it can pass between components. writeToParcel flattens the ten fields, and the
 * Parcel constructor, reached through CREATOR, reads them back. The two sides must keep the same
 * field order, because Parcel strings carry no names.
 */
package com.zalvora.easybeauty.bean.goods.evaluateinfo;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsEvaluateInfoBean implements Parcelable {

    private String img;
    private String good;
    private String normal;
    private String bad;
    private String all;
    private String good_percent;
    private String normal_percent;
    private String bad_percent;
    private String good_star;
    private String star_average;

    /**
     * Leaves every field null; writeString and readString carry nulls through a Parcel, so an
     * empty bean round-trips as empty.
     */
    public GoodsEvaluateInfoBean() {
    }

    /**
     * Reads the ten strings in the exact order writeToParcel writes them. A new field must go at
     * the same position in both methods, or every later value shifts into the wrong field.
     */
    protected GoodsEvaluateInfoBean(Parcel source) {
        img = source.readString();
        good = source.readString();
        normal = source.readString();
        bad = source.readString();
        all = source.readString();
        good_percent = source.readString();
        normal_percent = source.readString();
        bad_percent = source.readString();
        good_star = source.readString();
        star_average = source.readString();
    }

    @Override
    public String toString() {
        return "GoodsEvaluateInfoBean{" +
                "img='" + img + '\'' +
                ", good='" + good + '\'' +
                ", normal='" + normal + '\'' +
                ", bad='" + bad + '\'' +
                ", all='" + all + '\'' +
                ", good_percent='" + good_percent + '\'' +
                ", normal_percent='" + normal_percent + '\'' +
                ", bad_percent='" + bad_percent + '\'' +
                ", good_star='" + good_star + '\'' +
                ", star_average='" + star_average + '\'' +
                '}';
    }

    public String getImg() {
        return img;
    }

    public void setImg(String image) {
        this.img = image;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getNormal() {
        return normal;
    }

    public void setNormal(String normal) {
        this.normal = normal;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getGood_percent() {
        return good_percent;
    }

    public void setGood_percent(String good_percent) {
        this.good_percent = good_percent;
    }

    public String getNormal_percent() {
        return normal_percent;
    }

    public void setNormal_percent(String normal_percent) {
        this.normal_percent = normal_percent;
    }

    public String getBad_percent() {
        return bad_percent;
    }

    public void setBad_percent(String bad_percent) {
        this.bad_percent = bad_percent;
    }

    public String getGood_star() {
        return good_star;
    }

    public void setGood_star(String good_star) {
        this.good_star = good_star;
    }

    public String getStar_average() {
        return star_average;
    }

    public void setStar_average(String star_average) {
        this.star_average = star_average;
    }

    /**
     * Android looks up this static field by name to rebuild instances, so it must stay public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<GoodsEvaluateInfoBean> CREATOR = new Creator<GoodsEvaluateInfoBean>() {
        @Override
        public GoodsEvaluateInfoBean createFromParcel(Parcel source) {
            return new GoodsEvaluateInfoBean(source);
        }

        @Override
        public GoodsEvaluateInfoBean[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new GoodsEvaluateInfoBean[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors, which holds because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order here fixes the parcel layout, from img first to star_average last; flags goes unused
     * because no field needs special handling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(good);
        dest.writeString(normal);
        dest.writeString(bad);
        dest.writeString(all);
        dest.writeString(good_percent);
        dest.writeString(normal_percent);
        dest.writeString(bad_percent);
        dest.writeString(good_star);
        dest.writeString(star_average);
    }
}

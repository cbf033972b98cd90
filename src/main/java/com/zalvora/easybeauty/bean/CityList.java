package com.zalvora.easybeauty.bean;

/**
 * An area (or any id/name pair shown in a spinner).
 */
public class CityList {

    private String area_id;
    private String area_name;

    public CityList(String area_id, String area_name) {
        this.area_id = area_id;
        this.area_name = area_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public String getArea_name() {
        return area_name;
    }
}

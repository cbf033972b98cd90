/*
 * Holds one order's data as a single flat object: Strings for ids, buyer details, times, total and
 * state, four Object fields, and five boolean flags. Each field is read or written by its own
 * getter and setter with no checks. The class repeats most fields of
 * CreditsOrderBean.OrderListBean but shares no type with it, so a change to one class is not
 * reflected in the other.
 */
package com.zalvora.easybeauty.bean;

public class CreditsStep2Bean {

    /**
     * All String fields default to null until set, so reading one before it is set returns null.
     */
    private String point_orderid;
    private String point_ordersn;
    private String point_buyerid;
    private String point_buyername;
    private String point_buyeremail;
    private String point_addtime;
    /**
     * These four fields are typed Object, so any value can be stored. A caller must check the
     * runtime type with instanceof before casting, or a wrong cast throws ClassCastException.
     */
    private Object point_shippingtime;
    private Object point_shippingcode;
    private Object point_shipping_ecode;
    /**
     * The accessor names follow the field spelling point_finnshedtime, and renaming them changes
     * the JavaBean property name derived from the getter and setter.
     */
    private Object point_finnshedtime;
    /**
     * The total is a String, so parse it before any arithmetic; Integer.parseInt throws
     * NumberFormatException on non-numeric text.
     */
    private String point_allpoint;
    private String point_ordermessage;
    /**
     * The state, its text and its sign are set separately, and nothing here derives one from
     * another.
     */
    private String point_orderstate;
    private String point_orderstatetext;
    private String point_orderstatesign;
    /**
     * The flags default to false when never set, and their getters use the is prefix for boolean
     * properties.
     */
    private boolean point_orderallowship;
    private boolean point_orderalloweditship;
    private boolean point_orderallowcancel;
    private boolean point_orderallowdelete;
    private boolean point_orderallowreceiving;

    public String getPoint_orderid() {
        return point_orderid;
    }

    public void setPoint_orderid(String point_orderid) {
        this.point_orderid = point_orderid;
    }

    public String getPoint_ordersn() {
        return point_ordersn;
    }

    public void setPoint_ordersn(String point_ordersn) {
        this.point_ordersn = point_ordersn;
    }

    public String getPoint_buyerid() {
        return point_buyerid;
    }

    public void setPoint_buyerid(String point_buyerid) {
        this.point_buyerid = point_buyerid;
    }

    public String getPoint_buyername() {
        return point_buyername;
    }

    public void setPoint_buyername(String point_buyername) {
        this.point_buyername = point_buyername;
    }

    public String getPoint_buyeremail() {
        return point_buyeremail;
    }

    public void setPoint_buyeremail(String point_buyeremail) {
        this.point_buyeremail = point_buyeremail;
    }

    public String getPoint_addtime() {
        return point_addtime;
    }

    public void setPoint_addtime(String point_addtime) {
        this.point_addtime = point_addtime;
    }

    /**
     * Returns whatever object was stored, possibly null, without conversion.
     */
    public Object getPoint_shippingtime() {
        return point_shippingtime;
    }

    /**
     * Accepts any object, so a String, a number or null are all stored as given; nothing enforces
     * one type across calls.
     */
    public void setPoint_shippingtime(Object point_shippingtime) {
        this.point_shippingtime = point_shippingtime;
    }

    public Object getPoint_shippingcode() {
        return point_shippingcode;
    }

    public void setPoint_shippingcode(Object point_shippingcode) {
        this.point_shippingcode = point_shippingcode;
    }

    public Object getPoint_shipping_ecode() {
        return point_shipping_ecode;
    }

    public void setPoint_shipping_ecode(Object point_shipping_ecode) {
        this.point_shipping_ecode = point_shipping_ecode;
    }

    public Object getPoint_finnshedtime() {
        return point_finnshedtime;
    }

    public void setPoint_finnshedtime(Object point_finnshedtime) {
        this.point_finnshedtime = point_finnshedtime;
    }

    public String getPoint_allpoint() {
        return point_allpoint;
    }

    public void setPoint_allpoint(String point_allpoint) {
        this.point_allpoint = point_allpoint;
    }

    public String getPoint_ordermessage() {
        return point_ordermessage;
    }

    public void setPoint_ordermessage(String point_ordermessage) {
        this.point_ordermessage = point_ordermessage;
    }

    public String getPoint_orderstate() {
        return point_orderstate;
    }

    public void setPoint_orderstate(String point_orderstate) {
        this.point_orderstate = point_orderstate;
    }

    public String getPoint_orderstatetext() {
        return point_orderstatetext;
    }

    public void setPoint_orderstatetext(String point_orderstatetext) {
        this.point_orderstatetext = point_orderstatetext;
    }

    public String getPoint_orderstatesign() {
        return point_orderstatesign;
    }

    public void setPoint_orderstatesign(String point_orderstatesign) {
        this.point_orderstatesign = point_orderstatesign;
    }

    public boolean isPoint_orderallowship() {
        return point_orderallowship;
    }

    public void setPoint_orderallowship(boolean point_orderallowship) {
        this.point_orderallowship = point_orderallowship;
    }

    public boolean isPoint_orderalloweditship() {
        return point_orderalloweditship;
    }

    public void setPoint_orderalloweditship(boolean point_orderalloweditship) {
        this.point_orderalloweditship = point_orderalloweditship;
    }

    public boolean isPoint_orderallowcancel() {
        return point_orderallowcancel;
    }

    public void setPoint_orderallowcancel(boolean point_orderallowcancel) {
        this.point_orderallowcancel = point_orderallowcancel;
    }

    public boolean isPoint_orderallowdelete() {
        return point_orderallowdelete;
    }

    public void setPoint_orderallowdelete(boolean point_orderallowdelete) {
        this.point_orderallowdelete = point_orderallowdelete;
    }

    public boolean isPoint_orderallowreceiving() {
        return point_orderallowreceiving;
    }

    /**
     * This is the last of the five flag setters. Each flag changes only its own field, so setting
     * one never clears or sets another.
     */
    public void setPoint_orderallowreceiving(boolean point_orderallowreceiving) {
        this.point_orderallowreceiving = point_orderallowreceiving;
    }
}

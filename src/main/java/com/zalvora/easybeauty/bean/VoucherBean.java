/*
 * Carries a list of voucher records, each a flat set of string values with one plain getter and
 * one setter per field. VoucherBean owns only the list reference; VoucherlistBean is a static
 * nested class, so records can be created and filled on their own and then placed into the list.
 * Nothing here parses, validates or links the values. Numeric, date and state values arrive and
 * leave as raw strings, and any conversion or consistency check is left to the caller.
 */
package com.zalvora.easybeauty.bean;

import java.util.List;

public class VoucherBean {

    /**
     * Stays null until setVoucherlist is called, so readers must handle null as well as an empty
     * list.
     */
    private List<VoucherlistBean> voucherlist;

    /**
     * Returns the stored list itself, so adding or removing records through the result changes
     * this bean's list.
     */
    public List<VoucherlistBean> getVoucherlist() {
        return voucherlist;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show through getVoucherlist; passing null clears it.
     */
    public void setVoucherlist(List<VoucherlistBean> voucherlist) {
        this.voucherlist = voucherlist;
    }

    /**
     * Declared static, so an instance needs no enclosing VoucherBean; it holds thirty String
     * fields, each exposed by one getter and one setter with no checks.
     */
    public static class VoucherlistBean {

        /**
         * end_date and voucher_t_end_date are separate fields, and setting one leaves the other
         * unchanged, so code that shows or compares an end date must choose which one it reads.
         */
        private String end_date;
        private String voucher_t_add_date;
        private String voucher_t_creator_id;
        private String voucher_t_customimg;
        private String voucher_t_desc;
        /**
         * Every value is a String, including ones a caller may treat as a number such as
         * voucher_t_price or voucher_t_total, so arithmetic needs an explicit parse, which fails
         * on null or non-numeric text.
         */
        private String voucher_t_eachlimit;
        private String voucher_t_end_date;
        /**
         * voucher_t_gettype, voucher_t_gettype_key and voucher_t_gettype_text are three
         * independent strings; no code here derives one from another, so changing one leaves the
         * others as they were unless they are set too.
         */
        private String voucher_t_gettype;
        private String voucher_t_gettype_key;
        private String voucher_t_gettype_text;
        private String voucher_t_giveout;
        private String voucher_t_id;
        private String voucher_t_isbuild;
        private String voucher_t_limit;
        /**
         * voucher_t_mgradelimit and voucher_t_mgradelimittext are likewise set separately and are
         * never kept in step by this class.
         */
        private String voucher_t_mgradelimit;
        private String voucher_t_mgradelimittext;
        private String voucher_t_points;
        private String voucher_t_price;
        private String voucher_t_quotaid;
        private String voucher_t_recommend;
        /**
         * voucher_t_sc_id and voucher_t_sc_name are independent; setting one does not update the
         * other.
         */
        private String voucher_t_sc_id;
        private String voucher_t_sc_name;
        /**
         * voucher_t_start_date and voucher_t_end_date are stored as given, with no parsing and no
         * check that the start comes before the end; comparing them as strings orders them
         * correctly only if both share one fixed-width format.
         */
        private String voucher_t_start_date;
        /**
         * voucher_t_state and voucher_t_state_text are separate values and nothing here keeps them
         * consistent.
         */
        private String voucher_t_state;
        private String voucher_t_state_text;
        /**
         * voucher_t_store_id and voucher_t_storename are independent and each must be set on its
         * own.
         */
        private String voucher_t_store_id;
        private String voucher_t_storename;
        private String voucher_t_title;
        private String voucher_t_total;
        private String voucher_t_used;

        /**
         * Each getter below returns its field as stored, or null if it was never set. Each setter
         * overwrites its field without trimming or validation, so an empty string and null remain
         * distinct values.
         */
        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getVoucher_t_add_date() {
            return voucher_t_add_date;
        }

        public void setVoucher_t_add_date(String voucher_t_add_date) {
            this.voucher_t_add_date = voucher_t_add_date;
        }

        public String getVoucher_t_creator_id() {
            return voucher_t_creator_id;
        }

        public void setVoucher_t_creator_id(String voucher_t_creator_id) {
            this.voucher_t_creator_id = voucher_t_creator_id;
        }

        public String getVoucher_t_customimg() {
            return voucher_t_customimg;
        }

        public void setVoucher_t_customimg(String voucher_t_customimg) {
            this.voucher_t_customimg = voucher_t_customimg;
        }

        public String getVoucher_t_desc() {
            return voucher_t_desc;
        }

        public void setVoucher_t_desc(String voucher_t_desc) {
            this.voucher_t_desc = voucher_t_desc;
        }

        public String getVoucher_t_eachlimit() {
            return voucher_t_eachlimit;
        }

        public void setVoucher_t_eachlimit(String voucher_t_eachlimit) {
            this.voucher_t_eachlimit = voucher_t_eachlimit;
        }

        public String getVoucher_t_end_date() {
            return voucher_t_end_date;
        }

        public void setVoucher_t_end_date(String voucher_t_end_date) {
            this.voucher_t_end_date = voucher_t_end_date;
        }

        public String getVoucher_t_gettype() {
            return voucher_t_gettype;
        }

        public void setVoucher_t_gettype(String voucher_t_gettype) {
            this.voucher_t_gettype = voucher_t_gettype;
        }

        public String getVoucher_t_gettype_key() {
            return voucher_t_gettype_key;
        }

        public void setVoucher_t_gettype_key(String voucher_t_gettype_key) {
            this.voucher_t_gettype_key = voucher_t_gettype_key;
        }

        public String getVoucher_t_gettype_text() {
            return voucher_t_gettype_text;
        }

        public void setVoucher_t_gettype_text(String voucher_t_gettype_text) {
            this.voucher_t_gettype_text = voucher_t_gettype_text;
        }

        public String getVoucher_t_giveout() {
            return voucher_t_giveout;
        }

        public void setVoucher_t_giveout(String voucher_t_giveout) {
            this.voucher_t_giveout = voucher_t_giveout;
        }

        public String getVoucher_t_id() {
            return voucher_t_id;
        }

        public void setVoucher_t_id(String voucher_t_id) {
            this.voucher_t_id = voucher_t_id;
        }

        public String getVoucher_t_isbuild() {
            return voucher_t_isbuild;
        }

        public void setVoucher_t_isbuild(String voucher_t_isbuild) {
            this.voucher_t_isbuild = voucher_t_isbuild;
        }

        public String getVoucher_t_limit() {
            return voucher_t_limit;
        }

        public void setVoucher_t_limit(String voucher_t_limit) {
            this.voucher_t_limit = voucher_t_limit;
        }

        public String getVoucher_t_mgradelimit() {
            return voucher_t_mgradelimit;
        }

        public void setVoucher_t_mgradelimit(String voucher_t_mgradelimit) {
            this.voucher_t_mgradelimit = voucher_t_mgradelimit;
        }

        public String getVoucher_t_mgradelimittext() {
            return voucher_t_mgradelimittext;
        }

        public void setVoucher_t_mgradelimittext(String voucher_t_mgradelimittext) {
            this.voucher_t_mgradelimittext = voucher_t_mgradelimittext;
        }

        public String getVoucher_t_points() {
            return voucher_t_points;
        }

        public void setVoucher_t_points(String voucher_t_points) {
            this.voucher_t_points = voucher_t_points;
        }

        public String getVoucher_t_price() {
            return voucher_t_price;
        }

        public void setVoucher_t_price(String voucher_t_price) {
            this.voucher_t_price = voucher_t_price;
        }

        public String getVoucher_t_quotaid() {
            return voucher_t_quotaid;
        }

        public void setVoucher_t_quotaid(String voucher_t_quotaid) {
            this.voucher_t_quotaid = voucher_t_quotaid;
        }

        public String getVoucher_t_recommend() {
            return voucher_t_recommend;
        }

        public void setVoucher_t_recommend(String voucher_t_recommend) {
            this.voucher_t_recommend = voucher_t_recommend;
        }

        public String getVoucher_t_sc_id() {
            return voucher_t_sc_id;
        }

        public void setVoucher_t_sc_id(String voucher_t_sc_id) {
            this.voucher_t_sc_id = voucher_t_sc_id;
        }

        public String getVoucher_t_sc_name() {
            return voucher_t_sc_name;
        }

        public void setVoucher_t_sc_name(String voucher_t_sc_name) {
            this.voucher_t_sc_name = voucher_t_sc_name;
        }

        public String getVoucher_t_start_date() {
            return voucher_t_start_date;
        }

        public void setVoucher_t_start_date(String voucher_t_start_date) {
            this.voucher_t_start_date = voucher_t_start_date;
        }

        public String getVoucher_t_state() {
            return voucher_t_state;
        }

        public void setVoucher_t_state(String voucher_t_state) {
            this.voucher_t_state = voucher_t_state;
        }

        public String getVoucher_t_state_text() {
            return voucher_t_state_text;
        }

        public void setVoucher_t_state_text(String voucher_t_state_text) {
            this.voucher_t_state_text = voucher_t_state_text;
        }

        public String getVoucher_t_store_id() {
            return voucher_t_store_id;
        }

        public void setVoucher_t_store_id(String voucher_t_store_id) {
            this.voucher_t_store_id = voucher_t_store_id;
        }

        public String getVoucher_t_storename() {
            return voucher_t_storename;
        }

        public void setVoucher_t_storename(String voucher_t_storename) {
            this.voucher_t_storename = voucher_t_storename;
        }

        public String getVoucher_t_title() {
            return voucher_t_title;
        }

        public void setVoucher_t_title(String voucher_t_title) {
            this.voucher_t_title = voucher_t_title;
        }

        public String getVoucher_t_total() {
            return voucher_t_total;
        }

        public void setVoucher_t_total(String voucher_t_total) {
            this.voucher_t_total = voucher_t_total;
        }

        public String getVoucher_t_used() {
            return voucher_t_used;
        }

        public void setVoucher_t_used(String voucher_t_used) {
            this.voucher_t_used = voucher_t_used;
        }
    }
}

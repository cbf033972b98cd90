/*
 * Nests three levels of plain data: CreditsOrderBean holds a list of OrderListBean, and each
 * OrderListBean holds order fields, five boolean flags and a list of ProdlistBean items. Every
 * accessor reads or writes exactly one field with no checks, conversion or copying. Callers
 * therefore see, and can change, the same list objects the bean holds. Both nested classes are
 * static, so they can be created without an enclosing instance.
 */
package com.zalvora.easybeauty.bean;

import java.util.List;

public class CreditsOrderBean {

    /**
     * This field is not initialized, so getOrder_list returns null until setOrder_list runs;
     * iterate only after a null check.
     */
    private List<OrderListBean> order_list;

    /**
     * Returns the stored list object, not a copy, so changes made through it are seen by every
     * holder of this bean.
     */
    public List<OrderListBean> getOrder_list() {
        return order_list;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setOrder_list(List<OrderListBean> order_list) {
        this.order_list = order_list;
    }

    /**
     * Because this class is static nested, each instance stands alone and keeps no reference to a
     * CreditsOrderBean.
     */
    public static class OrderListBean {

        /**
         * Ids, serial number, buyer fields, times and totals are all Strings. Any arithmetic or
         * date handling on them needs parsing first, and Integer.parseInt throws
         * NumberFormatException on text that is not a number.
         */
        private String point_orderid;
        private String point_ordersn;
        private String point_buyerid;
        private String point_buyername;
        private String point_buyeremail;
        /**
         * add_time and point_addtime are separate fields, and nothing here keeps them in step, so
         * each must be set on its own.
         */
        private String add_time;
        private String point_addtime;
        private String point_allpoint;
        private String point_ordermessage;
        /**
         * The three state fields are stored independently. The class does not derive the text or
         * the sign from the state, so whoever fills the bean keeps them consistent.
         */
        private String point_orderstate;
        private String point_orderstatetext;
        private String point_orderstatesign;
        /**
         * The five flags default to false when never set, and their getters use the is prefix that
         * JavaBean tools expect for boolean properties.
         */
        private boolean point_orderallowship;
        private boolean point_orderalloweditship;
        private boolean point_orderallowcancel;
        private boolean point_orderallowdelete;
        private boolean point_orderallowreceiving;
        /**
         * Stays null until setProdlist is called.
         */
        private List<ProdlistBean> prodlist;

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

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getPoint_addtime() {
            return point_addtime;
        }

        public void setPoint_addtime(String point_addtime) {
            this.point_addtime = point_addtime;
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

        public void setPoint_orderallowreceiving(boolean point_orderallowreceiving) {
            this.point_orderallowreceiving = point_orderallowreceiving;
        }

        /**
         * Returns the stored reference, so adding or removing items through it changes this
         * order's list.
         */
        public List<ProdlistBean> getProdlist() {
            return prodlist;
        }

        public void setProdlist(List<ProdlistBean> prodlist) {
            this.prodlist = prodlist;
        }

        /**
         * Represents one item of an order. Its own point_orderid is not linked to the enclosing
         * OrderListBean's field, so matching items to orders relies on the values that were set.
         */
        public static class ProdlistBean {

            private String point_recid;
            private String point_orderid;
            private String point_goodsid;
            /**
             * Points and count are kept as Strings, so comparing them as text puts "9" after "10"
             * ('9' sorts above '1'); compare numerically only after parsing.
             */
            private String point_goodspoints;
            private String point_goodsnum;
            /**
             * The three image strings are independent values, so setting one leaves the other two
             * unchanged.
             */
            private String point_goodsimage;
            private String point_goodsimage_old;
            private String point_goodsimage_small;
            private String point_goodsname;

            public String getPoint_recid() {
                return point_recid;
            }

            public void setPoint_recid(String point_recid) {
                this.point_recid = point_recid;
            }

            public String getPoint_orderid() {
                return point_orderid;
            }

            public void setPoint_orderid(String point_orderid) {
                this.point_orderid = point_orderid;
            }

            public String getPoint_goodsid() {
                return point_goodsid;
            }

            public void setPoint_goodsid(String point_goodsid) {
                this.point_goodsid = point_goodsid;
            }

            public String getPoint_goodspoints() {
                return point_goodspoints;
            }

            public void setPoint_goodspoints(String point_goodspoints) {
                this.point_goodspoints = point_goodspoints;
            }

            public String getPoint_goodsnum() {
                return point_goodsnum;
            }

            public void setPoint_goodsnum(String point_goodsnum) {
                this.point_goodsnum = point_goodsnum;
            }

            public String getPoint_goodsimage() {
                return point_goodsimage;
            }

            public void setPoint_goodsimage(String point_goodsimage) {
                this.point_goodsimage = point_goodsimage;
            }

            public String getPoint_goodsimage_old() {
                return point_goodsimage_old;
            }

            public void setPoint_goodsimage_old(String point_goodsimage_old) {
                this.point_goodsimage_old = point_goodsimage_old;
            }

            public String getPoint_goodsimage_small() {
                return point_goodsimage_small;
            }

            public void setPoint_goodsimage_small(String point_goodsimage_small) {
                this.point_goodsimage_small = point_goodsimage_small;
            }

            public String getPoint_goodsname() {
                return point_goodsname;
            }

            /**
             * Like every setter here, this stores the argument as given, so a null or empty name
             * passes through unchanged.
             */
            public void setPoint_goodsname(String point_goodsname) {
                this.point_goodsname = point_goodsname;
            }
        }
    }
}

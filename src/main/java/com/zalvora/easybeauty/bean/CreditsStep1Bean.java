/*
 * Holds the points cart step 1 data as nested classes that cannot be changed: the address sits in
 * AddressInfoBean and the goods in PointprodArrBean with its PointprodListBean lines. There are
 * only getters, so the fields hold whatever the object was filled with. A fresh instance returns
 * null objects and 0 for pgoods_pointall.
 */
package com.zalvora.easybeauty.bean;

import java.util.List;

/**
 * Points cart step 1: the delivery address and the points goods to exchange.
 */
public class CreditsStep1Bean {

    private AddressInfoBean address_info;
    private PointprodArrBean pointprod_arr;

    public static class AddressInfoBean {

        private String address_id;
        private String true_name;
        private String area_info;
        private String address;
        private String mob_phone;

        public String getAddress_id() {
            return address_id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getArea_info() {
            return area_info;
        }

        public String getAddress() {
            return address;
        }

        public String getMob_phone() {
            return mob_phone;
        }
    }

    public static class PointprodArrBean {

        /**
         * The total points is an int stored with the data, not a sum of the per-line
         * pgoods_points, which stay text.
         */
        private int pgoods_pointall;
        /**
         * This may be null when no list was filled in, so check it before iterating.
         */
        private List<PointprodListBean> pointprod_list;

        public int getPgoods_pointall() {
            return pgoods_pointall;
        }

        public List<PointprodListBean> getPointprod_list() {
            return pointprod_list;
        }

        public static class PointprodListBean {

            private String pgoods_name;
            private String pgoods_image;
            private String pgoods_points;
            private String quantity;

            public String getPgoods_name() {
                return pgoods_name;
            }

            public String getPgoods_image() {
                return pgoods_image;
            }

            public String getPgoods_points() {
                return pgoods_points;
            }

            public String getQuantity() {
                return quantity;
            }
        }
    }

    public AddressInfoBean getAddress_info() {
        return address_info;
    }

    public PointprodArrBean getPointprod_arr() {
        return pointprod_arr;
    }
}

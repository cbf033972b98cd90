/*
 * Holder of one goods for the detail page: prices, stock, specs, buying limits, type flags and
 * group-buy data, with a nested Pintuan_info bean for the group buy itself. Every member is a
 * field with a plain getter and setter, and no value is derived, checked or parsed here. Most
 * values are text, while the limit, count and grade fields are ints, so callers parse the text
 * ones before arithmetic.
 */
package com.zalvora.easybeauty.bean.goods.info;

/**
 * The goods of a goods detail ("goods_info"). spec_name, spec_value, goods_spec and contractlist
 * keep the JSON text of those objects; pintuan_info is null when the goods is not in a group buy.
 */
public class GoodsInfoBean {

    /**
     * Ids, names and prices are text exactly as received.
     */
    private String goods_id;
    private String goods_name;
    /**
     * Both prices are text, so a caller choosing the lower must parse them: "120.00" and "99.00"
     * give 99.00.
     */
    private String goods_price;
    private String promotion_price;
    /**
     * Stock is text and must be parsed before it is compared with a wanted quantity.
     */
    private String goods_storage;
    private String goods_state;
    /**
     * These three hold raw text for the caller to parse, and none of them is read by this class.
     */
    private String goods_spec;
    private String spec_name;
    private String spec_value;
    /**
     * cart and the flags below are text, so tests compare strings rather than numbers or booleans.
     */
    private String cart;
    /**
     * goods_crosstype, duty_free and the is_ flags are independent text values, and nothing here
     * enforces any combination among them.
     */
    private String goods_crosstype;
    private String duty_free;
    private String is_virtual;
    private String is_fcode;
    private String is_dis;
    private String is_prescription_drug;
    private String promo_flag;
    /**
     * These three limits are text, unlike order_limit and can_buy_count below, which are ints.
     */
    private String promotion_min_num;
    /**
     * restricted_number and upper_limit are separate text limits, and this class neither picks
     * between them nor compares them.
     */
    private String restricted_number;
    private String upper_limit;
    /**
     * Int fields hold 0 until set, so an unset limit or count cannot be told apart from a real
     * zero.
     */
    private int order_limit;
    /**
     * can_buy_count is stored as given and is not derived here from order_limit or from stock.
     */
    private int can_buy_count;
    /**
     * The giftbag, upgrade type and member grade values are plain ints, and nothing here checks
     * their range.
     */
    private int is_upgrade_giftbag;
    private int upgrade_type;
    private int buy_after_member_grade;
    /**
     * Group-buy values on the outer goods are kept separate from those in pintuan_info, so the two
     * sets can differ and nothing keeps them in step.
     */
    private String pintuan_promotion;
    private String pintuan_goods_price;
    private String pintuan_price;
    /**
     * pintuan_min_num is text, so it must be parsed before it is compared with a group size.
     */
    private String pintuan_min_num;
    /**
     * Check for null before reading any group-buy value from it.
     */
    private Pintuan_info pintuan_info;
    /**
     * Raw text like the spec fields, parsed by the caller.
     */
    private String contractlist;

    /**
     * Static nested, so it can be created on its own without an enclosing GoodsInfoBean.
     */
    public static class Pintuan_info {

        /**
         * The id and both prices are text, matching the price fields of the outer class.
         */
        private String pintuan_id;
        private String goods_price;
        private String pintuan_price;
        /**
         * Both are ints and hold 0 when unset, and nothing here limits their range.
         */
        private int suitable_crowd;
        private int member_level;

        public String getPintuan_id() {
            return pintuan_id;
        }

        public void setPintuan_id(String pintuan_id) {
            this.pintuan_id = pintuan_id;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getPintuan_price() {
            return pintuan_price;
        }

        public void setPintuan_price(String pintuan_price) {
            this.pintuan_price = pintuan_price;
        }

        public int getSuitable_crowd() {
            return suitable_crowd;
        }

        public void setSuitable_crowd(int suitable_crowd) {
            this.suitable_crowd = suitable_crowd;
        }

        public int getMember_level() {
            return member_level;
        }

        public void setMember_level(int member_level) {
            this.member_level = member_level;
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getPromotion_price() {
        return promotion_price;
    }

    public void setPromotion_price(String promotion_price) {
        this.promotion_price = promotion_price;
    }

    public String getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public String getGoods_state() {
        return goods_state;
    }

    public void setGoods_state(String goods_state) {
        this.goods_state = goods_state;
    }

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getSpec_value() {
        return spec_value;
    }

    public void setSpec_value(String spec_value) {
        this.spec_value = spec_value;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public String getGoods_crosstype() {
        return goods_crosstype;
    }

    public void setGoods_crosstype(String goods_crosstype) {
        this.goods_crosstype = goods_crosstype;
    }

    public String getDuty_free() {
        return duty_free;
    }

    public void setDuty_free(String duty_free) {
        this.duty_free = duty_free;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getIs_fcode() {
        return is_fcode;
    }

    public void setIs_fcode(String is_fcode) {
        this.is_fcode = is_fcode;
    }

    public String getIs_dis() {
        return is_dis;
    }

    public void setIs_dis(String is_dis) {
        this.is_dis = is_dis;
    }

    public String getIs_prescription_drug() {
        return is_prescription_drug;
    }

    public void setIs_prescription_drug(String is_prescription_drug) {
        this.is_prescription_drug = is_prescription_drug;
    }

    public String getPromo_flag() {
        return promo_flag;
    }

    public void setPromo_flag(String promo_flag) {
        this.promo_flag = promo_flag;
    }

    public String getPromotion_min_num() {
        return promotion_min_num;
    }

    public void setPromotion_min_num(String promotion_min_num) {
        this.promotion_min_num = promotion_min_num;
    }

    public String getRestricted_number() {
        return restricted_number;
    }

    public void setRestricted_number(String restricted_number) {
        this.restricted_number = restricted_number;
    }

    public String getUpper_limit() {
        return upper_limit;
    }

    public void setUpper_limit(String upper_limit) {
        this.upper_limit = upper_limit;
    }

    public int getOrder_limit() {
        return order_limit;
    }

    public void setOrder_limit(int order_limit) {
        this.order_limit = order_limit;
    }

    public int getCan_buy_count() {
        return can_buy_count;
    }

    public void setCan_buy_count(int can_buy_count) {
        this.can_buy_count = can_buy_count;
    }

    public int getIs_upgrade_giftbag() {
        return is_upgrade_giftbag;
    }

    public void setIs_upgrade_giftbag(int is_upgrade_giftbag) {
        this.is_upgrade_giftbag = is_upgrade_giftbag;
    }

    public int getUpgrade_type() {
        return upgrade_type;
    }

    public void setUpgrade_type(int upgrade_type) {
        this.upgrade_type = upgrade_type;
    }

    public int getBuy_after_member_grade() {
        return buy_after_member_grade;
    }

    public void setBuy_after_member_grade(int buy_after_member_grade) {
        this.buy_after_member_grade = buy_after_member_grade;
    }

    public String getPintuan_promotion() {
        return pintuan_promotion;
    }

    public void setPintuan_promotion(String pintuan_promotion) {
        this.pintuan_promotion = pintuan_promotion;
    }

    public String getPintuan_goods_price() {
        return pintuan_goods_price;
    }

    public void setPintuan_goods_price(String pintuan_goods_price) {
        this.pintuan_goods_price = pintuan_goods_price;
    }

    public String getPintuan_price() {
        return pintuan_price;
    }

    public void setPintuan_price(String pintuan_price) {
        this.pintuan_price = pintuan_price;
    }

    public String getPintuan_min_num() {
        return pintuan_min_num;
    }

    public void setPintuan_min_num(String pintuan_min_num) {
        this.pintuan_min_num = pintuan_min_num;
    }

    /**
     * Returns the nested bean itself, so calling setters on it changes this goods' group data.
     */
    public Pintuan_info getPintuan_info() {
        return pintuan_info;
    }

    public void setPintuan_info(Pintuan_info pintuan_info) {
        this.pintuan_info = pintuan_info;
    }

    public String getContractlist() {
        return contractlist;
    }

    public void setContractlist(String contractlist) {
        this.contractlist = contractlist;
    }
}

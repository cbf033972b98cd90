/*
 * Carries one promotion attached to a goods item: id, flag, type and label strings, current and
 * original prices, a buy limit, lines of detail text and a list of PromoRule entries. Every field
 * is package-private and only plain getters and setters touch them, so nothing checks that
 * goods_price and origin_price agree or that buy_limit is positive; whoever fills the bean owns
 * those rules. Serializable is declared both here and on PromoRule because Java serialization
 * needs each object in the graph to be serializable.
 */
package com.zalvora.easybeauty.bean.goods;

import java.io.Serializable;
import java.util.List;

public class PromoBean implements Serializable {

    /**
     promo_label  --促销标签
     promo_type   --促销类型
     promo_flag   --促销标记
     buy_limit    --限购数量
     origin_price --原价
     goods_price  --现价
     promo_detail -- 促销详情
     */
    String promo_id;
    String promo_flag;
    String promo_type;
    double goods_price;
    double origin_price;
    int buy_limit;
    String promo_label;
    List<String> promo_detail;

    public List<PromoRule> getPromo_rule() {
        return promo_rule;
    }

    public void setPromo_rule(List<PromoRule> promo_rule) {
        this.promo_rule = promo_rule;
    }

    /**
     * Holds the PromoRule entries; it is declared after its accessors, is left out of the field
     * notes above, and stays null until setPromo_rule runs.
     */
    List<PromoRule> promo_rule;

    public String getPromo_flag() {
        return promo_flag;
    }

    public void setPromo_flag(String promo_flag) {
        this.promo_flag = promo_flag;
    }

    public String getPromo_type() {
        return promo_type;
    }

    public void setPromo_type(String promo_type) {
        this.promo_type = promo_type;
    }

    public String getPromo_id() {
        return promo_id;
    }

    public void setPromo_id(String promo_id) {
        this.promo_id = promo_id;
    }

    public double getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(double goods_price) {
        this.goods_price = goods_price;
    }

    public double getOrigin_price() {
        return origin_price;
    }

    public void setOrigin_price(double origin_price) {
        this.origin_price = origin_price;
    }

    public int getBuy_limit() {
        return buy_limit;
    }

    public void setBuy_limit(int buy_limit) {
        this.buy_limit = buy_limit;
    }

    public String getPromo_label() {
        return promo_label;
    }

    public void setPromo_label(String promo_label) {
        this.promo_label = promo_label;
    }

    public List<String> getPromo_detail() {
        return promo_detail;
    }

    public void setPromo_detail(List<String> promo_detail) {
        this.promo_detail = promo_detail;
    }

    /**
     * One rule of a promotion, pairing rule_id with a price and a discount as plain doubles;
     * nothing here computes one from the other.
     */
    public static class PromoRule implements Serializable {
        String rule_id;
        double price;
        double discount;

        public String getRule_id() {
            return rule_id;
        }

        public void setRule_id(String rule_id) {
            this.rule_id = rule_id;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getDiscount() {
            return discount;
        }

        public void setDiscount(double discount) {
            this.discount = discount;
        }
    }

}

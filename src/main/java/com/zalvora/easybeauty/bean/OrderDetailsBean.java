/*
 * Holds one order's details as plain text fields, each with a getter that returns it and a setter
 * that replaces it. No method parses, converts or checks anything, so every field starts as null
 * and then holds exactly the last string passed to its setter, including null or "". Amounts,
 * times and flags all stay text, and a caller turning them into numbers, dates or booleans must
 * handle the null and empty cases itself. Setting one field never updates another.
 */
package com.zalvora.easybeauty.bean;

/**
 * Order details ("order_info"). Flags such as if_payment read "true" or "false"; goods_list,
 * zengpin_list and refund_return keep the JSON text of those arrays.
 */
public class OrderDetailsBean {

    /**
     * order_id and order_sn are independent strings; nothing here keeps them matching, so a caller
     * that changes one must set the other too.
     */
    private String order_id;
    private String order_sn;
    /**
     * pay_sn is stored on its own and is not derived from order_sn or order_id.
     */
    private String pay_sn;
    /**
     * Store fields are plain text copies; changing store_id does not clear or refresh store_name
     * or store_phone.
     */
    private String store_id;
    private String store_name;
    private String store_phone;
    private String ownshop;
    private String cross_type;
    /**
     * Times are kept exactly as set, and this class neither parses nor formats them. Comparing
     * them as strings can misorder them: "9".compareTo("10") is positive, so parse before
     * comparing.
     */
    private String add_time;
    private String payment_time;
    private String payment_name;
    private String shipping_time;
    private String finnshed_time;
    private String hastime;
    /**
     * order_state, state_desc and state_msg are set separately; none is computed from the others.
     */
    private String order_state;
    private String state_desc;
    private String state_msg;
    private String order_message;
    /**
     * Receiver details are stored as given, with no trimming or format check on the phone text.
     */
    private String reciver_name;
    private String reciver_phone;
    private String reciver_addr;
    /**
     * Money values are strings, so joining them with + concatenates: "10" + "5" gives "105". Parse
     * first, e.g. new BigDecimal("10").add(new BigDecimal("5")) gives 15. new BigDecimal("")
     * throws NumberFormatException, so test for empty or null before parsing.
     */
    private String goods_amount;
    private String shipping_fee;
    private String tax_amount;
    private String voucher_price;
    private String pd_amount;
    private String rcb_amount;
    /**
     * real_pay_amount is held as its own value and is not computed here from goods_amount,
     * shipping_fee or the discounts; changing those does not change it.
     */
    private String real_pay_amount;
    private String order_discount_total;
    private String handpick_discount_total;
    /**
     * Read a flag with "true".equals(getIf_payment()). It gives false for null, "" and "false" and
     * never throws, while calling equals on the returned value needs the field to be set first.
     */
    private String if_payment;
    private String if_buyer_cancel;
    private String if_refund_cancel;
    private String if_receive;
    private String if_deliver;
    private String if_lock;
    private String if_evaluation;
    private String if_evaluation_again;
    private String if_buy_again;
    private String if_limit;
    /**
     * cancel_order_ids is a single string; this class does not split it into separate ids.
     */
    private String cancel_order_ids;
    private String einvoice_url;
    /**
     * These three hold JSON array text, not parsed objects. Each read needs new JSONArray(text),
     * which throws JSONException on "" or malformed text.
     */
    private String refund_return;
    private String goods_list;
    private String zengpin_list;

    /**
     * Returns the stored reference; strings are immutable, so a caller cannot alter the bean
     * through it.
     */
    public String getOrder_id() {
        return order_id;
    }

    /**
     * Stores the argument with no check, so null or "" replaces any earlier id.
     */
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_phone() {
        return store_phone;
    }

    public void setStore_phone(String store_phone) {
        this.store_phone = store_phone;
    }

    public String getOwnshop() {
        return ownshop;
    }

    public void setOwnshop(String ownshop) {
        this.ownshop = ownshop;
    }

    public String getCross_type() {
        return cross_type;
    }

    public void setCross_type(String cross_type) {
        this.cross_type = cross_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public void setPayment_time(String payment_time) {
        this.payment_time = payment_time;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getShipping_time() {
        return shipping_time;
    }

    public void setShipping_time(String shipping_time) {
        this.shipping_time = shipping_time;
    }

    public String getFinnshed_time() {
        return finnshed_time;
    }

    public void setFinnshed_time(String finnshed_time) {
        this.finnshed_time = finnshed_time;
    }

    public String getHastime() {
        return hastime;
    }

    public void setHastime(String hastime) {
        this.hastime = hastime;
    }

    public String getOrder_state() {
        return order_state;
    }

    public void setOrder_state(String order_state) {
        this.order_state = order_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public String getState_msg() {
        return state_msg;
    }

    public void setState_msg(String state_msg) {
        this.state_msg = state_msg;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getReciver_name() {
        return reciver_name;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public String getReciver_phone() {
        return reciver_phone;
    }

    public void setReciver_phone(String reciver_phone) {
        this.reciver_phone = reciver_phone;
    }

    public String getReciver_addr() {
        return reciver_addr;
    }

    public void setReciver_addr(String reciver_addr) {
        this.reciver_addr = reciver_addr;
    }

    public String getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(String goods_amount) {
        this.goods_amount = goods_amount;
    }

    public String getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(String shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public String getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(String tax_amount) {
        this.tax_amount = tax_amount;
    }

    public String getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(String voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getPd_amount() {
        return pd_amount;
    }

    public void setPd_amount(String pd_amount) {
        this.pd_amount = pd_amount;
    }

    public String getRcb_amount() {
        return rcb_amount;
    }

    public void setRcb_amount(String rcb_amount) {
        this.rcb_amount = rcb_amount;
    }

    public String getReal_pay_amount() {
        return real_pay_amount;
    }

    public void setReal_pay_amount(String real_pay_amount) {
        this.real_pay_amount = real_pay_amount;
    }

    public String getOrder_discount_total() {
        return order_discount_total;
    }

    public void setOrder_discount_total(String order_discount_total) {
        this.order_discount_total = order_discount_total;
    }

    public String getHandpick_discount_total() {
        return handpick_discount_total;
    }

    public void setHandpick_discount_total(String handpick_discount_total) {
        this.handpick_discount_total = handpick_discount_total;
    }

    public String getIf_payment() {
        return if_payment;
    }

    /**
     * Accepts any string, not only "true" or "false"; a value such as "1" reads as false through
     * "true".equals.
     */
    public void setIf_payment(String if_payment) {
        this.if_payment = if_payment;
    }

    public String getIf_buyer_cancel() {
        return if_buyer_cancel;
    }

    public void setIf_buyer_cancel(String if_buyer_cancel) {
        this.if_buyer_cancel = if_buyer_cancel;
    }

    public String getIf_refund_cancel() {
        return if_refund_cancel;
    }

    public void setIf_refund_cancel(String if_refund_cancel) {
        this.if_refund_cancel = if_refund_cancel;
    }

    public String getIf_receive() {
        return if_receive;
    }

    public void setIf_receive(String if_receive) {
        this.if_receive = if_receive;
    }

    public String getIf_deliver() {
        return if_deliver;
    }

    public void setIf_deliver(String if_deliver) {
        this.if_deliver = if_deliver;
    }

    public String getIf_lock() {
        return if_lock;
    }

    public void setIf_lock(String if_lock) {
        this.if_lock = if_lock;
    }

    public String getIf_evaluation() {
        return if_evaluation;
    }

    public void setIf_evaluation(String if_evaluation) {
        this.if_evaluation = if_evaluation;
    }

    public String getIf_evaluation_again() {
        return if_evaluation_again;
    }

    public void setIf_evaluation_again(String if_evaluation_again) {
        this.if_evaluation_again = if_evaluation_again;
    }

    public String getIf_buy_again() {
        return if_buy_again;
    }

    public void setIf_buy_again(String if_buy_again) {
        this.if_buy_again = if_buy_again;
    }

    public String getIf_limit() {
        return if_limit;
    }

    public void setIf_limit(String if_limit) {
        this.if_limit = if_limit;
    }

    public String getCancel_order_ids() {
        return cancel_order_ids;
    }

    public void setCancel_order_ids(String cancel_order_ids) {
        this.cancel_order_ids = cancel_order_ids;
    }

    public String getEinvoice_url() {
        return einvoice_url;
    }

    public void setEinvoice_url(String einvoice_url) {
        this.einvoice_url = einvoice_url;
    }

    public String getRefund_return() {
        return refund_return;
    }

    /**
     * Stores the refund_return text unparsed; bad text only shows up when a caller later parses it
     * as a JSON array.
     */
    public void setRefund_return(String refund_return) {
        this.refund_return = refund_return;
    }

    public String getGoods_list() {
        return goods_list;
    }

    /**
     * Replaces the whole JSON text; nothing merges it with earlier content or checks that it
     * parses.
     */
    public void setGoods_list(String goods_list) {
        this.goods_list = goods_list;
    }

    public String getZengpin_list() {
        return zengpin_list;
    }

    /**
     * As with setGoods_list, the text is stored unparsed and unchecked.
     */
    public void setZengpin_list(String zengpin_list) {
        this.zengpin_list = zengpin_list;
    }
}

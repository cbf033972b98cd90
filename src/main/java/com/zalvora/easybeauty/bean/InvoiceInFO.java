package com.zalvora.easybeauty.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Invoice info of a checkout ("inv_info"). goods_inv "1" means the goods can be invoiced.
 */
public class InvoiceInFO {

    private String content;
    private String goods_inv;
    private String invoice_price;

    /**
     * Reads one JSON object; missing keys become "". Returns null when the text is not a JSON
     * object (for example "" or "[]").
     */
    public static InvoiceInFO newInstanceList(String json) {
        try {
            return from(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static InvoiceInFO from(JSONObject obj) {
        InvoiceInFO bean = new InvoiceInFO();
        bean.content = obj.optString("content");
        bean.goods_inv = obj.optString("goods_inv");
        bean.invoice_price = obj.optString("invoice_price");
        return bean;
    }

    public String getContent() {
        return content;
    }

    public String getGoods_inv() {
        return goods_inv;
    }

    public String getInvoice_price() {
        return invoice_price;
    }
}

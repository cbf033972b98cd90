package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A saved invoice title of the member ("invoice_list"). ischeck is the row's selection in a list,
 * not server data.
 */
public class InvoiceList {

    private String inv_id;
    private String inv_title;
    private String inv_content;
    private boolean ischeck;

    /**
     * Reads a JSON array of invoices; missing keys become "". On a parse error the entries read so
     * far are returned, so the list is never null.
     */
    public static ArrayList<InvoiceList> newInstanceList(String json) {
        ArrayList<InvoiceList> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                InvoiceList bean = new InvoiceList();
                bean.inv_id = obj.optString("inv_id");
                bean.inv_title = obj.optString("inv_title");
                bean.inv_content = obj.optString("inv_content");
                list.add(bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public String getInv_id() {
        return inv_id;
    }

    public void setInv_id(String inv_id) {
        this.inv_id = inv_id;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}

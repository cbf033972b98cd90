/*
 * Builds refund_list records, each holding seller_state, refund_state and goods_id strings, from
 * JSON text using org.json. newInstanceList reads a JSON array of objects into a list, and
 * newInstanceLists reads a single JSON object; both read the same three keys with optString. Parse
 * failures are printed and swallowed rather than thrown, so callers see the outcome only in the
 * return value.
 */
package com.zalvora.easybeauty.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class refund_list {
    private String seller_state;
    private String refund_state;
    private String goods_id;



    public refund_list(String seller_state, String refund_state,String goods_id)
    {
        this.seller_state = seller_state;
        this.refund_state = refund_state;
        this.goods_id = goods_id;

    }

    /**
     * Never returns null: on malformed input the list comes back empty. If element i is not an
     * object, getJSONObject throws and the list keeps only entries 0 to i-1; for example,
     * [{..},5,{..}] yields one entry.
     */
    public static ArrayList< refund_list> newInstanceList(String content) {
        ArrayList< refund_list> goodsitemlist = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(content);
            int mSize = jsonArray.length();
            refund_list mContent = null;
            JSONObject mObject = null;
            for (int i = 0; i < mSize; ++i) {
                mObject = jsonArray.getJSONObject(i);
                // optString returns a default instead of throwing when a key is absent, so a
                // missing field does not stop the loop.
                String seller_state = mObject.optString("seller_state");
                String refund_state = mObject.optString("refund_state");
                String goods_id = mObject.optString("goods_id");

                mContent = new refund_list(seller_state,refund_state,goods_id);
                goodsitemlist.add(mContent);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }

        return goodsitemlist;
    }

    /**
     * Unlike newInstanceList, this returns null when content is not a valid JSON object, so
     * callers must null-check the result.
     */
    public static refund_list  newInstanceLists(String content)
    {
        refund_list goodsitemlist = null;
        try
        {
            JSONObject mObject = new JSONObject(content);
            String seller_state = mObject.optString("seller_state");
            String refund_state = mObject.optString("refund_state");
            String goods_id = mObject.optString("goods_id");
            goodsitemlist = new refund_list(seller_state,refund_state,goods_id);
        }catch (JSONException e)
        {
            e.printStackTrace();
        }
        return goodsitemlist;
    }

    @Override
    public String toString() {
        return "refund_list{" +
                "seller_state='" + seller_state + '\'' +
                ", refund_state='" + refund_state + '\'' +
                ", goods_id='" + goods_id + '\'' +
                '}';
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSeller_state() {
        return seller_state;
    }

    public void setSeller_state(String seller_state) {
        this.seller_state = seller_state;
    }

    public String getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(String refund_state) {
        this.refund_state = refund_state;
    }
}

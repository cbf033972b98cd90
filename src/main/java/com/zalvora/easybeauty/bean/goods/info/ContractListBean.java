/*
 * Wraps the single ContractItem1Bean that a JSON payload keys as "1", with a getter, setter and
 * toString.
 */
package com.zalvora.easybeauty.bean.goods.info;

import com.google.gson.annotations.SerializedName;

public class ContractListBean {

    /**
     * Gson reads and writes this field under the key "1", since a bare digit cannot be a Java
     * field name.
     */
    @SerializedName("1")
    private ContractItem1Bean Item1;

    public ContractItem1Bean getItem1() {
        return Item1;
    }

    public void setItem1(ContractItem1Bean Item1) {
        this.Item1 = Item1;
    }

    @Override
    public String toString() {
        return "ContractListBean{" +
                "Item1=" + Item1 +
                '}';
    }
}

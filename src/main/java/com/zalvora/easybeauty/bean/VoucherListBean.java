/*
 * Wraps a list of VoucherInfoBean records; toString renders the whole list through the list's own
 * toString, which calls each element's toString.
 */
package com.zalvora.easybeauty.bean;

import com.zalvora.easybeauty.bean.goods.voucherinfo.VoucherInfoBean;

import java.util.List;

public class VoucherListBean {
    private List<VoucherInfoBean> voucher ;

    @Override
    public String toString() {
        return "VoucherListBean{" +
                "voucher=" + voucher +
                '}';
    }

    public List<VoucherInfoBean> getVoucher() {
        return voucher;
    }

    public void setVoucher(List<VoucherInfoBean> voucher) {
        this.voucher = voucher;
    }
}

/*
 * Callback that receives a confirmed address as four strings.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnAddressDialogConfirm {
    public void onAddressDialogConfirm(String address,String city,String district,String detailAddress);
}

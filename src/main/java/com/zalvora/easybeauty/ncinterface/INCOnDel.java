/*
 * Callback that receives the ID of an address to delete.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnDel {
    public void onDel(String addressID);
}

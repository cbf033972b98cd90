/*
 * Callback that receives the ID of an address to edit.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnEdit {
    public void onEdit(String addressID);
}

/*
 * Callback that receives an item ID to delete and its list position.
 */
package com.zalvora.easybeauty.ncinterface;

public interface INCOnItemDel {
    void onDel(String id, int position);
}

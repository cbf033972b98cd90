/*
 * Callback for the left and right buttons of an action bar.
 */
package com.zalvora.easybeauty.widght;

public interface ActionBarClickListener {


    public void onLeftClick();


    public void onRightClick();


}

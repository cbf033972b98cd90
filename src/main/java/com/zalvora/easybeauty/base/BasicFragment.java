/*
 * Platform fragment whose view is inflated from the subclass's getLayoutRes. Because the parent is
 * null, the root's layout_ attributes from the XML are not applied.
 */
package com.zalvora.easybeauty.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BasicFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), null);
    }


    public abstract int getLayoutRes();

}

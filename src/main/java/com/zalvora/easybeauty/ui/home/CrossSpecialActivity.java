/*
 * Hosts a goods grid fragment under a common header and points it at the goods list filtered to
 * cross-border goods.
 */
package com.zalvora.easybeauty.ui.home;

import android.os.Bundle;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.ui.type.GoodsGridFragment;

/**
 * The cross-border channel: the cross-border goods in a two-column grid.
 */
public class CrossSpecialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cross_special);
        fullScreen(this);
        setCommonHeader("跨境专区");
        GoodsGridFragment fragment = new GoodsGridFragment();
        // The fragment gets its list URL directly through a field, before it is added to the
        // container.
        fragment.url = "https://www.shop.example/app/v1.6/index.php?act=goods&op=goods_list&goods_crosstype=1";
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}

/*
 * Recycler fragment holding an adapter reference and paging fields, with an empty recycler setup.
 */
package com.zalvora.easybeauty.ui;

import com.zalvora.easybeauty.bargain.BaseRecyclerFragment;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public class CollectFragment extends BaseRecyclerFragment {

    CollectActivity.CollectAdapter collectAdapter;
    boolean hasmore = false;
    int curPage = 1;

    @Override
    public void initRecyclerView(SwipRecyclerView recyclerView) {
    }
}

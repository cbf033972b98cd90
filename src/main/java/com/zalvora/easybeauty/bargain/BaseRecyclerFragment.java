/*
 * Base for list fragments: onCreateView inflates a layout holding a SwipRecyclerView, keeps it and
 * hands it to the subclass's initRecyclerView before returning the view. getRecyclerView returns
 * null until onCreateView has run.
 */
package com.zalvora.easybeauty.bargain;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.recycler.SwipRecyclerView;

public abstract class BaseRecyclerFragment extends Fragment{
    SwipRecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.recycler_fragment,null);
        recyclerView=(SwipRecyclerView)view.findViewById(R.id.recyclerView);
        initRecyclerView(recyclerView);
        return view;
    }

    public abstract void initRecyclerView(SwipRecyclerView recyclerView);

    public SwipRecyclerView getRecyclerView() {
        return recyclerView;
    }
}

/*
 * A full-screen popup that slides in from the left and lists areas for the user to pick. Its
 * content view is inflated and bound first, and then init fills the list. Tapping a row passes
 * that area to the optional callback and closes the popup.
 */
package com.zalvora.easybeauty.brand;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.json.JSONObject;

public class AreaSelectFloat extends BaseFullScreenFloat {

    @BindView(R.id.area)
    RecyclerView areaView;

    public interface AreaSelectCallback{
       public abstract void done(JSONObject area);
    }

    AreaSelectCallback areaSelectCallback;

    public void setAreaSelectCallback(AreaSelectCallback areaSelectCallback) {
        this.areaSelectCallback = areaSelectCallback;
    }

    public AreaSelectFloat(Context context) {
        super(context);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(),android.R.anim.slide_in_left);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.float_area_select);
        // This binding is what sets areaView; until it runs the field is null.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Needs areaView already bound by onCreateContentView. The click handler looks up the tapped
     * row in this same list, so position 2 returns data.get(2).
     */
    public void init(List<JSONObject> data){
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        areaView.setLayoutManager(manager);
        AreaAdapter adapter=new AreaAdapter(data);
        areaView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                JSONObject area = data.get(position);
                // The callback may be unset; the popup still closes either way.
                if (areaSelectCallback!=null)
                    areaSelectCallback.done(area);
                dismiss();
            }
        });
    }
}

/*
 * Shows a full-screen popup that lists ContractDetail entries, each with a title and a
 * description. setData stores the list, and init must run afterwards to display it. The first init
 * creates and attaches the adapter. Later calls reuse that adapter and load whatever list setData
 * last stored.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.ContractDetail;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CrossServiceFloat extends BaseFullScreenFloat {
    RecyclerView mServiceData;
    ServiceAdapter mAdapter;
    /**
     * Held until init runs. The same list reference is handed to the adapter rather than a copy.
     */
    List<ContractDetail> mData;
    public CrossServiceFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_cross_service_float);
    }

    public void init() {
        View view = getContentView();
        View  closeView = view.findViewById(R.id.close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mServiceData = (RecyclerView) view.findViewById(R.id.serviceData);
        // Only the first init sets the layout manager and adapter, so the RecyclerView is
        // configured once per popup instance.
        if (mAdapter == null) {
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mServiceData.setLayoutManager(mLinearLayoutManager);
            mAdapter = new ServiceAdapter(mData);
            mServiceData.setAdapter(mAdapter);
        } else {
            // Later calls replace the adapter's data with the current mData and redraw every row.
            mAdapter.setNewData(mData);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setData(List<ContractDetail> mData) {
        this.mData = mData;
    }

    class ServiceAdapter extends BaseQuickAdapter<ContractDetail, BaseViewHolder> {
        public ServiceAdapter(List<ContractDetail> data) {
            super(R.layout.view_cross_service_float_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContractDetail item) {
            helper.setText(R.id.title, item.getCtiName());
            helper.setText(R.id.desc, item.getDesc());
        }
    }
}

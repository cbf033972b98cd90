// Stand-in for louisgeek DropDownView (com.louisgeek.dropdownviewlib), written from this project's calls.
package com.louisgeek.dropdownviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A text that opens a list under itself when tapped. Each entry is a map whose "name" is shown;
 * picking one hands that map and its position to the OnItemClickListener.
 */
public class DropDownView extends TextView {

    public interface OnItemClickListener {
        void onItemClick(Map<String, Object> map, int position, int subPosition);
    }

    private final List<Map<String, Object>> mDataList = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private ListPopupWindow mPopup;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    public void setupDataList(List<Map<String, Object>> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    private void showList() {
        if (mDataList.isEmpty()) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (Map<String, Object> map : mDataList) {
            Object name = map.get("name");
            names.add(name == null ? "" : name.toString());
        }
        mPopup = new ListPopupWindow(getContext());
        mPopup.setAnchorView(this);
        mPopup.setModal(true);
        mPopup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        mPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPopup.dismiss();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mDataList.get(position), position, -1);
                }
            }
        });
        mPopup.show();
    }
}

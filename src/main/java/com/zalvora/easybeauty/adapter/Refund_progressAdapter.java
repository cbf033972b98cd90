/*
 * Lists refund progress text in a RecyclerView, one row per string in the array given to the
 * constructor. Each row inflates refund_item_recyout_item, and ButterKnife fills its text view in
 * the holder. Binding copies the string at the row's position into that view.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;

/**
 * 退款item
 */
public class Refund_progressAdapter extends RecyclerView.Adapter<Refund_progressAdapter.ViewHolder> {

    private Context context;
    private OnItemClickListener listener;
    private String[] strings;

    public void setOnItemClickeListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClick(int position, int type, int receivetype);
    }

    public Refund_progressAdapter(Context context, String[] strings) {
        this.context = context;
        this.strings = strings;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.accept_time_tv)
        TextView accept_time_tv;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.refund_item_recyout_item, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The array is read directly, and getItemCount returns its length, so every position
        // RecyclerView asks for is in range.
        String s = strings[position];
        holder.accept_time_tv.setText(s);
    }

    @Override
    public int getItemCount() {
        return strings.length;
    }

}

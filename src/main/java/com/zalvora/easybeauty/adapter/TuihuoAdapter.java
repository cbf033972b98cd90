/*
 * Lists return reasons, each row with a select button, and allows at most one choice. pos holds
 * the chosen position, or -1 for none, and every bind makes the row's button and its ReasonBean
 * flag match pos. A click toggles the choice and clears the previous row's flag. If setParent was
 * called, it also clears the previous row's button, found by its position tag. After each click
 * the whole list is posted to the handler as a message with what 1.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.ReasonBean;

import java.util.ArrayList;

public class TuihuoAdapter extends RecyclerView.Adapter<TuihuoAdapter.ViewHolder> {
    private ArrayList<ReasonBean> beans;
    private OnItemClickListener listener;
    private  Context context;
    private Handler handler;
    public void setOnItemClickeListener(OnItemClickListener listener){this.listener = listener;}

    /**
     * The list must be set before the RecyclerView asks for getItemCount, or beans.size() throws.
     */
    public void setReasonLists(ArrayList<ReasonBean> beans) {
        this.beans = beans;
    }

    /**
     * The handler receives the reason list after every selection change.
     */
    public TuihuoAdapter(Context context,Handler handler) {
        this.context = context;
        this.handler=handler;
    }

    @Override
    public ViewHolder  onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tuihuo_item_recyout_item,viewGroup,false);

        return new ViewHolder(view);
    }
    /**
     * The view searched for tagged buttons. When it is null, only the previous row's flag is
     * cleared and its button keeps its selected look until that row is rebound.
     */
    View parent;
int pos =-1;
public void setParent(View parent){
        this.parent=parent;
}
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final ReasonBean listBean = beans.get(position);
        viewHolder.tv_name.setText(listBean.getReason_info());

        // The flag is rewritten from pos on every bind, so a recycled row never keeps a stale
        // selection.
        if (position==pos){
            viewHolder.btnSelect.setSelected(true);
            listBean.setIsboolean(true);
        }else{
            viewHolder.btnSelect.setSelected(false);
            listBean.setIsboolean(false);
        }
        // The tag gives the button an identity by position, so a later click on another row can
        // find it under parent. Recycled views are retagged on each bind.
        viewHolder.btnSelect.setTag("select"+position);
        viewHolder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deselecting clears this row's flag and button, and pos, before posting the list.
                if (viewHolder.btnSelect.isSelected()){
                    viewHolder.btnSelect.setSelected(false);
                    pos=-1;
                    listBean.setIsboolean(false);
                    beans.set(position,listBean);
                    Message msg=Message.obtain();
                    // The message carries the adapter's own list object, so the receiver sees the
                    // same beans the adapter keeps changing.
                    msg.obj=beans;
                    msg.what=1;
                    handler.sendMessage(msg);
                } else {

                    viewHolder.btnSelect.setSelected(true);
                    // pos is -1 when nothing is chosen, so the previous-row cleanup runs only if
                    // another row was selected.
                    if (pos>=0) {
                        ReasonBean previous = beans.get(pos);
                        if (previous != null) {
                            previous.setIsboolean(false);
                            beans.set(pos,previous);
                            if (parent!=null){
                                // the previously selected button is found through its "select" + position tag
                                ImageButton button = (ImageButton) parent.findViewWithTag("select" + pos);
                                if (button!=null){
                                    button.setSelected(false);
                                }
                            }
                        }
                    }
                    // The new position becomes the single choice before the list is posted.
                    pos=position;
                    listBean.setIsboolean(true);
                    beans.set(position,listBean);
                    Message msg=Message.obtain();
                    msg.obj=beans;
                    msg.what=1;
                    handler.sendMessage(msg);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // This throws until setReasonLists has supplied a list.
        return  beans.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.btnSelect)
        ImageButton btnSelect;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener {
        void onClick(int type, int id, int position);
    }
}

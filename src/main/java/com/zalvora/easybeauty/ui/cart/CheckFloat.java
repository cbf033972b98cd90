/*
 * Shows a full-screen popup that lists cart entries from a JSON array, each with a single-choice
 * selector. OK opens BuyStep1Activity with fields from the chosen entry plus the is_bag flag, and
 * cancel dismisses the popup. init must be called after construction, because it reads the
 * inflated content view, and it must run before any list appears. The inner adapter holds the
 * selection state: pos is the adapter position of the chosen row, which starts at 0, so the first
 * row is preselected, and selected is that row's JSON, recorded when the row is bound or clicked.
 */
package com.zalvora.easybeauty.ui.cart;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.ui.type.BuyStep1Activity;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CheckFloat extends BaseFullScreenFloat {

    /**
     * Stays null until init runs, which is why the OK handler checks it.
     */
    CheckAdapter mAdapter;
    /**
     * Read only when OK is pressed, so setIs_bag can be called before or after init as long as it
     * happens before the tap.
     */
    boolean is_bag=false;


    public CheckFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_checkcart_float);
    }

    /**
     * Each call builds a fresh adapter from checkinfo and replaces both button listeners, so a
     * repeated call resets the selection to the first row.
     */
    public void init(JSONArray checkinfo){
        View contentView=getContentView();
        RecyclerView cartData=contentView.findViewById(R.id.cartData);
        TextView cancel=contentView.findViewById(R.id.cancel);
        TextView ok=contentView.findViewById(R.id.ok);

        mAdapter=new CheckAdapter(ShopHelper.jsonArray2List(checkinfo));
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        manager.setOrientation(OrientationHelper.VERTICAL);
        cartData.setLayoutManager(manager);
        cartData.setAdapter(mAdapter);
        // Binding gives the adapter access to cartData through getRecyclerView, which the row
        // click handler uses to find the previously selected button.
        mAdapter.bindToRecyclerView(cartData);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no row has been bound while selected, for example with an empty array,
                // getCurrent is null and OK does nothing; the popup is not dismissed here in
                // either case.
                if(mAdapter!=null){
                    JSONObject current=mAdapter.getCurrent();
                    if(current!=null){
                        Intent intent=new Intent(getContext(), BuyStep1Activity.class);
                        intent.putExtra("ifcart",1);
                        intent.putExtra("g_crosstype",current.optString("g_crosstype"));
                        intent.putExtra("is_huangdao",current.optString("is_huangdao"));
                        intent.putExtra("cart_id",current.optString("cart_id"));
                        intent.putExtra("is_bag",is_bag);
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    public boolean isIs_bag() {
        return is_bag;
    }

    public void setIs_bag(boolean is_bag) {
        this.is_bag = is_bag;
    }

    class CheckAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        /**
         * The selection is tracked as both the row's JSON and its position, so the OK handler can
         * read the data while the click handler can locate the old button.
         */
        JSONObject selected;
        int pos=0;
        public CheckAdapter(List<JSONObject> data) {
            super(R.layout.view_checkcart_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JSONObject data) {

            helper.setText(R.id.num, data.optInt("count") + "件");

            int type = data.optInt("g_crosstype");
            TextView title=helper.getView(R.id.title);
            title.setText(data.optString("full_name"));
            // Only g_crosstype 1 gets the leading icon; the else branch clears the drawables
            // because a recycled holder may still show the icon from an earlier row.
            if(type==1){
                title.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_quan,0,0,0);

            }
            else{
                title.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            }

            final int position=helper.getAdapterPosition();

           ImageButton btn= helper.getView(R.id.image);
            // The position-based tag lets a later click find this button again. findViewWithTag
            // returns null when that row is scrolled off or not yet laid out, hence the null check
            // below.
            btn.setTag("image"+position);
           btn.setSelected(position==pos);

           // selected is updated only when the row at pos is bound or clicked, so getCurrent stays
           // null until that row has been displayed at least once.
           if(btn.isSelected()){
               this.selected=data;
           }
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured at bind time. Tapping the row that is already selected
                    // changes nothing; any other tap unselects the old button, selects this one
                    // and moves pos and selected to this row.
                    if(position!=pos){
                        ImageButton previous= (ImageButton) getRecyclerView().findViewWithTag("image"+pos);
                        if(previous!=null){
                            previous.setSelected(false);
                        }
                        btn.setSelected(true);
                        pos=position;
                        CheckAdapter.this.selected=data;
                    }
                }
            });
        }

        public JSONObject getCurrent(){
            return selected;
        }
    }
}

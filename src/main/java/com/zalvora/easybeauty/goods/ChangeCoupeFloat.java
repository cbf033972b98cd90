/*
 * Shows a full-screen popup that lets the user pick one promotion for a single cart entry. init
 * fills in the goods image and name and lists the given promos through CoupeAdapter, which tracks
 * the selected row index. Tapping OK reads that index back into the same promos array and posts
 * the chosen promotion, the login key and cart_id to the server. On response code 200 the callback
 * receives the promo_type and the popup closes; any other code keeps it open and shows a message.
 * setCart_id and setCallback need to be called before OK is tapped, since both fields are read
 * only then.
 */
package com.zalvora.easybeauty.goods;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.BaseFullScreenFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeCoupeFloat extends BaseFullScreenFloat {
    /**
     * Receives the chosen promo_type only after the server accepts the change, and before the
     * popup is dismissed.
     */
    public interface Callback {
        void doSelect(String promoType);
    }
    Callback callback;
    RecyclerView coupeView;
    /**
     * Read by changeCoupe when OK is tapped. If setCart_id was never called, null goes into the
     * request map.
     */
    String cart_id;

    public ChangeCoupeFloat(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.view_change_coupe_float);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Each element of promos is expected to be a JSON object. Every call builds a new adapter and
     * new listeners over the current content view.
     */
    public void init(String image, String goodsName, JSONArray promos) {
        View view = getContentView();
        view.findViewById(R.id.root).setBackgroundColor(0x99000000);

        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView goodsTV = (TextView) view.findViewById(R.id.goodsName);
        goodsTV.setText(goodsName);

        ImageView goodsImg = (ImageView) view.findViewById(R.id.image);
        ShopHelper.loadImage(getContext(), goodsImg, image);

        coupeView = view.findViewById(R.id.coupeData);
        TextView okView = view.findViewById(R.id.ok);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        coupeView.setLayoutManager(mLinearLayoutManager);
        // Adapter rows follow the order of promos, so a row index from the adapter indexes promos
        // directly.
        CoupeAdapter mAdapter = new CoupeAdapter(ShopHelper.jsonArray2List(promos));
        coupeView.setAdapter(mAdapter);
        mAdapter.bindToRecyclerView(coupeView);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // optJSONObject returns null when pos is out of range or the entry is not an
                // object. In that case OK does nothing, for example with an empty promos array,
                // where pos stays 0.
                int pos = mAdapter.getPos();
                JSONObject promo = promos.optJSONObject(pos);
                if (promo != null) {
                    changeCoupe(promo);
                }
            }
        });
    }

    /**
     * Binds each promo to a label, a checkmark and its joined detail lines, and keeps the
     * selection in pos for the OK handler.
     */
    class CoupeAdapter  extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
        /**
         * Index of the selected row. Binding sets it from is_select until a row is tapped, and taps
         * overwrite it. When several bound rows have is_select == 1, the last one bound wins.
         */
        int pos = 0;
        /**
         * False until the user taps a row. After that, binding ignores is_select and checks only
         * the row at pos, so rows scrolled back into view keep the user's choice.
         */
        boolean picked = false;
        public int getPos() { return pos; }
        public CoupeAdapter(List<JSONObject> data) {
            super(R.layout.view_change_coupe_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, JSONObject item) {
            helper.setText(R.id.lable, item.optString("promo_label"));
            final CheckedTextView checkedTextView = helper.getView(R.id.checked);
            // The position captured at bind time is what the click listener later stores in pos.
            final int position = helper.getAdapterPosition();

            // optInt yields 0 when is_select is missing, so such a row counts as unselected.
            int is_select = item.optInt("is_select");
            if (picked) {
                checkedTextView.setChecked(position == pos);
            } else if (is_select == 1) {
                checkedTextView.setChecked(true);
                pos = position;
            } else {
                checkedTextView.setChecked(false);
            }
            // The per-position tag lets the click handler find the previously selected row's view
            // with findViewWithTag.
            checkedTextView.setTag("checked" + position);

            StringBuffer sb = new StringBuffer();
            JSONArray array = item.optJSONArray("promo_detail");
            // A missing promo_detail gives an empty detail text. Entries are joined with newlines
            // and no trailing one, for example ["a","b"] gives "a\nb".
            int length = array == null ? 0 : array.length();
            for (int i = 0; i< length; i++) {
                sb.append(array.optString(i));
                if (i < length - 1) {
                    sb.append("\n");
                }
            }
            helper.setText(R.id.detail, sb.toString());
            checkedTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous row is found only if its view is currently attached. Otherwise
                    // only the new row's checkmark changes, and that row rebinds from pos later.
                    CheckedTextView prev = (CheckedTextView)coupeView.findViewWithTag("checked" + pos);
                    if (prev != null) {
                        prev.setChecked(false);
                    }
                    checkedTextView.setChecked(true);
                    pos = position;
                    picked = true;
                }
            });

        }
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    /**
     * Sends the promotion as form fields. optString gives "" for a missing promo_type or promo_id,
     * so the request still goes out with empty values.
     */
    private void changeCoupe(JSONObject promo) {
        HashMap<String, String> data = new HashMap<>();
        data.put("key", MainApplication.getInstance().getLoginKey());
        data.put("cart_id", cart_id);
        final String promo_type = promo.optString("promo_type");
        data.put("promo_type", promo_type);
        data.put("promo_id", promo.optString("promo_id"));
        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/CartPromo/changePromo", data, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Only code 200 closes the popup. Any other code leaves it open so the user can
                // tap OK again.
                if (data.getCode() == 200) {
                    if (callback != null) {
                        callback.doSelect(promo_type);
                    }
                    dismiss();
                } else {
                    ShopHelper.showMessage(getContext(), "请重试");
                }
            }
        });
    }
}

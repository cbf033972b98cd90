/*
 * Fills cargoodslist_item rows of a ListView with cart goods. Each row shows an image loaded
 * through Glide, a name with an inline badge chosen from two string flags, a status line, spec,
 * price, an optional tax line, an optional promotion marker and the quantity. Rows are recycled
 * through a ViewHolder, and the status, badge, tax and marker views are set on each bind whichever
 * way their case falls. This keeps a reused row from showing its former item. getdrawable turns a
 * drawable resource id into inline HTML so the badge and the name share one TextView.
 */
package com.zalvora.easybeauty.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bean.CarGoodsBean;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * ListView adapter for cart goods rows. It keeps the list it is given by reference and returns the
 * same list from getGoodsList.
 */
public class CarGoodsListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private Handler handler;

    private ArrayList<CarGoodsBean> arrayList;
    private String storeId;

    public CarGoodsListAdapter(Context context, ArrayList<CarGoodsBean> arrayList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.arrayList = arrayList;
        this.storeId = storeId;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<CarGoodsBean> getGoodsList() {
        return arrayList;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only when a new row is inflated; a recycled row gets them back from
        // its tag.
        if (v == null) {
            v = inflater.inflate(R.layout.cargoodslist_item, null);
            holder = new ViewHolder();
            holder.btnSelect = (ImageButton) v.findViewById(R.id.btnSelect);
            holder.ivGoodsImage = (ImageView) v.findViewById(R.id.ivGoodsImage);
            holder.tv_kucu = v.findViewById(R.id.tv_kucu);
            holder.tvGoodsName = v.findViewById(R.id.tvGoodsName);
            holder.tv_lucun = v.findViewById(R.id.tv_lucun);
            holder.tvGoodstype = v.findViewById(R.id.tvGoodstype);
            holder.tvGoodsSpec = v.findViewById(R.id.tvGoodsSpec);
            holder.tv_price_shui = v.findViewById(R.id.tv_price_shui);
            holder.tv_jishisong = (TextView) v.findViewById(R.id.tv_jishisong);
            holder.btnAppCommonMinus = (TextView) v.findViewById(R.id.btnAppCommonMinus);
            holder.btnAppCommonAdd = (TextView) v.findViewById(R.id.btnAppCommonAdd);
            holder.tvAppCommonCount = (TextView) v.findViewById(R.id.tvAppCommonCount);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // The first flag that holds sets the status: getState shows the insufficient-stock text,
        // otherwise getStorage_state shows the taken-off-shelf text, otherwise the line is cleared
        // so a recycled row loses its old text.
        if (arrayList.get(position).getState()) {
            holder.tv_lucun.setText("库存不足");
        } else if (arrayList.get(position).getStorage_state()) {
            holder.tv_lucun.setText("商品已下架");
        } else {
            holder.tv_lucun.setText("");
        }
        // Both flags are compared with the string "1" by calling equals on the getter results, so
        // neither may be null. Example: crosstype "1" with is_own_shop "1" gets car_type;
        // is_own_shop "1" alone gets car_ziying; crosstype "1" alone gets car_shop_quan; any other
        // pair shows the plain name.
        if (arrayList.get(position).getGoods_crosstype().equals("1") && arrayList.get(position).getIs_own_shop().equals("1")) {
            getdrawable(R.drawable.car_type, arrayList.get(position).getGoods_name(), holder.tvGoodsName);
        } else if (arrayList.get(position).getIs_own_shop().equals("1")) {
            getdrawable(R.drawable.car_ziying, arrayList.get(position).getGoods_name(), holder.tvGoodsName);
        } else if (arrayList.get(position).getGoods_crosstype().equals("1")) {
            getdrawable(R.drawable.car_shop_quan, arrayList.get(position).getGoods_name(), holder.tvGoodsName);
        } else {
            holder.tvGoodsName.setText(arrayList.get(position).getGoods_name());
        }

        // Reset on each bind so a recycled row does not keep a selected state.
        holder.btnSelect.setSelected(false);
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        Glide.with(context).load(arrayList.get(position).getGoods_image_url()).into(holder.ivGoodsImage);
        holder.tvGoodstype.setText("" + arrayList.get(position).getGoods_spec());
        holder.tvGoodsSpec.setText("¥" + arrayList.get(position).getGoods_price());
        // The tax line appears only for crosstype "1" with a non-null tax price; for example, a
        // tax price of 12 shows +税 ¥12. Otherwise it is hidden with GONE so it takes no space.
        if (arrayList.get(position).getGoods_crosstype().equals("1") && arrayList.get(position).getTax_price() != null) {
            holder.tv_price_shui.setVisibility(View.VISIBLE);
            holder.tv_price_shui.setText("+税 ¥" + arrayList.get(position).getTax_price());
        } else {
            holder.tv_price_shui.setVisibility(View.GONE);
        }

        // getPromotion_info must not be null; the marker shows whenever a spike name is present
        // and is hidden otherwise.
        if (arrayList.get(position).getPromotion_info().getSpike_name() != null) {
            holder.tv_jishisong.setVisibility(View.VISIBLE);
        } else {
            holder.tv_jishisong.setVisibility(View.GONE);
        }

        holder.tvAppCommonCount.setText(arrayList.get(position).getGoods_num());

        return v;
    }

    /**
     * Builds markup such as <img src='ID'/> name, where ID is the resource id in decimal.
     * Html.fromHtml hands that src back to the ImageGetter, which parses it to an int and loads
     * the drawable. The name is placed in the markup as is, so any markup characters in it are
     * parsed as HTML.
     */
    public void getdrawable(int drawableId, String name, TextView tv) {
        String text_editText = "<img src='" + drawableId + "'/> " + name;
        tv.setText(Html.fromHtml(text_editText, new Html.ImageGetter() {
            public Drawable getDrawable(String source) {
                int id = Integer.parseInt(source);
                Drawable d = context.getResources().getDrawable(id);
                // A Drawable drawn inside text needs bounds; setting them to its intrinsic size
                // shows the badge at its natural size.
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                return d;
            }
        }, null));
    }

    class ViewHolder {
        ImageButton btnSelect;
        ImageView ivGoodsImage;
        TextView tv_kucu;
        TextView tvGoodsName;
        TextView tv_lucun;
        TextView tvGoodstype;
        TextView tvGoodsSpec;
        TextView tv_price_shui;
        TextView tv_jishisong;
        TextView btnAppCommonMinus;
        TextView btnAppCommonAdd;
        TextView tvAppCommonCount;
    }
}

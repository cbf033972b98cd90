/*
 * Binds each coupon JSON object to a coupe_item row in a BaseQuickAdapter list. convert reads
 * price, limit, title, date, description, tag, colour and state fields from the object and sets
 * text, visibility, tinted background images and click handlers. A row's look depends first on its
 * receive_tag flag and otherwise on the type given to the constructor. Clicking the used button
 * opens the coupon's url or a global coupon action, then reports to the optional DoneCallback. The
 * transfer icon opens a CoupeZhuanFloat popup, and confirming it removes the row from the
 * adapter's data.
 */
package com.zalvora.easybeauty.coupe;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.bargain.DoneCallback;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.upgrade.CoupeZhuanFloat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.json.JSONObject;

public class CoupeAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {
    /**
     * List state selected in convert's switch: 1, 2 and 3 each get their own icon and tint, and
     * any other value, including the default 0, sets nothing there.
     */
    int type;
    /**
     * Optional listener, checked for null, called with null after each click on the used button.
     */
    DoneCallback doneCallback;

    public CoupeAdapter(List<JSONObject> list) {
        super(R.layout.coupe_item, list);
    }

    /**
     * Delegates to the one-argument constructor so the layout stays coupe_item, then records the
     * state used when rows are bound.
     */
    public CoupeAdapter(List<JSONObject> list, int type) {
        this(list);
        this.type = type;
    }

    public void setDoneCallback(DoneCallback doneCallback) {
        this.doneCallback = doneCallback;
    }

    /**
     * Rows are recycled, so every branch below sets or clears each view it touches; otherwise a
     * row could keep a listener, icon or tint from an earlier coupon.
     */
    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        //voucher_price
        TextView voucher_price = ((TextView) helper.getView(R.id.voucher_price));
        // transPrice prefixes the shop symbol and draws it at 70% size.
        voucher_price.setText(transPrice(item.optString("voucher_price")));
        //voucher_desc
        int voucher = (int) item.optDouble("voucher_limit");
        // optDouble gives NaN for a missing key, and casting NaN to int gives 0, so a missing
        // limit also shows the "any" text; 99.5 is truncated to 99 and shown with the symbol.
        helper.setText(R.id.voucher_desc, voucher == 0 ? mContext.getString(R.string.coupe_any) : String.format(mContext.getString(R.string.coupe_manjian), ShopHelper.getSymbol() + voucher));
        //voucher_title
        helper.setText(R.id.voucher_title, item.optString("voucher_title"));
        //voucher_date_str
        helper.setText(R.id.voucherDate, item.optString("voucher_date_str"));
        //voucher_desc
        if (!ShopHelper.isEmpty(item.optString("voucher_desc"))) {
            ((TextView) helper.getView(R.id.voucher_type)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coupe_down, 0);
            // The description is filled in here but stays hidden until the voucher_type toggle is
            // clicked, because it is set gone later in convert.
            helper.setText(R.id.voucher_type_desc, item.optString("voucher_desc"));
            // Toggles the description in place; the arrow drawable tracks whether it is open.
            helper.setOnClickListener(R.id.voucher_type, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In this library setGone(id, true) makes the view visible and setGone(id,
                    // false) makes it gone, so this branch opens the description while the divider
                    // stays hidden.
                    if (helper.getView(R.id.voucher_type_desc).getVisibility() == View.GONE) {
                        helper.setGone(R.id.voucher_type_desc, true);
                        helper.setGone(R.id.divider, false);
                        ((TextView) helper.getView(R.id.voucher_type)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coupe_up, 0);
                    } else {
                        // Both branches hide the divider; only the description and the arrow
                        // differ.
                        helper.setGone(R.id.voucher_type_desc, false);
                        helper.setGone(R.id.divider, false);
                        ((TextView) helper.getView(R.id.voucher_type)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.coupe_down, 0);
                    }
                }
            });
        } else {
            ((TextView) helper.getView(R.id.voucher_type)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // A coupon without a description clears the text and the listener, so a recycled row
            // cannot be expanded.
            helper.setText(R.id.voucher_type_desc, "");
            // A null listener removes any toggle left by a coupon previously bound to this row.
            helper.setOnClickListener(R.id.voucher_type, null);
        }
        //store_tag
        String store_tag = item.optString("store_tag");
        //closeBg
        TextView voucher_tag = (TextView) helper.getView(R.id.voucher_tag);
        // mutate() gives this row its own drawable state, so setting the colour does not recolour
        // other tags that share the same background resource.
        int closeBg = ShopHelper.parseColor(item.optString("voucher_t_color"));
        GradientDrawable tagDrawable = (GradientDrawable) voucher_tag.getBackground().mutate();
        tagDrawable.setColor(closeBg);
        voucher_tag.setBackground(tagDrawable);
        //底色
        int bgm = ShopHelper.isEmpty(item.optString("voucher_t_color")) ? ShopHelper.parseColor("#ffb000") : ShopHelper.parseColor(item.optString("voucher_t_color"));

        // The dashed divider and the background images are multiplied by bgm, which falls back to
        // #ffb000 when voucher_t_color is empty.
        ImageView divider = (ImageView) helper.getView(R.id.divider);
        divider.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.dash));
        divider.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);

        // Only read in type 1, where a value of 1 shows the transfer icon.
        int is_turn_add = item.optInt("is_turn_add");
        //store_tag
        if (ShopHelper.isEmpty(store_tag)) {
            helper.setText(R.id.voucher_tag, "");
            // setVisible(false) makes the tag invisible, so it still takes its space in the
            // layout.
            helper.setVisible(R.id.voucher_tag, false);
        } else {
            helper.setVisible(R.id.voucher_tag, true);

            helper.setText(R.id.voucher_tag, store_tag);
        }
        // This overwrites the voucher_type text; its arrow drawable and toggle were set above.
        helper.setText(R.id.voucher_type, item.optString("join_type_str"));

        // A received coupon ignores type: it shows the used button and the picked icon, removes
        // the icon's click handler and uses the coupon colour.
        if (item.optBoolean("receive_tag")) {
            helper.setGone(R.id.used,true);
            helper.setGone(R.id.icon,true);
            helper.setImageResource(R.id.icon,R.mipmap.coupe_picked);
            helper.setOnClickListener(R.id.icon, null);
            ImageView topImage = (ImageView) helper.getView(R.id.topImage);
            topImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_top));
            topImage.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
            ImageView bottomImage = (ImageView) helper.getView(R.id.bottomImage);
            bottomImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_bottom));
            bottomImage.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
            ImageView verticalDash = (ImageView) helper.getView(R.id.verticalDash);
            verticalDash.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vertical_dash));
            verticalDash.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
        } else {
            switch (type) {
                case 1://可用
                    helper.setGone(R.id.used,true);
                    // The icon is shown only for transferable coupons, but the click listener
                    // below is attached in either case.
                    if (is_turn_add == 1) {
                        helper.setGone(R.id.icon,true);
                        helper.setImageResource(R.id.icon,R.mipmap.icon_zhuan);
                    } else {
                        helper.setGone(R.id.icon,false);
                    }
                    // Opens the transfer popup for this coupon's voucher_t_id and voucher_id.
                    helper.getView(R.id.icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final CoupeZhuanFloat czf = new CoupeZhuanFloat(mContext);
                            czf.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ShopHelper.showMessage(mContext, "转赠成功");
                                    // The position is read at click time rather than at bind time,
                                    // because earlier removals may have moved this row.
                                    int position = helper.getAdapterPosition();
                                    mData.remove(position);
                                    notifyItemRemoved(position);
                                    // Rows after the removed one are rebound so their positions
                                    // refresh: with 5 items, removing position 2 leaves 4 and
                                    // rebinds positions 2 and 3. Removing the last row needs no
                                    // range update.
                                    if (position != mData.size()) {
                                        notifyItemRangeChanged(position, mData.size() - position);
                                    }
                                }
                            });
                            // The ids must be set on the popup before it is shown.
                            czf.init(item.optString("voucher_t_id"), item.optString("voucher_id"));
                            czf.showPopupWindow();
                        }
                    });

                    ImageView topImage = (ImageView) helper.getView(R.id.topImage);
                    topImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_top));
                    topImage.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
                    ImageView bottomImage = (ImageView) helper.getView(R.id.bottomImage);
                    bottomImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_bottom));
                    bottomImage.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
                    ImageView verticalDash = (ImageView) helper.getView(R.id.verticalDash);
                    verticalDash.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vertical_dash));
                    verticalDash.setColorFilter(bgm, PorterDuff.Mode.MULTIPLY);
                    break;
                // Expired and used coupons (types 2 and 3) hide the used button, show a stamp icon
                // and tint the images 0xFFFAFAFA instead of the coupon colour, and they keep
                // whatever icon listener the row already had.
                case 2://过期
                    helper.setGone(R.id.used,false);
                    helper.setGone(R.id.icon,true);
                    helper.setImageResource(R.id.icon,R.mipmap.yiguoqi);
                    ImageView topImage1 = (ImageView) helper.getView(R.id.topImage);
                    topImage1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_top));
                    topImage1.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    ImageView bottomImage1 = (ImageView) helper.getView(R.id.bottomImage);
                    bottomImage1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_bottom));
                    bottomImage1.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    ImageView verticalDash1 = (ImageView) helper.getView(R.id.verticalDash);
                    verticalDash1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vertical_dash));
                    verticalDash1.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    break;
                case 3://已使用
                    helper.setGone(R.id.used,false);
                    helper.setGone(R.id.icon,true);
                    helper.setImageResource(R.id.icon,R.mipmap.yishiyong);

                    ImageView topImage2 = (ImageView) helper.getView(R.id.topImage);
                    topImage2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_top));
                    topImage2.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    ImageView bottomImage2 = (ImageView) helper.getView(R.id.bottomImage);
                    bottomImage2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.coupe_bg_bottom));
                    bottomImage2.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    ImageView verticalDash2 = (ImageView) helper.getView(R.id.verticalDash);
                    verticalDash2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vertical_dash));
                    verticalDash2.setColorFilter(0xFFFAFAFA, PorterDuff.Mode.MULTIPLY);
                    break;
            }
        }
        // Each bind collapses the description and divider, so a recycled row never starts
        // expanded.
        helper.setGone(R.id.voucher_type_desc, false);

        helper.setGone(R.id.divider, false);

        // Final because the click listener below captures it.
        final boolean enable = item.optBoolean("enable");
        helper.setText(R.id.used, item.optString("enable_str"));
        helper.getView(R.id.used).setEnabled(enable);
        if (enable) {
            // Activated only when the coupon has a non-empty voucher_t_id and no voucher_id key;
            // both branches use the same text colour, so only the activated state differs.
            if (item.has("voucher_t_id") && !ShopHelper.isEmpty(item.optString("voucher_t_id")) && !item.has("voucher_id")) {
                helper.getView(R.id.used).setActivated(true);
                helper.setTextColor(R.id.used, ContextCompat.getColor(mContext, R.color.cl_333333));
            } else {
                helper.getView(R.id.used).setActivated(false);
                helper.setTextColor(R.id.used, ContextCompat.getColor(mContext, R.color.cl_333333));
            }
        } else {
            // A disabled button keeps its previous activated state and only changes colour.
            helper.setTextColor(R.id.used, ContextCompat.getColor(mContext, R.color.baiyanghong));
        }

        helper.setOnClickListener(R.id.used, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An enabled coupon with a url opens that url with "&from_search=1" appended; the
                // url is expected to already contain a query string.
                if (enable && !ShopHelper.isEmpty(item.optString("url"))) {
                    ShopHelper.showUrl(mContext, item.optString("url")+"&from_search=1");
                } else {
                    // A disabled coupon, or one without a url, goes to the global "coupon" action
                    // with voucher_t_id, which may be empty.
                    ShopHelper.globalClick(mContext, "coupon", item.optString("voucher_t_id"));
                }

                // Runs after either navigation path.
                if (doneCallback != null)
                    doneCallback.done(null);
            }
        });
    }

    /**
     * Builds symbol plus price. If the symbol were one character, price "20" would give a
     * three-character string whose first character is drawn at 70% size.
     */
    private SpannableString transPrice(String price) {
        String priceSymbol = ShopHelper.getSymbol() + price;
        SpannableString spanString = new SpannableString(priceSymbol);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.7f);
        // The span covers exactly the symbol's characters, whatever their length;
        // INCLUSIVE_EXCLUSIVE means text inserted at its start would also be shrunk.
        spanString.setSpan(sizeSpan, 0, ShopHelper.getSymbol().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

}

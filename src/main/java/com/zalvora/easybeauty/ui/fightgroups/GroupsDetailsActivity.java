/*
 * Shows the detail screen for one group identified by the pintuan_sn intent extra. onCreate reads
 * that extra, initView prepares the member list, and loadData fetches the detail JSON and fills
 * every view from it. The spell_status value decides which sections are visible, and status 20
 * also starts a once-per-second countdown that the handler drives by decrementing spell_end_time
 * and re-rendering it with getTimeCountString. A background thread loads the goods image as a
 * Bitmap, and the invite button later passes it to ShopHelper.goMiniProgram together with
 * invite_code, crossType and spell_share_price from the same response.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.MainFragmentManager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.base.zalvora.widget.TypefaceTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsDetailsActivity extends BaseActivity {

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.goodsTopLayout)
    RelativeLayout goodsTopLayout;
    @BindView(R.id.groupLayout)
    LinearLayout groupLayout;
    @BindView(R.id.goodsBottomLayout)
    RelativeLayout goodsBottomLayout;
    @BindView(R.id.buttonLayout)
    LinearLayout buttonLayout;
    @BindView(R.id.status)
    TypefaceTextView status;
    @BindView(R.id.desc)
    TypefaceTextView desc;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.price)
    TypefaceTextView price;
    @BindView(R.id.originPrice)
    TypefaceTextView originPrice;
    @BindView(R.id.personCount)
    TypefaceTextView personCount;
    @BindView(R.id.timeCount)
    TypefaceTextView timeCount;
    @BindView(R.id.groupContent)
    LinearLayout groupContent;
    @BindView(R.id.timeContent)
    LinearLayout timeContent;
    @BindView(R.id.bottomImage)
    ImageView bottomImage;
    @BindView(R.id.bottomName)
    TypefaceTextView bottomName;
    @BindView(R.id.bottomPrice)
    TypefaceTextView bottomPrice;
    @BindView(R.id.bottomOriginPrice)
    TypefaceTextView bottomOriginPrice;
    @BindView(R.id.groupNumber)
    TypefaceTextView groupNumber;
    @BindView(R.id.bottomGroupNumber)
    TypefaceTextView bottomGroupNumber;
    @BindView(R.id.timeCountLayout)
    RelativeLayout timeCountLayout;
    @BindView(R.id.inviteButton)
    TypefaceTextView inviteButton;
    @BindView(R.id.orderButton)
    TypefaceTextView orderButton;
    @BindView(R.id.viewButton)
    TypefaceTextView viewButton;
    @BindView(R.id.inviteText)
    TypefaceTextView inviteText;
    @BindView(R.id.inviteContent)
    RecyclerView inviteContent;
    /**
     * Created with an empty list in initView and filled with the spell_detail rows once loadData
     * succeeds; it stays hidden until the invite text is toggled open.
     */
    GroupInviteAdapter inviteAdapter;

    /**
     * Written by the background thread in loadData and read by the invite click; it is null until
     * that load finishes, and stays null if the load throws.
     */
    Bitmap bitmap;
    /**
     * Apart from pintuan_sn, these are filled from the detail response and read later by the click
     * handlers, so they are null until a 200 response has been parsed.
     */
    String pintuan_sn, invite_code, goods_id, goodsName, spell_share_price, order_id;

    /**
     * Remaining seconds from the response, decremented once per tick by the handler and shown
     * through getTimeCountString.
     */
    int spell_end_time;
    /**
     * Message 0 is one countdown tick. While the count stays positive, the tick re-renders the
     * count and reschedules itself one second later. When the count reaches zero it shows 0 and
     * stops rescheduling, so the loop ends by itself; onDestroy removes any tick still pending.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                spell_end_time--;
                if (spell_end_time > 0) {
                    timeCount.setText(getTimeCountString(spell_end_time));
                    sendEmptyMessageDelayed(0, 1000);
                } else
                    timeCount.setText(getTimeCountString(0));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fightgroups_deatails);
        ButterKnife.bind(this);
        setCommonHeader("拼团详情");

        // This must be read before loadData runs, because loadData appends it to the query URL.
        pintuan_sn = getIntent().getStringExtra("pintuan_sn");
        // initView has to run before loadData so that inviteAdapter exists when the async callback
        // calls setNewData on it.
        initView();
        loadData();
        fullScreen(this);
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        inviteContent.setLayoutManager(layoutManager);

        inviteAdapter = new GroupInviteAdapter(new ArrayList<>());
        inviteContent.setAdapter(inviteAdapter);
        inviteContent.setNestedScrollingEnabled(false);
    }

    private void loadData() {
        // The query carries the login key of the current application instance plus the group's
        // serial number.
        String queryUrl = "https://www.shop.example/mapi/spell_group/detail?key=" + MainApplication.getInstance().getLoginKey();
        queryUrl += "&pintuan_sn=" + pintuan_sn;

        RemoteDataHandler.asyncDataStringGet(queryUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // A non-200 response goes to showApiError with the raw body. A JSON parse failure
                // only prints the stack trace and leaves the views as the layout defines them.
                if (data.getCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(json);
                        int spell_status = object.optInt("spell_status");
                        // Statuses 0 and 30 share one arrangement: the top goods block and
                        // countdown are hidden, and the group row, bottom goods block and button
                        // row are shown. They differ only in the status text and whether desc is
                        // visible. Any other status keeps the layout's default visibility.
                        if (spell_status == 0) {
                            //拼团失败
                            goodsTopLayout.setVisibility(View.GONE);
                            groupLayout.setVisibility(View.VISIBLE);
                            goodsBottomLayout.setVisibility(View.VISIBLE);
                            inviteButton.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            timeCountLayout.setVisibility(View.GONE);
                            status.setText("很遗憾 拼团失败！");
                            desc.setText("您支付的款项原路退回中，请耐心等待");
                            desc.setVisibility(View.VISIBLE);

                        } else if (spell_status == 20) {
                            //拼团中
                            goodsTopLayout.setVisibility(View.VISIBLE);
                            // Status 20 is the reverse arrangement: the top goods block, invite
                            // button and countdown are shown, and the group row, bottom goods
                            // block and button row are hidden.
                            groupLayout.setVisibility(View.GONE);
                            goodsBottomLayout.setVisibility(View.GONE);
                            inviteButton.setVisibility(View.VISIBLE);
                            buttonLayout.setVisibility(View.GONE);
                            timeCountLayout.setVisibility(View.VISIBLE);

                        } else if (spell_status == 30) {
                            //拼团成功
                            goodsTopLayout.setVisibility(View.GONE);
                            groupLayout.setVisibility(View.VISIBLE);
                            goodsBottomLayout.setVisibility(View.VISIBLE);
                            inviteButton.setVisibility(View.GONE);
                            buttonLayout.setVisibility(View.VISIBLE);
                            timeCountLayout.setVisibility(View.GONE);
                            status.setText("恭喜您拼团成功！");
                            desc.setVisibility(View.GONE);

                        }

                        // Glide's get() blocks until the image is decoded, so it runs off the main
                        // thread. The result only lands in the bitmap field and is never drawn
                        // here.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    bitmap = Glide.with(context).load(object.optString("goods_img")).asBitmap().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();

                        goodsName = object.optString("goods_name");
                        // This replaces the default "1". optString returns an empty string when
                        // the key is absent, so a response without the key clears the default.
                        crossType = object.optString("goods_cross_type");
                        ShopHelper.loadImage(image, object.optString("goods_img"));
                        ShopHelper.loadImage(bottomImage, object.optString("goods_img"));
                        name.setText(object.optString("goods_name"));
                        invite_code = object.optString("invite_code");
                        bottomName.setText(object.optString("goods_name"));
                        // Prices are concatenated as received after the currency symbol, without
                        // any number formatting.
                        price.setText(ShopHelper.getSymbol() + object.optString("spell_price"));
                        bottomPrice.setText(ShopHelper.getSymbol() + object.optString("spell_price"));
                        originPrice.setText(ShopHelper.getSymbol() + object.optString("goods_price"));
                        spell_share_price = object.optString("spell_share_price");
                        bottomOriginPrice.setText(ShopHelper.getSymbol() + object.optString("goods_price"));
                        groupNumber.setText(object.optInt("spell_num") + "人团");
                        goods_id = object.optString("goods_id");
                        bottomGroupNumber.setText(object.optInt("spell_num") + "人团");
                        // optInt yields 0 when the key is missing, which renders as 0时00分00秒.
                        spell_end_time = object.optInt("spell_end_time");
                        timeCount.setText(getTimeCountString(spell_end_time));
                        // Only the ongoing status starts ticking. Every other status shows a
                        // static value.
                        if (spell_status == 20) {
                            handler.sendEmptyMessageDelayed(0, 1000);
                        }

                        // An order_id of exactly "0" hides the order button. A missing key gives
                        // an empty string, which is not "0", so the button stays visible.
                        orderButton.setVisibility(object.optString("order_id").equals("0") ? View.GONE : View.VISIBLE);
                        order_id = object.optString("order_id");
                        JSONArray spell_detail = object.optJSONArray("spell_detail");
                        personCount.setText(getRemainString(object.optString("remain_num")));
                        inviteAdapter.setNewData(ShopHelper.jsonArray2List(spell_detail));
                        inviteAdapter.notifyDataSetChanged();

                        int joinedCount = spell_detail.length();
                        int spellNum = object.optInt("spell_num");
                        // The slot count is never below the group size, so empty seats get
                        // placeholders. For example, 2 joined members in a 5-person group give 5
                        // slots, and 3 of them are placeholders.
                        int slotCount = Math.max(joinedCount, spellNum);
                        // Both containers receive identical content built from the same
                        // spell_detail array.
                        setContent(groupContent, object.optJSONArray("spell_detail"), slotCount);
                        setContent(timeContent, object.optJSONArray("spell_detail"), slotCount);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    ShopHelper.showApiError(context, json);
            }
        });
    }

    /**
     * Builds a compact avatar row from number slots. Indices 0 to 2 are drawn in full, index 3
     * becomes a "more" marker when it is not the last slot, and the last slot is always drawn.
     * Indices from 4 up to number-2 add nothing. So number 4 yields 4 views, and both 5 and 6
     * yield 5 views.
     */
    private void setContent(LinearLayout container, JSONArray jsonArray, int number) {
        // Clearing first keeps a repeated call from appending a second row.
        container.removeAllViews();
        int length = jsonArray.length();
        for (int i = 0; i < number; i++) {

            // optJSONObject returns null for indices at or past length. Every use of object below
            // is guarded by an i < length check.
            JSONObject object = jsonArray.optJSONObject(i);
            View view = View.inflate(this, R.layout.view_group_invite, null);
            View leaderView = view.findViewById(R.id.leader);
            SimpleDraweeView avator = view.findViewById(R.id.avator);
            // Each of the first three slots shows a member avatar, or an empty-seat placeholder
            // past the joined members.
            if (i < 3) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (i < length) {
                    // An empty avatar string falls back to the default member icon instead of a
                    // URI load.
                    if (ShopHelper.isEmpty(object.optString("avatar")))
                        avator.setImageResource(R.drawable.nc_icon_member_login);
                    else
                        avator.setImageURI(object.optString("avatar"));
                    // The leader badge is set only in the first three slots. The last slot keeps
                    // whatever visibility the inflated layout gives it.
                    if (object.optInt("is_ladder") == 1)
                        leaderView.setVisibility(View.VISIBLE);
                    else
                        leaderView.setVisibility(View.GONE);
                } else {
                    // An empty seat gets the placeholder image inset by 2dp of padding.
                    avator.setImageResource(R.mipmap.pintuan_empty_avator);
                    avator.setPadding(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
                }
                params.setMargins(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
                container.addView(view, params);
            } else if (i == number - 1) {
                // The last slot is drawn even when the middle indices are skipped, so the row
                // always ends with the final member or seat.
                if (i < length) {
                    if (ShopHelper.isEmpty(object.optString("avatar")))
                        avator.setImageResource(R.drawable.nc_icon_member_login);
                    else
                        avator.setImageURI(object.optString("avatar"));
                } else {
                    avator.setImageResource(R.mipmap.pintuan_empty_avator);
                    avator.setPadding(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
                container.addView(view, params);
            } else if (i == 3) {
                // Index 3 reaches this branch only when it is not also the last slot, which means
                // number is at least 5. It becomes a "more" marker with no avatar data.
                avator.setImageResource(R.mipmap.group_more);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2), ShopHelper.dp2px(2));
                container.addView(view, params);
            }
        }

    }

    @OnClick({R.id.image, R.id.bottomImage, R.id.bottomName, R.id.name})
    public void onImageClicked() {
        // Uses goods_id from the last loaded response; it is null if the response has not arrived
        // yet.
        ShopHelper.showGoods(this, goods_id);
    }

    /**
     * Hours are not wrapped at 24; for example, 90000 seconds gives hour 25, minutes 00 and
     * seconds 00. Minutes and seconds are always padded to two digits, which the index arithmetic
     * below relies on.
     */
    SpannableString getTimeCountString(int total_second) {

        String second = String.format("%02d", total_second % 60);
        String minute = String.format("%02d", total_second / 60 % 60);
        String hour = String.valueOf(total_second / 60 / 60);

        String str = "距离结束" + hour + "时" + minute + "分" + second + "秒";
        // lastIndexOf finds the seconds because they are the last digits before the closing
        // character. indexOf could match the minutes instead when both equal, as in 00分00.
        int secondStart = str.lastIndexOf(second);
        // This is the start of the minutes, counted back from the end past the final 秒, the
        // seconds and 分. For 3725 the text is 距离结束1时02分05秒 (12 chars), so
        // minuteStart = 12-1-2-1-2 = 6 and secondStart = 9.
        int minuteStart = str.length() - 1 - second.length() - 1 - minute.length();
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), secondStart, secondStart + second.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), minuteStart, minuteStart + minute.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Index 4 is the length of the 距离结束 prefix. Changing that prefix means changing this
        // offset and the computation of minuteStart.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 4, 4 + hour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The boolean true makes 17 a dip size, so the enlarged digits scale with screen density.
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), secondStart, secondStart + second.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), minuteStart, minuteStart + minute.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(17, true), 4, 4 + hour.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Colours only the count. indexOf finds it right after the fixed prefix, which contains no
     * digits.
     */
    SpannableString getRemainString(String number) {
        String str = "还差 " + number + " 人拼团成功哦~";
        int start = str.indexOf(number);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFB000")), start, start + number.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending ticks stops the countdown from updating views after the activity is
        // destroyed.
        handler.removeMessages(0);
    }

    /**
     * The default cross type is used when the invite button is pressed before the detail response
     * arrives.
     */
    String crossType = "1";

    @OnClick({R.id.inviteText, R.id.inviteButton, R.id.orderButton, R.id.viewButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inviteText:
                // The activated state doubles as the expanded flag. Each tap swaps the arrow icon,
                // the label and the visibility of the member list.
                if (inviteText.isActivated()) {
                    inviteText.setActivated(false);
                    inviteText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.group_arrow_down, 0);
                    inviteText.setText("查看参团详情");
                    inviteContent.setVisibility(View.GONE);
                } else {
                    inviteText.setActivated(true);
                    inviteText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.group_arrow_up, 0);
                    inviteText.setText("收起参团详情");
                    inviteContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.inviteButton:
                // The share text shows the share price with the currency symbol, and the original
                // price is taken from the text already on screen.
                ShopHelper.goMiniProgram(this, crossType, bitmap, pintuan_sn, "有个好东西分享给你，和我一起来拼团吧！", invite_code, ShopHelper.getSymbol() + spell_share_price, originPrice.getText().toString());
                break;
            case R.id.orderButton:
                Intent intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            case R.id.viewButton:
                // Sends a broadcast with action "9" through the application before opening
                // MainFragmentManager.
                Intent intent1 = new Intent(context, MainFragmentManager.class);
                application.sendBroadcast(new Intent("9"));
                startActivity(intent1);
                break;
        }
    }

}

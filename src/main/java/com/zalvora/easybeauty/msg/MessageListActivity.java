package com.zalvora.easybeauty.msg;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.custom.entry.BYCustomManager;
import com.zalvora.easybeauty.db.model.UMessageNotice;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.utils.SPUtils;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Message centre screen with badges for account, shipping and activity notices, a customer-service
 * entry and a bar prompting the user to enable notifications.
 */
public class MessageListActivity extends BaseActivity {
    @BindView(R.id.title)
    TypefaceTextView title;
    @BindView(R.id.settings)
    ImageView settings;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.openMsgText)
    TypefaceTextView openMsgText;
    @BindView(R.id.openNotifyCation)
    TypefaceTextView openNotifyCation;
    @BindView(R.id.notifycationLayout)
    RelativeLayout notifycationLayout;
    @BindView(R.id.accountMsgCount)
    TypefaceTextView accountMsgCount;
    @BindView(R.id.accountMsgTime)
    TypefaceTextView accountMsgTime;
    @BindView(R.id.accountMsg)
    TypefaceTextView accountMsg;
    @BindView(R.id.accountLayout)
    LinearLayout accountLayout;
    @BindView(R.id.wuliuMsgCount)
    TypefaceTextView wuliuMsgCount;
    @BindView(R.id.wuliuMsgTime)
    TypefaceTextView wuliuMsgTime;
    @BindView(R.id.wuliuMsg)
    TypefaceTextView wuliuMsg;
    @BindView(R.id.wuliuLayout)
    LinearLayout wuliuLayout;
    @BindView(R.id.activityMsgCount)
    TypefaceTextView activityMsgCount;
    @BindView(R.id.activityMsgTime)
    TypefaceTextView activityMsgTime;
    @BindView(R.id.activityMsg)
    TypefaceTextView activityMsg;
    @BindView(R.id.activityLayout)
    LinearLayout activityLayout;
    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.kefuMsgCount)
    TypefaceTextView kefuMsgCount;
    @BindView(R.id.kefuMsgTime)
    TypefaceTextView kefuMsgTime;
    @BindView(R.id.kefuLayout)
    LinearLayout kefuLayout;


    /**
     * Total messages from the last statistics response; 0 until a response arrives and after a
     * successful clear.
     */
    int messageCount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        fullScreen(this);


    }

    /**
     * Fetches per-type counts and the latest message of each type, then fills the three category
     * rows.
     */
    private void loadData() {
        HashMap<String, String> keyMap = new HashMap<String, String>();
        keyMap.put("key", MainApplication.getInstance().getLoginKey());
        keyMap.put("member_id", MainApplication.getInstance().getMemberID());

        RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/statistics", keyMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        // Every category is reset to its empty state before parsing. A category
                        // missing from count or last_msg then shows the placeholder, not values
                        // left from an earlier onResume.
                        accountMsgCount.setVisibility(View.GONE);
                        activityMsgCount.setVisibility(View.GONE);
                        wuliuMsgCount.setVisibility(View.GONE);

                        accountMsgTime.setText("");
                        accountMsg.setText("您暂时没有账户通知");

                        activityMsgTime.setText("");
                        activityMsg.setText("您暂时没有消息");

                        wuliuMsgTime.setText("");
                        wuliuMsg.setText("您暂时没有物流通知");

                        JSONObject ob = new JSONObject(data.getJson());
                        // The title click handler reads this total to decide whether there is
                        // anything to clear. optInt gives 0 when the field is absent.
                        messageCount = ob.optInt("total_msg");
                        JSONArray count = ob.optJSONArray("count");
                        if (count != null) {
                            int len = count.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject item = count.optJSONObject(i);
                                if (item.optString("message_type").equals("account")) {
                                    int count_account = item.optInt("count");
                                    if (count_account == 0)
                                        accountMsgCount.setVisibility(View.GONE);
                                    else {
                                        accountMsgCount.setVisibility(View.VISIBLE);
                                        // Badge style comes from the per-category setting, which
                                        // defaults to 1. With 1 the badge is an 18dp circle
                                        // showing the number. Any other value gives a blank 9dp
                                        // dot with a 10dp top margin.
                                        int is_open = (int) SPUtils.getParam(context, "mysetting.NOTIFYCATION_ACCOUNT", 1);
                                        if (is_open == 1) {
                                            // Counts above 99 are capped for display, e.g. 150
                                            // shows "99+" and 42 shows "42".
                                            accountMsgCount.setText((count_account > 99) ? "99+" : "" + count_account);
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(18), ShopHelper.dp2px(18));
                                            para.topMargin = ShopHelper.dp2px(4);
                                            accountMsgCount.setLayoutParams(para);
                                        } else {
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(9), ShopHelper.dp2px(9));
                                            para.topMargin = ShopHelper.dp2px(10);
                                            accountMsgCount.setLayoutParams(para);
                                            accountMsgCount.setText("");
                                        }
                                    }
                                } else if (item.optString("message_type").equals("activity")) {
                                    int count_activity = item.optInt("count");
                                    if (count_activity == 0)
                                        activityMsgCount.setVisibility(View.GONE);
                                    else {
                                        activityMsgCount.setVisibility(View.VISIBLE);
                                        int is_open = (int) SPUtils.getParam(context, "mysetting.NOTIFYCATION_ACTIVITY", 1);
                                        if (is_open == 1) {
                                            activityMsgCount.setText((count_activity > 99) ? "99+" : "" + count_activity);
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(18), ShopHelper.dp2px(18));
                                            para.topMargin = ShopHelper.dp2px(4);
                                            activityMsgCount.setLayoutParams(para);
                                        } else {
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(9), ShopHelper.dp2px(9));
                                            para.topMargin = ShopHelper.dp2px(10);
                                            activityMsgCount.setLayoutParams(para);
                                            activityMsgCount.setText("");
                                        }
                                    }
                                } else if (item.optString("message_type").equals("shipping")) {
                                    int count_shipping = item.optInt("count");
                                    if (count_shipping == 0)
                                        wuliuMsgCount.setVisibility(View.GONE);
                                    else {
                                        wuliuMsgCount.setVisibility(View.VISIBLE);
                                        int is_open = (int) SPUtils.getParam(context, "mysetting.NOTIFYCATION_WULIU", 1);
                                        if (is_open == 1) {
                                            wuliuMsgCount.setText((count_shipping > 99) ? "99+" : "" + count_shipping);
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(18), ShopHelper.dp2px(18));
                                            para.topMargin = ShopHelper.dp2px(4);
                                            wuliuMsgCount.setLayoutParams(para);
                                        } else {
                                            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(ShopHelper.dp2px(9), ShopHelper.dp2px(9));
                                            para.topMargin = ShopHelper.dp2px(10);
                                            wuliuMsgCount.setLayoutParams(para);
                                            wuliuMsgCount.setText("");
                                        }
                                    }

                                }
                            }
                        }

                        JSONArray last_msg = ob.optJSONArray("last_msg");
                        if (last_msg != null) {
                            int len = last_msg.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject item = last_msg.optJSONObject(i);
                                // message_params holds a JSON object encoded as a string, so it is
                                // parsed again here. If it is not valid JSON the constructor
                                // throws, and the catch below ends the whole callback, so later
                                // entries are not shown.
                                JSONObject msg_item = new JSONObject(item.optString("message_params"));
                                JSONObject extend_data = msg_item.optJSONObject("extend_data");
                                // When several last_msg entries share a type, the later one in the
                                // array overwrites the earlier text and time.
                                if (item.optString("message_type").equals("account")) {
                                    accountMsgTime.setText(item.optString("message_time"));
                                    accountMsg.setText(msg_item.optString("text"));
                                } else if (item.optString("message_type").equals("activity")) {
                                    activityMsgTime.setText(item.optString("message_time"));
                                    activityMsg.setText(msg_item.optString("text"));
                                } else if (item.optString("message_type").equals("shipping")) {
                                    wuliuMsgTime.setText(item.optString("message_time"));
                                    wuliuMsg.setText(msg_item.optString("text"));
                                }
                            }
                        }

                    } else {
                        // A non-200 statistics response shows the API error and closes this
                        // screen.
                        ShopHelper.showApiError(context, data.getJson());
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the customer-service row from the local unread count and last message, then starts the
     * avatar lookup.
     */
    private void initUDeskMessage() {

        // A zero unread count hides the customer-service time and badge. A nonzero count with no
        // last message leaves both views as they were. This count is not capped at 99.
        int count = BYCustomManager.getInstance().getUnreadMsgCount();
        if(count == 0){
            kefuMsgTime.setVisibility(View.GONE);
            kefuMsgCount.setVisibility(View.GONE);
        }else {
            UMessageNotice notice = BYCustomManager.getInstance().getLastMessage();
            if (notice != null) {
                kefuMsgTime.setVisibility(View.VISIBLE);
                kefuMsgCount.setVisibility(View.VISIBLE);
                kefuMsgCount.setText("" + count);
                String time = TimeUtil.getTimeString(notice.time);
                kefuMsgTime.setText(time);
            }
        }

        // The avatar lookup runs on every call, whatever the unread count.
        getUdeskGroupId();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // All three refreshes run on every resume. Returning from the settings or detail screens
        // therefore re-reads badge style, counts and notification permission.
        initNotifycation();
        loadData();

        initUDeskMessage();
    }

    /**
     * Shows the enable-notifications bar only while system notifications are off for this app.
     */
    private void initNotifycation() {
        if (!ShopHelper.isNotificationEnabled(this)) {
            notifycationLayout.setVisibility(View.VISIBLE);
            //设置推送提醒
            String msg = "开启消息提醒\n第一时间收到消息，优惠活动不错过！";
            Spannable span = new SpannableString(msg);
            // Text after the first line is shrunk to 12dp (the true flag means dip). The span
            // starts at index 7, the length of the first line plus its newline. The first line
            // keeps the view's own size.
            span.setSpan(new AbsoluteSizeSpan(12, true), "开启消息提醒\n".length(), msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            openMsgText.setText(span);
        } else {
            notifycationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Marks all messages as read for the current member.
     */
    @OnClick(R.id.title)
    public void onTitleClicked() {
        // The clear request is sent only when the last statistics call reported messages. On
        // success the three categories are reset locally with no reload, and messageCount is
        // zeroed so a second click shows the toast instead.
        if (messageCount > 0) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("key", MainApplication.getInstance().getLoginKey());
            map.put("member_id", MainApplication.getInstance().getMemberID());
            map.put("column", "member_id");
            map.put("value", MainApplication.getInstance().getMemberID());
            map.put("type", "2");
            RemoteDataHandler.asyncPostDataString("https://www.shop.example/mapi/member/message/edit", map, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    try {
                        if (data.getCode() == 200) {
                            messageCount = 0;
                            accountMsg.setText("您暂时没有账户通知");
                            accountMsgCount.setVisibility(View.GONE);
                            accountMsgTime.setText("");
                            activityMsg.setText("您暂时没有消息");
                            activityMsgCount.setVisibility(View.GONE);
                            activityMsgTime.setText("");
                            wuliuMsg.setText("您暂时没有物流通知");
                            wuliuMsgCount.setVisibility(View.GONE);
                            wuliuMsgTime.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            ShopHelper.showMessage(this, "没有可清除的消息");
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.settings)
    public void onSettingsClicked() {
        startActivity(new Intent(this, MessageSettingActivity.class));
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        // Hiding lasts only until the next onResume. initNotifycation shows the bar again while
        // notifications stay disabled.
        notifycationLayout.setVisibility(View.GONE);
    }

    @OnClick(R.id.openNotifyCation)
    public void onOpenNotifyCationClicked() {
        ShopHelper.goToSetNotifycation(this);
    }

    @OnClick(R.id.accountLayout)
    public void onAccountLayoutClicked() {
        Intent it = new Intent(this, MessageDetailActivity.class);
        // These data values match the message_type strings parsed in loadData. The type values
        // pair 0, 1 and 2 with account, shipping and activity.
        it.putExtra("data", "account");
        it.putExtra("type", 0);
        startActivity(it);
    }

    @OnClick(R.id.wuliuLayout)
    public void onWuliuLayoutClicked() {
        Intent it = new Intent(this, MessageDetailActivity.class);
        it.putExtra("data", "shipping");
        it.putExtra("type", 1);
        startActivity(it);
    }

    @OnClick(R.id.activityLayout)
    public void onActivityLayoutClicked() {
        Intent it = new Intent(this, MessageDetailActivity.class);
        it.putExtra("data", "activity");
        it.putExtra("type", 2);
        startActivity(it);
    }

    @OnClick(R.id.kefuLayout)
    public void onKefuLayoutClicked() {
        // "55" matches the store_id used in getUdeskGroupId.
        ShopHelper.newshowIm(this, "55", "", null, 1);
    }


    /**
     * First step of the avatar lookup: fetches the group id, which getIMAvator needs.
     */
    private void getUdeskGroupId() {

        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=custom_service&op=get_ud_info&store_id=55", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData responseData) {

                try {

                    // This body is read from getMessage(), while the other callbacks read
                    // getJson(). A response without a data object throws and ends in the catch, so
                    // no avatar request follows.
                    JSONObject obj = new JSONObject(responseData.getMessage());

                    int code = responseData.getCode();

                    if (code == 200) {

                        String group_id = obj.optJSONObject("data").optString("group_id");

                        getIMAvator(group_id);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Second step: loads the store avatar image for the given group id.
     */
    private void getIMAvator(String group_id) {

        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=custom_service&op=get_store_ud_info&group_id=" + group_id, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData response) {
                try {
                    if (response.getCode() == 200) {
                        final JSONObject obj = new JSONObject(response.getJson());
                        // The avatar is set through runOnUiThread, so the view is updated only on
                        // the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                avator.setImageURI(obj.optString("store_udesk_pic"));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}

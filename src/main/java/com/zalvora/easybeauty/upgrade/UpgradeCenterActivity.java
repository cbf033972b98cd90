/*
 * Shows the member upgrade screen: the user's avatar, nickname, yimei value and role label, a
 * progress bar toward keeping the level, upgrade and recharge options for the VIP and VP tiers,
 * and a task list. onCreate binds the views, reads the yimei text from the launching intent,
 * styles the page for the stored user level in init, then starts four independent asynchronous GET
 * requests. Their callbacks fill shared fields (rights image URLs, jump targets, recharge amounts,
 * special id) and update views. The click handlers read those fields later, so before a request
 * has answered they see Java defaults: null strings, 0 ints, 0.0 doubles.
 */
package com.zalvora.easybeauty.upgrade;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.mine.RechargeOnlineActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpgradeCenterActivity extends BaseActivity {

    @BindView(R.id.barLayout)
    View barLayout;

    @BindView(R.id.topLayout)
    View topLayout;


    @BindView(R.id.avator)
    SimpleDraweeView avator;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.yimei)
    TextView yimei;

    @BindView(R.id.dataView)
    RecyclerView dataView;

    @BindView(R.id.vpLayout)
    View vpLayout;

    @BindView(R.id.vipLayout)
    View vipLayout;

    /**
     * Created in init and refilled by getTaskList's callback; it is null until init has run, so
     * the task request must start after init.
     */
    TaskAdapter taskAdapter;

    @BindView(R.id.gitVipUpgrade)
    TextView gitVipUpgrade;
    @BindView(R.id.gitVpUpgrade)
    TextView gitVpUpgrade;

    @BindView(R.id.rightsDay)
    TextView rightsDay;

    @BindView(R.id.tipLayout)
    View tipLayout;

    @BindView(R.id.tip)
    TextView tip;

    @BindView(R.id.role)
    TextView role;

    /**
     * Image URLs for the two rights pop-ups, set by loadData; until it answers, vipRights and
     * vpRights pass null to UpgradeRightFloat.init.
     */
    String vipRightsImageUrl;
    String vpRightsImageUrl;
    /**
     * Jump settings for the VIP gift button: type 1 hands the value to ShopHelper.showSpecial,
     * type 2 to ShopHelper.showGoods, and any other type, including the default 0 before loadData
     * answers, makes the click do nothing.
     */
    int vip_jump_type;
    String vip_jump_value;

    /**
     * Same scheme as the VIP jump fields, used by gitVpUpgradeClicked.
     */
    int vp_jump_type;
    String vp_jump_value;

    /**
     * Amounts sent as the "data" extra to RechargeOnlineActivity; they come from optDouble, which
     * returns NaN when the key is missing, so a missing key reaches the next screen as NaN.
     */
    double recharge_upgeade_vp_need_value;
    double vip_recharge_vp_need_value;

    /**
     * Yimei text received in the "data" extra; init puts it in the yimei label, and both header
     * click handlers forward it as the same extra to IntegralActivity.
     */
    String yimeiValue;
    /**
     * Set by loadSpecial from member_center and passed to ShopHelper.showSpecial when the tip is
     * tapped; it stays null until that request succeeds.
     */
    String special_id;

    @BindView(R.id.mProgressBar)
    ContentLoadingProgressBar mProgressBar;

    @BindView(R.id.current)
    TextView current;

    @BindView(R.id.desc)
    TextView desc;

    @BindView(R.id.total)
    TextView total;

    @BindView(R.id.rechargeVipUpgrade)
    TextView rechargeVipUpgrade;

    @BindView(R.id.rechargeVpUpgrade)
    TextView rechargeVpUpgrade;

    @OnClick({R.id.imgBack})
    public void backClicked() {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_center);
        ButterKnife.bind(this);
        // Read before init, because init writes this value into the yimei label.
        yimeiValue = getIntent().getStringExtra("data");

        // init creates the task adapter and sets the gift buttons' visibility; getTaskList's
        // callback uses that adapter and loadData's callback reads that visibility, so init must
        // come first.
        init();
        fullScreen(this);
        // The four requests run independently and may answer in any order; each callback writes
        // only its own fields and views, so no request depends on another.
        loadData();
        loadSpecial();
        getTaskList();
        getProgress();
    }

    @OnClick({R.id.vipRights})
    public void vipRights() {
        // Pops up the VIP rights image; vpRights does the same with the VP image.
        UpgradeRightFloat urf = new UpgradeRightFloat(this);
        urf.init(vipRightsImageUrl);
        urf.showPopupWindow();
    }

    @OnClick({R.id.topLayout})
    public void onTopLayoutClicked() {
        // yimeiClicked does the same, so both the header and the yimei entry open the same
        // IntegralActivity screen.
        Intent intent = new Intent(this, IntegralActivity.class);
        intent.putExtra("data", yimeiValue);
        startActivity(intent);
    }

    @OnClick({R.id.vpRights})
    public void vpRights() {
        UpgradeRightFloat urf = new UpgradeRightFloat(this);
        urf.init(vpRightsImageUrl);
        urf.showPopupWindow();
    }

    @OnClick({R.id.rechargeVpUpgrade})
    public void rechargeVpUpgradeClicked() {
        Intent intent = new Intent(this, RechargeOnlineActivity.class);

        // The level picks the recharge variant: level 0 sends type 1 with
        // recharge_upgeade_vp_need_value, level 1 sends type 2 with vip_recharge_vp_need_value.
        // loadData shows this button only for level 0 or 1 with the matching flag set to 1.
        int userlevel = MainApplication.getInstance().getUserlevel();
        if (userlevel == 0) {
            intent.putExtra("type", 1);
            intent.putExtra("data", recharge_upgeade_vp_need_value);
        } else if (userlevel == 1) {
            intent.putExtra("type", 2);
            intent.putExtra("data", vip_recharge_vp_need_value);
        }

        startActivity(intent);
    }

    @OnClick({R.id.tipClose})
    public void onTipClosed() {
        tipLayout.setVisibility(View.GONE);
    }

    @OnClick({R.id.yimeiClicked})
    public void yimeiClicked() {
        Intent intent = new Intent(this, IntegralActivity.class);
        intent.putExtra("data", yimeiValue);
        startActivity(intent);
    }

    @OnClick({R.id.rechargeVipUpgrade})
    public void rechargeVipUpgradeClicked() {
        Intent intent = new Intent(this, RechargeOnlineActivity.class);
        // Type 3 carries vip_recharge_vp_need_value, the same amount that a level-1 user's VP
        // recharge sends as type 2.
        intent.putExtra("data", vip_recharge_vp_need_value);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    @OnClick({R.id.gitVpUpgrade})
    public void gitVpUpgradeClicked() {
        // vp_jump_type 1 goes to the special view and 2 to the goods view, both with
        // vp_jump_value; any other value ignores the click.
        if (vp_jump_type == 1) {
            ShopHelper.showSpecial(UpgradeCenterActivity.this, vp_jump_value);
        } else if (vp_jump_type == 2) {
            ShopHelper.showGoods(UpgradeCenterActivity.this, vp_jump_value);
        }
    }

    @OnClick({R.id.tip})
    public void tipClicked() {
        // special_id is null here if loadSpecial has not yet returned code 200.
        ShopHelper.showSpecial(UpgradeCenterActivity.this, special_id);
    }

    @OnClick({R.id.gitVipUpgrade})
    public void gitVipUpgradeClicked() {
        // Same branching as gitVpUpgradeClicked, driven by the VIP jump fields.
        if (vip_jump_type == 1) {
            ShopHelper.showSpecial(UpgradeCenterActivity.this, vip_jump_value);
        } else if (vip_jump_type == 2) {
            ShopHelper.showGoods(UpgradeCenterActivity.this, vip_jump_value);
        }
    }


    /**
     * Requests the member centre data for the login key and keeps only member_center as
     * special_id. A non-200 code or a parse error leaves special_id unchanged and shows no
     * message.
     */
    private void loadSpecial() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=member_account&op=getMemberCenter&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {

                    if (data.getCode() == 200) {
                        JSONObject object = new JSONObject(data.getJson());
                        special_id = object.optString("member_center");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the upgrade-centre settings, stores the rights images, jump targets and recharge
     * amounts for the click handlers, and narrows button visibility. A non-200 code shows the
     * returned JSON through ShopHelper.showApiError; a parse error is only printed.
     */
    public void loadData() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=yimei_upgrade&op=upgrade_center&key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject object = new JSONObject(data.getJson());
                        vipRightsImageUrl = object.optString("vip_right_img");
                        vpRightsImageUrl = object.optString("vp_right_img");


                        // optInt returns 0 for a missing key, so an absent flag counts as off.
                        int rechargeVpFlag = object.optInt("is_recharge_upgrade_vp");
                        int vipRechargeVpFlag = object.optInt("is_vip_recharge_vp");

                        int userlevel = MainApplication.getInstance().getUserlevel();

                        // The VP recharge button shows only when the flag for the user's own level
                        // is 1. For example, level 1 with is_vip_recharge_vp 1 shows it; level 0
                        // with is_vip_recharge_vp 1 but is_recharge_upgrade_vp 0 hides it; level 2
                        // always falls to the else branch and hides it.
                        if (userlevel == 1 && vipRechargeVpFlag == 1) {
                            rechargeVpUpgrade.setVisibility(View.VISIBLE);
                        } else if (userlevel == 0 && rechargeVpFlag == 1) {
                            rechargeVpUpgrade.setVisibility(View.VISIBLE);
                        } else {
                            rechargeVpUpgrade.setVisibility(View.GONE);
                        }

                        vip_jump_type = object.optInt("vip_jump_type");
                        vip_jump_value = object.optString("vip_jump_value");
                        vp_jump_type = object.optInt("vp_jump_type");
                        vp_jump_value = object.optString("vp_jump_value");
                        recharge_upgeade_vp_need_value = object.optDouble("recharge_upgeade_vp_need_value");
                        vip_recharge_vp_need_value = object.optDouble("vip_recharge_vp_need_value");

                        // This can only hide what init made visible: a visible gift button is
                        // hidden when its is_vip_jump or is_vp_jump flag is not 1, and a hidden
                        // button is never shown here. A level-0 user with is_vip_jump 0 ends up
                        // with no VIP gift button.
                        if (gitVipUpgrade.getVisibility() == View.VISIBLE) {
                            int is_vip_jump = object.optInt("is_vip_jump");
                            if (is_vip_jump != 1) {
                                gitVipUpgrade.setVisibility(View.GONE);
                            }
                        }

                        if (gitVpUpgrade.getVisibility() == View.VISIBLE) {
                            int is_vp_jump = object.optInt("is_vp_jump");
                            if (is_vp_jump != 1) {
                                gitVpUpgrade.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    ShopHelper.showApiError(UpgradeCenterActivity.this.getApplicationContext(), data.getJson());
                }
            }
        });
    }

    /**
     * Requests level-keeping progress and fills the progress bar, the total and description
     * labels, the current value and the rights-day line from the member_info object.
     */
    private void getProgress() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mapi/member/MemberProgressBar?key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if(data.getCode() == 200){
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        // If member_info is absent, optJSONObject returns null and the next call
                        // throws; the catch then leaves every progress view as it was.
                        jsonObject = jsonObject.optJSONObject("member_info");
                        // Missing keys read as 0; need_value becomes the bar maximum in the
                        // non-permanent case.
                        int need_value = jsonObject.optInt("need_value");
                        int current_yimei_value = jsonObject.optInt("current_yimei_value");
                        int lackValue = jsonObject.optInt("lack_value");
                        String member_level = jsonObject.optString("member_level");

                        // A permanent level shows a full bar, 100 of 100, and hides desc.
                        // Otherwise the bar runs from 0 to need_value: with need_value 1000 and
                        // current_yimei_value 400 the bar is 40% full and total reads "/1000>".
                        if (jsonObject.optBoolean("is_forever")) {
                            total.setText(">");
                            desc.setVisibility(View.GONE);
                            mProgressBar.setMax(100);
                            mProgressBar.setProgress(100);
                        } else {
                            total.setText("/" + need_value + ">");
                            desc.setVisibility(View.VISIBLE);
                            mProgressBar.setMax(need_value);
                            mProgressBar.setProgress(current_yimei_value);
                        }

                        // Built from right_day and keep_day in both the permanent and
                        // non-permanent cases.
                        rightsDay.setText("会员权益日  " + jsonObject.optString("right_day") + "至" + jsonObject.optString("keep_day"));

                        // An empty member_level skips this block, so current keeps its layout text
                        // and no colours change. "VP" uses the gold colour and any other level
                        // white.
                        if (!ShopHelper.isEmpty(member_level)) {
                            //说明是VP
                            if (member_level.equals("VP")) {

                                current.setTextColor(Color.parseColor("#E3CC99"));
                                current.setText(String.valueOf(current_yimei_value));

                                total.setTextColor(Color.parseColor("#E3CC99"));

                                desc.setTextColor(Color.parseColor("#E3CC99"));
                                // The shortfall text uses the server's lack_value rather than
                                // need_value minus current. For example, need 1000, current 400
                                // and lack 600 give "距离保级还差600". In the permanent case desc is
                                // still written here but stays hidden.
                                if (current_yimei_value >= need_value) {
                                    desc.setText("已达保级条件");
                                } else {
                                    desc.setText("距离保级还差" + lackValue);
                                }
                            } else {


                                current.setTextColor(Color.parseColor("#FFFFFF"));
                                current.setText(String.valueOf(current_yimei_value));
                                total.setTextColor(Color.parseColor("#FFFFFF"));

                                desc.setTextColor(Color.parseColor("#FFFFFF"));
                                // Same reached-or-shortfall choice as the VP branch, only with
                                // white text.
                                if (current_yimei_value >= need_value) {
                                    desc.setText("已达保级条件");
                                } else {
                                    desc.setText("距离保级还差" + lackValue);
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the mission list and swaps it into taskAdapter. The adapter's done callback, set in
     * init, calls this method again, so the list reloads each time done fires.
     */
    private void getTaskList() {
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/mapi/mission/getMissionList?key=" + MainApplication.getInstance().getLoginKey(), new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode() == 200) {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        JSONArray jsonArray = jsonObject.optJSONArray("list");

                        taskAdapter.setNewData(ShopHelper.jsonArray2List(jsonArray));
                        taskAdapter.notifyDataSetChanged();
                    } else {
                        ShopHelper.showApiError(context, data.getJson());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Styles the header, cards, gift buttons, tip icon and progress bar for the stored user level
     * 0, 1 or 2, then sets up the task list. Any other level keeps the layout's own styling, but
     * the list set-up below still runs.
     */
    public void init() {
        int userlevel = MainApplication.getInstance().getUserlevel();
        avator.setImageURI(MainApplication.getInstance().getAvator());
        name.setText(MainApplication.getInstance().getNick());
        // When ShopHelper.isEmpty reports the value empty, the label shows with nothing after it.
        yimei.setText("易美值：" + (ShopHelper.isEmpty(yimeiValue) ? "" : yimeiValue) + "");

        // Level 0 shows both gift buttons, level 1 only the VP one, and level 2 neither; loadData
        // may hide them later but never shows them again.
        if (userlevel == 0) {
            topLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_normal);
            barLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_normal);
            name.setTextColor(ContextCompat.getColor(this, R.color.cl_333333));
            role.setTextColor(ContextCompat.getColor(this, R.color.cl_613F1D));
            role.setText("普通会员");
            vpLayout.setBackgroundResource(R.mipmap.upgrade_center_vp_bg);
            vipLayout.setBackgroundResource(R.mipmap.upgrade_center_vip_bg);
            gitVipUpgrade.setVisibility(View.VISIBLE);
            gitVpUpgrade.setVisibility(View.VISIBLE);
            tip.setTextColor(Color.parseColor("#525252"));
            tip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.yimei_tip, 0, 0, 0);
            // The indeterminate drawable is tinted with MULTIPLY, and the progress drawable is
            // swapped for the level's own bar drawable.
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_bg_vip));
            rightsDay.setTextColor(Color.WHITE);
        } else if (userlevel == 1) {
            topLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_vip);
            barLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_vip);
            name.setTextColor(ContextCompat.getColor(this, R.color.app_white));
            role.setTextColor(ContextCompat.getColor(this, R.color.app_white));
            role.setText("VIP 会员");
            vpLayout.setBackgroundResource(R.mipmap.upgrade_center_vp_bg);
            vipLayout.setBackgroundResource(R.mipmap.upgrade_center_vip_already_bg);
            gitVipUpgrade.setVisibility(View.GONE);
            gitVpUpgrade.setVisibility(View.VISIBLE);
            tip.setTextColor(Color.parseColor("#FFFFFF"));
            tip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.white_tip, 0, 0, 0);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_bg_vip));
            rightsDay.setTextColor(Color.WHITE);
        } else if (userlevel == 2) {
            topLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_vp);
            barLayout.setBackgroundResource(R.mipmap.upgrade_center_bg_vp);
            name.setTextColor(Color.parseColor("#E3CC99"));
            role.setTextColor(ContextCompat.getColor(this, R.color.cl_E3CC99));
            role.setText("VP 会员");
            vpLayout.setBackgroundResource(R.mipmap.upgrade_center_vp_already_bg);
            vipLayout.setBackgroundResource(R.mipmap.upgrade_center_vip_bg);
            gitVipUpgrade.setVisibility(View.GONE);
            gitVpUpgrade.setVisibility(View.GONE);
            tip.setTextColor(Color.parseColor("#FFFFFF"));
            tip.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.white_tip, 0, 0, 0);
            mProgressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor("#E3CC99"), PorterDuff.Mode.MULTIPLY);
            mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.progress_bg_vp));
        }

        // Vertical scrolling is disabled here and nested scrolling is turned off below, so the
        // list never scrolls by itself.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        dataView.setLayoutManager(manager);

        // Starts with an empty list; getTaskList later supplies the rows through setNewData.
        taskAdapter = new TaskAdapter(new ArrayList<>());
        dataView.setAdapter(taskAdapter);

        taskAdapter.setEmptyView(ShopHelper.emptyListView(this, "暂无任务"));
        // Each done call reloads the whole task list from the server.
        taskAdapter.setCallback(new TaskAdapter.Callback() {
            @Override
            public void done() {
                getTaskList();
            }
        });

        dataView.setNestedScrollingEnabled(false);

        tipLayout.setVisibility(View.GONE);
    }
}

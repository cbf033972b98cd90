/*
 * Builds the account page as a fragment: a header that switches between a login prompt and the
 * member's name, avatar and level styling, order-count badges, two fixed rows of earnings figures,
 * and a four-column grid of shortcut icons. onCreateView binds the views, builds the default icon
 * list and adapters, registers a receiver for two broadcast actions and starts the first requests.
 * onResume then calls setLoginInfo, which picks the logged-in or logged-out layout and, when
 * logged in, fires the member, invite-code, value and turnover requests. The member response in
 * loadMemberInfo drives most of the page: it stores the user level, adds or removes grid icons,
 * restyles the header, resets push tags and then chains the balance and agreement-count requests.
 * Shared state lives in fields: memberIcons backs the grid adapter, turnData gathers six figures
 * from two responses for a popup, and destroyView lets two callbacks stop once the view is gone.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.auth.AuthenticationInfoActivity;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.Mine;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.doctor.AttentionListActivity;
import com.zalvora.easybeauty.doctor.EventListActivity;
import com.zalvora.easybeauty.doctor.MyFavAvtivity;
import com.zalvora.easybeauty.doctor.QualificationActivity;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.AgreementActivity;
import com.zalvora.easybeauty.ui.CollectActivity;
import com.zalvora.easybeauty.ui.FooterActivity;
import com.zalvora.easybeauty.ui.fightgroups.GroupListActivity;
import com.zalvora.easybeauty.ui.home.RankingActivity;
import com.zalvora.easybeauty.ui.type.AddressListActivity;
import com.zalvora.easybeauty.ui.type.EaringMeasureDescFloat;
import com.zalvora.easybeauty.upgrade.IntegralActivity;
import com.zalvora.easybeauty.upgrade.UpgradeCenterActivity;
import com.zalvora.easybeauty.upgrade.UserArchieveFloat;
import com.zalvora.easybeauty.upgrade.VerificationActivity;
import com.zalvora.easybeauty.utils.TimeUtil;
import com.base.zalvora.widget.recycler.MineRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.message.PushAgent;
import com.umeng.message.common.inter.ITagManager;
import com.umeng.message.tag.TagManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.BasePopupWindow;

/**
 * Fields marked with BindView are filled by ButterKnife in onCreateView and released in
 * onDestroyView. The remaining view fields are looked up by hand in initSettingButton. So
 * setLoginInfo and the response handlers can only touch views after onCreateView has run.
 */
public class MineFragment extends BaseFragment {
    private LinearLayout llLogin;
    private Button btton_login;
    private LinearLayout llMemberInfo;
    private SimpleDraweeView ivMemberAvatar;
    private TextView tvMemberName;
    /**
     * Grid of shortcut icons. Each initIcon call gives it a new adapter over memberIcons.
     */
    @BindView(R.id.memberContent)
    RecyclerView mMemberContent;
    /**
     * Shown only when the member response reports doctor_authentication equal to 1, hidden
     * otherwise.
     */
    @BindView(R.id.auth)
    View mAuthView;
    /**
     * Badge counts over the order buttons. When a count is "0", loadMemberInfo hides its badge
     * with INVISIBLE, so the row keeps its spacing. setLoginInfo hides them with GONE when logged
     * out.
     */
    private TextView daifukuan;
    private TextView daishouhuo;
    private TextView daiziti;
    private TextView daipingjia;
    private TextView tuikuang;

    @BindView(R.id.memberLayout)
    View memberLayout;
    @BindView(R.id.memberTitle)
    View memberTitle;
    @BindView(R.id.memberDivider)
    View memberDivider;
    @BindView(R.id.memberImage)
    View memberImage;
    @BindView(R.id.memberImageLayout)
    View memberImageLayout;
    /**
     * Holds the turnover row through moneyAdapter. The names cross over: llMineFav carries
     * earingAdapter with the commission figures.
     */
    @BindView(R.id.earingLayout)
    MineRecyclerView earingLayout;
    @BindView(R.id.earingLayoutLable)
    View earingLayoutLable;
    @BindView(R.id.llMineFav)
    MineRecyclerView llMineFav;
    @BindView(R.id.mineLayout)
    View mineLayout;
    @BindView(R.id.memberCenter)
    TextView memberCenter;

    @BindView(R.id.doctorLayout)
    View doctorLayout;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.memberIcon)
    SimpleDraweeView memberIcon;

    /**
     * moneyAdapter gets the turnover object, earingAdapter the commission object and memberAdapter
     * the icon list. onCreateView creates all three before it starts any request, so the callbacks
     * find them set.
     */
    MineAdapter moneyAdapter;
    MineAdapter earingAdapter;
    MineIconAdapter memberAdapter;

    @BindView(R.id.yimei)
    TextView yimei;

    @BindView(R.id.llMineFavLable)
    View llMineFavLable;



    /**
     * 显示头像的ImageLoader
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * 仅在图片首次显示时才有动态效果的ImageLoadingListener.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    private DisplayImageOptions options = SystemHelper.getRoundedBitmapDisplayImageOptions(100);

    /**
     * Holds spread_url from the latest member response. It is an empty string when the key is
     * absent, because optString falls back to empty.
     */
    String url = null;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder = null;

    /**
     * Set true in onDestroyView and back to false in onCreateView. The loadPredeposit and
     * loadMemberInfo callbacks check it and return early, so a reply that arrives after the view
     * is gone does not touch unbound views.
     */
    boolean destroyView = false;

    /**
     * Six formatted figures for the archive popup. Slots 0 to 2 hold today, month and total
     * commission from loadPredeposit. Slots 3 to 5 hold the same periods of turnover from
     * getTurnOverData. A slot stays null until its response has arrived.
     */
    String[] turnData = new String[6];

    /**
     * Backing list for the grid. initIcon clears it and refills it with ten default entries. The
     * member and balance responses then insert or remove conditional icons in place, calling
     * setNewData and notifyDataSetChanged after each change.
     */
    List<MineIcon> memberIcons = new ArrayList<>();

    /**
     * Opens the fans order list with saleType 0, with no login check.
     */
    public void onEaringClicked() {
        Intent intent = new Intent(getActivity(), FunsOrderActivity.class);
        intent.putExtra("saleType", 0);
        startActivity(intent);
    }

    @OnClick(R.id.yuGuLableShare)
    public void yuGuLableShareClicked() {

        // Passes the shared turnData array as it stands at tap time, so any figure whose response
        // has not yet arrived is still null.
        UserArchieveFloat uaf = new UserArchieveFloat(getActivity());
        uaf.init( turnData);
        uaf.showPopupWindow();
    }

    /**
     * Each of these click handlers is bound by ButterKnife in onCreateView and opens one screen
     * directly, with no login check.
     */
    @OnClick(R.id.llMineFav)
    public void favClicked() {
        startActivity(new Intent(getActivity(), MyFavAvtivity.class));
    }

    @OnClick(R.id.llMineFans)
    public void funsClicked() {
        startActivity(new Intent(getActivity(), AttentionListActivity.class));
    }

    @OnClick(R.id.llEventMine)
    public void thingsClicked() {
        startActivity(new Intent(getActivity(), EventListActivity.class));
    }

    @OnClick(R.id.llMineFoot)
    public void zujiClicked() {
        startActivity(new Intent(getActivity(), FooterActivity.class));
    }

    @OnClick(R.id.llMineCollect)
    public void collectClicked() {
        startActivity(new Intent(getActivity(), CollectActivity.class));
    }

    /**
     * Receives the two actions added in registerBoradcastReceiver while the view exists.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Action "2" reruns the four requests that setLoginInfo starts for a logged-in user,
            // without changing any visibility. "loginout" only rebuilds the icon grid with its ten
            // defaults, which drops every conditional icon until the next member response.
            if (action.equals("2")) {
                loadMemberInfo();
                getData();
                getYimei();
                getTurnOverData();
            } else if (action.equals("loginout")) {
                initIcon();
            }
        }
    };

    @OnClick(R.id.authQualification)
    public void authClicked() {
          startActivity(new Intent(getActivity(), QualificationActivity.class));
    }

    @OnClick(R.id.llMineFavLable)
    public void llMineFavLableClicked() {

        // Shows a popup with a fixed text explaining how the estimated reward total is computed
        // and that the settled amount is final.
        EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(getActivity());
        emdf.init("该预估计算您的直属和非直属好友的实时实付订单金额商品产生预估奖励收益总金额，最终奖励金以结算为准。");
        emdf.showPopupWindow();
    }



    @OnClick(R.id.earingLayoutLable)
    public void earingLayoutLableClicked() {

        // Shows a popup with a fixed text explaining which orders the turnover figure counts.
        EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(getActivity());
        emdf.init("该营业额计算您本人及您直属和非直属好友实时实付款订单商品金额数。");
        emdf.showPopupWindow();
    }

    @OnClick(R.id.memberImage)
    public void memberImageClicked() {

        // yimeiValue is null until the first successful getYimei reply, so an early tap sends a
        // null data extra.
        Intent intent = new Intent(getContext(), UpgradeCenterActivity.class);
        intent.putExtra("data", yimeiValue);
        startActivity(intent);
    }

    /**
     * Last yimei_value read by getYimei. It is also stored on the application instance.
     */
    String yimeiValue;

    public void onllYueClicked() {

        // Opens the balance screen only when ShopHelper.isLogin accepts the current login key.
        if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {

            startActivity(new Intent(getActivity(), PredepositActivity.class));
        }
    }


    /**
     * Latest member_balance from the commission response. optDouble returns NaN when the key is
     * missing, and NaN > 0 is false, so the balance icon is then removed.
     */
    double member_balance;

    private void loadPredeposit() {

        // Requests commission totals with the login key in the query string. The reply fills
        // earingAdapter and turnData slots 0 to 2 and decides whether the balance icon belongs in
        // the grid. This runs only from the member callback, after setUserlevel, so getUserlevel
        // sees the level from that same response.
        String memberBlanceUrl = "https://www.shop.example/mapi/Settlement/getCommissionTotal?key=" + MainApplication.getInstance().getLoginKey();

        RemoteDataHandler.asyncDataStringGet(memberBlanceUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {

                // Drops the whole reply once onDestroyView has run, since the adapters and grid
                // belong to the destroyed view.
                if (destroyView) {
                    return;
                }

                String json = data.getJson();
                if (data.getCode() == 200) {

                    try {
                        JSONObject responseObject = new JSONObject(json);
                        earingAdapter.setMineData(responseObject);
                        // Each figure is formatted to two decimals in the default locale. For
                        // example, 12.5 becomes "12.50", and a missing key gives NaN, which
                        // formats as "NaN".
                        turnData[0] = String.format("%.2f", responseObject.optDouble("same_today_commission"));
                        turnData[1] = String.format("%.2f", responseObject.optDouble("same_month_commission"));
                        turnData[2] = String.format("%.2f", responseObject.optDouble("total_commission"));

                        member_balance = responseObject.optDouble("member_balance");

                        // The balance icon shows only for user level 2 with a positive balance. It
                        // goes two places from the end: with the ten default icons, size() - 2 is
                        // 8, so it lands just before the agreement and customer-service icons,
                        // which stay last. The contains check stops repeated replies from adding
                        // it twice.
                        if (MainApplication.getInstance().getUserlevel() == 2 && member_balance > 0d) {
                            if (!memberIcons.contains(blance)) {
                                memberIcons.add(memberIcons.size() - 2, blance);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }


                        } else {
                            // Any other level or balance removes the icon if it is present. The
                            // adapter is refreshed only when the list actually changed.
                            if (memberIcons.contains(blance)) {
                                memberIcons.remove(blance);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged. The grid and turnData keep
                        // their previous values.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void getYimei() {

        // Sends the login key twice, in the query string and as the key POST field.
        String yimeiUrl = "https://www.shop.example/app/v1.6/index.php?act=yimei_upgrade&op=get_yimei_value&key=" + MainApplication.getInstance().getLoginKey();

        HashMap<String, String> postParams = new HashMap<>();
        postParams.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString(yimeiUrl, postParams, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Replies other than 200 are ignored, so the label and yimeiValue stay as they
                // were.
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());

                        String value = jsonObject.optString("yimei_value");
                        yimeiValue =value;
                        MainApplication.getInstance().setYimeiValue(yimeiValue);
                        // The label is a fixed caption, then the value, then ">". A missing
                        // yimei_value shows as empty, because optString defaults to an empty
                        // string.
                        yimei.setText("易美值："+value+">");
                        // The listener is replaced on each reply. It reads the yimeiValue field
                        // when tapped, so it passes the latest value rather than the one from this
                        // reply.
                        yimei.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(getActivity(), IntegralActivity.class);
                                intent.putExtra("data",yimeiValue);
                                getActivity().startActivity(intent);
                            }
                        });
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_mine_view, container, false);
        MyExceptionHandler.getInstance().setContext(getActivity());
        // Binding has to come first, because initIcon and initRecyclerView use the bound
        // RecyclerViews.
        unbinder = ButterKnife.bind(this, view);
        // Reset here because the fragment can create its view again after onDestroyView, and the
        // guarded callbacks must then run for the new view.
        destroyView = false;
        initIcon();
        // Creates moneyAdapter before getTurnOverData is started below, because its callback
        // writes into that adapter.
        initRecyclerView();
        initSettingButton(view);
        initOrderButton(view);
        // Paired with unregisterReceiver in onDestroyView, so registration follows the life of the
        // view.
        registerBoradcastReceiver();
        // Both requests start here, before onResume runs setLoginInfo, which decides the layout
        // and starts them again for a logged-in user.
        getYimei();
        getTurnOverData();
        return view;
    }

    /**
     * Copied from the member data by loadMemberInfo. It starts as an empty string.
     */
    String movie_msg = "";

    /**
     * Both rows lay their items out horizontally but override canScrollHorizontally to return
     * false. So each row stays fixed and shows only what fits.
     */
    private void initRecyclerView() {
        // earingAdapter goes into llMineFav and moneyAdapter into earingLayout. The commission and
        // turnover responses fill them respectively.
        earingAdapter = new MineAdapter(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        llMineFav.setLayoutManager(layoutManager);
        llMineFav.setAdapter(earingAdapter);

        moneyAdapter = new MineAdapter(false);
        LinearLayoutManager moneyLayoutManager = new LinearLayoutManager(getActivity()) {

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

        };
        moneyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        earingLayout.setLayoutManager(moneyLayoutManager);
        earingLayout.setAdapter(moneyAdapter);
    }

    MineIcon xieyi;
    /**
     * Fetches the count of signed documents and shows it as the agreement icon's badge. It uses
     * the xieyi built by initIcon, which onCreateView runs before any member request. A missing
     * signed_num gives 0 through optInt. Any exception, a body that is not JSON included, is
     * dropped, and the badge keeps its value.
     */
    private void getAgreementNum(){
        String agreementNum="https://www.shop.example/mapi/member/besignedDocNum?key=" +  MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(agreementNum, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    if (data.getCode()== 200) {
                        JSONObject json = new JSONObject(data.getJson());
                        int num=json.optInt("signed_num");
                        xieyi.badge=num;
                        memberAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                }
            }
        });
    }

    /**
     * Requests today, month and total turnover. The whole object goes to moneyAdapter, and the
     * three figures are formatted as in loadPredeposit into turnData slots 3 to 5.
     */
    private void getTurnOverData() {

        String turnoverUrl = "https://www.shop.example/app/v1.6/index.php?act=member_index&op=getMemberTurnover&key=" + MainApplication.getInstance().getLoginKey();

        RemoteDataHandler.asyncDataStringGet(turnoverUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(data.getJson());
                        moneyAdapter.setMineData(jsonObject);

                        turnData[3] = String.format("%.2f", jsonObject.optDouble("today_turnover"));
                        turnData[4] = String.format("%.2f", jsonObject.optDouble("month_turnover"));
                        turnData[5] = String.format("%.2f", jsonObject.optDouble("total_turnover"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Icons kept as fields are the ones that later responses add, remove or badge. Each initIcon
     * call replaces them with new objects, so the contains checks in the callbacks compare against
     * the current set.
     */
    MineIcon zeng;

    MineIcon address;
    MineIcon coupe;
    MineIcon hexiao;
    MineIcon ranking;
    MineIcon dataBoard;
    MineIcon service;
    MineIcon account;
    MineIcon earnings;
    MineIcon blance;
    MineIcon share;
    MineIcon funs;

    /**
     * Builds every icon object afresh, resets memberIcons to ten defaults and attaches a new
     * MineIconAdapter. Any icon added by an earlier response is gone until the next member reply.
     * The hexiao, ranking, dataBoard, zeng and blance icons are not in the default list; only
     * responses insert them.
     */
    public void initIcon() {
        // Four columns. Vertical scrolling is turned off here and nested scrolling is disabled
        // below, so the grid does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mMemberContent.setLayoutManager(gridLayoutManager);

        address = new MineIcon();
        address.text = "收货地址";
        address.res = R.mipmap.main_address;
        address.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the address list with addressFlag "0", but only when ShopHelper.isLogin
                // accepts the current key.
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {
                    Intent intent = new Intent(getActivity(), AddressListActivity.class);
                    intent.putExtra("addressFlag", "0");
                    startActivity(intent);
                }
            }
        };


        coupe = new MineIcon();
        coupe.text = "优惠券";
        coupe.res = R.mipmap.main_quan;
        coupe.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the voucher list only for a login key that ShopHelper.isLogin accepts.
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {
                    startActivity(new Intent(getActivity(), VoucherListActivity.class));
                }
            }
        };

        dataBoard = new MineIcon();
        dataBoard.text = "好友圈数据";
        dataBoard.res = R.mipmap.databoard;
        dataBoard.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The data-board and verification icons open their screens with no login check.
                startActivity(new Intent(getActivity(), DataBoardActivity.class));
            }
        };

        hexiao = new MineIcon();
        hexiao.text = "线下核销";
        hexiao.res = R.mipmap.icon_hexiao;
        hexiao.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), VerificationActivity.class));
            }
        };

        ranking = new MineIcon();
        ranking.text = "排行榜";
        ranking.res = R.mipmap.ranking;
        ranking.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), RankingActivity.class));
            }
        };


        service = new MineIcon();
        service.text = "退款/售后";
        service.res = R.mipmap.main_service;
        service.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the after-sales list only when ShopHelper.isLogin accepts the key.
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey()))
                    startActivity(new Intent(getActivity(), OrderExchangeListActivity.class));
            }
        };
        share = new MineIcon();
        share.text = "邀请好友";
        share.res = R.mipmap.mine_share;
        share.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MineShareAct.class);
                startActivity(intent);
            }
        };

        funs = new MineIcon();
        funs.text = "我的好友";
        funs.res = R.mipmap.main_team;
        funs.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), MineFunsAct.class);
                startActivity(intent);
            }
        };

        account = new MineIcon();
        account.text = "实名认证";
        account.res = R.mipmap.main_account;
        account.clickListener =  new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the no-argument isLogin check. When it fails, the user is sent to login
                // through goLogin.
                if (ShopHelper.isLogin()) {
                    Intent intent = new Intent(getActivity(), AuthenticationInfoActivity.class);
                    startActivity(intent);
                } else {
                    ShopHelper.goLogin(getActivity());
                }
            }
        };

        blance = new MineIcon();
        blance.text = "账户余额";
        blance.res = R.mipmap.icon_blance;
        blance.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Starts the balance screen through the context field rather than getActivity.
                Intent intent = new Intent(context, PredepositActivity.class);
                context.startActivity(intent);
            }
        };

        earnings = new MineIcon();
        earnings.text = "我的奖励";
        earnings.res = R.mipmap.earings;
        earnings.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same login rule as the real-name icon: the rewards screen for a logged-in user,
                // goLogin otherwise.
                if (ShopHelper.isLogin()) {
                    Intent intent = new Intent(getActivity(), EarningsActivity.class);
                    startActivity(intent);
                } else {
                    ShopHelper.goLogin(getActivity());
                }
            }
        };

        MineIcon upgrade = new MineIcon();
        upgrade.text="会员升级";
        upgrade.res=R.mipmap.icon_upgrade;
        upgrade.clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };

        xieyi = new MineIcon();
        xieyi.text="我的协议";
        xieyi.res=R.mipmap.icon_xieyi;
        xieyi.clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The agreement icon's badge is set later by getAgreementNum.
                Intent intent = new Intent(getContext(), AgreementActivity.class);
                startActivity(intent);
            }
        };
        zeng = new MineIcon();
        zeng.text="赠款明细";
        zeng.res=R.mipmap.zeng;
        zeng.clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ZengDetailsActivity.class);
                startActivity(intent);
            }
        };

        MineIcon kefu = new MineIcon();
        kefu.text = "联系客服";
        kefu.res = R.mipmap.icon_kefu;
        kefu.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen, passing two empty strings, null and 1 exactly as written.
                ShopHelper.newshowIm(getActivity(), "", "", null, 1);
            }
        };
        MineIcon pin = new MineIcon();
        pin.text = "我的拼团";
        pin.res = R.mipmap.icon_pin;
        pin.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupListActivity.class);
                startActivity(intent);
            }
        };


        // Default order, index 0 to 9: share, funs, earnings, account, address, coupe, pin,
        // service, xieyi, kefu. Later inserts rely on share, funs and earnings sitting at the
        // front and xieyi and kefu at the end.
        memberIcons.clear();
        memberIcons.add(share);
        memberIcons.add(funs);
        memberIcons.add(earnings);
        memberIcons.add(account);
        memberIcons.add(address);
        memberIcons.add(coupe);
        memberIcons.add(pin);
        memberIcons.add(service);
        memberIcons.add(xieyi);
        memberIcons.add(kefu);
        // A new adapter is built on every call, so memberAdapter is always the one the grid is
        // currently showing.
        memberAdapter = new MineIconAdapter(memberIcons);
        mMemberContent.setAdapter(memberAdapter);
        mMemberContent.setNestedScrollingEnabled(false);
    }

    /**
     * Besides the settings button, looks up the login row, member header and order badge views by
     * id. setLoginInfo and loadMemberInfo use these fields, so this has to run in onCreateView,
     * before onResume.
     */
    private void initSettingButton(View view) {
        ImageView btnSetting = (ImageView) view.findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                }
            }
        });

        // The login row and the login button both open the same authentication screen.
        llLogin = (LinearLayout) view.findViewById(R.id.llLogin);
        llLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.openAuthen(getActivity());
            }
        });
        btton_login=view.findViewById(R.id.btton_login);
        btton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopHelper.openAuthen(getActivity());
            }
        });
        llMemberInfo = (LinearLayout) view.findViewById(R.id.llMemberInfo);
        ivMemberAvatar = (SimpleDraweeView) view.findViewById(R.id.ivMemberAvatar);
        tvMemberName = (TextView) view.findViewById(R.id.tvMemberName);

        daifukuan = (TextView) view.findViewById(R.id.daifukuang_num);
        daishouhuo = (TextView) view.findViewById(R.id.daishouhuo_num);
        daiziti = (TextView) view.findViewById(R.id.daiziti_num);
        daipingjia = (TextView) view.findViewById(R.id.daipingjia_num);
        tuikuang = (TextView) view.findViewById(R.id.tuikuan_num);
    }

    /**
     * The all-orders button sends an empty state_type. Each of the four status rows sends its own
     * state string through setOrderButtonEvent; the third row, for example, sends "state_pay".
     */
    private void initOrderButton(View view) {
        TextView btnOrderAll = (TextView) view.findViewById(R.id.btnOrderAll);
        btnOrderAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {
                    showOrderList("");
                }
            }
        });

        LinearLayout llOrderNew = (LinearLayout) view.findViewById(R.id.llOrderNew);
        setOrderButtonEvent(llOrderNew, "state_new");
        LinearLayout llOrderSend = (LinearLayout) view.findViewById(R.id.llOrderSend);
        setOrderButtonEvent(llOrderSend, "state_send");
        LinearLayout llOrderNotakes = (LinearLayout) view.findViewById(R.id.llOrderNotakes);
        setOrderButtonEvent(llOrderNotakes, "state_pay");
        LinearLayout llOrderNoeval = (LinearLayout) view.findViewById(R.id.llOrderNoeval);
        setOrderButtonEvent(llOrderNoeval, "state_noeval");

        // The refund row opens the exchange list directly, with no login check.
        LinearLayout llRefund = (LinearLayout) view.findViewById(R.id.llRefund);
        llRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), OrderExchangeListActivity.class));
            }
        });
    }

    /**
     * The listener captures stateType, so each row keeps its own filter. The list opens only when
     * ShopHelper.isLogin accepts the key.
     */
    private void setOrderButtonEvent(LinearLayout layout, final String stateType) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ShopHelper.isLogin(getActivity(), application.getLoginKey())) {
                    showOrderList(stateType);
                }
            }
        });
    }

    private void showOrderList(String stateType) {
        // The state filter travels as the state_type extra. An empty string is what the all-orders
        // button passes.
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("state_type", stateType);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        // Rereads the login key and refreshes the header each time the fragment resumes, then
        // requests the value again.
        super.onResume();
        setLoginInfo();
        getYimei();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the receiver registered in onCreateView and releases the ButterKnife
        // bindings. destroyView is set after that, so the guarded callbacks ignore any later
        // replies.
        getActivity().unregisterReceiver(mBroadcastReceiver);
        unbinder.unbind();
        destroyView = true;
    }

    public void registerBoradcastReceiver() {
        // Registered on the host activity for the actions "2" and "loginout". onDestroyView
        // removes it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("2");
        intentFilter.addAction("loginout");
        getActivity().registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public void setLoginInfo() {
        String key = MainApplication.getInstance().getLoginKey();
        // A null or empty login key counts as logged out.
        if (key != null && !key.equals("")) {
            llMemberInfo.setVisibility(View.VISIBLE);
            llLogin.setVisibility(View.GONE);
            memberIcon.setImageResource(R.drawable.nc_icon_member_login);

            llMineFav.setVisibility(View.VISIBLE);
            llMineFavLable.setVisibility(View.VISIBLE);
            mineLayout.setVisibility(View.VISIBLE);
            // These four requests run asynchronously and can finish in any order. The member reply
            // later chains the balance and agreement requests.
            loadMemberInfo();
            getData();
            getYimei();
            getTurnOverData();
            // The doctor section follows the application's isArticle flag.
            if (MainApplication.getInstance().isArticle()) {
                doctorLayout.setVisibility(View.VISIBLE);
            } else {
                doctorLayout.setVisibility(View.GONE);
            }
        } else {
            // The logged-out layout hides the member header, badges, earnings rows and member
            // card, and switches the top background. The icon grid itself stays visible with
            // whatever icons it currently holds.
            llMemberInfo.setVisibility(View.GONE);
            memberIcon.setImageResource(R.drawable.nc_icon_login_gray);
            llLogin.setVisibility(View.VISIBLE);
            daifukuan.setVisibility(View.GONE);
            daishouhuo.setVisibility(View.GONE);
            daiziti.setVisibility(View.GONE);

            mineLayout.setVisibility(View.GONE);
            daipingjia.setVisibility(View.GONE);
            tuikuang.setVisibility(View.GONE);
            memberLayout.setVisibility(View.GONE);
            earingLayout.setVisibility(View.GONE);
            earingLayoutLable.setVisibility(View.GONE);
            llMineFav.setVisibility(View.GONE);
            llMineFavLable.setVisibility(View.GONE);
            memberImageLayout.setVisibility(View.GONE);
            doctorLayout.setVisibility(View.GONE);

            topLayout.setBackgroundResource(R.mipmap.mine_top_bg_unlogin);
        }
    }

    /**
     * Posts the login key to the member endpoint. On a 200 reply it parses member_info, stores the
     * profile and level on the application, and resets push tags. It then fills the order badges,
     * fits the grid and header to the member level, may show LogoutFloat, and finally starts
     * loadPredeposit and getAgreementNum. Any other code sends the raw body to
     * ShopHelper.showApiError.
     */
    public void loadMemberInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("key", application.getLoginKey());

        RemoteDataHandler.asyncLoginPostDataString("https://www.shop.example/app/v1.6/index.php?act=member_index", params, application, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Like loadPredeposit, ignores replies that arrive after the view is destroyed.
                if (destroyView) {
                    return;
                }

                String json = data.getJson();
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // member_info is read as text and parsed twice: here for single fields,
                        // and again by Mine.newInstanceList. If the key is missing, getString
                        // throws and the catch skips the rest of this block. The balance and
                        // agreement requests below still start.
                        String memberInfo = jsonObject.getString("member_info");
                        JSONObject memberInfoJson = new JSONObject(memberInfo);
                        int doctorAuth = memberInfoJson.optInt("doctor_authentication");
                        if (doctorAuth == 1) {
                            mAuthView.setVisibility(View.VISIBLE);
                        } else {
                            mAuthView.setVisibility(View.GONE);
                        }

                        Mine mine = Mine.newInstanceList(memberInfo);
                        int vipLevel = memberInfoJson.optInt("member_level");

                        // The mobile is stored before the tags are built, because the phone tag
                        // reads it back from the application.
                        MainApplication.getInstance().setMobile(memberInfoJson.optString("member_mobile"));
                        if (mine != null) {
                            tvMemberName.setText(ShopHelper.isEmpty(mine.getMemberName()) ? "未设置昵称" : mine.getMemberName());
                            MainApplication.getInstance().setNick(mine.getMemberName());
                            MainApplication.getInstance().setAvator(mine.getMemberAvatar());
                            MainApplication.getInstance().setUserLable(jsonObject.optString("member_tags"));
                            // The city is stored only when a city object is present. Otherwise the
                            // application keeps its earlier city, and the city tag uses that.
                            JSONObject city = jsonObject.optJSONObject("city");
                            if (city != null) {
                                MainApplication.getInstance().setCity(city.optString("city_id"));
                            }
                            PushAgent pushAgent = PushAgent.getInstance(getContext());

                            // Tags are three fixed prefixes plus one per member tag. With
                            // member_tags ["a","b"], mobile 123, city 5 and level 1, the array is
                            // phone-123, city-5, role-1, tag-a, tag-b. If member_tags is not an
                            // array, tagsToAdd stays null and no tags are added.
                            JSONArray labels = jsonObject.optJSONArray("member_tags");
                            String[] newTags = null;
                            if (labels != null) {
                                int labels_length = labels.length();
                                String[] tags = new String[labels_length + 3];
                                tags[0] = "phone-" + MainApplication.getInstance().getMobile();
                                tags[1] = "city-" + MainApplication.getInstance().getCity();
                                tags[2] = "role-" + vipLevel;
                                for (int i = 0; i < labels_length; i++) {
                                    tags[i + 3] = "tag-" + labels.optString(i);
                                }
                                newTags = tags;
                            }
                            final String[] tagsToAdd = newTags;


                            // Remove all existing push tags before the new ones are added
                            pushAgent.getTagManager().getTags(
                                    new TagManager.TagListCallBack() {

                                        @Override
                                        public void onMessage(boolean isSuccess,
                                                              List<String> result) {
                                            // When the current tag list is known, the new tags are
                                            // added only from the delete callback, whatever its
                                            // outcome, so the delete cannot remove them. With a
                                            // null list, they are added at once.
                                            if (result != null) {
                                                String[] oldTags = new String[result.size()];
                                                for (int i = 0; i < result.size(); i++) {
                                                    oldTags[i] = result.get(i);
                                                }
                                                pushAgent.getTagManager().deleteTags(new TagManager.TCallBack() {
                                                    @Override
                                                    public void onMessage(boolean isSuccess, ITagManager.Result result) {
                                                        Log.i("transform", "delete--->" + isSuccess + "," + result);
                                                        addPushTags(pushAgent, tagsToAdd);
                                                    }
                                                }, oldTags);
                                            } else {
                                                addPushTags(pushAgent, tagsToAdd);
                                            }


                                        }
                                    }
                            );


                            // Loads the avatar with the rounded display options; the listener
                            // animates only the first display.
                            imageLoader.displayImage(mine.getMemberAvatar(), ivMemberAvatar, options, animateFirstListener);

                            // A count of "0" hides the badge with INVISIBLE. Counts above 99 show
                            // "99+", so 150 shows "99+" and 7 shows "7". Integer.valueOf throws on
                            // text that is not a whole number, and the outer catch then skips
                            // every later step of this block.
                            if (mine.getOrderReturn().equals("0") || ShopHelper.isEmpty(mine.getOrderReturn())) {
                                tuikuang.setVisibility(View.INVISIBLE);
                            } else {
                                if (Integer.valueOf(mine.getOrderReturn()) > 99) {
                                    tuikuang.setText("99+");
                                } else {
                                    tuikuang.setText(mine.getOrderReturn());
                                }
                                daipingjia.setVisibility(View.VISIBLE);
                                tuikuang.setVisibility(View.VISIBLE);
                            }

                            // The unevaluated, pickup, receipt and unpaid badges below follow the
                            // same "0" and 99+ rule.
                            if (mine.getOrderNoeval().equals("0")) {
                                daipingjia.setVisibility(View.INVISIBLE);
                            } else {
                                if (Integer.valueOf(mine.getOrderNoeval()) > 99) {
                                    daipingjia.setText("99+");
                                } else {
                                    daipingjia.setText(mine.getOrderNoeval());
                                }
                                daipingjia.setVisibility(View.VISIBLE);
                            }

                            if (mine.getOrderpaycount().equals("0")) {
                                daiziti.setVisibility(View.INVISIBLE);
                            } else {
                                if (Integer.valueOf(mine.getOrderpaycount()) > 99) {
                                    daiziti.setText("99+");
                                } else {
                                    daiziti.setText(mine.getOrderpaycount());
                                }
                                daiziti.setVisibility(View.VISIBLE);
                            }
                            if (mine.getOrderNoreceipt().equals("0")) {
                                daishouhuo.setVisibility(View.INVISIBLE);
                            } else {
                                if (Integer.valueOf(mine.getOrderNoreceipt()) > 99) {
                                    daishouhuo.setText("99+");
                                } else {
                                    daishouhuo.setText(mine.getOrderNoreceipt());
                                }
                                daishouhuo.setVisibility(View.VISIBLE);
                            }

                            if (mine.getOrderNopay().equals("0")) {
                                daifukuan.setVisibility(View.INVISIBLE);
                            } else {
                                if (Integer.valueOf(mine.getOrderNopay()) > 99) {
                                    daifukuan.setText("99+");
                                } else {
                                    daifukuan.setText(mine.getOrderNopay());
                                }
                                daifukuan.setVisibility(View.VISIBLE);
                            }
                            // Kept in a field for this fragment. It is not read elsewhere in this
                            // class.
                            movie_msg = mine.getIs_movie_msg();


                        }
                        // Runs even when Mine parsing returned null, so the level is stored before
                        // loadPredeposit reads it, provided parsing got this far.
                        MainApplication.getInstance().setUserlevel(vipLevel);
                        // The friends icon shows order_fans_count as its badge, or 0 when the key
                        // is missing.
                        funs.setBadge(memberInfoJson.optInt("order_fans_count"));

                        // An is_give_info of 1 inserts the gift-details icon two places from the
                        // end, before the agreement and customer-service icons. Any other value
                        // removes it.
                        if (memberInfoJson.optInt("is_give_info") == 1) {

                            if (!memberIcons.contains(zeng)) {
                                memberIcons.add(memberIcons.size() - 2, zeng);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                        } else {
                            if (memberIcons.contains(zeng)) {
                                memberIcons.remove(zeng);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }
                        }


                        // An is_activity_manager of 2 adds the verification icon at the same spot.
                        // The zeng step runs first, so when both apply the tail ends zeng, hexiao,
                        // xieyi, kefu.
                        if (memberInfoJson.optInt("is_activity_manager") == 2) {

                            if (!memberIcons.contains(hexiao)) {
                                memberIcons.add(memberIcons.size() - 2, hexiao);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                        } else {
                            if (memberIcons.contains(hexiao)) {
                                memberIcons.remove(hexiao);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }
                        }
                        // A ranking value of 1 puts the ranking icon at index 2, right after share
                        // and funs in the default order.
                        if (memberInfoJson.optInt("ranking") == 1) {

                            if (!memberIcons.contains(ranking)) {
                                memberIcons.add(2, ranking);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                        } else {
                            if (memberIcons.contains(ranking)) {
                                memberIcons.remove(ranking);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }
                        }


                        // Levels 1 and 2 show the member card and value label and make sure the
                        // dataBoard, share, funs, ranking and earnings icons are present, each
                        // inserted only if absent. Trace from the defaults with ranking removed
                        // above: dataBoard goes to index 3, then ranking to index 2, giving share,
                        // funs, ranking, earnings, dataBoard, account and so on. This branch
                        // re-adds ranking and the other removes it, so its final presence follows
                        // the level.
                        if (vipLevel == 1 || vipLevel == 2) {
                            memberImageLayout.setVisibility(View.VISIBLE);
                            yimei.setVisibility(View.VISIBLE);
                            tvMemberName.setGravity(Gravity.TOP);
                            if (!memberIcons.contains(dataBoard)) {
                                memberIcons.add(3, dataBoard);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (!memberIcons.contains(share)) {
                                memberIcons.add(0, share);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (!memberIcons.contains(funs)) {
                                memberIcons.add(1, funs);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (!memberIcons.contains(ranking)) {
                                memberIcons.add(2, ranking);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (!memberIcons.contains(earnings)) {
                                memberIcons.add(4, earnings);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (memberLayout != null) {
                                memberLayout.setVisibility(View.VISIBLE);
                            }

                            // Level 1 uses the vip background resources and white caption text.
                            // Level 2 uses the vp resources and its own caption colour.
                            if (vipLevel == 1) {
                                memberImage.setBackgroundResource(R.mipmap.member_bg_vip);

                                topLayout.setBackgroundResource(R.mipmap.mine_top_bg_vip);
                                memberCenter.setBackgroundResource(R.drawable.shape_member_center_vip);
                                memberCenter.setTextColor(Color.WHITE);

                            } else {


                                memberImage.setBackgroundResource(R.mipmap.member_bg_vp);
                                memberCenter.setBackgroundResource(R.drawable.shape_member_center_vp);
                                memberCenter.setTextColor(Color.parseColor("#E3CC99"));


                                topLayout.setBackgroundResource(R.mipmap.mine_top_bg_vp);
                            }
                            llMineFav.setVisibility(View.VISIBLE);

                            llMineFavLable.setVisibility(View.VISIBLE);

                            earingLayout.setVisibility(View.VISIBLE);
                            earingLayoutLable.setVisibility(View.VISIBLE);

                            tvMemberName.setTextColor(ContextCompat.getColor(getContext(), R.color.app_white));
                            memberTitle.setVisibility(View.GONE);
                            memberDivider.setVisibility(View.GONE);
                            mMemberContent.setVisibility(View.VISIBLE);

                        } else {
                            memberImageLayout.setVisibility(View.GONE);
                            tvMemberName.setGravity(Gravity.CENTER);
                            yimei.setVisibility(View.GONE);
                            if (memberIcons.contains(dataBoard)) {
                                memberIcons.remove(dataBoard);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (memberIcons.contains(share)) {
                                memberIcons.remove(share);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (memberIcons.contains(funs)) {
                                memberIcons.remove(funs);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (memberIcons.contains(ranking)) {
                                memberIcons.remove(ranking);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }

                            if (memberIcons.contains(earnings)) {
                                memberIcons.remove(earnings);
                                memberAdapter.setNewData(memberIcons);
                                memberAdapter.notifyDataSetChanged();
                            }


                            memberLayout.setVisibility(View.VISIBLE);

                            llMineFav.setVisibility(View.GONE);

                            llMineFavLable.setVisibility(View.GONE);


                            earingLayout.setVisibility(View.GONE);

                            earingLayoutLable.setVisibility(View.GONE);

                            memberImage.setBackgroundResource(R.mipmap.member_bg_normal);


                            memberCenter.setBackgroundResource(R.drawable.shape_member_center);
                            memberCenter.setTextColor(Color.parseColor("#7A5C37"));


                            topLayout.setBackgroundResource(R.mipmap.mine_top_bg_normal);

                            tvMemberName.setTextColor(ContextCompat.getColor(getContext(), R.color.cl_333333));
                            memberTitle.setVisibility(View.GONE);
                            memberDivider.setVisibility(View.GONE);
                            mMemberContent.setVisibility(View.VISIBLE);
                        }

                        // Stored for this fragment. optString gives an empty string when
                        // spread_url is missing.
                        url = memberInfoJson.optString("spread_url");

                        // An account_status of 1 shows LogoutFloat with the member ID and a date
                        // built from destroy_time. That value is in seconds and is multiplied by
                        // 1000 to get milliseconds, so 86400 becomes 86400000.
                        int accountStatus = memberInfoJson.optInt("account_status");
                        if (accountStatus == 1) {
                            LogoutFloat lf = new LogoutFloat(context);
                            lf.init(MainApplication.getInstance().getMemberID(), TimeUtil.getDate(memberInfoJson.optLong("destroy_time") * 1000L));
                            lf.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {

                                }
                            });
                            lf.showPopupWindow();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both run after every 200 reply, even when the parsing above failed partway.
                    // The balance request reads the level stored by setUserlevel.
                    loadPredeposit();
                    getAgreementNum();
                } else {
                    // A reply other than 200 shows the API error built from the raw body.
                    ShopHelper.showApiError(getActivity(), json);
                }
            }
        });
    }

    public void getData() {
        // Fetches the invite code and stores it on the application. Nothing on this page reads it
        // back.
        String qrcodeUrl = "https://www.shop.example/app/v1.6/index.php?act=connect&op=get_local_applet_invite_qrcode" + "&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(qrcodeUrl, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    // Only a 200 response is read. A body that is not JSON ends in the
                    // catch. A missing invite_code stores an empty string.
                    if (data.getCode() == 200) {
                        JSONObject responseObj = new JSONObject(data.getJson());
                        String invite_code = responseObj.optString("invite_code");

                        MainApplication.getInstance().setInviteCode(invite_code);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addPushTags(PushAgent pushAgent, String[] tags) {
        // A null array, which loadMemberInfo passes when member_tags was not an array, adds
        // nothing. Otherwise the add result is only logged.
        if (tags == null) {
            return;
        }
        pushAgent.getTagManager().addTags(new TagManager.TCallBack() {
            @Override
            public void onMessage(boolean isSuccess, ITagManager.Result result) {
                Log.i("transform", "add--->" + isSuccess + "," + result);
            }
        }, tags);
    }
}

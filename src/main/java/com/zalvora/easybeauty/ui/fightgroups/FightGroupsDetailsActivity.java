/*
 * Shows the details of one group-buy: onCreate reads the group id, buyer id, order id and state
 * flag from the launching Intent, builds the views, then requests the details from the server.
 * When the response arrives, LoadDate parses it into cashinfo and the participant list fightbeans,
 * and setpintuanView fills the price, state banner, avatars, member list and share link. The two
 * bottom buttons and the share board read cashinfo and SHARE_TEAMWORK_BUY, so they only work after
 * that response has been handled. When the state is "1", a countdown view is started, and
 * onDestroy stops it again.
 */
package com.zalvora.easybeauty.ui.fightgroups;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.FightGroppsdetailsImageRecyclerAdapter;
import com.zalvora.easybeauty.adapter.FightGroupDetailsListViewAdapter;
import com.zalvora.easybeauty.bean.PintuanDetailBean;
import com.zalvora.easybeauty.bean.PintuanDetailsBeanList;
import com.zalvora.easybeauty.common.AnimateFirstDisplayListener;
import com.zalvora.easybeauty.common.JsonUtil;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.common.SystemHelper;
import com.zalvora.easybeauty.custom.XListView;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.implement.SimpleUMShareListener;
import com.zalvora.easybeauty.ui.mine.OrderDetailsActivity;
import com.zalvora.easybeauty.ui.type.GoodsDetailsActivity;
import com.zalvora.easybeauty.widght.ShowTiemTextView;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The screen's layout changes with the pintuantype extra: "0" shows the success texts, "1" shows
 * the waiting texts with a countdown and an invite button, and any other value shows the failure
 * texts.
 */
public class FightGroupsDetailsActivity extends BaseActivity {
    private ImageView iv_fight_image;
    private TextView tv_fight_name;
    private TextView tv_fight_poplenum;
    private TextView tv_fight_price;
    private TextView tv_pople_num;
    private ImageView tv_fight_type;
    private TextView tv_pintuan_type;
    private RecyclerView rv_recylerview;
    private TextView tv_pintuan_list;
    private ShowTiemTextView tv_pintuan_date;

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options = SystemHelper.getDisplayImageOptions();
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private FightGroppsdetailsImageRecyclerAdapter fightgroupAdapter;
    private ArrayList<PintuanDetailBean> fightbeans = new ArrayList<PintuanDetailBean>();//拼团下参与者的照片

    private LinearLayout ll_pintuan_data;//拼团还差的人倒计时显示


    /**
     * Group id sent in the details request and reused as the pintuan_id parameter of the share
     * link.
     */
    private String pintuan_id;
    private String buyer_id;
    private String order_id;

    /**
     * Parsed server response; stays null until a 200 response with a non-null bean arrives, and
     * every click and share path reads it.
     */
    private PintuanDetailsBeanList cashinfo;
    private LinearLayout ll_seemore;
    private LinearLayout ll_share;
    private XListView listViewID;
    private FightGroupDetailsListViewAdapter adapter;
    private ImageView iv_top;
    /**
     * True while the member list is hidden; the "see more" row flips it on each tap.
     */
    private boolean isList = true;
    /**
     * Share target link, empty until setpintuanView builds it from the group id and the response's
     * member id.
     */
    private String SHARE_TEAMWORK_BUY = "";
    private String pintuantype;
    private TextView tv_share;
    private TextView tv_more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fightgroups_deatails);
        setCommonHeader	("拼团详情");
        // Every listener below calls equals on pintuantype, so the launching Intent must supply
        // that extra.
        pintuan_id = getIntent().getStringExtra("pintuan_id");
        buyer_id = getIntent().getStringExtra("buyer_id");
        pintuantype = getIntent().getStringExtra("pintuantype");
        order_id = getIntent().getStringExtra("order_id");
        initView();
        // The views must exist before the request, because the response handler writes straight
        // into them.
        LoadDate();
    }

    /**
     * 初始化view
     */

    private void initView() {
        iv_fight_image = (ImageView) findViewById(R.id.iv_fight_image);
        tv_fight_name = (TextView) findViewById(R.id.tv_fight_name);
        tv_fight_poplenum = (TextView) findViewById(R.id.tv_fight_poplenum);
        tv_fight_price = (TextView) findViewById(R.id.tv_fight_price);
        tv_pople_num = (TextView) findViewById(R.id.tv_pople_num);

        tv_fight_type = (ImageView) findViewById(R.id.tv_fight_type);
        tv_pintuan_type = (TextView) findViewById(R.id.tv_pintuan_type);

        rv_recylerview = (RecyclerView) findViewById(R.id.rv_recylerview);
        tv_pintuan_list = (TextView) findViewById(R.id.tv_pintuan_list);

        ll_seemore = (LinearLayout) findViewById(R.id.ll_seemore);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);

        tv_share = (TextView) findViewById(R.id.tv_share);
        // Behaviour of the left button depends on the state flag: states "0" and other values open
        // the group-buy channel list, while "1" opens the share board.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pintuantype.equals("0")){
                    Intent intent=new Intent(FightGroupsDetailsActivity.this,FightGroupsChannelActivity.class);
                    startActivity(intent);
                }else if (pintuantype.equals("1")){
                    getShare();
                }else {
                    Intent intent=new Intent(FightGroupsDetailsActivity.this,FightGroupsChannelActivity.class);
                    startActivity(intent);
                }

            }
        });

        tv_more = (TextView) findViewById(R.id.tv_more);
        // In state "1" the right button opens the order details for order_id; in the other states
        // it opens the goods page for cashinfo's goods id, which needs the details to have loaded.
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pintuantype.equals("0")){
                    Intent intent = new Intent( FightGroupsDetailsActivity.this,GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", cashinfo.getGoods_id());
                    startActivity(intent);
                }else if (pintuantype.equals("1")){
                    Intent intent = new Intent(context, OrderDetailsActivity.class);
                    intent.putExtra("order_id", order_id);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent( FightGroupsDetailsActivity.this,GoodsDetailsActivity.class);
                    intent.putExtra("goods_id", cashinfo.getGoods_id());
                    startActivity(intent);
                }

            }
        });
        // Toggles the member list and swaps the arrow drawable; the list starts hidden, so the
        // first tap shows it.
        ll_seemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isList){
                    listViewID.setVisibility(View.VISIBLE);
                    iv_top.setBackgroundResource(R.drawable.jian_bottom);
                    isList=false;
                }else{
                    listViewID.setVisibility(View.GONE);
                    iv_top.setBackgroundResource(R.drawable.jian_top);
                    isList=true;
                }
            }
        });
        ll_pintuan_data = (LinearLayout) findViewById(R.id.ll_pintuan_data);
        tv_pintuan_date = (ShowTiemTextView) findViewById(R.id.tv_pintuan_date);
        listViewID= (XListView) findViewById(R.id.listViewID);
        // The list only shows the members already loaded, so pull-to-refresh and load-more are
        // both off.
        listViewID.setPullLoadEnable(false);
        listViewID.setPullRefreshEnable(false);
        // The adapter is created empty here and receives the participants after the response is
        // parsed.
        adapter=new FightGroupDetailsListViewAdapter(this);
        listViewID.setAdapter(adapter);
        listViewID.setVisibility(View.GONE);


    }

    /**
     * 接口请求
     */
    private void LoadDate() {


        //请求拼团详情
        String url = "https://www.shop.example/app/v1.6/index.php?act=pintuan&op=info&pintuan_id=" + pintuan_id
                + "&buyer_id=" + buyer_id + "&key=" + MainApplication.getInstance().getLoginKey();
        // The URL carries the group id, the buyer id and the current login key as query
        // parameters.
        RemoteDataHandler.asyncDataStringGet(url,new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json =data.getJson();
                Logger.d(data.getJson());
                // Only code 200 is parsed; any other code passes the raw body to
                // ShopHelper.showApiError.
                if (data.getCode() == 200) {
                    try {
                        JSONObject jsonObject=new JSONObject(json);
                        // A missing "pintuan_info" key throws JSONException, which lands in the
                        // catch below and shows the load-failure toast.
                        String pintuan_info=jsonObject.getString("pintuan_info");
                        cashinfo=JsonUtil.getBean(pintuan_info, PintuanDetailsBeanList.class);
                        if (cashinfo!=null){
                            // Clearing before adding keeps the list from piling up duplicates if
                            // the response is handled again; both adapters hold this same list
                            // instance.
                            fightbeans.clear();
                            fightbeans.addAll(cashinfo.getLog_list());
                            setpintuanView(cashinfo);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(FightGroupsDetailsActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ShopHelper.showApiError(getApplicationContext(), json);
                }
            }
        });
    }
    /**
     * 设置拼团详情数据
     *
     * */
    private void setpintuanView(PintuanDetailsBeanList pintuanbean) {
        // Fills the header, price, state banner, avatar grid and share link from the parsed bean,
        // reading pintuantype to pick the banner and button texts.
        Glide.with(context).load(pintuanbean.getGoods_image_url()).into(iv_fight_image);
        tv_fight_name.setText(pintuanbean.getGoods_name());
        tv_fight_poplenum.setText(pintuanbean.getMin_num()+"人团");

        // color appends to the existing text, so the view is cleared first.
        tv_fight_price.setText("");
        // A price with a dot is split into three styled parts; for "99.50", color gets the symbol,
        // decimals "50" and integer part "99.", giving symbol + "99." + "50". A price without a
        // dot is shown as plain text after the symbol.
        if(pintuanbean.getPintuan_price().indexOf(".") != -1) {
            color(ShopHelper.getSymbol(),pintuanbean.getPintuan_price().split("\\.")[1],pintuanbean.getPintuan_price().split("\\.")[0]+".",tv_fight_price);
        }else {
            tv_fight_price.setText(ShopHelper.getSymbol()+pintuanbean.getPintuan_price());
        }
        // Strike-through is added to the existing paint flags. This line
        // marks the original goods price.
        tv_pople_num.setPaintFlags(tv_pople_num.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_pople_num.setText(ShopHelper.getSymbol()+pintuanbean.getGoods_price());

        if (pintuantype.equals("0")){
            tv_fight_type.setBackgroundResource(R.drawable.pintuan_yes);
            tv_pintuan_type.setText("恭喜你！拼团成功！");
            ll_pintuan_data.setVisibility(View.GONE);
            ll_share.setVisibility(View.VISIBLE);
            tv_share.setText("其他热团");
            tv_more.setText("再开一团");
        }else if (pintuantype.equals("1")){
            tv_fight_type.setBackgroundResource(R.drawable.pintuan_deng);
            // The count still needed is the minimum group size minus the participants loaded:
            // min_num "5" with 3 entries in fightbeans shows 2.
            tv_pintuan_type.setText("还差"+String.valueOf(Integer.parseInt(pintuanbean.getMin_num()) - fightbeans.size())+"人，赶快参团吧！");
            ll_pintuan_data.setVisibility(View.VISIBLE);
            // The countdown view is given the group's end time and timeHandler, then started;
            // onDestroy stops it.
            tv_pintuan_date.setTime(pintuanbean.getPintuan_end_time());
            tv_pintuan_date.setHeadle(timeHandler);
            tv_pintuan_date.beginRun();          //进行倒计时操作
            ll_share.setVisibility(View.VISIBLE);
            tv_share.setText("邀请好友参团");
            tv_more.setText("查看订单详情");
        }else {
            tv_fight_type.setBackgroundResource(R.drawable.pintuan_no);
            tv_pintuan_type.setText("很遗憾！拼团失败，重新开团吧！");
            ll_pintuan_data.setVisibility(View.GONE);
            ll_share.setVisibility(View.VISIBLE);
            tv_share.setText("其他热团");
            tv_more.setText("立即开团");
        }



        //参与人的头像
        if (fightbeans!=null&&fightbeans.size()>0){

            // The avatars are laid out five per row in a vertical staggered grid.
            rv_recylerview.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
            fightgroupAdapter = new FightGroppsdetailsImageRecyclerAdapter(context, fightbeans);
            rv_recylerview.setAdapter(fightgroupAdapter);

            // The expandable member list is given the same participant list as the avatar grid, so
            // both show the same entries.
            adapter.setMemberLists(fightbeans);
            adapter.notifyDataSetChanged();
        }
        // The link uses the member id from the response, not the buyer_id extra, together with the
        // group id; the share board sends it as the target URL.
        SHARE_TEAMWORK_BUY= TextUtils.concat("https://m.shop.example/tmpl/pintuan_info.html", "?","pintuan_id=",pintuan_id, "&","buyer_id=",pintuanbean.getMember_id()).toString();
    }
    /**
     * 设置金额颜色
     */


    public void color(String type, String decimals, String integerPart, TextView tv) {


        // Builds the price from three spans with their own text appearance styles (pintuan1 for
        // the symbol, pintuan2 for the integer part, pintuan3 for the decimals) and appends them
        // to tv in the order symbol, integer, decimals. That order differs from the parameter
        // order. Each span covers its whole piece, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from
        // stretching over text added later.
        SpannableStringBuilder styleType = new SpannableStringBuilder(type);
        SpannableStringBuilder styleDecimals = new SpannableStringBuilder(decimals);
        SpannableStringBuilder styleInteger = new SpannableStringBuilder(integerPart);

        TextAppearanceSpan typeSpan = new TextAppearanceSpan(this, R.style.pintuan1);
        TextAppearanceSpan integerSpan = new TextAppearanceSpan(this, R.style.pintuan2);
        TextAppearanceSpan decimalsSpan = new TextAppearanceSpan(this, R.style.pintuan3);

        styleType.setSpan(typeSpan, 0, type.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleInteger.setSpan(integerSpan, 0, integerPart.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleDecimals.setSpan(decimalsSpan, 0, decimals.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.append(styleType);
        tv.append(styleInteger);
        tv.append(styleDecimals);
    }







    /**
     * 接收倒计时消息的handler
     */
    private Handler timeHandler = new Handler() {
        // The countdown view is handed this handler through setHeadle; each message carries a
        // count in its what field.
        public void handleMessage(Message msg) {
            int counttime=msg.what;

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown view is only started in state "1", but stopping it is attempted whenever
        // the view exists.
        if (tv_pintuan_date!=null){

            tv_pintuan_date.disRun();
        }
    }

    /**
     * 分享
     */
    private ShareBoardlistener shareBoardlistener=new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // Runs when a platform is picked on the share board opened by getShare. It builds the
            // goods image from its URL and shares the goods name, product link and app name as
            // text, the group link as target URL and the goods name as title. Results come back
            // through umShareListener.
            UMImage image=new UMImage(FightGroupsDetailsActivity.this,cashinfo.getGoods_image_url());
            if (share_media != SHARE_MEDIA.SMS) {
                    // The text joins the goods name, a product-detail link built from the goods
                    // id, and the app name in parentheses.
                    new ShareAction(FightGroupsDetailsActivity.this).setPlatform(share_media)
                            .setCallback(umShareListener).withText(cashinfo.getGoods_name() + "     " + "https://m.shop.example/tmpl/" + "product_detail.html?goods_id=" + cashinfo.getGoods_id() + "        " + "(" + getString(R.string.app_name) + ")")
                            .withTargetUrl(SHARE_TEAMWORK_BUY)
                            .withTitle(cashinfo.getGoods_name())
                            .withMedia(image)
                            .share();
                }else {
                        new ShareAction(FightGroupsDetailsActivity.this).setPlatform(share_media)
                                .setCallback(umShareListener).withText(cashinfo.getGoods_name() + "     " + "https://m.shop.example/tmpl/" + "product_detail.html?goods_id=" + cashinfo.getGoods_id() + "        " + "(" + getString(R.string.app_name) + ")")
                                .withTargetUrl(SHARE_TEAMWORK_BUY)
                                .withTitle(cashinfo.getGoods_name())
                                .withMedia(image)
                                .share();
                }
        }
    };
    /**
     * Turns share outcomes into a toast per platform; platforms not matched here produce no toast.
     */
    private UMShareListener umShareListener=new SimpleUMShareListener(){
        @Override
        public String getGoodsID() {
            return null;
        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The parent's onResult runs before the success toast is chosen.
            super.onResult(platform);
            if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(FightGroupsDetailsActivity.this, "新浪微博分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QZONE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ空间分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信朋友圈分享成功啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SMS) {
                Toast.makeText(FightGroupsDetailsActivity.this,"短信分享成功啦", Toast.LENGTH_SHORT).show();
            }
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On error only the toast is shown; the parent implementation is not called here,
            // unlike onResult.
            if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(FightGroupsDetailsActivity.this, "新浪微博分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QZONE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ空间分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信朋友圈分享失败啦", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SMS) {
                Toast.makeText(FightGroupsDetailsActivity.this, "短信分享失败啦", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // On cancel the same six platforms are matched, each with its own cancel toast.
            if (platform == SHARE_MEDIA.QQ) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SINA) {
                Toast.makeText(FightGroupsDetailsActivity.this, "新浪微博分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.QZONE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "QQ空间分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(FightGroupsDetailsActivity.this, "微信朋友圈分享取消了", Toast.LENGTH_SHORT).show();
            } else if (platform == SHARE_MEDIA.SMS) {
                Toast.makeText(FightGroupsDetailsActivity.this, "短信分享取消了", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * 开启分享面板
     */
    public void getShare() {
                // Opens the board limited to the six listed platforms. Picking one goes to
                // shareBoardlistener, which builds and sends the actual share. cashinfo must
                // already be loaded, since its name and id are read here.
                new ShareAction(FightGroupsDetailsActivity.this)
                        .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
                        .withText(cashinfo.getGoods_name() + "     " + "https://m.shop.example/tmpl/" + "product_detail.html?goods_id=" + cashinfo.getGoods_id() + "     (" + getString(R.string.app_name) + ")")
                        .withTitle(cashinfo.getGoods_name())
                        .withTargetUrl(SHARE_TEAMWORK_BUY)
                        .setShareboardclickCallback(shareBoardlistener)
                        .open();

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share library needs this result to report outcomes to umShareListener after the
        // target app returns.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}

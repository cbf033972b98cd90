/*
 * Shows the signed-in member's 易美值 balance, three level cards (downgrade, current, upgrade) and a
 * five-tab record list. onCreate inflates the layout, binds the annotated views, then builds the
 * tabs and header in init. It then starts three asynchronous requests whose callbacks fill the
 * bound views. The application singleton supplies the login key, nickname, avatar and user level.
 * page_id comes from the intent or, when that is empty, from the exchange-home response, and is
 * read only when tipArrow is tapped.
 */
package com.zalvora.easybeauty.upgrade;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.NoScrollViewPager;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.EaringMeasureDescFloat;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Annotated view fields are filled by ButterKnife.bind in onCreate and stay null until that call.
 * Each request callback writes straight into them.
 */
public class EasyBeautyRecordFloat extends BaseActivity {
    @BindView(R.id.yimeiValue)
    TextView yimeiValue;

    @BindView(R.id.tip1)
    TextView tip1;

    @BindView(R.id.tip2)
    TextView tip2;

    /**
     * Unlike its neighbours this field is not bound by annotation. init looks it up with
     * findViewById, so it is null before init runs.
     */
    TextView tipArrow;

    @BindView(R.id.rightLayout)
    RelativeLayout rightLayout;

    @BindView(R.id.leftLayout)
    RelativeLayout leftLayout;

    @BindView(R.id.centerLayout)
    RelativeLayout centerLayout;

    @BindView(R.id.memberNow)
    TypefaceTextView memberNow;

    @BindView(R.id.memberJiang)
    TypefaceTextView memberJiang;

    @BindView(R.id.memberSheng)
    TypefaceTextView memberSheng;

    @BindView(R.id.levelNow)
    TypefaceTextView levelNow;

    @BindView(R.id.levelJiang)
    TypefaceTextView levelJiang;

    @BindView(R.id.levelSheng)
    TypefaceTextView levelSheng;

    @BindView(R.id.valueNow)
    TypefaceTextView valueNow;

    @BindView(R.id.valueJiang)
    TypefaceTextView valueJiang;

    @BindView(R.id.valueSheng)
    TypefaceTextView valueSheng;

    @BindView(R.id.descNow)
    TypefaceTextView descNow;

    @BindView(R.id.descSheng)
    TypefaceTextView descSheng;

    @BindView(R.id.descJiang)
    TypefaceTextView descJiang;

    @BindView(R.id.bottomNow)
    TypefaceTextView bottomNow;

    @BindView(R.id.bottomJiang)
    TypefaceTextView bottomJiang;

    @BindView(R.id.bottomSheng)
    TypefaceTextView bottomSheng;

    @BindView(R.id.gift)
    ImageView gift;

    @BindView(R.id.centerSheng)
    TypefaceTextView centerSheng;

    /**
     * Starts as "1" and is overwritten by the pager adapter's getItem each time it builds a page.
     * It ends up holding the one-based index of the page built most recently, not of the page on
     * screen.
     */
    String type = "1";
    /**
     * Taken from the "data" intent extra and replaced by loadPageData's response when that extra
     * is empty. It is read when tipArrow is clicked, so a click before the response arrives passes
     * the earlier value.
     */
    String page_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_easy_beauty_record_float);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        page_id = getIntent().getStringExtra("data");

        // init runs before the requests so the tab pager and click listeners exist whatever order
        // the responses arrive in.
        init();
        fullScreen(this);
        getData();
        loadData();
        // The page id is fetched only when the intent carried none, so a passed-in id is never
        // overwritten.
        if(ShopHelper.isEmpty(page_id)){
            loadPageData();
        }
    }

    /**
     * Sends the login key both in the query string and as a POST field. On a 200 response it fills
     * the 易美值 header and the tip rows. Any other code is ignored without a message, unlike
     * loadData.
     */
    private void getData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=yimei_upgrade&op=get_yimei_value"+"&key="+ MainApplication.getInstance().getLoginKey();
        HashMap<String,String> hashMap = new HashMap<String,String>();
        hashMap.put("key", MainApplication.getInstance().getLoginKey());
        RemoteDataHandler.asyncPostDataString(url, hashMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                if(data.getCode()==200){
                    try{
                        JSONObject json = new JSONObject(data.getJson());
                        String value = json.optString("yimei_value");
                        // For a yimei_value of "120" the text is "易美值 120". transSpan styles only
                        // the "易美值" label, and the number keeps the view's own size and colour.
                        yimeiValue.setText(transSpan("易美值 "+value,"易美值",14));
                        String invalidValue = json.optString("invalid_value");
                        String waitValid = json.optString("wait_valid");
                        if(ShopHelper.isEmpty(invalidValue)){
                            tip1.setVisibility(View.GONE);
                        }else{
                            tip1.setVisibility(View.GONE);
                            tip1.setText("* 本月将有 "+invalidValue+" 易美值过期");
                        }
                        // optString returns an empty string for a missing key, so a response
                        // without wait_valid keeps tip2 hidden. Otherwise tip2 shows the pending
                        // amount and becomes clickable through onTip2Clicked.
                        if(ShopHelper.isEmpty(waitValid)){
                            tip2.setVisibility(View.GONE);
                        }else{
                            tip2.setVisibility(View.VISIBLE);
                            tip2.setText("* 待生效易美值 "+waitValid);
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Styles the first occurrence of target inside text at an absolute size in dp (the true flag)
     * and in the colour #525252, leaving the rest unstyled. target must occur in text. Otherwise
     * indexOf returns -1 and setSpan is given a negative start. With text "易美值 88" and target
     * "易美值", index is 0 and both spans cover characters 0 to 3. SPAN_INCLUSIVE_EXCLUSIVE only
     * matters if text is later inserted at the span edges.
     */
    private SpannableString transSpan(String text, String target, int size) {
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(target);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(size, true);
        spannableString.setSpan(absoluteSizeSpan, index, index + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#525252"));
        spannableString.setSpan(foregroundColorSpan, index, index + target.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }

    /**
     * Requests the first page of the exchange home with fixed sort, type and paging values. Only
     * its page_id is kept; the rest of the response is unused.
     */
    private void loadPageData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_exchange&op=exchange_home";
        url += "&key="+ MainApplication.getInstance().getLoginKey();
        url += "&sort="+"";
        url += "&type="+"1";
        url += "&page="+1;
        url += "&curpage="+1;

        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try{
                    // On a non-200 code or a parse failure, page_id keeps its previous, empty
                    // value.
                    if(data.getCode()==200){
                        JSONObject json = new JSONObject(data.getJson());
                        page_id = json.optString("page_id");
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the left (downgrade), centre (current) and right (upgrade) cards from one response. A
     * card is hidden when its JSON object is absent or has no keys. Otherwise its look and wording
     * depend on the user level held by the application.
     */
    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_yimei_value&op=getMemberValueInfo";
        url += "&key="+ MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try{
                    if(data.getCode()==200){
                        JSONObject json = new JSONObject(data.getJson());
                        JSONObject left = json.optJSONObject("left");
                        JSONObject current = json.optJSONObject("current");
                        JSONObject right = json.optJSONObject("right");
                        // Only levels 0, 1 and 2 have branches. For any other value, a card with
                        // data is left with the visibility and content from the layout.
                        int userlevel = MainApplication.getInstance().getUserlevel();
                        if(left==null || left.length()==0){
                            leftLayout.setVisibility(View.GONE);
                        }else if(userlevel==0){
                            leftLayout.setVisibility(View.GONE);
                        }else if(userlevel==1){
                            leftLayout.setVisibility(View.VISIBLE);
                            leftLayout.setBackgroundResource(R.drawable.shape_left_vip);
                            memberJiang.setTextColor(Color.parseColor("#ffffff"));
                            memberJiang.setBackgroundResource(R.drawable.shape_center_member_normal);
                            memberJiang.setText(left.optString("down_level_title"));
                            levelJiang.setTextColor(Color.parseColor("#666666"));
                            levelJiang.setText("降级");
                            valueJiang.setTextColor(Color.parseColor("#000000"));
                            // Level 1 shows keep_lack_value here while level 2 shows keep_value.
                            // The two levels differ in which field fills the same view, as well as
                            // in the member badge background.
                            valueJiang.setText(left.optString("keep_lack_value"));
                            descJiang.setTextColor(Color.parseColor("#333333"));
                            descJiang.setText("保级所需");
                            bottomJiang.setTextColor(Color.parseColor("#999999"));
                            // Joins the "保级日" label and keep_day into one string, with a grey tip
                            // icon drawn to the left. The icon hints that the row is tappable
                            // through onBottomJiangClicked.
                            bottomJiang.setText("保级日 "+left.optString("keep_day"));
                            bottomJiang.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_tip, 0, 0, 0);
                        }else if(userlevel==2){
                            leftLayout.setVisibility(View.VISIBLE);
                            leftLayout.setBackgroundResource(R.drawable.shape_left_vip);
                            memberJiang.setTextColor(Color.parseColor("#ffffff"));
                            memberJiang.setBackgroundResource(R.drawable.shape_center_member_vip);
                            memberJiang.setText(left.optString("down_level_title"));
                            levelJiang.setTextColor(Color.parseColor("#666666"));
                            levelJiang.setText("降级");
                            valueJiang.setTextColor(Color.parseColor("#000000"));
                            valueJiang.setText(left.optString("keep_value"));
                            descJiang.setTextColor(Color.parseColor("#333333"));
                            descJiang.setText("保级所需");
                            bottomJiang.setTextColor(Color.parseColor("#999999"));
                            bottomJiang.setText("保级日 "+left.optString("keep_day"));
                            bottomJiang.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_tip, 0, 0, 0);
                        }
                        if(current==null || current.length()==0){
                            centerLayout.setVisibility(View.GONE);
                        }else{
                            // Each level sets its own background, badge drawable and text colours
                            // so the centre card matches that tier. The text fields come from the
                            // same keys in every branch.
                            if(userlevel==0){
                                centerLayout.setVisibility(View.VISIBLE);
                                centerLayout.setBackgroundResource(R.drawable.shape_center_normal);
                                memberNow.setTextColor(Color.parseColor("#ffffff"));
                                memberNow.setBackgroundResource(R.drawable.shape_center_member_normal);
                                memberNow.setText(current.optString("member_level_title"));
                                levelNow.setTextColor(Color.parseColor("#FF8E1D"));
                                levelNow.setText("当前等级");
                                valueNow.setTextColor(Color.parseColor("#FF8000"));
                                valueNow.setText(current.optString("yimei_value"));
                                descNow.setTextColor(Color.parseColor("#FFA01D"));
                                descNow.setText("当前易美值");
                                bottomNow.setTextColor(Color.parseColor("#FFA01D"));
                                bottomNow.setText("权益日 "+current.optString("right_day"));
                                bottomNow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.tip, 0, 0, 0);
                            }else if(userlevel==1){
                                centerLayout.setVisibility(View.VISIBLE);
                                centerLayout.setBackgroundResource(R.drawable.shape_center_vip);
                                memberNow.setTextColor(Color.parseColor("#ffffff"));
                                memberNow.setBackgroundResource(R.drawable.shape_center_member_vip);
                                memberNow.setText(current.optString("member_level_title"));
                                levelNow.setTextColor(Color.parseColor("#424483"));
                                levelNow.setText("当前等级");
                                valueNow.setTextColor(Color.parseColor("#424483"));
                                valueNow.setText(current.optString("yimei_value"));
                                descNow.setTextColor(Color.parseColor("#424483"));
                                descNow.setText("当前易美值");
                                bottomNow.setTextColor(Color.parseColor("#424483"));
                                bottomNow.setText("权益日 "+current.optString("right_day"));
                                bottomNow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.vip_tip, 0, 0, 0);
                            }else if(userlevel==2){
                                centerLayout.setVisibility(View.VISIBLE);
                                centerLayout.setBackgroundResource(R.drawable.shape_center_vp);
                                memberNow.setTextColor(Color.parseColor("#E5CA8C"));
                                memberNow.setBackgroundResource(R.drawable.shape_center_member_vp);
                                memberNow.setText(current.optString("member_level_title"));
                                levelNow.setTextColor(Color.parseColor("#E5CA8C"));
                                levelNow.setText("当前等级");
                                valueNow.setTextColor(Color.parseColor("#FFDE95"));
                                valueNow.setText(current.optString("yimei_value"));
                                descNow.setTextColor(Color.parseColor("#212121"));
                                descNow.setText("当前易美值");
                                // Only the level 2 branch gives descNow a background. The other
                                // branches set none, so the layout's background stays for them.
                                descNow.setBackgroundResource(R.drawable.shape_corner_yimei_100);
                                bottomNow.setTextColor(Color.parseColor("#E3CC99"));
                                bottomNow.setText("权益日 "+current.optString("right_day"));
                                bottomNow.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.vp_tip, 0, 0, 0);
                            }
                        }
                        // The upgrade card takes three forms. Level 0 hides the value rows and
                        // shows centerSheng with the gift image instead. Level 1 shows the
                        // required and missing values. Level 2 hides the card even when right data
                        // exists.
                        if(right==null || right.length()==0){
                            rightLayout.setVisibility(View.GONE);
                        }else{
                            if(userlevel==0){
                                rightLayout.setVisibility(View.VISIBLE);
                                rightLayout.setBackgroundResource(R.drawable.shape_right_normal);
                                memberSheng.setTextColor(Color.parseColor("#ffffff"));
                                memberSheng.setBackgroundResource(R.drawable.shape_right_member_normal);
                                // Level 0 reads the title from "upgrade_level" while level 1 reads
                                // "up_level_title".
                                memberSheng.setText(right.optString("upgrade_level"));
                                levelSheng.setTextColor(Color.parseColor("#666666"));
                                levelSheng.setText("升级");
                                // INVISIBLE rather than GONE keeps the hidden rows' space, so
                                // centerSheng and gift sit over the same area without the card
                                // changing size.
                                valueSheng.setVisibility(View.INVISIBLE);
                                descSheng.setVisibility(View.INVISIBLE);
                                bottomSheng.setVisibility(View.INVISIBLE);
                                centerSheng.setVisibility(View.VISIBLE);
                                gift.setVisibility(View.VISIBLE);
                            }else if(userlevel==1){
                                rightLayout.setVisibility(View.VISIBLE);
                                rightLayout.setBackgroundResource(R.drawable.shape_right_vip);
                                memberSheng.setTextColor(Color.parseColor("#E5CA8C"));
                                memberSheng.setBackgroundResource(R.drawable.shape_right_member_vip);
                                memberSheng.setText(right.optString("up_level_title"));
                                levelSheng.setTextColor(Color.parseColor("#666666"));
                                levelSheng.setText("升级");
                                valueSheng.setVisibility(View.VISIBLE);
                                descSheng.setVisibility(View.VISIBLE);
                                bottomSheng.setVisibility(View.VISIBLE);
                                centerSheng.setVisibility(View.INVISIBLE);
                                gift.setVisibility(View.INVISIBLE);
                                valueSheng.setTextColor(Color.parseColor("#000000"));
                                valueSheng.setText(right.optString("upgrade_value"));
                                descSheng.setTextColor(Color.parseColor("#333333"));
                                descSheng.setText("升级所需");
                                bottomSheng.setTextColor(Color.parseColor("#999999"));
                                // With an upgrade_lack_value of "300" the row reads "差 300可升级",
                                // with no space before the last word.
                                bottomSheng.setText("差 "+right.optString("upgrade_lack_value")+"可升级");
                                bottomSheng.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.gray_tip, 0, 0, 0);
                            }else if(userlevel==2){
                                rightLayout.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        // Only this request reports a non-200 response to the user, passing the
                        // raw body to ShopHelper to display.
                        ShopHelper.showApiError(EasyBeautyRecordFloat.this,data.getJson());
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the header from the application singleton and wires the record tabs and the close and
     * tipArrow buttons. It must run after setContentView, because every lookup here uses the
     * inflated layout.
     */
    public void init() {
        TypefaceTextView name = (TypefaceTextView) findViewById(R.id.name);
        TypefaceTextView record = (TypefaceTextView) findViewById(R.id.record);
        SimpleDraweeView avator = (SimpleDraweeView) findViewById(R.id.avator);
        name.setText(MainApplication.getInstance().getNick());
        avator.setImageURI(MainApplication.getInstance().getAvator());
        ImageView close = (ImageView) findViewById(R.id.close);
        tipArrow = (TextView) findViewById(R.id.tipArrow);


        // The adapter's page count comes from this array, so adding or removing a title changes
        // the number of pages.
        final String[] TITLES = new String[]{"全部","获取","扣减","待生效","已过期",};
        final NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.viewPager);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        final FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(
                getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return TITLES.length;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
            // FragmentPagerAdapter calls this only when no fragment exists yet for the position.
            // Each record fragment receives a one-based type, so position 0 gets "1" and position
            // 4 gets "5". The side effect on the type field happens at the same time.
            @Override
            public Fragment getItem(int position) {
                Bundle bundle = new Bundle();
                EasyRecordFragment easyRecordFragment = new EasyRecordFragment();
                type = String.valueOf(position+1);
                bundle.putString("type",type);
                easyRecordFragment.setArguments(bundle);
                return easyRecordFragment;
            }
        };

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Creates one tab per adapter page using getPageTitle, so the tabs show the five titles in
        // array order.
        tabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
        viewPager.setAdapter(fragmentPagerAdapter);
        // With five pages, a limit of four keeps every page within reach of any position. Once
        // created, each record fragment stays attached instead of being rebuilt when tabs change.
        viewPager.setOffscreenPageLimit(4);

        tipArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // page_id is read when the click happens, not when the listener is set, so a value
                // that loadPageData stored later is the one passed on.
                ShopHelper.showSpecial(EasyBeautyRecordFloat.this,page_id);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the activity. Pending request callbacks may still arrive and write to the
                // bound views afterwards.
                finish();
            }
        });
    }

    @OnClick(R.id.bottomJiang)
    public void onBottomJiangClicked() {
        // Explains the downgrade rule behind the 保级日 row on the left card.
        ShopHelper.showMessage(this,"保级日当天当前易美值小于保级所需易美值时，系统将自动降级。保级成功后保级日自动更新。");
    }

    @OnClick(R.id.bottomNow)
    public void onBottomNowClicked() {
        // The level is read again at click time rather than taken from loadData's response. Level
        // 0 gets the registration-date wording and every other level gets the level-acquired
        // wording.
        if(MainApplication.getInstance().getUserlevel()==0){
            ShopHelper.showMessage(this,"普通会员权益日为您注册成功时的时间。");
        }else{
            ShopHelper.showMessage(this,"权益日为您获取当前会员等级的时间。");
        }
    }

    @OnClick(R.id.tip2)
    public void onTip2Clicked() {
        // Opens a popup explaining pending value rather than the plain message dialog the other
        // handlers use. Each tap builds a new popup instance.
        EaringMeasureDescFloat emdf = new EaringMeasureDescFloat(this);
        emdf.init("已下单但未确认收货的易美值数，确认收货后计入易美值总数。");
        emdf.showPopupWindow();
    }

    @OnClick(R.id.bottomSheng)
    public void onBottomShengClicked() {
        // Tapping the row opens a fixed note saying the number changes as expired value is
        // removed.
        ShopHelper.showMessage(this,"当前数值会根据您失效的已经失效的易美值实时变动");
    }
}

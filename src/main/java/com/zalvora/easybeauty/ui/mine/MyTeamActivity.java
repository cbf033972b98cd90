/*
 * Shows one team member's profile, their referral chain, a paged and searchable list of their
 * fans, and a commission summary for a chosen period. onCreate binds the views, sets up the fan
 * list adapter, and reads the intent extras in init. It then starts loadData for the profile and
 * relation chain and loadCommissionData for the totals. loadMemberData fetches fan pages and is
 * called again by search, level tabs and load-more, all sharing the page, hasmore, key and
 * member_level fields. Tapping a fan opens this same screen for that fan with relation
 * "n_directly", which hides the direct-only sections.
 */
package com.zalvora.easybeauty.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.CustomDivider;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.ui.type.GoodsBrowseActivity;
import com.zalvora.easybeauty.utils.SoftKeyboardUtil;
import com.base.zalvora.widget.TypefaceTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTeamActivity extends BaseActivity {
    @BindView(R.id.userMark)
    TextView userMark;
    @BindView(R.id.userMarkLayout)
    View userMarkLayout;
    @BindView(R.id.daili)
    TextView daili;
    @BindView(R.id.dailiCount)
    TextView dailiCount;
    @BindView(R.id.allOrder)
    TextView allOrder;
    /**
     * Member id from the "data" extra; it is sent as member_id, fans_member_id or fans_id in every
     * request and every screen launched from here.
     */
    String memberId;
    /**
     * Stays empty until a level tab is clicked, so the first fan request is unfiltered; once set,
     * every later loadMemberData call adds it as the member_level parameter.
     */
    String member_level;
    String userMarkString;
    /**
     * Relation extra. Only "directly" shows the member details, remark and zujiLayout sections and
     * triggers the first fan load from init; any other value hides them.
     */
    String direct;
    @BindView(R.id.tabLayout)
    LinearLayout relationLayout;
    @BindView(R.id.funsView)
    RecyclerView mFunsView;
    MineFunsAdapter mAdapter;
    /**
     * Copy of the last fan response's hasmore flag; the load-more listener only advances the page
     * while it is true.
     */
    boolean hasmore = false;
    /**
     * One-based page number sent as curpage; page 1 replaces the list contents, higher pages are
     * appended.
     */
    int page = 1;
    /**
     * Tracks which mode the searchCancel button is in; false means the next tap searches, true
     * means it clears.
     */
    boolean search = false;
    /**
     * The level tab currently highlighted; it is set to the first tab when the tabs are built and
     * swapped by each tab click.
     */
    TextView currentSelectView;
    @BindView(R.id.searchInput)
    EditText searchInput;
    @BindView(R.id.searchCancel)
    TextView searchCancel;
    /**
     * Search keyword; when non-empty it is URL-encoded into the keyword parameter of the fan
     * request.
     */
    String key;

    /**
     * Period sent to the commission request; type1 to type3 map to sevenDays, thisMonth and
     * lastMonth, and type4 sends an empty value.
     */
    String type = "sevenDays";

    /**
     * First tap takes the input text as the keyword, restarts at page 1, reloads and hides the
     * keyboard, and relabels the button to cancel. The next tap clears the keyword and the input,
     * reloads page 1 and relabels it back to search. The keyboard search action sets the keyword
     * without changing this flag.
     */
    @OnClick(R.id.searchCancel)
    public void onSearchCancel() {
        if (!search) {
            search = true;
            searchCancel.setText("取消");
            search = true;
            page = 1;
            key = searchInput.getText().toString();
            loadMemberData();
            SoftKeyboardUtil.hideSoftKeyboard(this, searchInput);
        } else {
            search = false;
            page = 1;
            key = "";
            searchInput.setText("");
            loadMemberData();
            searchCancel.setText("搜索");
        }
    }


    /**
     * Opens FunsOrderActivity for this member with isAllOrder "1" and saleType 2 in the intent.
     */
    @OnClick(R.id.allOrder)
    public void onAllOrderClicked() {
        Intent orderIntent = new Intent(this, FunsOrderActivity.class);
        orderIntent.putExtra("data", memberId);
        orderIntent.putExtra("isAllOrder", "1");
        orderIntent.putExtra("saleType", 2);
        startActivity(orderIntent);
    }

    /**
     * ButterKnife.bind must run before initAdapter and init, because both use bound views.
     * initAdapter runs before init, because init may start loadMemberData, whose callback fills
     * mAdapter. init runs before the loads, because it sets memberId and direct, which go into
     * their URLs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_team);

        ButterKnife.bind(this);

        initAdapter();

        init();

        loadData();
        loadCommissionData();

        fullScreen(this);
    }

    /**
     * Builds the vertical fan list and wires its load-more, item-click and keyboard search
     * handlers, all of which feed back into loadMemberData.
     */
    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mFunsView.setLayoutManager(layoutManager);
        CustomDivider divider = new CustomDivider(0, 0, 0, 1);
        mFunsView.addItemDecoration(divider);
        mAdapter = new MineFunsAdapter(this, new ArrayList<>());
        mFunsView.setAdapter(mAdapter);
        // hasmore is still false here, so load-more starts disabled until a fan response reports
        // more pages.
        mAdapter.setEnableLoadMore(hasmore);
        // The loading, fail and end states all point at the same R.id.text view inside
        // view_loadmore.
        mAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.view_loadmore;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.text;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.text;
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: on page 2 with hasmore true, reaching the bottom raises page to 3 and
                // fetches it, and the callback appends the result because page is not 1.
                if (hasmore) {
                    page++;
                    loadMemberData();
                } else {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mFunsView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the list items being the JSONObject entries that
                // loadMemberData puts into the adapter.
                JSONObject member = (JSONObject) adapter.getItem(position);
                // Opens a new instance of this screen for the tapped fan. The relation
                // "n_directly" sends that screen down the non-direct branch of init, so it shows
                // no remark or details.
                Intent intent = new Intent(context, MyTeamActivity.class);
                intent.putExtra("data", member.optString("member_id"));
                intent.putExtra("order_count", member.optString("order_add_count"));
                intent.putExtra("relation", "n_directly");
                context.startActivity(intent);
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Accepts either the keyboard search action or a hardware Enter key; event can be
                // null for keyboard actions, so it is checked before reading the key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    key = searchInput.getText().toString();
                    page = 1;
                    // Clearing hasmore makes a load-more triggered before the new response arrives
                    // end the list instead of requesting page 2 of the new search.
                    hasmore = false;
                    loadMemberData();
                    SoftKeyboardUtil.hideSoftKeyboard(MyTeamActivity.this, searchInput);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Remark popup, created on the first tap and reused for later taps.
     */
    UserMarkFloat userMarkFloat;

    @OnClick(R.id.userMarkLayout)
    public void onUserMarkClicked() {
        if (userMarkFloat == null) {
            userMarkFloat = new UserMarkFloat(this);
            // Done receives memberId and the remark as it stands when the popup is created. On
            // success the label shows the new text, is marked active, and userMarkString is
            // updated to it.
            userMarkFloat.setDone(new UserMarkFloat.Done(memberId, userMarkString) {
                @Override
                protected void done(String s) {
                    userMark.setText(s);
                    userMark.setActivated(true);
                    userMarkString = s;
                }
            });
            userMarkFloat.init();
            userMarkFloat.setOutSideDismiss(false);
            userMarkFloat.getPopupWindow().setFocusable(true);
        }
        // Keeps the soft keyboard hidden when the popup opens; this is set again before every
        // show.
        userMarkFloat.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        userMarkFloat.showPopupWindow();
    }

    @OnClick(R.id.zujiLayout)
    public void onZujiClicked() {
        Intent intent = new Intent(this, GoodsBrowseActivity.class);
        intent.putExtra("fans_id", memberId);
        startActivity(intent);
    }

    @BindView(R.id.ralationLayout)
    LinearLayout ralationLayout;

    @BindView(R.id.memberLayout)
    View memberLayout;

    /**
     * Reads memberId, direct and orderAddCount from the intent and shows or hides sections by
     * relation. In the direct branch it also starts the first fan load; in the other branch no fan
     * request is made from here.
     */
    void init() {
        memberId = getIntent().getStringExtra("data");
        direct = getIntent().getStringExtra("relation");
        orderAddCount = getIntent().getStringExtra("order_count");
        if ("directly".equals(direct)) {
            setCommonHeader("我的好友");
            memberLayout.setVisibility(View.VISIBLE);
            loadMemberData();
            userMarkLayout.setVisibility(View.VISIBLE);
            zujiLayout.setVisibility(View.VISIBLE);
            zujiDivider.setVisibility(View.VISIBLE);
        } else {
            setCommonHeader("TA的好友");
            memberLayout.setVisibility(View.GONE);
            userMarkLayout.setVisibility(View.GONE);
            zujiLayout.setVisibility(View.GONE);
            zujiDivider.setVisibility(View.GONE);
        }
        // The badge is hidden when order_count is missing, empty or "0"; otherwise it shows the
        // count as given, for example "3".
        if (ShopHelper.isEmpty(orderAddCount) || orderAddCount.equals("0")) {
            badgeView.setVisibility(View.GONE);

        } else {
            badgeView.setText(orderAddCount);
            badgeView.setVisibility(View.VISIBLE);
        }
        // Preselects the first period button to match the initial type of sevenDays.
        type1.setSelected(true);
    }

    /**
     * Requests memberRelationshipLinks with the login key, member_id and relations. The callback
     * fills the profile header and rebuilds the relation chain rows.
     */
    void loadData() {
        String url = "https://www.mall.example/app/v1.6/index.php?act=member_index";
        url += "&op=memberRelationshipLinks";
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        url += "&member_id=" + memberId;
        url += "&relations=" + direct;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject json = new JSONObject(data.getJson());
                    JSONObject memberObj = json.optJSONObject("member_info");
                    // Without member_info the callback returns before touching any view, including
                    // the relation chain.
                    if (memberObj == null) {
                        return;
                    }
                    // The display name falls back from nickname to member_name and then to an
                    // empty string; both name views get the same value.
                    if (!ShopHelper.isEmpty(memberObj.optString("member_nickname"))) {
                        name.setText(memberObj.optString("member_nickname"));
                        memberName.setText(memberObj.optString("member_nickname"));
                    } else if (!ShopHelper.isEmpty(memberObj.optString("member_name"))) {
                        name.setText(memberObj.optString("member_name"));
                        memberName.setText(memberObj.optString("member_name"));
                    } else {
                        name.setText("");
                        memberName.setText("");
                    }
                    // Level 1 maps to VIP and 2 to VP. Any other value, including a missing one
                    // (optInt gives 0), shows the ordinary member label.
                    role.setText("" + (memberObj.optInt("member_level") == 1 ? "VIP" : (memberObj.optInt("member_level") == 2 ? "VP" : "普通会员")));
                    // In direct mode a level-0 member hides the details section that init made
                    // visible.
                    if ("directly".equals(direct) && memberObj.optInt("member_level") == 0) {
                        memberLayout.setVisibility(View.GONE);
                    }
                    if (!ShopHelper.isEmpty(memberObj.optString("member_avatar"))) {
                        avator.setImageURI(memberObj.optString("member_avatar"));
                    } else {
                        avator.setImageResource(R.drawable.nc_icon_member);
                    }
                    // An empty remark shows the tap-to-set prompt with the label inactive;
                    // otherwise the remark is shown with the label active.
                    userMarkString = memberObj.optString("remark_name");
                    if (ShopHelper.isEmpty(userMarkString)) {
                        userMark.setText("点击设置");
                        userMark.setActivated(false);
                    } else {
                        userMark.setText(userMarkString);
                        userMark.setActivated(true);
                    }
                    memberBind.setText(memberObj.optString("invite_time"));
                    memberMobile.setText(memberObj.optString("member_mobile"));

                    // The chain rows are cleared only when the new array is non-empty, so an empty
                    // or missing relations array leaves the earlier rows in place.
                    JSONArray ralationArray = json.optJSONArray("relations");
                    if (ralationArray != null && ralationArray.length() > 0) {
                        ralationLayout.removeAllViews();
                        int length = ralationArray.length();
                        for (int i = 0; i < length; i++) {
                            View view = View.inflate(MyTeamActivity.this, R.layout.relation_item, null);
                            JSONObject relationObj = ralationArray.optJSONObject(i);
                            SimpleDraweeView avator = (SimpleDraweeView) view.findViewById(R.id.role1avator);
                            if (!ShopHelper.isEmpty(relationObj.optString("member_avatar"))) {
                                avator.setImageURI(relationObj.optString("member_avatar"));
                            } else {
                                avator.setImageResource(R.drawable.nc_icon_login_gray);
                            }
                            TextView role1name = (TextView) view.findViewById(R.id.role1name);
                            // Row name prefers member_truename, then member_nickname, then
                            // member_name.
                            role1name.setText(ShopHelper.isEmpty(relationObj.optString("member_truename")) ? (ShopHelper.isEmpty(relationObj.optString("member_nickname")) ? relationObj.optString("member_name") : relationObj.optString("member_nickname")) : relationObj.optString("member_truename"));
                            TextView role1 = (TextView) view.findViewById(R.id.role1);
                            role1.setText("" + (relationObj.optInt("member_level") == 1 ? "VIP" : (relationObj.optInt("member_level") == 2 ? "VP" : "普通会员")));
                            TextView position = (TextView) view.findViewById(R.id.ccccc);
                            // The first row is labeled with the text for me on a red background;
                            // later rows show their index on gray, so the third row shows "2".
                            if (i == 0) {
                                position.setBackgroundResource(R.drawable.shape_red_corner_100);
                                position.setText("我");
                                position.setTextColor(ContextCompat.getColor(MyTeamActivity.this, R.color.cl_333333));
                            } else {
                                position.setBackgroundResource(R.drawable.shape_gray_corner_100);
                                position.setTextColor(ContextCompat.getColor(MyTeamActivity.this, R.color.cl_333333));
                                position.setText("" + i);
                            }
                            ralationLayout.addView(view);
                            // A 1 px divider follows every row, including the last.
                            View line = new View(MyTeamActivity.this);
                            LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                            line.setBackgroundColor(ContextCompat.getColor(MyTeamActivity.this, R.color.cl_dedede));
                            ralationLayout.addView(line, lineParam);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the fan list request from memberId, page, the optional level filter and the optional
     * keyword. The callback updates paging, the header count, the level tabs and the list.
     */
    void loadMemberData() {
        String url = "https://www.mall.example/app/v1.6/index.php?act=member_index";
        url += "&op=getMemberShipFansList";
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        url += "&member_id=" + memberId;
        url += "&key=" + MainApplication.getInstance().getLoginKey();
        url += "&curpage=" + page;
        url += "&channel_id=2";
        if (!ShopHelper.isEmpty(member_level)) {
            url += "&member_level=" + member_level;
        }
        if (!ShopHelper.isEmpty(key)) {
            url += "&keyword=" + Uri.encode(key);
        }
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Load-more is marked complete before parsing, so the loading footer resets even
                // when the JSON fails to parse.
                mAdapter.loadMoreComplete();
                try {
                    JSONObject json = new JSONObject(data.getJson());

                    // optBoolean returns false when hasmore is absent, which ends load-more and
                    // disables it.
                    hasmore = json.optBoolean("hasmore");
                    if (!hasmore) {
                        mAdapter.loadMoreEnd();
                    }
                    mAdapter.setEnableLoadMore(hasmore);
                    // The header label uses whatever the name view holds when this response
                    // arrives and passes it to getBoldSpan together with the full text.
                    String titlName = name.getText().toString();
                    String inviteText = titlName + " 我的好友总人数";
                    dailiCount.setText(json.optString("invite_count"));
                    // The search bar is hidden when invite_count is 0 or missing, and shown
                    // otherwise.
                    if (json.optInt("invite_count") == 0) {
                        searchLayout.setVisibility(View.GONE);
                    } else {
                        searchLayout.setVisibility(View.VISIBLE);
                    }
                    daili.setText(getBoldSpan(inviteText, titlName));
                    JSONArray array = json.optJSONArray("fans_level_data");
                    // Tabs are built only when the level array is non-empty and the tab row has no
                    // children. If a later response has no levels, the row is cleared and hidden,
                    // and the next non-empty response builds the tabs again.
                    int tabLayoutChildCount = relationLayout.getChildCount();
                    // level tabs are built only once
                    if (array != null && array.length() > 0 && tabLayoutChildCount == 0) {
                        relationLayout.setVisibility(View.VISIBLE);
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject level = array.optJSONObject(i);
                            final TypefaceTextView tempView = new TypefaceTextView(getBaseContext());
                            // Zero width with weight 1 makes all tabs share the row width equally.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                            params.weight = 1;
                            tempView.setGravity(Gravity.CENTER);
                            tempView.setText(level.optString("member_levels") + " (" + level.optString("count") + ")");
                            tempView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                            tempView.setBackgroundResource(R.drawable.tab_selector_border);
                            relationLayout.addView(tempView, params);
                            // Dividers go only between tabs; for 3 levels the row ends up with 3
                            // tabs and 2 dividers, 5 children in all.
                            if (i < length - 1) {
                                View line = new View(getBaseContext());
                                LinearLayout.LayoutParams lineParam = new LinearLayout.LayoutParams(ShopHelper.dp2px(0.5f), LinearLayout.LayoutParams.MATCH_PARENT);
                                lineParam.topMargin = ShopHelper.dp2px(10);
                                lineParam.bottomMargin = ShopHelper.dp2px(10);
                                line.setBackgroundResource(R.color.cl_dedede);
                                relationLayout.addView(line, lineParam);
                            }
                            // The first tab starts highlighted, but member_level stays empty until
                            // a click, so the list shown first is unfiltered.
                            if (i == 0) {
                                currentSelectView = tempView;
                                tempView.setActivated(true);
                                tempView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.baiyanghong));
                            } else {
                                tempView.setActivated(false);
                                tempView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.cl_333333));
                            }
                            tempView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicking the tab that is already highlighted does nothing.
                                    // Another tab resets page and hasmore, moves the highlight,
                                    // takes that level's member_level as the filter and reloads
                                    // from page 1.
                                    if (tempView != currentSelectView) {
                                        currentSelectView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.cl_333333));
                                        currentSelectView.setActivated(false);
                                        page = 1;
                                        hasmore = false;
                                        tempView.setTextColor(ContextCompat.getColor(getBaseContext(), R.color.baiyanghong));
                                        tempView.setActivated(true);
                                        currentSelectView = tempView;
                                        member_level = level.optString("member_level");
                                        loadMemberData();
                                    }
                                }
                            });
                        }
                    } else if (array == null || array.length() == 0) {
                        // With no levels the tab row is hidden and emptied, which allows the tabs
                        // to be built again later.
                        relationLayout.setVisibility(View.GONE);
                        relationLayout.removeAllViews();
                    }


                    JSONArray funsListArr = json.optJSONArray("fans_list");
                    // Page 1 replaces the adapter data, for example after a search or tab switch;
                    // later pages append to it.
                    if (page == 1) {
                        mAdapter.setNewData(ShopHelper.jsonArray2List(funsListArr));
                    } else {
                        mAdapter.addData(ShopHelper.jsonArray2List(funsListArr));
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests commission totals for this fan over the current type period and writes the order
     * count, order amount and total commission.
     */
    void loadCommissionData() {
        String url = "https://www.mall.example/mapi/Settlement/getFansCommission";
        url += "?key=" + MainApplication.getInstance().getLoginKey();
        url += "&fans_member_id=" + memberId;
        url += "&type=" + type;
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                try {
                    JSONObject summary = new JSONObject(data.getJson());
                    avisbleOrder.setText(summary.optString("order_count"));
                    // Both amounts are prefixed with the currency symbol from
                    // ShopHelper.getSymbol().
                    avisibleOrderAccount.setText(ShopHelper.getSymbol() + summary.optString("order_total_amount"));
                    totalEaring.setText(ShopHelper.getSymbol() + summary.optString("total_commission"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @BindView(R.id.type1)
    TypefaceTextView type1;
    @BindView(R.id.type2)
    TypefaceTextView type2;
    @BindView(R.id.type3)
    TypefaceTextView type3;
    @BindView(R.id.type4)
    TypefaceTextView type4;
    @BindView(R.id.badgeView)
    TextView badgeView;
    @BindView(R.id.searchLayout)
    View searchLayout;

    /**
     * Each period handler selects only its own button, sets type and reloads the commission
     * totals; the list of fans is not touched.
     */
    @OnClick(R.id.type1)
    public void onType1Clicked() {
        type1.setSelected(true);
        type2.setSelected(false);
        type3.setSelected(false);
        type4.setSelected(false);
        type = "sevenDays";
        loadCommissionData();
    }

    @OnClick(R.id.type2)
    public void onType2Clicked() {
        type1.setSelected(false);
        type2.setSelected(true);
        type3.setSelected(false);
        type4.setSelected(false);
        type = "thisMonth";
        loadCommissionData();
    }

    @OnClick(R.id.type3)
    public void onType3Clicked() {
        type1.setSelected(false);
        type2.setSelected(false);
        type3.setSelected(true);
        type4.setSelected(false);
        type = "lastMonth";
        loadCommissionData();
    }

    /**
     * Sends an empty type, unlike the other three periods.
     */
    @OnClick(R.id.type4)
    public void onType4Clicked() {
        type1.setSelected(false);
        type2.setSelected(false);
        type3.setSelected(false);
        type4.setSelected(true);
        type = "";
        loadCommissionData();
    }

    @BindView(R.id.memberName)
    TypefaceTextView memberName;
    @BindView(R.id.role)
    TypefaceTextView role;
    @BindView(R.id.avator)
    SimpleDraweeView avator;
    @BindView(R.id.memberMobile)
    TypefaceTextView memberMobile;
    @BindView(R.id.memberMobileLable)
    TypefaceTextView memberMobileLable;
    @BindView(R.id.memberBind)
    TypefaceTextView memberBind;
    @BindView(R.id.memberBindLable)
    TypefaceTextView memberBindLable;
    @BindView(R.id.memberNameLable)
    TypefaceTextView memberNameLable;
    @BindView(R.id.name)
    TypefaceTextView name;
    @BindView(R.id.zujiLayout)
    View zujiLayout;
    @BindView(R.id.zujiDivider)
    View zujiDivider;
    /**
     * Raw order_count extra, used only for the badge in init.
     */
    String orderAddCount;
    @BindView(R.id.totalEaring)
    TypefaceTextView totalEaring;
    @BindView(R.id.avisbleOrder)
    TypefaceTextView avisbleOrder;
    @BindView(R.id.avisibleOrderAccount)
    TypefaceTextView avisibleOrderAccount;

}

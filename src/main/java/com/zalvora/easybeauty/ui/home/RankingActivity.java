/*
 * Shows a leaderboard of up to twenty members for one ranking type and one time period, fetched
 * from a remote endpoint. The fields type and time hold the current choice. Each tab click handler
 * updates one of them, marks its tab as activated and calls loadData, which rebuilds the whole
 * board from the response. The first three entries fill fixed podium views bound by ButterKnife,
 * and positions four through twenty are inflated as rows into contentLayout. Any position without
 * an entry, or whose money value is zero, shows an empty placeholder instead of member details.
 */
package com.zalvora.easybeauty.ui.home;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.base.zalvora.widget.TypefaceTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.rankingDay)
    TypefaceTextView rankingDay;
    @BindView(R.id.rankingWeek)
    TypefaceTextView rankingWeek;
    @BindView(R.id.rankingMonth)
    TypefaceTextView rankingMonth;
    @BindView(R.id.rankingSeason)
    TypefaceTextView rankingSeason;
    @BindView(R.id.daihuo)
    TypefaceTextView daihuo;
    @BindView(R.id.tui)
    TypefaceTextView tui;
    @BindView(R.id.xianfeng)
    TypefaceTextView xianfeng;
    @BindView(R.id.yimeiStar)
    TypefaceTextView yimeiStar;
    @BindView(R.id.runnerUpAvator)
    SimpleDraweeView runnerUpAvator;
    @BindView(R.id.runnerUpName)
    TypefaceTextView runnerUpName;
    @BindView(R.id.runnerUpRole)
    TypefaceTextView runnerUpRole;
    @BindView(R.id.runnerUpValue)
    TypefaceTextView runnerUpValue;
    @BindView(R.id.runnerUpDesc)
    TypefaceTextView runnerUpDesc;
    @BindView(R.id.championAvator)
    SimpleDraweeView championAvator;
    @BindView(R.id.championName)
    TypefaceTextView championName;
    @BindView(R.id.championRole)
    TypefaceTextView championRole;
    @BindView(R.id.championValue)
    TypefaceTextView championValue;
    @BindView(R.id.championDesc)
    TypefaceTextView championDesc;
    @BindView(R.id.bronzeAvator)
    SimpleDraweeView bronzeAvator;
    @BindView(R.id.bronzeName)
    TypefaceTextView bronzeName;
    @BindView(R.id.bronzeRole)
    TypefaceTextView bronzeRole;
    @BindView(R.id.bronzeValue)
    TypefaceTextView bronzeValue;
    @BindView(R.id.bronzeDesc)
    TypefaceTextView bronzeDesc;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    /**
     * Ranking type sent as the type query parameter; set by the daihuo, xianfeng, tui and
     * yimeiStar handlers. The default matches the yimeiStar tab, which onCreate marks as
     * activated.
     */
    String type = "yimeizhixing";
    /**
     * Period code sent as the time query parameter: "1" for the day tab, "2" week, "3" month, "4"
     * season. The default "1" matches the day tab that onCreate activates.
     */
    String time = "1";

    /**
     * Fixed number of positions drawn per load. Entries past the twentieth in the response are
     * ignored, and missing positions up to twenty get placeholders, so a completed render always
     * leaves seventeen rows below the podium.
     */
    final int RANKING_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking);
        // Binding must happen before anything below touches the view fields, which are null until
        // then.
        ButterKnife.bind(this);
        fullScreen(this);

        // Only the activated state of the default tabs is set here; text sizes stay as the layout
        // defines them until a period tab is clicked.
        rankingDay.setActivated(true);
        yimeiStar.setActivated(true);

        // The first fetch uses the default type and time.
        loadData();
    }

    /**
     * Builds the request from the login key and the current type and time, shows the loading
     * indicator and renders the response in the callback. Each call redraws every podium slot and
     * all list rows, so callers only need to change type or time before calling it.
     */
    private void loadData() {
        String url = "https://www.shop.example/app/v1.6/index.php?act=member_index&op=getyimeiRanking" +
                "&key=" + MainApplication.getInstance().getLoginKey();

        url += "&type=" + type;
        url += "&time=" + time;

        showLoading();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // The indicator is dismissed before the status check, so it also closes on error
                // responses and parsing failures.
                dismissLoading();

                try {
                    if (data.getCode() == 200) {
                        // The body is read as a JSON array of entries in rank order. A body that
                        // is not an array throws before the views are touched and lands in the
                        // catch below, leaving the previous board on screen.
                        JSONArray objList = new JSONArray(data.getJson());

                        // Clears the rows of the previous load; without this each tab switch would
                        // append another seventeen rows. The podium views need no clearing because
                        // every load overwrites them.
                        contentLayout.removeAllViews();

                        int total = objList.length();
                        // Walks all twenty positions even when the response is shorter, so stale
                        // podium state and rows are always replaced. For example, with three
                        // entries positions one to three are filled and positions four to twenty
                        // become numbered placeholders.
                        for (int i = 0; i < RANKING_COUNT; i++) {
                            if (i < total) {
                                JSONObject entry = objList.optJSONObject(i);
                                // optDouble yields NaN when money is missing or not numeric, and
                                // Double.compareTo treats NaN as unequal to 0, so such an entry is
                                // shown as ranked rather than empty.
                                Double money = entry.optDouble("money");

                                if (i == 0) {
                                    // Texts are set before the zero check, so a zero-money
                                    // champion still has them assigned, only hidden.
                                    championName.setText(entry.optString("member_name"));
                                    championRole.setText(entry.optString("member_level"));
                                    championValue.setText(entry.optString("money"));

                                    // A money value of exactly zero counts as an empty slot: the
                                    // placeholder avatar and description appear and the name,
                                    // level and value are hidden. Both branches set all five views
                                    // because the same views are reused across loads.
                                    if (money.compareTo(0d) == 0) {
                                        championAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                        championName.setVisibility(View.GONE);
                                        championRole.setVisibility(View.GONE);
                                        championValue.setVisibility(View.GONE);
                                        championDesc.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        // Replaces any placeholder image set by an earlier load
                                        // with the member's avatar URI.
                                        championAvator.setImageURI(entry.optString("member_avatar"));
                                        championName.setVisibility(View.VISIBLE);
                                        championRole.setVisibility(View.VISIBLE);
                                        championValue.setVisibility(View.VISIBLE);
                                        championDesc.setVisibility(View.GONE);
                                    }
                                }
                                else if (i == 1) {
                                    // Second position; same rules as the champion slot.
                                    runnerUpName.setText(entry.optString("member_name"));
                                    runnerUpRole.setText(entry.optString("member_level"));
                                    runnerUpValue.setText(entry.optString("money"));

                                    if (money.compareTo(0d) == 0) {
                                        runnerUpAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                        runnerUpName.setVisibility(View.GONE);
                                        runnerUpRole.setVisibility(View.GONE);
                                        runnerUpValue.setVisibility(View.GONE);
                                        runnerUpDesc.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        runnerUpAvator.setImageURI(entry.optString("member_avatar"));
                                        runnerUpName.setVisibility(View.VISIBLE);
                                        runnerUpRole.setVisibility(View.VISIBLE);
                                        runnerUpValue.setVisibility(View.VISIBLE);
                                        runnerUpDesc.setVisibility(View.GONE);
                                    }
                                }
                                else if (i == 2) {
                                    // Third position; same rules as the champion slot.
                                    bronzeName.setText(entry.optString("member_name"));
                                    bronzeRole.setText(entry.optString("member_level"));
                                    bronzeValue.setText(entry.optString("money"));

                                    if (money.compareTo(0d) == 0) {
                                        bronzeAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                        bronzeName.setVisibility(View.GONE);
                                        bronzeRole.setVisibility(View.GONE);
                                        bronzeValue.setVisibility(View.GONE);
                                        bronzeDesc.setVisibility(View.VISIBLE);
                                    }
                                    else {
                                        bronzeAvator.setImageURI(entry.optString("member_avatar"));
                                        bronzeName.setVisibility(View.VISIBLE);
                                        bronzeRole.setVisibility(View.VISIBLE);
                                        bronzeValue.setVisibility(View.VISIBLE);
                                        bronzeDesc.setVisibility(View.GONE);
                                    }
                                }
                                else {
                                    // Positions four and up: zero money inflates the placeholder
                                    // row layout, which carries only the rank number.
                                    if (money.compareTo(0d) == 0) {
                                        View view = View.inflate(RankingActivity.this, R.layout.view_ranking_empty_item, null);
                                        TextView order = view.findViewById(R.id.order);
                                        // Rank is one-based and zero-padded to two digits: i = 3
                                        // gives "04", i = 19 gives "20".
                                        order.setText(String.format("%02d", i + 1));

                                        // Each row gets full width and a fixed 80 dp height
                                        // converted to pixels by ShopHelper.dp2px, then is
                                        // appended, so rows appear in rank order.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(80));
                                        view.setLayoutParams(params);

                                        contentLayout.addView(view);
                                    }
                                    else {
                                        // A nonzero money value gets the full row with avatar,
                                        // name, level and money text.
                                        View view = View.inflate(RankingActivity.this, R.layout.view_ranking_item, null);
                                        TextView order = view.findViewById(R.id.order);
                                        order.setText(String.format("%02d", i + 1));
                                        SimpleDraweeView avator = view.findViewById(R.id.avator);
                                        TextView nickname = view.findViewById(R.id.nickname);
                                        TextView role = view.findViewById(R.id.role);
                                        TextView value = view.findViewById(R.id.value);

                                        avator.setImageURI(entry.optString("member_avatar"));
                                        nickname.setText(entry.optString("member_name"));
                                        role.setText(entry.optString("member_level"));
                                        value.setText(entry.optString("money"));

                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(80));
                                        view.setLayoutParams(params);

                                        contentLayout.addView(view);
                                    }
                                }

                            }
                            else {
                                // Positions past the end of the response put the podium slots into
                                // their empty state and give later positions numbered placeholder
                                // rows, so a short or empty array still yields a full board.
                                if (i == 0) {
                                    championAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                    championName.setVisibility(View.GONE);
                                    championRole.setVisibility(View.GONE);
                                    championValue.setVisibility(View.GONE);
                                    championDesc.setVisibility(View.VISIBLE);
                                }
                                else if (i == 1) {
                                    runnerUpAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                    runnerUpName.setVisibility(View.GONE);
                                    runnerUpRole.setVisibility(View.GONE);
                                    runnerUpValue.setVisibility(View.GONE);
                                    runnerUpDesc.setVisibility(View.VISIBLE);
                                }
                                else if (i == 2) {
                                    bronzeAvator.setImageResource(R.mipmap.avator_ranking_empty);
                                    bronzeName.setVisibility(View.GONE);
                                    bronzeRole.setVisibility(View.GONE);
                                    bronzeValue.setVisibility(View.GONE);
                                    bronzeDesc.setVisibility(View.VISIBLE);
                                }
                                else {
                                    View view = View.inflate(RankingActivity.this, R.layout.view_ranking_empty_item, null);
                                    TextView order = view.findViewById(R.id.order);
                                    order.setText(String.format("%02d", i + 1));

                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ShopHelper.dp2px(80));
                                    view.setLayoutParams(params);

                                    contentLayout.addView(view);
                                }
                            }
                        }
                    }
                    else {
                        // A non-200 response leaves the current board in place and passes the body
                        // to ShopHelper.showApiError.
                        ShopHelper.showApiError(RankingActivity.this, data.getJson());
                    }
                }
                catch (Exception e) {
                    // Any exception while parsing or rendering stops the loop where it occurred.
                    // Rows appended before it stay on screen, and only the stack trace is printed.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Same as the system back action.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        onBackPressed();
    }

    /**
     * Each period handler activates its own tab and enlarges its label to 18 dp while the other
     * three drop to 15 dp. It then stores its period code in time and reloads, leaving type
     * unchanged.
     */
    @OnClick(R.id.rankingDay)
    public void onRankingDayClicked() {
        this.rankingDay.setActivated(true);
        this.rankingWeek.setActivated(false);
        this.rankingMonth.setActivated(false);
        this.rankingSeason.setActivated(false);

        this.rankingDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.rankingWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingSeason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        time = "1";
        loadData();
    }

    @OnClick(R.id.rankingWeek)
    public void onRankingWeekClicked() {
        this.rankingDay.setActivated(false);
        this.rankingWeek.setActivated(true);
        this.rankingMonth.setActivated(false);
        this.rankingSeason.setActivated(false);

        this.rankingDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.rankingMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingSeason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        time = "2";
        loadData();
    }

    @OnClick(R.id.rankingMonth)
    public void onRankingMonthClicked() {
        this.rankingDay.setActivated(false);
        this.rankingWeek.setActivated(false);
        this.rankingMonth.setActivated(true);
        this.rankingSeason.setActivated(false);

        this.rankingDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.rankingSeason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        time = "3";
        loadData();
    }

    @OnClick(R.id.rankingSeason)
    public void onRankingSeasonClicked() {
        this.rankingDay.setActivated(false);
        this.rankingWeek.setActivated(false);
        this.rankingMonth.setActivated(false);
        this.rankingSeason.setActivated(true);

        this.rankingDay.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingWeek.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingMonth.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.rankingSeason.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);

        time = "4";
        loadData();
    }

    /**
     * Each type handler activates only its own tab among daihuo, xianfeng, tui and yimeiStar,
     * stores its type string and reloads with the current period. Unlike the period tabs, label
     * sizes are not changed.
     */
    @OnClick(R.id.daihuo)
    public void onDaihuoClicked() {
        this.daihuo.setActivated(true);
        this.xianfeng.setActivated(false);
        this.yimeiStar.setActivated(false);
        this.tui.setActivated(false);

        type = "order_amount";
        loadData();
    }

    @OnClick(R.id.xianfeng)
    public void onXianfengClicked() {
        this.daihuo.setActivated(false);
        this.xianfeng.setActivated(true);
        this.yimeiStar.setActivated(false);
        this.tui.setActivated(false);

        type = "group_order_amount";
        loadData();
    }

    @OnClick(R.id.tui)
    public void onTuiClicked() {
        this.tui.setActivated(true);
        this.daihuo.setActivated(false);
        this.xianfeng.setActivated(false);
        this.yimeiStar.setActivated(false);

        type = "promotion_value";
        loadData();
    }

    @OnClick(R.id.yimeiStar)
    public void onYimeiStarClicked() {
        this.daihuo.setActivated(false);
        this.xianfeng.setActivated(false);
        this.yimeiStar.setActivated(true);
        this.tui.setActivated(false);

        type = "yimeizhixing";
        loadData();
    }
}

/*
 * Shows one flash-sale session as a countdown to the session's end above a list of recommended
 * goods. The owner passes the session through setOrderType after construction. When the view is
 * created, the fragment binds its views, starts an asynchronous fetch of the sale list and starts
 * the countdown. When the reply arrives, the first group under "recommend_goods" is parsed into
 * TimeLimitbottomBean items and shown in the RecyclerView, with the session passed to the adapter
 * as well. timeHandler swaps the running countdown for a fixed "00:00:00" when the countdown
 * reports that it has finished.
 */
package com.zalvora.easybeauty.ui.Timelimit;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.TimeLimitListRecyclerAdapter;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.TimeLimitbean;
import com.zalvora.easybeauty.bean.TimeLimitbottomBean;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.ShowTiemTextView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeLimitFragment extends BaseFragment {
    private int mode = REFRESH;
    private RecyclerView recylerview;
    private LinearLayout ll_time;
    private TextView tv_type1;
    private ShowTiemTextView stv_data;
    private TextView tv_type2;
    private static final int REFRESH = 100;
    private static final int LOAD_MORE = 101;
    private static final String TAG = "";
    /**
     * Set only by setOrderType; read by settime and handed to the goods adapter.
     */
    private TimeLimitbean sessionBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater
                .inflate(R.layout.timeliemnt_frament, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewID(view);
    }

    public void initViewID(View view) {
        recylerview = (RecyclerView) view.findViewById(R.id.recylerview);
        ll_time = (LinearLayout) view.findViewById(R.id.ll_time);
        // The time bar is forced visible whatever the layout declares.
        ll_time.setVisibility(View.VISIBLE);
        tv_type1 = (TextView) view.findViewById(R.id.tv_type1);
        stv_data = (ShowTiemTextView) view.findViewById(R.id.stv_data);
        tv_type2 = (TextView) view.findViewById(R.id.tv_type2);
        // settime dereferences sessionBean, so setOrderType must have been called before the
        // view is created.
        LoadDate();
        // LoadDate returns at once, so the countdown starts before any goods are loaded.
        settime();
    }

    private void settime() {
        tv_type1.setText("本场还剩");
        tv_type2.setVisibility(View.GONE);
        stv_data.setVisibility(View.VISIBLE);
        // A session with no end time gets a static zero display instead of a running countdown.
        if (sessionBean.getSpike_end_time() == null) {
            stv_data.setVisibility(View.GONE);
            tv_type2.setVisibility(View.VISIBLE);
            tv_type2.setText("00:00:00");
            return;
        }
        // The end time is kept as a string; Long.valueOf throws NumberFormatException if it is not
        // a whole number.
        stv_data.setTime(Long.valueOf(sessionBean.getSpike_end_time()));
        // The handler is attached before beginRun so the finish message has a receiver from the
        // first tick.
        stv_data.setHeadle(timeHandler);
        stv_data.beginRun();

    }

    // message 9: countdown finished
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Message codes other than 9 are ignored.
            switch (msg.what) {
                case 9:
                    stv_data.setVisibility(View.GONE);
                    tv_type2.setVisibility(View.VISIBLE);
                    tv_type2.setText("00:00:00");
                    break;
            }
        }
    };

    private void LoadDate() {

        RemoteDataHandler.asyncLoginPostDataString("https://shop.example/app/v1.6/index.php?act=spike&op=spike_list_2", null,
                MainApplication.getInstance(), new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        Logger.d(data.getJson());
                        if (data.getCode() == 200) {
                            try {
                                JSONObject js = new JSONObject(json);
                                // optJSONObject yields null when the key is missing or its value
                                // is not an object, and the list is then left without an adapter.
                                JSONObject jsonGoodsData = js.optJSONObject("recommend_goods");
                                if (jsonGoodsData == null) {
                                    return;
                                }
                                // Only the first key the iterator returns is used; any further
                                // groups are skipped.
                                Iterator<String> dir = jsonGoodsData.keys();

                                // only the first group of goods is shown
                                if (dir.hasNext()) {
                                    // optString returns the group's value as JSON text, which
                                    // newInstanceList parses into beans.
                                    ArrayList<TimeLimitbottomBean> goodsList = TimeLimitbottomBean.newInstanceList(jsonGoodsData.optString(dir.next()));

                                    // A null or empty list leaves the RecyclerView without an
                                    // adapter.
                                    if (goodsList != null && goodsList.size() > 0)
                                        showGoodsList(goodsList);

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Errors are reported through the hosting activity.
                            ShopHelper.showApiError(getActivity(), json);
                        }
                    }
                });
    }


    /**
     * Only sessionBean is stored; mode and mContext are ignored.
     */
    public void setOrderType(TimeLimitbean sessionBean, String mode, Context mContext) {
        this.sessionBean = sessionBean;
    }

    private void showGoodsList(ArrayList<TimeLimitbottomBean> goodsList) {
        // The layout manager is set here rather than at bind time, so it exists only once goods
        // have arrived.
        recylerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        TimeLimitListRecyclerAdapter adapter = new TimeLimitListRecyclerAdapter(context, goodsList, sessionBean);
        recylerview.setAdapter(adapter);


    }

}

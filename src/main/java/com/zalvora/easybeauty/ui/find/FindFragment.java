/*
 * Shows a paged, two-column staggered list of articles for one article class, fetched as JSON over
 * HTTP inside a pull-to-refresh frame that also supports pull-up loading. The class bean given
 * through setOrderType picks the request: one class name uses the commend list with the tpage
 * counter, and every other class uses its class id with the page counter. The refresh and
 * load-more handlers adjust the counter and mode, then start the request. The response path ends
 * the pull gesture, sets whether pull-up is allowed from the server's has-more flag, and rebuilds
 * the adapter.
 */
package com.zalvora.easybeauty.ui.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.adapter.FindRecyclerAdapter;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.FindClassBean;
import com.zalvora.easybeauty.bean.FindListBean;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.custom.dialog.MyDialog;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.zalvora.easybeauty.widght.FixRequestDisallowTouchEventPtrFrameLayout;
import com.zalvora.easybeauty.widght.PtrFooterView;
import com.zalvora.easybeauty.widght.PtrHeaderView;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment implements PtrHandler2 {

    private static final String TAG = "";
    /**
     * Page value sent with the commend-list request; starts at 10, grows by 10 on each pull-up and
     * is reset to 10 on pull-down, so two pull-ups send 30.
     */
    private int tpage = 10;
    /**
     * Same role as tpage but for requests by class id; the two counters move independently of each
     * other.
     */
    private int page=10;
    private RecyclerView recylerview;
    private FixRequestDisallowTouchEventPtrFrameLayout swipToRefresh;
    private BroadcastReceiver mReceiver;
    private static final int REFRESH = 100;
    private static final int LOAD_MORE = 101;
    private FindClassBean findClassBean;
    /**
     * Read by the response handlers and showFindList to choose between replacing and appending;
     * starts as REFRESH so the first load replaces.
     */
    private int mode = REFRESH;
    private ArrayList<FindListBean> findListBeansLists = new ArrayList<>();
    /**
     * Index the list scrolls to after a load-more; set from the old list size in the response
     * handlers or from the adapter through commentHandler.
     */
    private int scrollPosition =0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_find_view, container, false);
        MyExceptionHandler.getInstance().setContext(getActivity());
        initViewID(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Nothing loads here when setOrderType has not run before the view is created; on first
        // display onResume follows this and sends its own request too.
        if(findClassBean !=null){
            // the "recommended" class uses the commend list, others load by class id
            if(findClassBean.getClass_name().equals("推荐")){
                loadUIData();
            }else {
                loadUIspecialData();
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(findClassBean !=null){
            if(findClassBean.getClass_name().equals("推荐")){
                loadUIData();
            }else {
                loadUIspecialData();
            }

        }
    }

    public void initViewID(View barView) {
        recylerview = (RecyclerView) barView.findViewById(R.id.recylerview);
        swipToRefresh = (FixRequestDisallowTouchEventPtrFrameLayout) barView.findViewById(R.id.swip_to_refresh);
        // Pull-up stays off until a response reports more pages and switches the frame to BOTH.
        swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
        swipToRefresh.setPtrHandler(this);
        PtrHeaderView mPtrHeaderView = new PtrHeaderView(getActivity());
        PtrFooterView mPtrFooterView = new PtrFooterView(getActivity());
        swipToRefresh.setHeaderView(mPtrHeaderView);
        swipToRefresh.setFooterView(mPtrFooterView);
        // Header and footer are also added as UI handlers, so they receive pull progress and
        // completion events to draw their state.
        swipToRefresh.addPtrUIHandler(mPtrHeaderView);
        swipToRefresh.addPtrUIHandler(mPtrFooterView);
        swipToRefresh.setLastUpdateTimeRelateObject(this);
        swipToRefresh.setLastUpdateTimeFooterRelateObject(this);



    }


    private void loadUIspecialData() {
        // The dialog is dismissed first thing in the callback, so it closes on the success and
        // failure paths alike.
        final MyDialog dialog = MyDialog.showDialog(getActivity(), 2);
        dialog.show();
        // The class id and page counter select which slice of which class is returned; the login
        // key is appended as the last query value.
        String url = "https://api.example/app/v1.6/index.php?act=cms_article&op=list&page="+page+"&class_id="+findClassBean.getClass_id()+"&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                dialog.dismiss();
                if (data.getCode() == 200) {
                    try {
                        String json = data.getJson();
                        JSONObject object = new JSONObject(json);
                        String list = object.getString("list");
                        ArrayList<FindListBean> articles = FindListBean.
                                newInstanceList(list);


                        // A mode other than these two constants leaves the frame untouched at this
                        // point.
                        switch (mode) {
                            case REFRESH:
                                swipToRefresh.refreshComplete();
                                swipToRefresh.setPinContent(false);
                                break;
                            case LOAD_MORE:
                                swipToRefresh.refreshComplete();
                                swipToRefresh.setPinContent(true);
                                swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                                // Taken before the list is cleared below, so it equals the number
                                // of items shown before this load; with 10 items shown, the new
                                // list scrolls to index 10.
                                scrollPosition = findListBeansLists.size();
                                break;
                        }

                        // Decided after the switch, so it overrides the REFRESH mode set in the
                        // LOAD_MORE branch; BOTH re-enables pull-up.
                        if (data.isHasMore()) {
                            swipToRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                        }

                        // The stored list holds just the latest response, not a running total
                        // across pages.
                        findListBeansLists.clear();
                        findListBeansLists.addAll(articles);
                        showFindList(articles);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // On a parse failure the list, counters and mode stay as they were; only
                        // the gesture is ended and the content unpinned, as on a non-200 code.
                        Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                        swipToRefresh.refreshComplete();
                        swipToRefresh.setPinContent(false);
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                    swipToRefresh.refreshComplete();
                    swipToRefresh.setPinContent(false);

                }
            }
        });
    }

    private void loadUIData() {
        final MyDialog dialog = MyDialog.showDialog(getActivity(), 2);
        dialog.show();
        // Same flow as loadUIspecialData but asks for the commend type with tpage instead of a
        // class id.
        String url = "https://api.example/app/v1.6/index.php?act=cms_article&op=list&page="+tpage+"&type=commend&key=" + MainApplication.getInstance().getLoginKey();
        RemoteDataHandler.asyncDataStringGet(url, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                dialog.dismiss();
                if (data.getCode() == 200) {
                    try {
                        String json = data.getJson();
                        JSONObject object = new JSONObject(json);
                        String list = object.getString("list");
                        ArrayList<FindListBean> articles = FindListBean.
                                newInstanceList(list);


                        switch (mode) {
                            case REFRESH:
                                swipToRefresh.refreshComplete();
                                swipToRefresh.setPinContent(false);
                                break;
                            case LOAD_MORE:
                                swipToRefresh.refreshComplete();
                                swipToRefresh.setPinContent(true);
                                swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                                scrollPosition = findListBeansLists.size();
                                break;
                        }

                        if (data.isHasMore()) {
                            swipToRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                        } else {
                            swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                        }

                        findListBeansLists.clear();
                        findListBeansLists.addAll(articles);
                        showFindList(articles);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                        swipToRefresh.refreshComplete();
                        swipToRefresh.setPinContent(false);
                    }


                    // Runs after the try block on every 200 response, including after a parse
                    // failure, and sets the frame mode again from isHasmore.
                    if (data.isHasmore()) {
                        swipToRefresh.setMode(PtrFrameLayout.Mode.BOTH);
                    } else {
                        swipToRefresh.setMode(PtrFrameLayout.Mode.REFRESH);
                    }

                } else {
                    Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                    swipToRefresh.refreshComplete();
                    swipToRefresh.setPinContent(false);

                }
            }
        });
    }


    /**
     * Builds a new layout manager and adapter on every call, so the list shown comes from what is
     * passed in here.
     */
    private void showFindList(ArrayList<FindListBean> list) {
        recylerview.setHasFixedSize(true);
        // Two columns stacked vertically, where item heights may differ per column.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recylerview.setLayoutManager(layoutManager);
        // The display width in pixels goes to the adapter together with commentHandler, through
        // which the adapter can send back a position.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        FindRecyclerAdapter adapter = new FindRecyclerAdapter(context, width,commentHandler);
        recylerview.setAdapter(adapter);
        switch (mode) {
            case REFRESH:

                adapter.replaceAll(list);
                break;
            case LOAD_MORE:

                // Appends to the freshly created adapter, then jumps to the position recorded in
                // the response handler or sent through commentHandler.
                adapter.addlist(list);
                recylerview.scrollToPosition(scrollPosition);
                break;
        }


    }

    /**
     * Only the bean is kept. The pull handlers read its class name without a null check, so this
     * must run before the user can pull.
     */
    public void setOrderType(FindClassBean bean, String key, Context mContext) {
        this.findClassBean = bean;

    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // Allows pull-up only when the library's default check finds the content cannot scroll
        // further down.
        return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (findClassBean.getClass_name().equals("推荐")) {
            // The first pull-up moves tpage from 10 to 20; a refresh puts it back to 10.
            tpage+=10;
            loadUIData();
        }else{
            page+=10;
            loadUIspecialData();
        }


        // Assigned after the request is started; the callback reads mode only when it handles the
        // response.
        mode = LOAD_MORE;

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler2.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (findClassBean.getClass_name().equals("推荐")) {
            tpage=10;
            loadUIData();
        }else{
            page=10;
            loadUIspecialData();
        }

        // Same order as in onLoadMoreBegin: the counter is reset and the request sent before mode
        // returns to REFRESH.
        mode = REFRESH;

    }


    // receives the list position to restore from the adapter
    Handler commentHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 1 with a payload is handled; the payload's string form must be an
            // integer, since Integer.valueOf throws NumberFormatException otherwise.
            if (msg.what == 1 && msg.obj != null) {
                scrollPosition = Integer.valueOf(msg.obj.toString());

            }

        }

    };


}

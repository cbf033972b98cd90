/*
 * Shows the member's identity authentication, at most one record, in a vertical list backed by
 * AuthenticationAdapter. The record is read from the MainApplication singleton, and updateView
 * rebuilds the list from it on every onResume, so changes made in AuthenticationAddActivity appear
 * on return. Row child clicks need a login key. The delete view asks for confirmation, posts the
 * record id to the server and, on code 200, clears the stored record and refreshes. Other child
 * views open the editor with the record. An empty list shows a view offering to add a record or
 * open a RealizeFloat popup.
 */
package com.zalvora.easybeauty.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.common.Authentication;
import com.zalvora.easybeauty.common.MainApplication;
import com.zalvora.easybeauty.common.ShopHelper;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.authenticationData)
    RecyclerView mAuthenticationView;
    /**
     * Created in initView; updateView dereferences it, so initView must run before the first
     * onResume.
     */
    AuthenticationAdapter mAuthenticationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        // Must follow setContentView so R.id.authenticationData exists, and precede initView,
        // which uses mAuthenticationView.
        ButterKnife.bind(this);
        fullScreen(this);
        setCommonHeader(getString(R.string.authenticationTitle));
        initView();
    }

    private void initView(){
        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAuthenticationView.setLayoutManager(mManager);
        List<Authentication> authenticationArray = new ArrayList<Authentication>();
        mAuthenticationAdapter= new AuthenticationAdapter(authenticationArray);
        mAuthenticationView.setAdapter(mAuthenticationAdapter);
        mAuthenticationAdapter.bindToRecyclerView(mAuthenticationView);
        // The empty view is shown while the data list is empty, which is the starting state and
        // the state after a deletion.
        mAuthenticationAdapter.setEmptyView(authenEmptyView());
        mAuthenticationAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The key is checked on each click; an empty key shows the login prompt and
                // returns, so neither delete nor edit runs.
                final String key = MainApplication.getInstance().getLoginKey();
                if(ShopHelper.isEmpty(key)){
                    ShopHelper.showMessage(AuthenticationActivity.this,getString(R.string.toLogin));
                    return;
                }
                // The list holds at most one item, so position 0 is the record taken from
                // MainApplication.
                final Authentication authentication = (Authentication) adapter.getData().get(position);
                // Only the delete view deletes; every other registered child view (edit, name,
                // info, authentication) falls through to the editor.
                if(view.getId() == R.id.delete){
                    //删除
                    ShopHelper.showDialog(AuthenticationActivity.this, "确定删除认证信息吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The login key travels as a query parameter, while the record id is
                            // sent as a form parameter.
                            String url = "https://www.shop.example/app/v1.6/index.php?act=member_address&op=del_avatar_card&key="+key;
                            HashMap<String,String> params = new HashMap<>();
                            params.put("id",String.valueOf(authentication.id));
                            RemoteDataHandler.asyncPostDataString(url, params, new RemoteDataHandler.Callback() {
                                @Override
                                public void dataLoaded(ResponseData data) {
                                    // Any other code leaves the stored record and the list
                                    // unchanged, with no message to the user.
                                    if(data.getCode() == 200){
                                        // Clearing the stored record makes updateView build an
                                        // empty list, which brings up the empty view.
                                        MainApplication.getInstance().setAuthentication(null);
                                        updateView();
                                    }
                                }
                            });
                        }
                    });
                }else{
                    //编辑
                    Intent intent = new Intent(AuthenticationActivity.this, AuthenticationAddActivity.class);
                    // This putExtra overload requires Authentication to be Serializable or
                    // Parcelable; the editor receives it under the key "data".
                    intent.putExtra("data", authentication);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reading on each resume picks up records added, edited or cleared elsewhere.
        updateView();
    }

    private void updateView(){
        Authentication authentication = MainApplication.getInstance().getAuthentication();
        List<Authentication> authenticationList = new ArrayList<Authentication>();
        // Headers are dropped so that only the record row or the empty view remains.
        mAuthenticationAdapter.removeAllHeaderView();
        if(authentication != null){
            authenticationList.add(authentication);
        }
        // A fresh list replaces the adapter data, so an absent record yields an empty list rather
        // than a stale row.
        mAuthenticationAdapter.setNewData(authenticationList);
        mAuthenticationAdapter.notifyDataSetChanged();
    }

    /**
     * Inflated once in initView; its two listeners stay attached for the activity's lifetime.
     */
    private View authenEmptyView(){
        View authenEmptyView = View.inflate(this, R.layout.authentication_empty_view, null);
        TextView mAddAuthentication = (TextView) authenEmptyView.findViewById(R.id.add);
        TextView mRealizeAuthentication = (TextView) authenEmptyView.findViewById(R.id.realize);
        mAddAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopHelper.showAct(AuthenticationActivity.this, AuthenticationAddActivity.class);
            }
        });
        mRealizeAuthentication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built, initialised and shown on each tap; init must come before
                // showPopupWindow.
                RealizeFloat realizeFloat = new RealizeFloat(AuthenticationActivity.this);
                realizeFloat.init();
                realizeFloat.showPopupWindow();
            }
        });
        return authenEmptyView;
    }

    private View authenHeaderView(){
        return View.inflate(this, R.layout.authentication_header_view, null);
    }
}

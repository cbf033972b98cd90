/*
 * Sets up the find screen's tab strip and pager and fetches the list of article classes from the
 * server. onCreateView inflates the layout, then initViewID looks up the TabLayout and ViewPager,
 * creates an empty list and starts the request through loadUIData. On code 200 the parsed classes,
 * with a recommended entry put first, go to showHome1; any other code shows the load_error toast.
 */
package com.zalvora.easybeauty.ui.find;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.zalvora.easybeauty.R;
import com.zalvora.easybeauty.TabLayoutFragmentPageAdapter;
import com.zalvora.easybeauty.base.BaseFragment;
import com.zalvora.easybeauty.bean.FindClassBean;
import com.zalvora.easybeauty.bean.Navbean;
import com.zalvora.easybeauty.common.MyExceptionHandler;
import com.zalvora.easybeauty.http.RemoteDataHandler;
import com.zalvora.easybeauty.http.ResponseData;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class FindFirstFragment extends BaseFragment {
    private static final String TAG = "";
    private TabLayout tl_home;
    private ViewPager rv_logestic;
    private ArrayList<Navbean> beanList;
    private TabLayoutFragmentPageAdapter<ArticleFragment> mAdapetr;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_first_find_view,container,false);
        MyExceptionHandler.getInstance().setContext(getActivity());
        initViewID(view);
        return view;
    }

    public void initViewID(View view){
        tl_home=view.findViewById(R.id.tl_home);
        rv_logestic=view.findViewById(R.id.rv_logestic);
        beanList=new ArrayList<>();
        loadUIData();
    }
    public void loadUIData(){
        RemoteDataHandler.asyncDataStringGet("https://www.shop.example/app/v1.6/index.php?act=cms_article&op=class", new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // This callback runs once the response arrives, after onCreateView has already
                // returned the view.
                if (data.getCode() == 200) {
                    ArrayList<FindClassBean> beans = FindClassBean.newInstanceList(data.getJson());
                    // The entry at index 0 has empty strings around the label 推荐, so it comes
                    // before every server class; three classes from the server give four entries.
                    beans.add(0, new FindClassBean("", "推荐", ""));
                    showHome1(beans);
                } else {
                    Toast.makeText(getActivity(), R.string.load_error, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void showHome1(ArrayList<FindClassBean> beans) {
    }
}

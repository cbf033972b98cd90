/*
 * Hosts a GitListFragment in the container frame and hands the activity's launch extras to the
 * fragment as its arguments. onCreate sets the layout, binds views, adds the fragment and finally
 * calls fullScreen.
 */
package com.zalvora.easybeauty.ui.cart;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvora.easybeauty.BaseActivity;
import com.zalvora.easybeauty.R;

public class GitListActivity extends BaseActivity {

    @BindView(R.id.container)
    FrameLayout container;

    FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_git_list);
        ButterKnife.bind(this);
        GitListFragment fragment=new GitListFragment();
        // getExtras returns null when the intent carries no extras, in which case the fragment has
        // no arguments.
        fragment.setArguments(getIntent().getExtras());
        fm=getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        transaction.add(R.id.container,fragment);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved,
        // at the cost of the transaction possibly being lost.
        transaction.commitAllowingStateLoss();

        fullScreen(this);
    }
}

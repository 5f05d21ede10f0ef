/*
 * Hosts the app's three main tab pages under a bottom bar and switches between them by showing one
 * child fragment and hiding the previous one. When the view is created, ButterKnife binds the
 * layout fields, then initTabs creates or restores the children and wires the bar, then
 * startServices starts MyService. Shared preferences via SpUtils link the parts: onResume reads
 * and clears the quickening timer keys, and tab selection reads "token", "quickeningTimes" and
 * "isTs" to decide on the tip overlay. Back presses are consumed and need two presses within two
 * seconds to finish MainActivity.
 */
package com.obravex.chanjiangonglue.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.home.v.HomeFragment;
import com.obravex.chanjiangonglue.my.v.MyFragment;
import com.obravex.chanjiangonglue.record.v.RecordFragment;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.BottomBar;
import com.obravex.chanjiangonglue.view.BottomBarTab;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class MainFragment extends SupportFragment {
    /**
     * Set in onCreateView, so it refers to the fragment whose view was created most recently.
     */
    private static MainFragment instance;
    /**
     * Indexed by bottom bar position: 0 home, 1 record, 2 my, so the tab order added in initTabs
     * must match this array.
     */
    private SupportFragment[] fragments = new SupportFragment[3];
    @BindView(R.id.main_fragment_container)
    FrameLayout frameLayout;
    @BindView(R.id.bottomBar)
    BottomBar mBottomBar;
    @BindView(R.id.ll_ts)
    LinearLayout tip;
    private Unbinder unbinder;
    public RxPermissions permissions;
    private Map<String, BaseFragment> fragmentMap;
    /**
     * Starts at 0, so the first back press always shows the toast, because now minus 0 is far
     * above 2000 ms.
     */
    private long lastBackPressTime = 0;
    /**
     * Arguments are attached only when non-null, so a null bundle leaves getArguments() unset.
     */
    public static MainFragment newInstance(Bundle args){
        MainFragment fragment = new MainFragment();
        if (args!=null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initTabs, which uses mBottomBar and tip; the same root is
        // both bound and returned.
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main,container,false);
        unbinder = ButterKnife.bind(this,dataBinding.getRoot());
        instance = this;
        initTabs();
        startServices();
        return dataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.contains("quickeningTimes")){
            // The session counts as active while start time plus TOTAL_TIME is still in the
            // future, with TOTAL_TIME defaulting to one hour (3,600,000 ms); for example, start T
            // and resume at T+1,000,000 leaves 2,600,000 ms, so it resumes, while at T+4,000,000
            // the stored start and click time are removed and both counters are reset to 0.
            if (((long) SpUtils.get("quickeningTimes", System.currentTimeMillis()) + (long) SpUtils.get("TOTAL_TIME", 60 * 60 * 1000L) - System.currentTimeMillis())>0){
                MyService.getInstance().resumeQuickening(null);
            }else {
                SpUtils.remove("quickeningTimes");
                SpUtils.remove("clickTime");
                SpUtils.put("effectiveNum",0);
                SpUtils.put("clickNum",0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreateView; unbinder is null if the view was never
        // created.
        unbinder.unbind();
    }

    protected void initTabs(){
        permissions = new RxPermissions(this);
        fragmentMap = new HashMap<>();
        // A HomeFragment already among the children means the state was restored, so existing
        // pages are reused instead of loading a second set.
        SupportFragment homeFragment = findChildFragment(HomeFragment.class);
        if (homeFragment == null) {
            fragments[0] = HomeFragment.newInstance(null);
            fragments[1] = RecordFragment.newInstance(null);
            fragments[2] = MyFragment.newInstance(null);
            // 加载各个页面
            loadMultipleRootFragment(R.id.main_fragment_container, 0,  fragments[0], fragments[1],  fragments[2]);
        } else {
            // 取回已恢复的各个页面
            fragments[0] = homeFragment;
            fragments[1] = findChildFragment(RecordFragment.class);
            fragments[2] = findChildFragment(MyFragment.class);
        }
        // Tab positions 0 to 2 line up with fragments[0..2], which onTabSelected indexes directly.
        mBottomBar
                .addItem(new BottomBarTab(getContext(), R.drawable.sleep_button,"任务"))
                .addItem(new BottomBarTab(getContext(), R.drawable.records_sleep,"统计"))
                .addItem(new BottomBarTab(getContext(), R.drawable.my_sleep,"我的"));
        mBottomBar.setCurrentItem(0);
        mBottomBar.setOnTabSelectedListener(new BottomBar.TabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // prePosition is the tab that was showing, and it is hidden as the new one is
                // shown.
                showHideFragment(fragments[position],fragments[prePosition]);
                if (position == 0){
                    // The tip appears only when the home tab is chosen while a token is stored and
                    // no quickening session exists, and only once: "isTs" is set to true after
                    // showing it, so later selections hide it.
                    if (SpUtils.contains("token") && !(SpUtils.contains("quickeningTimes"))){
                        if ((boolean) SpUtils.get("isTs",false)){
                            tip.setVisibility(View.GONE);
                        }else {
                            tip.setVisibility(View.VISIBLE);
                            SpUtils.put("isTs",true);
                        }
                        return;
                    }
                }

            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    private void startServices() {
        // The user-specific start needs both "token" and "uid"; start() runs in every case.
        if (SpUtils.contains("token") && SpUtils.contains("uid")) {
            MyService.getInstance().startForUser();
        }
        MyService.getInstance().start();
    }

    @Override
    public boolean onBackPressedSupport() {
        exitOnDoubleBack();
        return true;
    }

    private void exitOnDoubleBack() {
        // The timestamp updates only when the toast is shown: a press at 10,000 ms shows the
        // toast, one at 11,500 ms (1,500 ms later) finishes the activity, and one at 13,000 ms
        // instead shows the toast again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(getContext(), "再次点击退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            MainActivity.getInstance().finish();
        }
    }
    @OnClick(R.id.ll_ts)
    protected void ts(){
        tip.setVisibility(View.GONE);
    }

}

/*
 * Builds the home screen's tabbed pager of check classes, one tab and one BornToCheckFragment per
 * class. A Handler posts refreshTask 100 ms after initView, and refreshTask calls loadClassList.
 * loadClassList reads the list from ClassListManager, saves it to SpUtils and rebuilds the tab
 * titles and pages, or shows the failure layout if the list is missing or unsuccessful. The tab
 * matching the user's pregnancy week is selected after each load and again whenever a
 * DayAndWeekAndClasslistModel event arrives on EventBus. Tapping the failure view asks
 * ClassListManager to load again, passing the same refreshTask.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.model.CheckClassListModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.LoginProgressDialog;
import com.obravex.chanjiangonglue.model.MyPagerAdapter;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.service.ClassListManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_failure)
    LinearLayout llFailure;


    /**
     * Created in initView and read by loadClassList, showLoadFailure and the page listener. Each
     * of those calls is guarded by a null check or runs only after initView.
     */
    private LoginProgressDialog loadingDialog =null;


    private static HomeFragment instance;
    /**
     * Mirrors the loaded class list, so tab index i always matches element i. selectCurrentTab
     * relies on this to map a week number to a tab.
     */
    private List<CheckClassModel> checkClassList;


    /**
     * The no-argument Handler posts to the thread that creates the fragment. So showLoadFailure
     * and refreshTask run on the UI thread even when triggered from elsewhere.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only code handled. loadClassList sends it when ClassListManager has
            // no loaded model.
            if (msg.what == 1){
                showLoadFailure();
            }
        }
    };
    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Title used before any list arrives. loadClassList replaces the whole array with one title
     * per loaded class.
     */
    private String[] weekTitles = {"3-10周"};
    UserInfoModel userInfo;




    @Override
    protected int getLayoutId() {
        // getLayoutId may run again for the same instance. The isRegistered guard keeps EventBus
        // from registering this subscriber twice, and onDestroy is where it is unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置视图布局
        return R.layout.fragment_home;
    }

    @Override
    protected void initView() {
        instance = this;
        tvTitle.setTypeface(activity.typeface);
        tvTitle.setText("产检攻略");
        // Cached here for loadClassList and selectCurrentTab. onEvent refreshes it, because the
        // birth time can change after this view is built.
        userInfo = MyApplication.getInstance().getUserInfo();

        // The adapter keeps the fragments list it is given. loadClassList later appends to that
        // same list and only calls notifyDataSetChanged.
        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, weekTitles);
        viewPager.setAdapter(pagerAdapter);
        //滑动tab指示器
        slidingTabLayout.setViewPager(viewPager);
        //预加载
        viewPager.setOffscreenPageLimit(fragments.size());

        //选中当前的
        slidingTabLayout.setCurrentTab(0);
        // The dialog is shown at the start of every loadClassList and dismissed on each of its
        // outcomes. The page listener below also dismisses it.
        loadingDialog = new LoginProgressDialog(getActivity(),"加载中...");

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // If any of token, userJson or pregnantwomenJson is missing, the dialog is closed
                // as soon as the user starts swiping.
                if (!SpUtils.contains("token")||!SpUtils.contains("userJson")||!SpUtils.contains("pregnantwomenJson")){
                    if (loadingDialog!= null) {
                        loadingDialog.dismiss();
                    }
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so the dialog is also closed whenever a
                // swipe settles.
                if (i == 0) {
                    if (loadingDialog!= null) {
                        loadingDialog.dismiss();
                    }
                }
            }
        });
        // The first load is deferred by 100 ms instead of running inside initView. onDestroy
        // cancels the task if the fragment dies before it runs.
        handler.postDelayed(refreshTask,100);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Produces one of three results: a rebuilt pager, the failure layout for an unsuccessful
     * result, or message 1 to the handler when no model is available.
     */
    private void loadClassList(){

        // Shown before the model is checked. Every branch below must dismiss it, either directly
        // or through showLoadFailure.
        loadingDialog.show();

        CheckClassListModel model = null;
        // The model is read only once ClassListManager reports it as loaded; otherwise it stays
        // null and the failure path runs.
        if (ClassListManager.getInstance().isLoaded()) {
            model = ClassListManager.getInstance().getCheckClassList();
        }

        if (model != null) {
            if (model.getResult().isSuccess()) {


                llFailure.setVisibility(View.GONE);

                // Clearing first keeps a reload from duplicating entries in the list that
                // selectCurrentTab indexes.
                checkClassList.clear();
                checkClassList.addAll(model.getList());

                // Saves the freshly loaded classes as JSON under the key CheckClassModel,
                // replacing any earlier copy.
                SpUtils.put("CheckClassModel", new Gson().toJson(checkClassList));

                List<String> list = new ArrayList<>();
                for (CheckClassModel m : checkClassList) {
                    // getWeeks is a comma-separated list of week numbers. For example, "3,4,5,6"
                    // becomes the title "3-6周", using only the first and last entries.
                    String[] split = m.getWeeks().split(",");
                    // With a single value such as "12", split gives one element, so the title is
                    // just "12周".
                    if (split.length >= 2) {
                        list.add(split[0] + "-" + split[split.length - 1] + "周");
                    } else {
                        list.add(m.getWeeks() + "周");
                    }
                    fragments.add(BornToCheckFragment.newInstance(m));

                }

                // The titles are built in list order, so title i names the page for class i.
                weekTitles = list.toArray(new String[list.size()]);

                pagerAdapter.notifyDataSetChanged();

                // The tab strip is bound again with the new titles. Binding with the old array
                // would keep showing the single initial title.
                slidingTabLayout.setViewPager(viewPager, weekTitles);

                // A tab is chosen only when both userJson and pregnantwomenJson are stored. A
                // usable birth time picks the matching week; otherwise the first tab is selected.
                if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                    if (userInfo.getBirthTime() != null && !"".equals(userInfo.getBirthTime())) {
                        selectCurrentTab();
                    } else {
                        slidingTabLayout.setCurrentTab(0);
                    }
                }
                loadingDialog.dismiss();

            } else {

                // The model exists but reports failure. The dialog is closed and the retry layout
                // is shown, whose button calls failure().
                loadingDialog.dismiss();
                llFailure.setVisibility(View.VISIBLE);

            }

        } else {
            // Goes through the handler so the failure layout is shown via message 1 instead of
            // being changed directly here.
            handler.sendEmptyMessage(1);
        }


    }


    @Override
    protected void initData() {
        // loadClassList clears and refills this list, so it must exist before refreshTask first
        // runs.
        checkClassList = new ArrayList<>();
    }

    /**
     * Shared failure path, reached from handler message 1. It hides the dialog and shows the retry
     * layout.
     */
    public void showLoadFailure() {

        loadingDialog.dismiss();
        llFailure.setVisibility(View.VISIBLE);
    }


    /**
     * Delivered on the main thread, so it can change the tab strip directly. It does not reload
     * the list; it only selects a tab again using fresh user info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DayAndWeekAndClasslistModel event) {

        // Read again because the event may follow a change to the stored user data.
        userInfo = MyApplication.getInstance().getUserInfo();
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
            if (userInfo.getBirthTime() != null && !"".equals(userInfo.getBirthTime())) {
                selectCurrentTab();
            } else {
                slidingTabLayout.setCurrentTab(0);
            }
        }

    }

    /**
     * 选中当前pager
     */
    private void selectCurrentTab() {
        // getPregnantWeeks turns the birth time into a week number. It is compared against each
        // class's first and last listed week.
        int day = DateUtils2.getPregnantWeeks(userInfo.getBirthTime());
        for (int i = 0; i < checkClassList.size(); i++) {
            CheckClassModel m = checkClassList.get(i);
            String[] split = m.getWeeks().split(",");
            // The range is inclusive at both ends, and the first match wins. Example: week 6 with
            // classes "3,4,5,6" and "6,7,8" selects tab 0. With no match, the current tab stays as
            // it is. Each entry must parse as an integer, or parseInt throws.
            if (day >= Integer.parseInt(split[0]) && day <= Integer.parseInt(split[split.length - 1])) {
                slidingTabLayout.setCurrentTab(i);
                return;
            }
        }
    }

    /**
     * Retry handler wired to the failure layout's button. The binding class attaches it with
     * debouncing.
     */
    @OnClick(R.id.tv_failure)
    protected void failure() {
        llFailure.setVisibility(View.GONE);
        // The retry layout is hidden first. refreshTask, the same task that rebuilds the pager, is
        // then handed to ClassListManager.loadCheckClassList.
        ClassListManager.getInstance().loadCheckClassList(refreshTask);
    }

    /**
     * Single Runnable instance shared by postDelayed, removeCallbacks and the retry call.
     * removeCallbacks matches only this exact instance.
     */
    private Runnable refreshTask = new Runnable() {
        public void run() {
            loadClassList();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes a pending delayed load so loadClassList cannot touch views after destruction.
        handler.removeCallbacks(refreshTask);
        EventBus.getDefault().unregister(this);
    }

    /**
     * The only factory shown. It attaches the given Bundle as the fragment's arguments.
     */
    public static HomeFragment newInstance(android.os.Bundle args) {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
}

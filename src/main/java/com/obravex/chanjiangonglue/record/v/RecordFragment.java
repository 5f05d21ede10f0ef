/*
 * Shows the check classes as tabs, one RecordListFragment page per class, with a failure panel and
 * an empty-state panel that can cover them. initView builds the pager and tab strip, then
 * loadClassList fetches the list on an io thread and handles it on the main thread. On success it
 * stores the list as JSON, builds tab titles from each class's weeks and, when a birth time is
 * known, selects the tab holding the current pregnancy week. refreshEmptyState sets the empty
 * panel from the stored login and profile keys; it runs on resume, on each
 * DayAndWeekAndClasslistModel event and after a successful load.
 */
package com.obravex.chanjiangonglue.record.v;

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
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseFragment;
import com.obravex.chanjiangonglue.model.CheckClassListModel;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.LoginProgressDialog;
import com.obravex.chanjiangonglue.model.MyPagerAdapter;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.SpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordFragment extends BaseFragment {

    private static RecordFragment instance;
    private LoginProgressDialog progressDialog = null;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.slidingTabLayout)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Filled by each successful load; initData must have created it before the load result
     * arrives.
     */
    private List<CheckClassModel> checkClasses;

    private MyPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Placeholder title used until the first successful load replaces the array.
     */
    private String[] tabTitles = {"3-10周"};

    @BindView(R.id.ll_failure)
    LinearLayout ll_failure;
    @BindView(R.id.ll_null)
    LinearLayout ll_null;

    UserInfoModel userInfo;

    @Override
    protected int getLayoutId() {
        // The guard avoids a second register call, which EventBus rejects, if the layout id is
        // requested again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return R.layout.fragment_record;
    }

    @Override
    protected void initView() {
        instance = this;

        tv_title.setTypeface(activity.typeface);
        tv_title.setText("记录报告");
        userInfo = MyApplication.getInstance().getUserInfo();

        pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        slidingTabLayout.setViewPager(viewPager);
        // fragments is still empty here, so the limit is set from a size of zero before any page
        // exists.
        viewPager.setOffscreenPageLimit(fragments.size());
        slidingTabLayout.setCurrentTab(0);

        progressDialog = new LoginProgressDialog(getContext(), "加载中...");


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Scrolling while not logged in, or without both profile keys stored, dismisses
                // the loading dialog.
                if (!SpUtils.contains("token") || !SpUtils.contains("userJson") || !SpUtils.contains("pregnantwomenJson")) {//没登录||没完善母子档案
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == 0) {//0 空闲
                    // Once scrolling settles, the dialog is dismissed whatever the login state.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                }
            }
        });
        loadClassList();
    }

    private void loadClassList() {
        // The dialog is shown for every load, including retries from failure(), and both callbacks
        // dismiss it.
        progressDialog.show();
        ApiClient.createService().getCheckClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {

                    @Override
                    public void accept(Object object) throws Exception {
                        // The subscriber is a raw Consumer, so the value arrives as Object and is
                        // cast here.
                        onClassListLoaded((CheckClassListModel) object);
                    }

                    public void onClassListLoaded(CheckClassListModel checkClassListModel) throws Exception {
                        progressDialog.dismiss();
                        if (checkClassListModel.getResult().isSuccess()) {
                            ll_failure.setVisibility(View.GONE);
                            // On success the failure panel is hidden and the empty panel is
                            // recomputed from the stored keys.
                            refreshEmptyState();
                            checkClasses.clear();
                            checkClasses.addAll(checkClassListModel.getList());
                            // Saved as JSON under "CheckClassModel", replacing any earlier value.
                            SpUtils.put("CheckClassModel", new Gson().toJson(checkClasses));

                            List<String> newTitles = new ArrayList<>();
                            for (CheckClassModel checkClass : checkClasses) {
                                // Weeks arrive as a comma-separated string. With two or more
                                // values the title spans the first to the last, so
                                // "3,4,5,6,7,8,9,10" gives "3-10周", while a single "12" gives
                                // "12周".
                                String[] weeks = checkClass.getWeeks().split(",");
                                if (weeks.length >= 2) {
                                    newTitles.add(weeks[0] + "-" + weeks[weeks.length - 1] + "周");
                                } else {
                                    newTitles.add(checkClass.getWeeks() + "周");
                                }
                                // Pages are added in checkClasses order, so tab index i matches
                                // checkClasses.get(i).
                                fragments.add(RecordListFragment.newInstance(checkClass));
                            }
                            tabTitles = newTitles.toArray(new String[newTitles.size()]);
                            pagerAdapter.notifyDataSetChanged();
                            // The tab strip is rebound with the new titles after the adapter has
                            // been notified.
                            slidingTabLayout.setViewPager(viewPager, tabTitles);
                            if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                                // Without a birth time the first tab is selected and the empty
                                // panel hidden; otherwise the tab is chosen by week.
                                if (userInfo.getBirthTime() == null || "".equals(userInfo.getBirthTime())) {
                                    slidingTabLayout.setCurrentTab(0);
                                    ll_null.setVisibility(View.GONE);
                                } else {
                                    selectCurrentWeekTab();
                                }
                            }
                        } else {
                            // A failed result shows the failure panel and hides the empty one, so
                            // the two never show together.
                            ll_failure.setVisibility(View.VISIBLE);
                            ll_null.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object object) throws Exception {
                        // Network and conversion errors end up here and show the same failure
                        // panel.
                        onClassListError((Throwable) object);
                    }

                    public void onClassListError(Throwable throwable) throws Exception {
                        progressDialog.dismiss();
                        showLoadFailure();
                    }
                });
    }

    public void showLoadFailure() {
        ll_failure.setVisibility(View.VISIBLE);
        ll_null.setVisibility(View.GONE);
        // Also hides the hosting activity's progress indicator.
        activity.hideProgress();
    }

    // 选中当前孕周所在的标签
    private void selectCurrentWeekTab() {
        // Picks the first class whose range, from its first to its last listed week, contains the
        // current week; for example, week 7 against "3,...,10" selects that tab. If no class
        // matches, the current tab stays as it is.
        int currentWeek = DateUtils2.getPregnantWeeks(userInfo.getBirthTime());
        for (int i = 0; i < checkClasses.size(); i++) {
            String[] weeks = checkClasses.get(i).getWeeks().split(",");
            if (currentWeek >= Integer.parseInt(weeks[0]) && currentWeek <= Integer.parseInt(weeks[weeks.length - 1])) {
                slidingTabLayout.setCurrentTab(i);
                return;
            }
        }
    }

    @OnClick
    protected void failure() {
        // Hides the failure panel and repeats the whole load.
        ll_failure.setVisibility(View.GONE);
        loadClassList();
    }

    @Override
    protected void initData() {
        checkClasses = new ArrayList<>();
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshEmptyState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DayAndWeekAndClasslistModel event) {
        refreshEmptyState();
    }

    private void refreshEmptyState() {
        // The empty panel shows unless a token and both the user and profile entries are stored; a
        // token alone is not enough.
        if (SpUtils.contains("token")) {
            if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                ll_null.setVisibility(View.GONE);
            } else {
                ll_null.setVisibility(View.VISIBLE);
            }
        } else {
            ll_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration done in getLayoutId.
        EventBus.getDefault().unregister(this);
    }

    public static RecordFragment newInstance(android.os.Bundle args) {
        RecordFragment fragment = new RecordFragment();
        // The Bundle is attached as the fragment's arguments; nothing here reads it back.
        fragment.setArguments(args);
        return fragment;
    }
}

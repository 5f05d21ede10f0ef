/*
 * Shows one check task inside a Fragmentation stack. onCreateView inflates fragment_examine
 * through data binding and then calls initData, which binds the ButterKnife fields to that root
 * and sends a GET request for the task's details. The task comes from the argument Bundle and its
 * id is sent along with any stored token; the response is only logged. Two tap handlers toggle the
 * details text and the select icon. The toolbar back icon and the system back key both pop this
 * fragment, and onDestroyView releases the bindings made in initData.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

public class ExamineFragment extends SupportFragment {

    private View rootView;

    private Unbinder unbinder;

    /**
     * Read from the arguments in initData. getArguments() returns null when no Bundle was set, so
     * this fragment must be created with one that holds the model under
     * "DayAndWeekAndClasslistModel".
     */
    DayAndWeekAndClasslistModel classlistModel;

    @BindView(R.id.iv_project_down)
    ImageView ivDown;

    @BindView(R.id.iv_project_select)
    ImageView ivSelect;

    @BindView(R.id.tv_examine_details)
    TextView tvDetails;

    @BindView(R.id.tv_examine_confirm)
    TextView tvConfirm;

    @BindView(R.id.tv_significance)
    TextView tv_significance;

    @BindView(R.id.tv_title)
    TextView tv_title;



    /**
     * Both flags start false, so the first tap on a toggle takes the select or expand branch.
     */
    boolean selected = false;
    boolean expanded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //绑定布局到当前fragment
        ViewDataBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_examine, container, false);
        // Stored because initData binds ButterKnife against this root, not against getView(),
        // which is still null at this point.
        rootView = binding.getRoot();

        //UI以及数据初始化
        initData();
        //返回绑定后的view
        return rootView;
    }

    /**
     * Must run after rootView is set. Binding comes first so the views exist, and the request
     * needs classlistModel, which is read just before it.
     */
    public void initData() {
        unbinder = ButterKnife.bind(this, rootView);
        classlistModel = (DayAndWeekAndClasslistModel) getArguments().getSerializable("DayAndWeekAndClasslistModel");
        requestTaskDetail();
    }

    /**
     * Sends the task id as checkTaskId. The token is the stored "token" value when SpUtils
     * contains it, and an empty string otherwise.
     */
    private void requestTaskDetail() {
        String uri = "http://203.0.113.10:8083/ytx/check/getCheckTaskDetail";
        OkHttpUtils
                .get()
                .url(uri)
                .addParams("checkTaskId", classlistModel.getId())
                .addParams("token", SpUtils.contains("token") ? (String)SpUtils.get("token", "") : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getCheckTaskDetailUrl",response.toString());
            }
        });
    }

    @OnClick(R.id.iv_project_down)
    protected void downAndUp(){
        if(!expanded){
            ivDown.setImageResource(R.mipmap.project_icon_up);
            expanded = true;
            tvDetails.setVisibility(View.VISIBLE);
        }else {
            ivDown.setImageResource(R.mipmap.project_icon_down);
            expanded = false;
            tvDetails.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        pop();
        return true;
    }

    @Override
    public void onDestroyView() {
        // The bindings are released while the view hierarchy still exists. This must happen once
        // per bind, because the unbinder throws if it is called again.
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.iv_project_select)
    protected void select(){
        if(!selected){
            selected = true;
            ivSelect.setImageResource(R.mipmap.project_icon_select);
        }else {
            selected = false;
            ivSelect.setImageResource(R.mipmap.project_icon_unselect);
        }
    }
}

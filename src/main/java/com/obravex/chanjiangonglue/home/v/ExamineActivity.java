/*
 * Shows one check task that arrives in the launching Intent as a DayAndWeekAndClasslistModel.
 * initView reads the model and sends a GET request for the task detail. initData then fills the
 * title and fixed explanatory texts, so it relies on initView having set the model first. Two
 * click handlers flip local boolean flags to swap icons and to show or hide the detail text. The
 * network reply is only logged and changes nothing on screen.
 */
package com.obravex.chanjiangonglue.home.v;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExamineActivity extends BaseActivity {
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.iv_project_down)
    ImageView iv_project_down;
    @BindView(R.id.iv_project_select)
    ImageView iv_project_select;
    @BindView(R.id.tv_significance)
    TextView tv_significance;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Read from the Intent extra in initView; if the extra is missing this is null and the log
     * call right after throws.
     */
    DayAndWeekAndClasslistModel dayAndWeekModel;

    /**
     * Both start false, so the first tap on either icon selects or expands; each flag is touched
     * only by its own click handler.
     */
    boolean selected = false, expanded = false;

    @Override
    protected int getLayoutId() {
        // Runs the base-class permission check before the layout id is handed back.
        this.checkPermissions(false,0,this);
        return R.layout.activity_examine;
    }

    @Override
    protected void initView() {
        dayAndWeekModel = (DayAndWeekAndClasslistModel) getIntent().getSerializableExtra("DayAndWeekAndClasslistModel");
        Log.e("aaaaa", dayAndWeekModel.getId());
        requestTaskDetail();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tv_title.setText(dayAndWeekModel.getTitle());
        tv_details.setText("甲状腺激素水平过高，甲亢可能造成流产、早产、畸形儿等不良妊娠。");
        tv_significance.setText("甲状腺功能三项分别为：促甲状腺激素、游离三碘甲状原氨酸和游离甲状腺激素。\n" +
                "在妊娠的早期，胎儿的甲状腺尚未形成或功能尚不完全，不能够" +
                "在妊娠的早期，胎儿的甲状腺尚未形成或功能尚不完全，不能够" +
                "在妊娠的早期，胎儿的甲状腺尚未形成或功能尚不完全，不能够" +
                "在妊娠的早期，胎儿的甲状腺尚未形成或功能尚不完全，不能够");
    }

    /**
     * Sends the task id and the saved token as query parameters, using an empty token when none is
     * stored. Errors are ignored and the response is only logged, so no view state depends on this
     * request.
     */
    private void requestTaskDetail() {
        String getCheckTaskDetailUrl = "http://203.0.113.10:8090/ytx/check/getCheckTaskDetail";
        OkHttpUtils.get().url(getCheckTaskDetailUrl)
                .addParams("checkTaskId", dayAndWeekModel.getId())
                .addParams("token", SpUtils.contains("token") ? (String) SpUtils.get("token", "") : "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {

            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getCheckTaskDetailUrl", response.toString());

            }
        });
    }

    /**
     * Bound to iv_project_down by the view binding. When collapsed, it shows the up icon and makes
     * tv_details VISIBLE; when expanded, it shows the down icon and sets tv_details to GONE, so no
     * space is kept.
     */
    @OnClick
    protected void downAndUp() {
        if (!expanded) {
            iv_project_down.setImageResource(R.mipmap.project_icon_up);
            expanded = true;
            tv_details.setVisibility(View.VISIBLE);
        } else {
            iv_project_down.setImageResource(R.mipmap.project_icon_down);
            expanded = false;
            tv_details.setVisibility(View.GONE);
        }
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick
    protected void select() {
        if (!selected) {
            selected = true;
            iv_project_select.setImageResource(R.mipmap.project_icon_select);
        } else {
            selected = false;
            iv_project_select.setImageResource(R.mipmap.project_icon_unselect);
        }
    }
}

/*
 * Shows the fetal-heart entries for one check class and kind in a list, and reloads them from the
 * server each time the screen resumes. The caller passes "checkClassId" and "kind" as intent
 * extras, and initView reads them. initData wires an adapter to the shared kinds list, and
 * loadHeartRecords refills that same list in place and notifies the adapter. Tapping an entry
 * opens RecordTocoPromptUploadActivity with that entry's file name.
 */
package com.obravex.chanjiangonglue.record.v;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.FetalHeartModel;
import com.obravex.chanjiangonglue.model.KindModel;
import com.obravex.chanjiangonglue.record.adapter.HeartRecordAdapter;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class HeartRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_heart)
    ListView lv_heart;
    HeartRecordAdapter adapter;
    /**
     * Backing list shared with the adapter; it is only cleared and refilled in place, so the
     * adapter's reference stays valid.
     */
    List<KindModel> kinds;
    String checkClassId;
    /**
     * Chooses which group of the response is shown (1, 2 or 3); any other value, including the
     * default -1 when the extra is missing, leaves the list empty.
     */
    int kind;
    @Override
    protected int getLayoutId() {
        // The permission check is started here, before the layout id is returned.
        checkPermissions(false, 0, HeartRecordActivity.this);
        return R.layout.activity_heart_record;
    }

    @Override
    protected void initView() {
        checkClassId = getIntent().getStringExtra("checkClassId");
        kind = getIntent().getIntExtra("kind",-1);
        tv_title.setTypeface(typeface);
        tv_title.setText("胎动记录");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        kinds = new ArrayList<>();
        adapter = new HeartRecordAdapter(this,kinds);
        lv_heart.setAdapter(adapter);
        lv_heart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity,RecordTocoPromptUploadActivity.class);
                // position indexes kinds directly, which holds because the adapter was built on
                // this same list.
                intent.putExtra("f_name",kinds.get(position).getFileName());
                startActivity(intent);
                animateSlideLeftIn();
            }
        });
    }

    @OnClick
    protected void back(){
        finish();
        animateSlideLeftIn();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume, not once in initData, means coming back from the upload screen
        // shows a fresh list.
        loadHeartRecords();
    }

    private void loadHeartRecords(){
        showProgress("加载中...");
        Map<String, String> map = new HashMap<>();
        // When no token is stored, it is sent as an empty string rather than left out.
        map.put("token", (String) SpUtils.get("token", ""));
        map.put("checkClassId", checkClassId);
        map.put("kind", String.valueOf(kind));
        OkHttpUtils.get().url("http://203.0.113.10:8090/api/check/getClassifyFetalHeart").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(activity, "网络错误", 0);
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                // Progress is hidden before parsing, so it goes away whether the result reports
                // success or failure.
                hideProgress();
                Gson gson = new Gson();
                FetalHeartModel fetalHeartModel = gson.fromJson(response, FetalHeartModel.class);
                if(fetalHeartModel.getResult().isSuccess()){
                    // reloaded on every onResume, so drop the previous entries first
                    kinds.clear();
                    // Only one of the three groups is copied, chosen by kind; for example, kind 2
                    // shows getSecondKind() and ignores the other two.
                    switch (kind){
                        case 1:
                            kinds.addAll(fetalHeartModel.getFirstKind());
                            break;
                        case 2:
                            kinds.addAll(fetalHeartModel.getSecondKind());
                            break;
                        case 3:
                            kinds.addAll(fetalHeartModel.getThirdKind());
                            break;
                    }
                    adapter.notifyDataSetChanged();
                }else{
                    // On a failed result the server's message is shown and the list keeps its
                    // previous entries.
                    ToastUtil.show(activity, fetalHeartModel.getResult().getResultMsg(), 0);
                }
            }
        });
    }
}

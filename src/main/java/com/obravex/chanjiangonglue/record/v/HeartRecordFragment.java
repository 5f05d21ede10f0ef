/*
 * Lists the entries of one kind taken from a FetalHeartModel response and, when a row is tapped,
 * passes that entry's file name to MyService.openFetalHeartFile. The arguments supply checkClassId
 * and kind: initViews reads them after binding the views, and initAdapter attaches an adapter
 * backed by kindList. Every onResume calls loadHeartRecords, which sends the stored token,
 * checkClassId and kind, and shows MainActivity's loading indicator while the request runs. On
 * success it refills kindList from the first, second or third list in the response and notifies
 * the adapter.
 */
package com.obravex.chanjiangonglue.record.v;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.FetalHeartModel;
import com.obravex.chanjiangonglue.model.KindModel;
import com.obravex.chanjiangonglue.record.adapter.HeartRecordAdapter;
import com.obravex.chanjiangonglue.service.MyService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

public class HeartRecordFragment extends SupportFragment{
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_heart)
    ListView lv_heart;
    @BindView(R.id.tv_activity_heart_record_title)
    TextView view;

    HeartRecordAdapter adapter;
    String checkClassId;
    /**
     * The adapter holds this same list object, so each load clears and refills it in place rather
     * than replacing it.
     */
    List<KindModel> kindList;
    /**
     * Picks which list of the response is shown: 1, 2 or 3.
     */
    int kind;
    View rootView;

    public static HeartRecordFragment newInstance(Bundle args) {
        HeartRecordFragment fragment = new HeartRecordFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_heart_record, container, false);
        rootView = dataBinding.getRoot();
        initViews();
        // Runs after initViews because it needs lv_heart to be bound already.
        initAdapter(savedInstanceState);
        return dataBinding.getRoot();
    }

    protected void initViews(){
        unbinder = ButterKnife.bind(this,rootView);
        int statusHeight = ScreenUtils.getStatusBarHeight(getContext());
        view.setPadding(0,statusHeight,0,0);
        Bundle bundle = getArguments();
        checkClassId = bundle.getString("checkClassId");
        // A missing argument gives -1, which matches no case in the response switch, so the list
        // stays empty.
        kind = bundle.getInt("kind",-1);
        tv_title .setTypeface(MyService.getInstance().typeface);
        tv_title.setText("胎动记录");
    }

    protected void initAdapter(Bundle savedInstanceState){
        kindList = new ArrayList<>();
        adapter = new HeartRecordAdapter(getContext(),kindList);
        lv_heart .setAdapter(adapter);
        lv_heart .setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle mb = new Bundle();
                // The position indexes kindList directly, which lines up with the rows because the
                // adapter was built on this list; only the file name is passed on, under "f_name".
                mb.putString("f_name",kindList.get(position).getFileName());
                MyService.getInstance().openFetalHeartFile(mb);
            }
        });
    }
    @OnClick({R.id.iv_back})
    protected void back(){
        pop();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen refreshes the list; the rows are
        // cleared only after a successful response, so a failed load keeps the old rows.
        loadHeartRecords();
    }
    private void loadHeartRecords() {
        MainActivity.getInstance().showLoading("加载中...");
        Map<String, String> params = new HashMap<>();
        // Sends an empty token when none is stored.
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("checkClassId", checkClassId);
        // Sent as text, so a missing kind argument goes out as "-1".
        params.put("kind", String.valueOf(kind));

        OkHttpUtils.get()
                .url("http://203.0.113.10:8083/ytx/check/getClassifyFetalHeart")
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);
                // The indicator is hidden on failure as well, so a network error does not leave it
                // showing.
                MainActivity.getInstance().hideLoading();
            }

            @Override
            public void onResponse(String response, int id) {
                // Hidden before any parsing, so every exit below, including the early returns,
                // clears the indicator.
                MainActivity.getInstance().hideLoading();
                FetalHeartModel model;
                try {
                    model = new Gson().fromJson(response, FetalHeartModel.class);
                } catch (RuntimeException e) {
                    return;
                }
                // A response without a result block is ignored in the same way.
                if (model == null || model.getResult() == null) {
                    return;
                }
                if (model.getResult().isSuccess()) {
                    kindList.clear();
                    // With kind 2, only getSecondKind() is copied; any kind other than 1, 2 or 3
                    // leaves the list empty after the clear.
                    switch (kind) {
                        case 1:
                            kindList .addAll(model.getFirstKind());
                            break;
                        case 2:
                            kindList .addAll(model.getSecondKind());
                            break;
                        case 3:
                            kindList .addAll(model.getThirdKind());
                            break;
                        default:
                            break;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On a failed result the server's own message is shown and the list is left
                    // unchanged.
                    ToastUtil.show(getContext(), model.getResult().getResultMsg(), Toast.LENGTH_SHORT);
                }
            }
        });
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

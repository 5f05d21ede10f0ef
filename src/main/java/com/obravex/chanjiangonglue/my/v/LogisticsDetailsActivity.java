/*
 * Shows the tracking state, courier, tracking number and route history of a return shipment.
 * initView sets the title font, wires a TracesAdapter to a list it shares with this activity, and
 * starts the request. The response is parsed with Gson into an ExpressDetailsModel, whose state
 * picks a status text and whether the empty-state image shows. Route entries are copied into the
 * shared list in place, and the adapter is told to redraw.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.ExpressDetailsModel;
import com.obravex.chanjiangonglue.model.TracesModel;
import com.obravex.chanjiangonglue.my.p.TracesAdapter;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsDetailsActivity extends BaseActivity {
    @BindView(R.id.lv_details)
    ListView lv_details;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_detailss)
    TextView tv_detailss;
    @BindView(R.id.tv_details_num)
    TextView tv_details_num;
    @BindView(R.id.iv_no_bg)
    ImageView iv_no_bg;

    private TracesAdapter adapter;
    /**
     * The adapter was given this same list, so updates must clear and refill it rather than assign
     * a new list; otherwise the ListView would keep showing the old one.
     */
    private List<TracesModel> traces;

    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_logistics_details;
    }

    @Override
    protected void initView() {
        // A local Typeface loaded from the app's font asset, used only for the title.
        Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);
        traces = new ArrayList<>();
        adapter = new TracesAdapter(this, traces);
        lv_details.setAdapter(adapter);
        //加载物流
        loadLogistics();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // adapter is created in initView, so this call needs initView to have run first or it
        // would hit a null adapter; the list is still empty here unless the request has already
        // answered.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    /**
     * 查询物流信息
     */
    private void loadLogistics() {
        Map<String, String> map = new HashMap<>();
        map.put("token", String.valueOf(SpUtils.get("token", "")));
        // Unlike the other screens, no progress dialog is shown, and a network error only shows a
        // toast.
        OkHttpUtils.post().url("http://203.0.113.10:8090/app/back/getTradeInfo").params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(String s, int i) {
                Log.e("asdfghjkl", s);
                try {
                    JSONObject object = new JSONObject(s);
                    // Two success flags must both be true: result.success for the call and the
                    // success field of the parsed expressInfo for the tracking lookup. If either
                    // is false, nothing on screen changes.
                    JSONObject result = object.getJSONObject("result");
                    if (result.getBoolean("success")) {
                        ExpressDetailsModel expressDetailsModel = new Gson().fromJson(object.getJSONObject("expressInfo").toString(), ExpressDetailsModel.class);
                        if (expressDetailsModel.getSuccess()) {//查询成功
                            // States 0 and 4 show the empty-state image, and 2 and 3 hide it; any
                            // other state, such as 1, leaves both the status text and the image as
                            // they were.
                            switch (expressDetailsModel.getState()) {
                                case "0"://无轨迹
                                    tv_detailss.setText("无轨迹");
                                    iv_no_bg.setVisibility(View.VISIBLE);
                                    break;
                                case "2"://在途
                                    tv_detailss.setText("配送中");
                                    iv_no_bg.setVisibility(View.GONE);
                                    break;
                                case "3"://签收
                                    tv_detailss.setText("已签收");
                                    iv_no_bg.setVisibility(View.GONE);
                                    break;
                                case "4"://问题件
                                    tv_detailss.setText("问题件");
                                    iv_no_bg.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                            // Any shipper code containing YT gets the first courier name; every
                            // other code falls back to the second one.
                            if (expressDetailsModel.getShipperCode().contains("YT")) {
                                tv_details.setText("圆通快递");
                            } else {
                                tv_details.setText("顺丰快递");
                            }
                            tv_details_num.setText(expressDetailsModel.getLogisticCode());
                            traces.clear();
                            traces.addAll(expressDetailsModel.getTraces());
                            adapter.notifyDataSetChanged();
                            // This check runs after the state switch and overrides it: for
                            // example, state 2 with zero traces still ends with the empty-state
                            // image visible.
                            if (expressDetailsModel.getTraces().size() == 0) {
                                iv_no_bg.setVisibility(View.VISIBLE);
                            } else {
                                iv_no_bg.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

/*
 * Shows shipment tracking for the user's order. On view creation it binds the layout, styles the
 * title, attaches an adapter over a shared trace list and posts the stored token to a trade-info
 * endpoint. The asynchronous response fills the status, carrier and tracking-number text views. It
 * then refills the trace list in place so the adapter shows the new rows, and toggles an
 * empty-state image. The back button and the system back press both pop the fragment; views are
 * bound in initView and released in onDestroyView, so the response handler first checks for a
 * released view.
 */
package com.obravex.chanjiangonglue.my.v;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.model.ExpressDetailsModel;
import com.obravex.chanjiangonglue.model.TracesModel;
import com.obravex.chanjiangonglue.my.p.TracesAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class LogisticsDetailsFragment extends SupportFragment {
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


    private Unbinder unbinder;
    private View rootView;

    /**
     * The adapter is handed the traces list itself, so later updates must change this same list
     * rather than replace it.
     */
    private TracesAdapter adapter;
    private List<TracesModel> traces;




    public static LogisticsDetailsFragment newInstance(Bundle args) {
        LogisticsDetailsFragment fragment = new LogisticsDetailsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // DataBindingUtil inflates the layout and only its root is kept; field binding happens
        // through ButterKnife in initView.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_logistics_details, container, false).getRoot();
        initView();
        // Runs right after initView while the request is still pending, so this first notify only
        // reflects the empty list.
        refreshAdapter(savedInstanceState);
        return rootView;
    }

    protected void initView() {
        // Binding must come before any field below is touched; the returned Unbinder is released
        // in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Pads the title by the status bar height so its text starts below the bar, then applies
        // the font bundled in assets.
        int top = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, top, 0, 0);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeFace);

        traces=new ArrayList<>();
        adapter=new TracesAdapter(getActivity(),traces);
        lv_details.setAdapter(adapter);

        // Started last so the adapter and list already exist when the asynchronous response fills
        // them.
        loadTraces();

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls all bound fields, and the response handler relies on tv_detailss being
        // null afterwards to skip its updates.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void refreshAdapter(Bundle savedInstanceState) {
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true tells the fragmentation library that the back press was handled, so it
        // goes no further.
        back();
        return true;
    }



    private void loadTraces(){
        Map<String, String> params = new HashMap<>();
        // The token is read from shared preferences with an empty-string default, and
        // String.valueOf turns whatever is stored into text.
        String token = String.valueOf(SpUtils.get("token", ""));
        params.put("token", token);
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/back/getTradeInfo")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A transport failure only shows a dialog; the views keep their previous
                        // content.
                        DialogUtils.getInstance().show(getContext(),"网络错误");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        Log.e("asdfghjkl",s);
                        // A null field means onDestroyView has already run unbind, so a response
                        // that arrives after the view is gone is ignored.
                        if (tv_detailss == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject=new JSONObject(s);
                            // Two flags must both be true, the outer result.success and the
                            // express model's own success; if either is false the views are left
                            // untouched.
                            JSONObject resultObject = jsonObject.getJSONObject("result");
                            boolean success1 = resultObject.getBoolean("success");
                            if (success1){

                                // The expressInfo object is serialised back to a string so Gson
                                // can map it onto ExpressDetailsModel.
                                ExpressDetailsModel model = new Gson().fromJson(jsonObject.getJSONObject("expressInfo").toString(), ExpressDetailsModel.class);
                                boolean success = model.getSuccess();
                                if (success){
                                    //0-无轨迹,2-在途中，3-已签收，4-问题件
                                    String state=model.getState();
                                    // A state outside the four listed codes matches no case and
                                    // leaves the status text and image as they were.
                                    switch (state){
                                        case "0":
                                            tv_detailss.setText("无轨迹");
                                            iv_no_bg.setVisibility(View.VISIBLE);
                                            break;
                                        case "2":
                                            tv_detailss.setText("配送中");
                                            iv_no_bg.setVisibility(View.GONE);
                                            break;
                                        case "3":
                                            tv_detailss.setText("已签收");
                                            iv_no_bg.setVisibility(View.GONE);
                                            break;
                                        case "4":
                                            tv_detailss.setText("问题件");
                                            iv_no_bg.setVisibility(View.VISIBLE);
                                            break;
                                    }

                                    // Any shipper code containing YT selects the first carrier
                                    // label; every other code gets the second label.
                                    if (model.getShipperCode().contains("YT")){
                                        tv_details.setText("圆通快递");
                                    }else {
                                        tv_details.setText("顺丰快递");
                                    }
                                    tv_details_num.setText(model.getLogisticCode());
                                    // Clearing and refilling in place keeps the adapter's list
                                    // reference valid. Assigning a new list would leave the
                                    // adapter showing the old rows.
                                    traces.clear();
                                    traces.addAll(model.getTraces());
                                    adapter.notifyDataSetChanged();//通知更新

                                    // This check runs after the state switch, so it decides the
                                    // image's final visibility from the trace count alone. For
                                    // example, state 3 with zero traces still shows the image.
                                    if (model.getTraces().size()==0){
                                        iv_no_bg.setVisibility(View.VISIBLE);
                                    }else {
                                        iv_no_bg.setVisibility(View.GONE);
                                    }

                                }


                            }

                        } catch (JSONException e) {
                            // A missing key or malformed body raises JSONException, which is only
                            // printed; the screen stays as it was.
                            e.printStackTrace();
                        }

                    }
                });


    }

}

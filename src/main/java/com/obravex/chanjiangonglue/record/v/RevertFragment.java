/*
 * Shows the automatic reading of one recording. The fragment reads a file name from its arguments
 * and requests the stored analysis for that file over HTTP. It fills the text and icon views with
 * the returned baseline, variability, acceleration and pattern flags, then adds a summary
 * classification text and a percentage line. ButterKnife injects the views in onCreateView before
 * initViews and loadData use them, and either callback of requestReplyData dismisses the loading
 * indicator that loadData shows. Back navigation, from the button or the system back key, pops the
 * fragment.
 */
package com.obravex.chanjiangonglue.record.v;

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
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.service.MyService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RevertFragment extends SupportFragment {
    private Unbinder unbinder;
    @BindView(R.id.record_title_tv)
    TextView record_title_tv;
    @BindView(R.id.tv_bfhr)
    TextView tv_bfhr;
    @BindView(R.id.iv_bfhr)
    ImageView iv_bfhr;
    @BindView(R.id.tv_var)
    TextView tv_var;
    @BindView(R.id.iv_var)
    ImageView iv_var;
    @BindView(R.id.tv_acct)
    TextView tv_acct;
    @BindView(R.id.iv_acct)
    ImageView iv_acct;
    @BindView(R.id.tv_isDec)
    TextView tv_isDec;
    @BindView(R.id.iv_isDec)
    ImageView iv_isDec;
    @BindView(R.id.tv_isSine)
    TextView tv_isSine;
    @BindView(R.id.iv_isSine)
    ImageView iv_isSine;
    @BindView(R.id.tv_monitoring_results)
    TextView tv_monitoring_results;
    @BindView(R.id.textView32)
    TextView textView32;

    /**
     * Read from the "f_name" argument in initViews and sent as the fileName query parameter.
     */
    private String fileName;//文件名

    public RevertFragment() {
    }

    /**
     * Arguments are attached only when args is non-null; callers pass an "f_name" entry, which
     * initViews reads.
     */
    public static RevertFragment newInstance(Bundle args) {
        RevertFragment fragment = new RevertFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through DataBinding but its views are reached through
        // ButterKnife; bind must come before initViews because initViews uses record_title_tv.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_revert, container, false);
        View view = binding.getRoot();
        unbinder = ButterKnife.bind(this, view);
        initViews();
        loadData(savedInstanceState);
        return view;
    }

    protected void initViews() {
        fileName = getArguments().getString("f_name");

        record_title_tv.setTypeface(MyService.getInstance().typeface);
    }

    protected void loadData(Bundle savedInstanceState) {
        // Loading is shown on the host MainActivity before the request starts; both onError and
        // onResponse dismiss it first thing.
        MainActivity.getInstance().showLoading("加载...");
        //请求数据
        requestReplyData();
    }

    @OnClick(R.id.back)
    protected void back() {
        pop();
    }

    /**
     * Returning true consumes the system back key, so the fragment pops itself instead of the
     * default handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    //获取自动读图结果
    private void requestReplyData() {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        OkHttpUtils.get().url("http://203.0.113.10:8083/ytx/record/getAutomaticReplyByFileName").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MainActivity.getInstance().dismissLoading();
                ToastUtil.show(RevertFragment.this.getContext(), "网络错误", 0);
            }

            @Override
            public void onResponse(String response, int id) {
                // Loading is dismissed before parsing, so a JSONException further down leaves the
                // screen without the spinner and with only a printed stack trace.
                Log.e("aaaa", response.toString());
                MainActivity.getInstance().dismissLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject object_result = object.getJSONObject("result");
                    // The boolean is turned into the string "true" or "false" for the comparison;
                    // when it is false, the record is not read and the server's result.result text
                    // is shown in a dialog instead.
                    String success = object_result.getBoolean("success") + "";
                    if (success.equals("true")) {
                        JSONObject object_record = object.getJSONObject("record");

                        // Each flag is read as a string; "1" shows the dangerous icon and 是, and
                        // any other value shows the normal icon and 否.
                        String isSine = object_record.getString("isSine");
                        String isDec = object_record.getString("isDec");
                        if (isSine.equals("1")) {
                            iv_isSine.setImageResource(R.mipmap.reply_dangerous);
                            tv_isSine.setText("是");
                        } else {
                            iv_isSine.setImageResource(R.mipmap.reply_normal);
                            tv_isSine.setText("否");
                        }
                        if (isDec.equals("1")) {
                            iv_isDec.setImageResource(R.mipmap.reply_dangerous);
                            tv_isDec.setText("是");
                        } else {
                            iv_isDec.setImageResource(R.mipmap.reply_normal);
                            tv_isDec.setText("否");
                        }
                        String result = object_record.getString("result");
                        // A result given as the text "null" stops here with a toast, leaving only
                        // the two flags above filled in.
                        if (result == null || result.equals("null")) {
                            ToastUtil.show(RevertFragment.this.getContext(), "数据异常，无法判读", 0);
                            return;
                        }
                        // result is comma-separated; positions 0, 1, 3 and 4 are read as bfhr,
                        // var, acct and dcct, and position 2 is skipped. For "140,10,0,2,0" this
                        // gives bfhr 140, var 10, acct 2 and dcct 0, so all three icons below are
                        // normal.
                        String[] arr = result.split(",");
                        int bfhr = Integer.parseInt(arr[0]);
                        int var = Integer.parseInt(arr[1]);
                        int acct = Integer.parseInt(arr[3]);
                        int dcct = Integer.parseInt(arr[4]);
                        tv_bfhr.setText(bfhr + "bpm");
                        tv_var.setText(var + "bpm");
                        tv_acct.setText(acct + "次");
                        // At least one acceleration counts as normal; zero is marked dangerous.
                        if (acct >= 1) {
                            iv_acct.setImageResource(R.mipmap.reply_normal);
                        } else {
                            iv_acct.setImageResource(R.mipmap.reply_dangerous);
                        }
                        // Both ranges are inclusive: bfhr 110 and 160 are normal while 109 and 161
                        // are not, and var 6 through 25 is normal.
                        if (bfhr >= 110 && bfhr <= 160) {
                            iv_bfhr.setImageResource(R.mipmap.reply_normal);
                        } else {
                            iv_bfhr.setImageResource(R.mipmap.reply_dangerous);
                        }
                        if (var >= 6 && var <= 25) {
                            iv_var.setImageResource(R.mipmap.reply_normal);
                        } else {
                            iv_var.setImageResource(R.mipmap.reply_dangerous);
                        }
                        //根据各项指标判断监护分类
                        String ratioText = "3854例的样本检测结果，该结果的比例是：";
                        String resultText;
                        // The first matching branch wins. Both of the first two branches need
                        // every value in its normal range and both flags exactly "2", and they
                        // differ only on whether acct is at least 1. The example above with isSine
                        // and isDec both "2" takes this branch and shows 85.11%.
                        if (acct >= 1 && bfhr >= 110 && bfhr <= 160 && var >= 6 && var <= 25 && isSine.equals("2") && isDec.equals("2")) {
                            ratioText += "85.11%";
                            textView32.setText(ratioText);
                            resultText = "根据胎心监护三级分类系统，为Ⅰ类，正常的胎心监护图形，提示在监护期内胎儿酸碱平衡状态良好，继续坚持每天使用悦宝做胎心监护。";
                            tv_monitoring_results.setText(resultText);
                        } else if (acct < 1 && bfhr >= 110 && bfhr <= 160 && var >= 6 && var <= 25 && isSine.equals("2") && isDec.equals("2")) {
                            ratioText += "5.01%";
                            textView32.setText(ratioText);
                            resultText = "根据胎心监护三级分类系统，为Ⅰ类，正常的胎心监护图形，提示在监护期内胎儿酸碱平衡状态良好。没有加速，可能是宝宝睡眠周期所致，可以考虑重测一次，做胎心监护前，轻轻摇动宝宝，或用适当的声音刺激，或者延长监测时间到40min。";
                            tv_monitoring_results.setText(resultText);
                        } else if (isSine.equals("1") || var < 3 && dcct >= 3 || var < 3 && bfhr <= 110) {
                            ratioText += "0.65%";
                            textView32.setText(ratioText);
                            resultText = "根据胎心监护三级分类系统，为Ⅲ类，异常的胎心监护图形，提示在监护期内胎儿出现异常的酸碱平衡状态，必须立即前往医院就医。";
                            tv_monitoring_results.setText(resultText);
                        } else {
                            ratioText += "9.23%";
                            textView32.setText(ratioText);
                            resultText = "根据胎心监护三级分类系统，为Ⅱ类，不确定的胎心监护图形，不能用来预测胎儿酸碱状态的异常，可以考虑重测一次，如重测结果仍为Ⅱ类不确定的胎心监护图形，请及时咨询您的产科医生，避免反复做胎心监测错过最佳诊疗时机。";
                            tv_monitoring_results.setText(resultText);
                        }
                    } else {
                        DialogUtils.getInstance().show(RevertFragment.this.getContext(), object_result.getString("result"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

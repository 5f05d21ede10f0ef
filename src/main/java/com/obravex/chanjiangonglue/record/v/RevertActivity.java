/*
 * Shows an automatic reading of a recorded monitoring session. initView takes the record's file
 * name from the launching intent, and initData shows a progress indicator and requests the stored
 * analysis for that name. The response callback then fills the text and icon views. The record's
 * isSine and isDec flags and its comma-separated result string drive both the per-item icons and a
 * final category message with its sample-share text.
 */
package com.obravex.chanjiangonglue.record.v;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RevertActivity extends BaseActivity {


    @BindView(R.id.record_title_tv)
    TextView record_title_tv;

    /**
     * Set in initView from the "f_name" extra and sent as the only request parameter; it stays
     * null when the extra is absent.
     */
    private String fileName;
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


    @Override
    protected int getLayoutId() {
        checkPermissions(false, 0, this);
        return R.layout.activity_revert;
    }

    @Override
    protected void initView() {
        fileName=getIntent().getStringExtra("f_name");
        record_title_tv.setTypeface(typeface);


    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Both the error callback and the success callback hide the indicator first, so it is
        // dismissed whatever the response holds.
        showProgress("加载...");
        loadAutomaticReply();

    }

    @OnClick({R.id.back})
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    private void loadAutomaticReply() {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        OkHttpUtils.get().url("http://203.0.113.10:8090/api/record/getAutomaticReplyByFileName")
                .params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        ToastUtil.show(activity,"网络错误",0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("aaaa", response.toString());
                        hideProgress();
                        JSONObject result = null;
                        try {
                            // Expected shape: a "result" object with a boolean "success" and, on
                            // failure, a "result" message; on success, a sibling "record" object
                            // holding isSine, isDec and result. A missing key throws
                            // JSONException, which is only printed, so the views keep their
                            // current content.
                            result = new JSONObject(response);
                            JSONObject jsonObject_result = result.getJSONObject("result");
                            boolean success = jsonObject_result.getBoolean("success");
                            if (success) {
                                JSONObject jsonObject_record = result.getJSONObject("record");
                                String isSine = jsonObject_record.getString("isSine");
                                String isDec = jsonObject_record.getString("isDec");
                                // Only the exact string "1" marks a flag as dangerous and shows
                                // yes; any other value, including "2" or "0", shows the normal
                                // icon and no.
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

                                // The two flag rows are filled before this string is checked, so
                                // they stay visible even when the reading below is rejected.
                                String result_record = jsonObject_record.getString("result");
                                // A JSON null read through getString comes back as the text
                                // "null", which is why that literal is compared.
                                if (result_record==null||result_record.equals("null")){
                                    ToastUtil.show(activity,"数据异常，无法判读",0);
                                    return;
                                }
                                // The fields are positional: 0 is the baseline rate, 1 the
                                // variability, 3 the acceleration count and 4 the value stored in
                                // length; index 2 is not read. A string with fewer than five
                                // fields, or a non-integer in a read position, is caught below and
                                // rejected with the same toast.
                                String[] outcome = result_record.split(",");
                                int bfhr, var, acct, length;
                                try {
                                    bfhr = Integer.parseInt(outcome[0]); //基础心率
                                    var = Integer.parseInt(outcome[1]);  //变异
                                    acct = Integer.parseInt(outcome[3]); //加速次数
                                    length = Integer.parseInt(outcome[4]);
                                } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                                    ToastUtil.show(activity,"数据异常，无法判读",0);
                                    return;
                                }


                                tv_bfhr.setText(bfhr + "bpm");
                                tv_var.setText(var + "bpm");
                                tv_acct.setText(acct + "次");

                                if (acct >= 1) {
                                    iv_acct.setImageResource(R.mipmap.reply_normal);
                                } else {
                                    iv_acct.setImageResource(R.mipmap.reply_dangerous);
                                }
                                // Bounds are inclusive: 110 and 160 count as normal, while 109 and
                                // 161 are flagged; variability likewise counts as normal from 6
                                // through 25.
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


                                // The categories are tested in order, and the first match wins.
                                // The first two require every number in range and both flags
                                // exactly "2", and differ only in whether any acceleration
                                // occurred. For example, "140,10,0,2,1" with both flags "2" gives
                                // the first message, and the same reading with acceleration 0
                                // gives the second. A flag of "0" fails both, so such a reading
                                // can only land in the third or fourth branch.
                                if (acct >= 1 && bfhr >= 110 && bfhr <= 160 && var >= 6 && var <= 25 && isSine.equals("2") && isDec.equals("2")) {
                                    textView32.setText("3854例的样本检测结果，该结果的比例是：85.11%");
                                    tv_monitoring_results.setText("根据胎心监护三级分类系统，为Ⅰ类，正常的胎心监护图形，提示在监护期内胎儿酸碱平衡状态良好，继续坚持每天使用云胎心做胎心监护。");

                                } else if (acct < 1 && bfhr >= 110 && bfhr <= 160 && var >= 6 && var <= 25 && isSine.equals("2") && isDec.equals("2")) {
                                    textView32.setText("3854例的样本检测结果，该结果的比例是：5.01%");
                                    tv_monitoring_results.setText("根据胎心监护三级分类系统，为Ⅰ类，正常的胎心监护图形，提示在监护期内胎儿酸碱平衡状态良好。没有加速，可能是宝宝睡眠周期所致，可以考虑重测一次，做胎心监护前，轻轻摇动宝宝，或用适当的声音刺激，或者延长监测时间到40min。");

                                } else if (isSine.equals("1") || (var < 3 && length >= 3) || (var < 3 && bfhr <= 110)) {
                                    textView32.setText("3854例的样本检测结果，该结果的比例是：0.65%");
                                    tv_monitoring_results.setText("根据胎心监护三级分类系统，为Ⅲ类，异常的胎心监护图形，提示在监护期内胎儿出现异常的酸碱平衡状态，必须立即前往医院就医。");
                                } else {
                                    textView32.setText("3854例的样本检测结果，该结果的比例是：9.23%");
                                    tv_monitoring_results.setText("根据胎心监护三级分类系统，为Ⅱ类，不确定的胎心监护图形，不能用来预测胎儿酸碱状态的异常，可以考虑重测一次，如重测结果仍为Ⅱ类不确定的胎心监护图形，请及时咨询您的产科医生，避免反复做胎心监测错过最佳诊疗时机。");

                                }


                            } else {
                                // When success is false, the server's message is read from the
                                // same "result" object and shown as is.
                                String result_msg = jsonObject_result.getString("result");
                                ToastUtil.show(RevertActivity.this, result_msg, 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


}

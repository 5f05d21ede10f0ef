/*
 * Runs a live fetal-monitoring screen. It binds a BLE or SPP Bluetooth service, chosen by an
 * intent extra, and receives monitor packets through a callback that forwards them as messages to
 * a main-thread handler; the handler updates heart rate, toco, the battery icon and a progress
 * cursor. Once the service connects, a timer turns the latest values into a chart and
 * record-buffer sample every 500 ms. While recording, each packet is also packed into a six-byte
 * frame for the recorder and kept as an FhrData entry. Stopping after more than 60 seconds writes
 * those entries to JSON, then fetches a token, uploads with Qiniu and saves the record on the
 * server; any failure on that chain stores the task locally instead.
 */
package com.obravex.chanjiangonglue.home.v;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luckcome.lmtpdecorder.data.MonitorPacket;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.bluetoothbean.FhrCounters;
import com.obravex.chanjiangonglue.bluetoothbean.FhrData;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.bluetoothbean.FhrRecorder;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil.FhrSample;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.TaskAttributesModel;
import com.obravex.chanjiangonglue.record.v.RecordTocoPromptUploadActivity;
import com.obravex.chanjiangonglue.service.BLEBluetoothService;
import com.obravex.chanjiangonglue.service.BluetoothBaseService;
import com.obravex.chanjiangonglue.service.SPPBluetoothService;
import com.obravex.chanjiangonglue.view.MonitorPopup;
import com.obravex.chanjiangonglue.view.MonitorTocoEcgView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;


/**
 * Fields are shared between threads: the handler writes heartRate, toco and afm on the main
 * thread, dispData writes statusFlags and batteryFlags on the service callback thread, and the
 * sampling timer reads all of them as last written.
 */
public class MonitorTocoActivity extends BaseActivity {
    @BindView(R.id.acl_activity)
    AutoConstraintLayout acl_activity;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_electric_monitor)
    ImageView iv_electric_monitor;
    @BindView(R.id.mtev_monitor)
    MonitorTocoEcgView mtev_monitor;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_toco)
    TextView tv_toco;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.view_xian)
    View view_xian;
    @BindView(R.id.view_xianend)
    View view_xianend;
    @BindView(R.id.ll_xian)
    LinearLayout ll_xian;
    /**
     * Created once in initData with the start/stop action; showConfirmDialog only restyles its
     * texts, so the click handler decides what to do from the recording flag at click time.
     */
    MonitorPopup confirmPopup;
    /**
     * Sent to the server as relateDay and stored locally as withTime.
     */
    private int dayNum;
    private int weekNum;
    CheckClassModel checkClassModel;
    DayAndWeekAndClasslistModel dayAndWeekModel;
    DayAndWeekAndClasslistModel dayAndWeekModels;
    private FhrRecorder recorder;
    /**
     * Set by saveRecordJson to recordDir/<fileBaseName>.json, the same name uploadToQiniu later
     * opens.
     */
    File recordFile;
    private AlertDialog errorDialog;
    private SamplingThread samplingThread;
    int screenWidth;
    /**
     * Latest values from the newest info message; every timer sample copies them, so the chart
     * repeats the last value until a new packet arrives.
     */
    private int heartRate;
    private int toco;
    private int afm;
    /**
     * True from startMonitoring until stopMonitoring; it keeps a second SamplingThread from being
     * created.
     */
    private boolean started = false;
    /**
     * Gates frame storage in dispData and selects the stop/save branch of the confirm popup.
     */
    private boolean recording = false;
    /**
     * Seconds of the finished session, read before stopRecording and sent to the server or the
     * local record.
     */
    private int duration = 0;
    private BluetoothBaseService bluetoothService = null;
    private int signalStrength;
    /**
     * Handler message codes: 10 info, 11 status, 12 connection timeout.
     */
    private final int infoMsgWhat = 10;

    /**
     * Posted after every timer sample to refresh the elapsed-time label.
     */
    public final int ready = 1;

    /**
     * A new six-byte array is allocated for each recorded packet before it goes to the recorder.
     */
    private byte[] rawPacket;
    private BluetoothDevice bluetoothDevice;

    /**
     * Flipped by each heartbeat message, code 2.
     */
    private boolean blink = false;

    /**
     * Battery codes matched in updateBatteryIcon; level 4 is matched there as a literal.
     */
    private final int batteryCode0 = 0;
    private final int batteryCode1 = 1;
    private final int batteryCode2 = 2;
    private final int batteryCode3 = 3;

    /**
     * Stays -1 until the first info message; the 20-second timeout uses a value of 0 or more as
     * proof that a packet arrived.
     */
    private int devicePower = -1;
    private final int batteryStatus0 = 0;
    private final int batteryStatus1 = 1;
    private final int batteryStatus2 = 2;
    private final int batteryStatus3 = 3;
    private final int batteryStatus4 = 4;
    /**
     * Makes the battery-zero branch of updateBatteryIcon run its body only once per activity.
     */
    private boolean lowBatteryNotified = false;

    /**
     * Packed bytes from the latest recorded packet; they are only set while recording, so timer
     * samples carry 0 until then.
     */
    private byte statusFlags = 0;
    private byte batteryFlags = 0;


    private final int errorMsgWhat = 12;

    /**
     * The same list instance is handed to the chart view in initView, so the view draws from this
     * list.
     */
    private LinkedList<FhrSample> dataList = new LinkedList<>();
    /**
     * A value of "true" in any case selects BLE, anything else SPP; it must be non-null because
     * equalsIgnoreCase is called on it.
     */
    private String bleMark;
    /**
     * A vertical bar added to ll_xian after the first layout pass; its leftMargin tracks elapsed
     * recording seconds.
     */
    View cursorView;
    LinearLayout.LayoutParams cursorLayoutParams;

    @Override
    protected int getLayoutId() {
        // Runs the base-class permission check before handing back the layout id.
        checkPermissions(false, 0, this);
        return R.layout.activity_monitor_toco;
    }

    @Override
    protected void initView() {
        // Task context from the intent; checkClassModel and dayAndWeekModel must be present
        // because both save paths dereference them.
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClassModel = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        dayAndWeekModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        dayAndWeekModels = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeFace);
        mtev_monitor.setDataList(dataList);
        recorder = new FhrRecorder(this);
        // The spinner stays until the first info message; the 20 000 ms delayed message either
        // hides it or shows the exit dialog, depending on devicePower.
        showProgress("正在连接...");
        handler.sendEmptyMessageDelayed(errorMsgWhat, 20000);
        // These refreshes apply only when a sampling thread or a recording already exists; on a
        // fresh start both are still unset here.
        if (samplingThread != null) {
            int count = samplingThread.recordBuffer.count;
            int hearteatInterval = samplingThread.heartbeatThread.interval;
            tv_heart_rate.setText(Integer.toString(hearteatInterval));
        }
        if (recording) {
            String stre = getString(R.string.time_zero);
            try {
                stre = samplingThread.recordBuffer.timeText;
            } catch (NullPointerException e) {

            }
            tv_time.setText(stre);
        }
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        Log.e("aaaaaaaaaaaa", width + "============================");

        Intent it = getIntent();
        // Both extras must be present: bindMonitorService reads bleMark right after, and the
        // service connection hands the device to the service.
        bluetoothDevice = it.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
        bleMark = it.getStringExtra("android.bluetooth.device.extra.BLEMARK");

        bindMonitorService();
    }

    /**
     * Reuses one AlertDialog and does nothing while the activity is finishing. The custom note
     * view is installed on the window after show(); both buttons dismiss and close the activity,
     * and touching outside does not cancel.
     */
    private void showErrorDialog(String err) {
        if (errorDialog == null) {
            errorDialog = new AlertDialog.Builder(this).create();
        }
        if (this == null || isFinishing() || this == null) {
            return;
        }
        errorDialog.show();
        Window window = errorDialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_note, null);
        TextView contentTv = (TextView) view.findViewById(R.id.choice_dlg_title_tv);
        final TextView showTv = (TextView) view.findViewById(R.id.choice_dlg_content_tv);
        contentTv.setText(R.string.prompt);
        showTv.setText(err);
        Button toubleShootBtn = (Button) view.findViewById(R.id.choice_dlg_posi_btn);
        Button doNotBtn = (Button) view.findViewById(R.id.choice_dlg_nega_btn);

        toubleShootBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                finish();
            }
        });
        doNotBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                errorDialog.dismiss();
                finish();
            }
        });

        window.setContentView(view);
        errorDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Start/stop action. When not recording it starts a recording. After more than 60 seconds
        // it stops, saves and begins the upload chain; at 60 seconds or less it stops, deletes the
        // recording files and leaves. For example, stopping at 61 seconds uploads, while stopping
        // at 60 discards.
        confirmPopup = new MonitorPopup(MonitorTocoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    if (samplingThread.recordBuffer.seconds > 60) {

                        // Read before stopRecording so the value describes the session that is
                        // ending.
                        duration = samplingThread.recordBuffer.seconds;
                        stopRecording();
                        tv_confirm.setText(R.string.start_record);

                        showProgress("保存数据...");
                        // The upload name is the base name plus .json, matching the file
                        // saveRecordJson has just written inside stopRecording.
                        requestUploadToken(recorder.fileBaseName + ".json");

                    } else {
                        stopRecording();
                        tv_confirm.setText(R.string.start_record);
                        FhrFileUtils.deleteRecordingFiles(recorder.fileBaseName);
                        finish();

                        // Closing the activity and playing the transition happen only on the
                        // discard path; the save path leaves via the upload callbacks.
                        animateSlideLeftIn();
                    }
                } else {
                    startRecording();
                }
                confirmPopup.dismiss();
            }
        });
        // A disabled plain view in the monitor colour serves as the progress cursor.
        cursorView = new View(activity);
        cursorView.setBackgroundColor(activity.getResources().getColor(R.color.color_monitor));
        cursorView.setEnabled(false);
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // Screen width is the track length that the cursor crosses over 180 seconds.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        mtev_monitor.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so the cursor is added only once, on the first pass
                        // where the measured height is known.
                        mtev_monitor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        Log.e("测试：", mtev_monitor.getMeasuredHeight() + "," + mtev_monitor.getMeasuredWidth());
                        // progress cursor spans the chart area of the ECG view
                        cursorLayoutParams = new LinearLayout.LayoutParams(4, (int) (mtev_monitor.getMeasuredHeight() * 0.6114839671886652));
                        // Margins are raw pixels; leftMargin 0 marks zero elapsed seconds, and the
                        // info handler moves it from there.
                        cursorLayoutParams.topMargin = 17;
                        cursorLayoutParams.leftMargin = 0;
                        ll_xian.addView(cursorView, cursorLayoutParams);
                    }
                });
    }

    @OnClick(R.id.iv_back_monitor)
    protected void back() {
        // While recording, asks for confirmation and then discards the session files without
        // saving; when idle it simply closes.
        if (recording) {
            MonitorPopup exitPopup = new MonitorPopup(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopRecording();
                    tv_confirm.setText(R.string.start_record);
                    // Files are deleted after stopRecording has written the JSON, so the discarded
                    // session leaves nothing behind.
                    FhrFileUtils.deleteRecordingFiles(recorder.fileBaseName);
                    finish();
                    animateSlideLeftIn();
                }
            });
            exitPopup.setContent("确定退出监测吗？数据不保存?");
            exitPopup.setCancelText("取消");
            exitPopup.setCancelTextColor(0xff4068d2);
            exitPopup.setCancelBackground(R.drawable.background_buy_pop);
            exitPopup.setConfirmText("确定");
            exitPopup.setConfirmTextColor(0xffffffff);
            exitPopup.setConfirmBackground(R.drawable.background_buy_monitor);
            exitPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);

        } else {
            finish();
            animateSlideLeftIn();
        }
    }

    @OnClick(R.id.tv_confirm)
    protected void confirm() {

        showConfirmDialog();
    }


    /**
     * Only styles and shows the shared popup; the popup's click handler repeats the same recording
     * and 60-second tests, so both must stay in step or the prompt will not match the action.
     */
    private void showConfirmDialog() {
        if (recording) {
            if (samplingThread.recordBuffer.seconds > 60) {
                confirmPopup.setContent(getString(R.string.monitor_stop_note));
                confirmPopup.setCancelText("取消");
                confirmPopup.setCancelTextColor(0xffffffff);
                confirmPopup.setCancelBackground(R.drawable.background_buy_monitor);
                confirmPopup.setConfirmText("保存");
                confirmPopup.setConfirmTextColor(0xff4068d2);
                confirmPopup.setConfirmBackground(R.drawable.background_buy_pop);
                confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);

            } else {
                confirmPopup.setContent(getString(R.string.monitor_completion));
                confirmPopup.setCancelText("取消");
                confirmPopup.setCancelTextColor(0xff4068d2);
                confirmPopup.setCancelBackground(R.drawable.background_buy_pop);
                confirmPopup.setConfirmText("确定");
                confirmPopup.setConfirmTextColor(0xffffffff);
                confirmPopup.setConfirmBackground(R.drawable.background_buy_monitor);
                confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
            }
        } else {
            confirmPopup.setContent(getString(R.string.monitor_start_note));
            confirmPopup.setCancelText("取消");
            confirmPopup.setCancelTextColor(0xffffffff);
            confirmPopup.setCancelBackground(R.drawable.background_buy_monitor);
            confirmPopup.setConfirmText("确定");
            confirmPopup.setConfirmTextColor(0xff4068d2);
            confirmPopup.setConfirmBackground(R.drawable.background_buy_pop);
            confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * Posts the file name to the token endpoint. The upload starts only when result.success is
     * true and a top-level upToken is present. A network error, success false or malformed JSON
     * each hide the spinner and fall back to saveTaskRecord.
     */
    private void requestUploadToken(final String fileName) {
        Map<String, String> paren = new HashMap<>();
        paren.put("fileName", fileName);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/app/qiniu/getToken")
                .params(paren)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideProgress();
                        Log.e("upLoad", "upLoad:" + e.getMessage() + "***" + fileName);
                        ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
                        saveTaskRecord();
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // the response carries the upload token, so it is not logged
                        Log.e("upLoad", "upLoad: token response received");
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectResults = jsonObject.getJSONObject("result");
                            boolean success = jsonObjectResults.getBoolean("success");
                            if (success) {
                                // The token is read from the top-level object, not from result.
                                String upToken = jsonObject.getString("upToken");
                                uploadToQiniu(fileName, upToken);
                            } else {
                                hideProgress();
                                // The server's resultMsg is shown before the local fallback runs.
                                ToastUtil.show(activity, jsonObjectResults.getString("resultMsg"), Toast.LENGTH_SHORT);
                                saveTaskRecord();
                            }
                        } catch (JSONException e) {
                            hideProgress();
                            saveTaskRecord();
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Uploads recordDir/<fileName> under the same key. An OK response continues to
     * saveFetalHeartRecord with the spinner still visible; any other response hides it and stores
     * the task locally.
     */
    private void uploadToQiniu(final String fileName, String upToken) {
        File file = new File(FhrFileUtils.recordDir, fileName);

        MyApplication.uploadManager.put(file, fileName, upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + response);
                        if (info.isOK()) {
                            saveFetalHeartRecord();
                        } else {
                            hideProgress();
                            ToastUtil.show(activity, "Upload Fail", Toast.LENGTH_SHORT);
                            saveTaskRecord();
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }, null
        );
    }


    /**
     * Sends session metadata with the stored login token. The attribute id comes from the first
     * task attribute, so that list must be non-empty. fileName here is the base name without
     * .json, while the uploaded object key carries the suffix.
     */
    private void saveFetalHeartRecord() {
        Map<String, String> paren = new HashMap<>();
        paren.put("token", (String) SpUtils.get("token", ""));
        paren.put("checkTaskId", dayAndWeekModel.getId());
        paren.put("checkClassId", checkClassModel.getId());
        paren.put("checkTaskAttributeId", ((TaskAttributesModel) dayAndWeekModel.getAttributes().get(0)).getId());
        // Finish time is the current epoch time in milliseconds, sent as a decimal string.
        paren.put("finishTime", String.valueOf(System.currentTimeMillis()));
        paren.put("fileName", recorder.fileBaseName);
        paren.put("relateDay", "" + dayNum);
        paren.put("duration", "" + duration);
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/app/fileUpload/saveFetalHeart")
                .params(paren)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        hideProgress();
                        ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
                        saveTaskRecord();

                    }

                    @Override
                    public void onResponse(String response, int i) {
                        hideProgress();
                        Log.e("upLoad", "upLoad:" + response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonObjectResults = jsonObject.getJSONObject("result");
                            boolean success = jsonObjectResults.getBoolean("success");
                            if (success) {
                                // Drops any local pending record with this report path, since the
                                // server now holds the session, and then opens the prompt screen.
                                HistTaskDao.deleteByReportPath(recorder.fileBaseName);

                                Intent intent = new Intent(MonitorTocoActivity.this, RecordTocoPromptUploadActivity.class);
                                intent.putExtra("f_name", recorder.fileBaseName);
                                startActivity(intent);
                                finish();
                                animateSlideLeftIn();

                            } else {
                                // A server-side failure falls back to the local record, like the
                                // network error path.
                                ToastUtil.show(activity, jsonObjectResults.getString("resultMsg"), Toast.LENGTH_SHORT);
                                saveTaskRecord();
                            }
                        } catch (JSONException e) {
                            saveTaskRecord();
                            e.printStackTrace();
                        }

                    }
                });


    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case ready:
                    if (recording) {
                        // Refreshes the elapsed-time label after each 500 ms sample, but only
                        // while recording.
                        tv_time.setText(samplingThread.recordBuffer.timeText);
                        tv_confirm.setText(R.string.stop_record);
                    }
                    break;


                case 2:
                    blink = !blink;
                    break;


                case 110:
                    String highPower = getResources().getString(R.string.high);
                    ToastUtil.show(MonitorTocoActivity.this, highPower, 0);
                    break;

                case 119:
                    String lowPowe = getResources().getString(R.string.low);
                    ToastUtil.show(MonitorTocoActivity.this, lowPowe, 0);
                    break;

                case infoMsgWhat:

                    // The first info message ends the connecting spinner.
                    hideProgress();
                    heartRate = msg.getData().getInt("fhr1");
                    signalStrength = msg.getData().getInt("fhrSignal");
                    devicePower = msg.getData().getInt("devicePower");
                    toco = msg.getData().getInt("toco");
                    afm = msg.getData().getInt("afm");

                    Log.i("dispServiceStatus", "MSG_SERVICE_INFOR" + heartRate);
                    // Only 30 to 240 inclusive is shown as a number; for example, 0 or 250 shows
                    // data_none.
                    if (heartRate >= 30 && heartRate <= 240) {
                        tv_heart_rate.setText(Integer.toString(heartRate));
                    } else {
                        tv_heart_rate.setText(R.string.data_none);
                    }
                    tv_toco.setText(Integer.toString(toco));

                    // Moves the cursor across screenWidth over the first 180 seconds: with
                    // screenWidth 1080 and seconds 90, leftMargin is 1080 * 90 / 180 + 3 = 543 px.
                    // From 180 seconds on it stays put. cursorLayoutParams is null until the first
                    // layout pass, which the null test covers.
                    if (samplingThread.recordBuffer.seconds < 180 && cursorLayoutParams != null && ll_xian != null) {
                        Log.e("aaaaaaaa", "++++++++++++++++++++++++");
                        cursorLayoutParams.leftMargin = screenWidth * samplingThread.recordBuffer.seconds / 180 + 3;
                        ll_xian.updateViewLayout(cursorView, cursorLayoutParams);
                    }
                    // Updated for every packet, so the icon follows the battery code even when not
                    // recording.
                    updateBatteryIcon(devicePower);


                    break;

                case errorMsgWhat:
                    // Fires 20 seconds after initView. A devicePower of 0 or more means a packet
                    // arrived, so only the spinner is hidden; if it is still -1, nothing came and
                    // the exit dialog is shown.
                    if (devicePower >= 0) {
                        hideProgress();
                    } else {
                        String err = getResources().getString(R.string.exception_exit);
                        showErrorDialog(err);
                    }
                    break;

                // Only two exact service status strings end the session with the exit dialog: a
                // read failure with Bluetooth disconnected, and a failed socket. Other statuses
                // are only logged.
                case statusMsgWhat:
                    String status = msg.getData().getString("status");

                    if (status != null) {
                        Log.e("TAG", "------------" + status);
                        String statu = "读取数据异常，蓝牙断开";
                        String statuss = "获取Socket失败";
                        if (status.equals(statu) || status.equals(statuss)) {
                            String err = getResources().getString(R.string.exception_exit);
                            showErrorDialog(err);
                            activity.hideProgress();

                        }


                    }

                    break;

            }
        }
    };

    /**
     * Set true right after bindService is called, whatever that call returns.
     */
    public boolean bound = false;

    public MonitorTocoActivity() {


    }

    /**
     * Casts the binder using the same bleMark test as bindMonitorService, so the two choices must
     * match or the cast fails. Device and callback are set before start(), and sampling begins
     * only after the service is running.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            if (bleMark.equalsIgnoreCase("true")) {
                BLEBluetoothService.LocalBinder b = (BLEBluetoothService.LocalBinder) iBinder;
                bluetoothService = b.getService();
            } else {
                SPPBluetoothService.LocalBinder b = (SPPBluetoothService.LocalBinder) iBinder;
                bluetoothService = b.getService();
            }
            bluetoothService.setDevice(bluetoothDevice);
            bluetoothService.setCallback(serviceCallback);
            bluetoothService.start();

            startMonitoring();

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference makes the null checks in dispData and stopRecording skip the
            // service.
            bluetoothService = null;
        }
    };

    private final int statusMsgWhat = 11;
    /**
     * Called by the service; it never touches views and only forwards data to handler as messages.
     */
    BluetoothBaseService.BluetoothCallback serviceCallback = new BluetoothBaseService.BluetoothCallback() {
        @Override
        public void dispInfor(String info) {
            Log.i("dispInfor", "dispInfor");
        }


        @Override
        public void dispServiceStatus(String status) {
            Log.i("dispServiceStatus", "dispServiceStatus" + status);
            // Status text goes to the main thread under statusMsgWhat for the disconnect check.
            Message statusMsg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putString("status", status);
            statusMsg.setData(bundle);
            statusMsg.what = statusMsgWhat;
            handler.sendMessage(statusMsg);
        }

        @Override
        public void dispData(MonitorPacket packet) {
            // Frame building and storage happen only while recording; the info message below is
            // sent for every packet.
            if (recording) {
                // pack the signal/flag bits and the battery/presence bits into one byte each
                statusFlags = (byte) ((packet.signal & 0x03) + (packet.afmFlag & 0x04) + ((packet.fmFlag << 3) & 0x08) + ((packet.tocoFlag << 4) & 0x10));
                // Battery keeps its low three bits, and the four presence flags fill bits 4 to 7,
                // leaving bit 3 clear; battery 3 with isFhr1 1 gives 3 + 16 = 19.
                batteryFlags = (byte) (((packet.battery) & 0x07) + ((packet.isFhr1 << 4) & 0x10) + ((packet.isFhr2 << 5) & 0x20) + ((packet.isToco << 6) & 0x40) + ((packet.isAfm << 7) & 0x80));
                rawPacket = new byte[6];

                // Frame layout: fhr1, toco, afm, status byte, battery byte, 0. Each int cast to
                // byte keeps only its low eight bits.
                rawPacket[0] = (byte) packet.fhr1;
                rawPacket[1] = (byte) packet.toco;
                rawPacket[2] = (byte) packet.afm;
                rawPacket[3] = statusFlags;
                rawPacket[4] = batteryFlags;
                rawPacket[5] = 0;

                FhrData fhrData = new FhrData();
                {
                    fhrData.rate = packet.fhr1;
                    fhrData.rate2 = packet.fhr2;
                    fhrData.tocoValue = packet.toco;
                    fhrData.afm = packet.afm;
                    fhrData.signal = packet.signal;
                    fhrData.afmFlag = packet.afmFlag;
                    fhrData.fmFlag = packet.fmFlag;
                    fhrData.tocoFlag = packet.tocoFlag;
                    fhrData.battValue = packet.battery;
                    fhrData.isRate = packet.isFhr1;
                    fhrData.isRate2 = packet.isFhr2;
                    fhrData.isToco = packet.isToco;
                    fhrData.isAfm = packet.isAfm;
                }
                // The packed frame goes to the recorder, and the full packet goes to fhrDataList,
                // which saveRecordJson serializes on stop.
                recorder.handleFrame(rawPacket, false, recording);
                fhrDataList.add(fhrData);

                if (bluetoothService != null) {
                    // The service is told the current base name on every recorded packet.
                    bluetoothService.setFileName(recorder.fileBaseName);
                }

            }

            // Values reach the views only through this message, so UI updates always run on the
            // main thread.
            Message msg = Message.obtain();
            Bundle data = new Bundle();
            data.clear();
            data.putInt("fhr1", packet.fhr1);
            data.putInt("toco", packet.toco);
            data.putInt("afm", packet.afm);

            data.putInt("fhrSignal", packet.signal);
            data.putInt("devicePower", packet.battery);

            data.putInt("isHaveFhr1", packet.isFhr1);
            data.putInt("isHaveToco", packet.isToco);
            data.putInt("isHaveAfm", packet.isAfm);

            msg.setData(data);
            msg.what = infoMsgWhat;
            handler.sendMessage(msg);
        }

    };

    private void bindMonitorService() {
        Class serviceClass;
        // Picks the service class with the same test that onServiceConnected uses to cast the
        // binder.
        if (bleMark.equalsIgnoreCase("true")) {
            serviceClass = BLEBluetoothService.class;
        } else {
            serviceClass = SPPBluetoothService.class;
        }
        Intent serviceIntent = new Intent(this, serviceClass);
        bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }


    /**
     * Guarded by started. It resets the labels and chart, then starts a SamplingThread whose run
     * only schedules the timer.
     */
    private void startMonitoring() {
        if (!started) {
            started = true;
            tv_heart_rate.setText(Integer.toString(0));
            tv_time.setText(R.string.time_zero);
            samplingThread = new SamplingThread();
            mtev_monitor.clearData();
            samplingThread.start();
        }
    }

    /**
     * Entries are only ever appended in this class; saveRecordJson writes the whole list.
     */
    private ArrayList<FhrData> fhrDataList = new ArrayList<>();

    /**
     * Stops any recording first, which writes the JSON, and then cancels sampling once.
     */
    public void stopMonitoring() {
        stopRecording();
        if (started) {
            started = false;

            if (samplingThread != null) {
                samplingThread.stopSampling();
            }
        }
    }

    /**
     * Codes 1 to 4 select their icons; 0 and any other value show monitor_electric0. Code 0 also
     * sets lowBatteryNotified the first time it is seen.
     */
    private void updateBatteryIcon(int devicePower) {
        int id = R.mipmap.monitor_electric0;
        switch (devicePower) {
            case batteryCode0:
                if (!lowBatteryNotified) {
                    lowBatteryNotified = true;
                    getResources().getString(R.string.low_battery_note);
                }
                break;
            case batteryCode1:
                id = R.mipmap.monitor_electric1;
                break;

            case batteryCode2:
                id = R.mipmap.monitor_electric2;
                break;

            case batteryCode3:
                id = R.mipmap.monitor_electric3;
                break;

            case 4:
                id = R.mipmap.monitor_electric4;
                break;

            default:
                break;
        }

        iv_electric_monitor.setImageResource(id);

    }


    /**
     * Acts only when monitoring has started and nothing is recording: it resets the buffer start
     * time and count and clears the chart so the trace begins at zero. The cursor reset below runs
     * in every case.
     */
    private void startRecording() {
        if (started && !recording) {
            recording = true;
            Date fileStartTime = new Date(System.currentTimeMillis());
            tv_confirm.setText(R.string.stop_record);

            samplingThread.recordBuffer.startTime = System.currentTimeMillis();
            samplingThread.recordBuffer.count = 0;
            mtev_monitor.clearData();

            if (bluetoothService != null) {
                // Counters are reset only when a service is connected.
                FhrCounters.resetCounters();
            }
        }
        if (ll_xian != null && cursorLayoutParams != null && cursorView != null) {
            cursorLayoutParams.leftMargin = 0;
            ll_xian.updateViewLayout(cursorView, cursorLayoutParams);
        }

    }

    private void unbindMonitorService() {
        unbindService(serviceConnection);
        // Clearing the reference keeps later calls, such as stopRecording from onDestroy, away
        // from the unbound service.
        bluetoothService = null;
    }

    @Override
    protected void onDestroy() {
        // Removes the pending timeout so it cannot fire after destruction, then stops and unbinds
        // the service before stopping monitoring. By then bluetoothService is null, so
        // stopRecording skips stopRecord.
        super.onDestroy();
        handler.removeMessages(errorMsgWhat);
        if (bluetoothService != null) {
            bluetoothService.stop();
        }
        unbindMonitorService();

        stopMonitoring();
    }


    /**
     * run only schedules the timer and returns, so sampling happens on the Timer's own thread
     * every 500 ms, starting at once.
     */
    private class SamplingThread extends Thread {
        boolean running = true;

        HeartbeatThread heartbeatThread = new HeartbeatThread();


        FhrSampleUtil recordBuffer = new FhrSampleUtil();

        Timer timer = new Timer();
        /**
         * Builds a sample from the latest shared values with a last field of 0, feeds the chart
         * and record buffer, copies the heart rate into heartbeatThread.interval, and posts ready.
         */
        TimerTask sampleTask = new TimerTask() {
            @Override
            public void run() {
                FhrSample sample = new FhrSample(MonitorTocoActivity.this.heartRate, MonitorTocoActivity.this.toco, MonitorTocoActivity.this.afm, statusFlags, batteryFlags, 0);
                mtev_monitor.addData(sample);
                recordBuffer.add(sample);
                heartbeatThread.interval = heartRate;

                handler.sendEmptyMessage(ready);
            }
        };

        public SamplingThread() {

        }

        @Override
        public void run() {
            timer.schedule(sampleTask, 0, 500);
        }

        /**
         * A cancelled Timer cannot be scheduled again, so sampling resumes only with a new
         * SamplingThread, which startMonitoring creates.
         */
        public void stopSampling() {
            sampleTask.cancel();
            timer.cancel();
            recordBuffer.clear();
            running = false;
        }

    }


    /**
     * interval holds a heart rate in beats per minute. Each loop sleeps half a beat period, 60 *
     * 500 / interval ms, then posts code 2, so blink flips twice per beat; for example, interval
     * 120 sleeps 250 ms. At 0 or below it polls every 300 ms.
     */
    private class HeartbeatThread extends Thread {
        private boolean running = true;
        private int interval;

        public HeartbeatThread() {
        }

        @Override
        public void run() {
            while (running) {
                if (interval > 0) {
                    try {
                        Thread.sleep(60 * 500 / interval);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendEmptyMessage(2);
                } else {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Does nothing when no packets were recorded. Otherwise it serializes the list with Gson into
     * recordDir/<fileBaseName>.json, creating the file if needed; write errors are logged and not
     * rethrown.
     */
    public void saveRecordJson() {


        if (fhrDataList.size() == 0) return;
        Gson gson = new Gson();
        String jsonStirng = gson.toJson(fhrDataList, new TypeToken<ArrayList<FhrData>>() {
        }.getType());

        recordFile = new File(FhrFileUtils.recordDir, recorder.fileBaseName + ".json");
        if (recordFile.exists()) {
            Log.e("myTag", "文件存在");
        } else {
            try {
                recordFile.createNewFile();
                Log.e("myTag", "文件创建成功");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("myTag", "文件创建失败");
            }
        }

        FileOutputStream fo = null;
        try {
            // A FileOutputStream opened without append replaces any earlier content of the file.
            fo = new FileOutputStream(recordFile);
            Log.i("myTag", "文件写入前");
            fo.write(jsonStirng.getBytes());
            Log.i("myTag", "文件写入后");
            fo.close();
            Log.i("myTag", "json数据保存到成功！！！");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("myTag", "保存失败");
        }

    }

    /**
     * Works only while recording. It clears the flag first so dispData stops storing packets,
     * writes the JSON, resets the labels and buffer count, and tells a connected service to stop
     * recording. The cursor reset runs in every case.
     */
    private void stopRecording() {
        if (recording) {
            recording = false;

            saveRecordJson();

            tv_confirm.setText("开始录制");

            samplingThread.recordBuffer.count = 0;
            tv_time.setText(R.string.time_zero);

            if (bluetoothService != null) {
                FhrCounters.resetCounters();
                bluetoothService.stopRecord();
            }

        }
        if (ll_xian != null && cursorView != null && cursorLayoutParams != null) {
            cursorLayoutParams.leftMargin = 0;
            ll_xian.updateViewLayout(cursorView, cursorLayoutParams);
        }

    }


    /**
     * Fallback for every failure in the upload chain. It stores the session locally with isUpload
     * 1 and the base name as report path, then opens the prompt screen with isUpload 1. It needs a
     * logged-in user and a non-empty attribute list.
     */
    private void saveTaskRecord() {
        HistTaskDetailModel taskDetailModel = new HistTaskDetailModel();
        taskDetailModel.setUserId(MyApplication.getInstance().getLoginUser().getId());
        taskDetailModel.setCheckClassId(checkClassModel.getId());
        taskDetailModel.setCheckTaskId(dayAndWeekModel.getId());
        taskDetailModel.setFinishTime(String.valueOf(System.currentTimeMillis()));
        taskDetailModel.setCheckTaskAttributeId(((TaskAttributesModel) dayAndWeekModel.getAttributes().get(0)).getId());
        taskDetailModel.setInputContent("");
        taskDetailModel.setCreateTime(String.valueOf(System.currentTimeMillis()));
        taskDetailModel.setWithTime(dayNum);
        taskDetailModel.setReportPath(recorder.fileBaseName);
        taskDetailModel.setIsUpload(1);

        taskDetailModel.setDuration(duration);
        // A result of -1 only logs; the activity then stays open with the spinner already hidden.
        long r = HistTaskDao.insert(taskDetailModel);
        if (r != -1) {
            Intent intent = new Intent(this, RecordTocoPromptUploadActivity.class);
            intent.putExtra("f_name", recorder.fileBaseName);
            intent.putExtra("isUpload", 1);
            startActivity(intent);
            finish();
            animateSlideLeftIn();
        } else {
            Log.e("toolModel", "插入失败");
        }


    }


}

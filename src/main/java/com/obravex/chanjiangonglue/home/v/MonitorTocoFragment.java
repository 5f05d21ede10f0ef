/*
 * Drives one fetal heart and contraction monitoring screen, from binding a Bluetooth service to
 * uploading or locally saving a finished recording. initData binds the BLE or SPP service chosen
 * by the arguments, and onServiceConnected starts the device and a SampleThread. Each device
 * packet reaches serviceListener.onData, which files it while recording and forwards its values to
 * uiHandler; uiHandler writes them into fields that the sampling timer reads every 500 ms for the
 * chart. Stopping a recording longer than 60 seconds writes a JSON file, then fetches an upload
 * token, uploads the file and posts the record to the server. A failure at any of these steps
 * falls back to saveHistoryRecord, which stores the record in the local database.
 */
package com.obravex.chanjiangonglue.home.v;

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
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luckcome.lmtpdecorder.data.MonitorPacket;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.bluetoothbean.FhrRecorder;
import com.obravex.chanjiangonglue.bluetoothbean.FhrData;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.bluetoothbean.FhrCounters;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.GetToken;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.BLEBluetoothService;
import com.obravex.chanjiangonglue.service.BluetoothBaseService;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.service.SPPBluetoothService;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.MonitorPopup;
import com.obravex.chanjiangonglue.view.MonitorTocoEcgView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorTocoFragment extends SupportFragment {
    /**
     * The what-codes msgServiceInfo, statusReady, msgBlinkState, msgServiceStatus and
     * msgConnectTimeout, together with the literals 110 and 119, all go through uiHandler. They
     * must stay distinct, since any clash would send one message to another case.
     */
    private final int msgServiceInfo = 10;
    public final int statusReady = 1;
    private final int msgBlinkState = 2;
    private boolean blinkState = false;
    private final int modeOff = 0;
    private final int modeOn = 1;
    private final int modeWarn = 2;
    private final int modeAlarm = 3;

    /**
     * Case labels in updateBattery, compared against the battery value carried by each packet.
     */
    private final int batteryLevel0 = 0;
    private final int batteryLevel1 = 1;
    private final int batteryLevel2 = 2;
    private final int batteryLevel3 = 3;
    private final int batteryLevel4 = 4;
    /**
     * Latch so that the level-0 branch in updateBattery runs its warning step only once per
     * fragment.
     */
    private boolean lowBatteryWarned = false;
    /**
     * Second packed status byte built in onData and copied into each timer sample; see onData for
     * the bit layout.
     */
    private byte statusFlags2 = 0;

    private final int msgServiceStatus = 11;
    private final int msgConnectTimeout = 12;

    /**
     * The same list is handed to mtev_monitor in initData, so the chart draws from it; clearData
     * on the chart resets the display when monitoring or recording starts.
     */
    private LinkedList<FhrSampleUtil.FhrSample> ecgDataList = new LinkedList<>();

    CheckClassModel classModel;
    @BindView(R.id.acl_activity)
    ConstraintLayout acl_activity;
    /**
     * Recording length in seconds, captured from dataRecord before stopRecording runs; both the
     * server post and the local history record send it as the duration.
     */
    private int recordDuration;
    MonitorPopup confirmPopup;
    private int dayNum;
    private int weekNum;
    DayAndWeekAndClasslistModel taskModel;
    DayAndWeekAndClasslistModel taskModels;
    private View rootView;
    private Unbinder unbinder;
    @BindView(R.id.mtev_monitor)
    MonitorTocoEcgView mtev_monitor;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.iv_electric_monitor)
    ImageView iv_electric_monitor;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_toco)
    TextView tv_toco;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.view_xian)
    View view_xian;
    @BindView(R.id.view_xianend)
    View view_xianend;
    @BindView(R.id.ll_xian)
    LinearLayout ll_xian;
    private SampleThread sampleThread;
    private boolean started = false;
    private boolean recording = false;
    /**
     * heartRate, tocoValue and afmValue are written by uiHandler on the main thread and read by
     * the sampling timer thread every 500 ms. Each sample therefore holds the latest packet
     * values, repeated if no new packet has arrived.
     */
    private int heartRate;
    private int fhrSignal;
    private int tocoValue;
    private int afmValue;
    /**
     * First packed status byte; see onData for the bit layout.
     */
    private byte statusFlags1 = 0;
    File jsonFile;
    private byte[] frameBytes;
    private BluetoothBaseService bluetoothService = null;
    private BluetoothDevice device;
    private String bleMark;
    /**
     * -1 means no packet has arrived yet; the connect-timeout case in uiHandler checks it to
     * decide whether the connection succeeded.
     */
    private int devicePower = -1;

    private AlertDialog noteDialog;
    private FhrRecorder recordManager;
    int screenWidth;
    View lineView;
    LinearLayout.LayoutParams lineParams;

    /**
     * The bundle must carry the keys that initData reads: dayNum, weekNum, the two task models,
     * the class model, the Bluetooth device and the BLE flag.
     */
    public static MonitorTocoFragment newInstance(Bundle bundle) {
        MonitorTocoFragment fragment = new MonitorTocoFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs before initLayout because it performs the ButterKnife bind, and initLayout
        // uses the bound views.
        View view = DataBindingUtil.inflate(inflater, R.layout.activity_monitor_toco, container, false).getRoot();
        rootView = view;
        initData();
        initLayout(savedInstanceState);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Removes the pending 20-second timeout so it cannot fire and show a dialog after the
        // views are unbound.
        uiHandler.removeMessages(msgConnectTimeout);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Binds the views, reads the arguments, starts the connect timeout and finally binds the
     * Bluetooth service, which begins monitoring asynchronously in onServiceConnected.
     */
    protected void initData() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle args = getArguments();
        dayNum = args.getInt("dayNum", 0);
        weekNum = args.getInt("weekNum", 0);
        classModel = args.getParcelable("checkClassModel");
        taskModel = args.getParcelable("DayAndWeekAndClasslistModel");
        taskModels = args.getParcelable("DayAndWeekAndClasslistModels");
        Typeface fontFaceNum = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(fontFaceNum);

        mtev_monitor.setDataList(ecgDataList);

        recordManager = new FhrRecorder(getContext());

        // The loading overlay stays up until the first packet reaches uiHandler, a disconnect
        // status arrives, or the 20000 ms timeout fires.
        MainActivity.getInstance().showLoading("正在连接...");
        uiHandler.sendEmptyMessageDelayed(msgConnectTimeout, 20000);
        // sampleThread is only created in startMonitor, so on a fresh view these reads throw and
        // the catch leaves the heart-rate text unchanged.
        try {
            int heartRate = sampleThread.dataRecord.count;
            int beatRate = sampleThread.beatThread.beatRate;
            tv_heart_rate.setText(Integer.toString(beatRate));
        } catch (NullPointerException e) {
        }
        if (recording) {
            String timeString = getString(R.string.time_zero);
            try {
                timeString = sampleThread.dataRecord.timeText;
            } catch (NullPointerException e) {
            }
            tv_time.setText(timeString);
        }

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();/*得到屏幕宽度*/
        Log.e("aaaaaaaaaaaa", width + "============================");
        // device and bleMark must be set before bindMonitorService. That method reads bleMark to
        // pick the service class, and onServiceConnected passes device to the service.
        device = args.getParcelable(BluetoothDevice.EXTRA_DEVICE);
        bleMark = args.getString("android.bluetooth.device.extra.BLEMARK");

        bindMonitorService();
    }

    /**
     * Reuses one AlertDialog across calls and only shows it while the activity is not finishing.
     * Both buttons dismiss it and leave the screen with pop.
     */
    private void showNoteDialog(String content) {
        if (noteDialog == null) {
            noteDialog = new AlertDialog.Builder(getContext()).create();
        }
        if (!getActivity().isFinishing()) {
            noteDialog.show();
            Window window = noteDialog.getWindow();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_note, null);
            TextView tvTitle = view.findViewById(R.id.choice_dlg_title_tv);
            TextView tvContent = view.findViewById(R.id.choice_dlg_content_tv);
            tvTitle.setText(R.string.prompt);
            tvContent.setText(content);
            Button confirm = (Button) view.findViewById(R.id.choice_dlg_posi_btn);
            Button cancel = (Button) view.findViewById(R.id.choice_dlg_nega_btn);
            confirm.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noteDialog.dismiss();
                            pop();
                        }
                    });
            cancel.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            noteDialog.dismiss();
                            pop();
                        }
                    });
            // The custom layout is set on the window after show(), so it replaces the dialog's
            // default content.
            window.setContentView(view);
            noteDialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Prepares the shared start/stop popup and a 4 px vertical progress line over the chart. The
     * line's size depends on the chart's measured height, so it is only added once layout has
     * happened.
     */
    protected void initLayout(Bundle savedInstanceState) {
        confirmPopup = new MonitorPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recording) {
                    // Recordings longer than 60 seconds are kept and uploaded, while shorter ones
                    // are discarded. For example, at 60 seconds the strict comparison fails, so
                    // the files are deleted and the screen closes.
                    if (sampleThread.dataRecord.seconds > 60) {
                        recordDuration = sampleThread.dataRecord.seconds;
                        stopRecording();
                        tv_confirm.setText(R.string.start_record);
                        MainActivity.getInstance().showLoading("保存数据...");
                        String fileName = recordManager.fileBaseName;
                        // The uploaded object is the JSON file that stopRecording just wrote
                        // through saveFhrData, named after the recorder's base name.
                        fetchUploadToken(fileName + ".json");
                    } else {
                        stopRecording();
                        tv_confirm.setText(R.string.start_record);
                        String fileName = recordManager.fileBaseName;
                        // Discards the too-short recording's files before leaving.
                        FhrFileUtils.deleteRecordingFiles(fileName);
                        pop();
                    }
                } else {
                    startRecording();
                }
                confirmPopup.dismiss();
            }
        });
        lineView = new View(getContext());
        lineView.setBackgroundColor(getContext().getResources().getColor(R.color.color_monitor));
        lineView.setEnabled(false);
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();/*得到屏幕宽度*/

        mtev_monitor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                                                         @Override
                                                                         public void onGlobalLayout() {
                                                                             // The listener removes itself on its first call, so
                                                                             // the line is created and added only once, when the
                                                                             // chart has a measured size.
                                                                             mtev_monitor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                                                             Log.e("测试：", mtev_monitor.getMeasuredHeight() + "," + mtev_monitor.getMeasuredWidth());
                                                                             // lineParams stays null until this runs, which is
                                                                             // why the handlers that move the line check it for
                                                                             // null.
                                                                             lineParams = new LinearLayout.LayoutParams(
                                                                                     4, (int) (mtev_monitor.getMeasuredHeight() * 0.6114839671886652));
                                                                             lineParams.topMargin = 17;
                                                                             lineParams.leftMargin = (int) 0;
                                                                             ll_xian.addView(lineView, lineParams);
                                                                         }
                                                                     }

        );
    }

    /**
     * While recording, leaving needs confirmation, and confirming deletes the recording files
     * instead of saving them. When not recording, the screen closes at once.
     */
    @OnClick(R.id.iv_back_monitor)
    protected void back() {
        if (recording) {
            MonitorPopup tipPopup = new MonitorPopup(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopRecording();
                    tv_confirm.setText(R.string.start_record);
                    String fileName = recordManager.fileBaseName;
                    FhrFileUtils.deleteRecordingFiles(fileName);
                    pop();
                }
            });
            tipPopup.setContent("确定退出监测吗？数据不保存?");
            tipPopup.setCancelText("取消");
            tipPopup.setCancelTextColor(0xFF4068D2);
            tipPopup.setCancelBackground(R.drawable.background_buy_pop);
            tipPopup.setConfirmText("确定");
            tipPopup.setConfirmTextColor(0xFFFFFFFF);
            tipPopup.setConfirmBackground(R.drawable.background_buy_monitor);
            tipPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
        } else {
            pop();
        }
    }

    @OnClick(R.id.tv_confirm)
    protected void confirm() {
        showConfirmDialog();
    }

    /**
     * Sets the shared popup's text and colours for one of three states: not recording (start),
     * recording for more than 60 seconds (save), and recording for 60 seconds or less (discard).
     * The popup's click handler in initLayout uses the same 60-second threshold.
     */
    private void showConfirmDialog() {
        if (recording) {
            if (sampleThread.dataRecord.seconds > 60) {
                confirmPopup.setContent(getString(R.string.monitor_stop_note));
                confirmPopup.setCancelText("取消");
                confirmPopup.setCancelTextColor(0xFFFFFFFF);
                confirmPopup.setCancelBackground(R.drawable.background_buy_monitor);
                confirmPopup.setConfirmText("保存");
                confirmPopup.setConfirmTextColor(0xFF4068D2);
                confirmPopup.setConfirmBackground(R.drawable.background_buy_pop);
                confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
            } else {
                confirmPopup.setContent(getString(R.string.monitor_completion));
                confirmPopup.setCancelText("取消");
                confirmPopup.setCancelTextColor(0xFF4068D2);
                confirmPopup.setCancelBackground(R.drawable.background_buy_pop);
                confirmPopup.setConfirmText("确定");
                confirmPopup.setConfirmTextColor(0xFFFFFFFF);
                confirmPopup.setConfirmBackground(R.drawable.background_buy_monitor);
                confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
            }
        } else {
            confirmPopup.setContent(getString(R.string.monitor_start_note));
            confirmPopup.setCancelText("取消");
            confirmPopup.setCancelTextColor(0xFFFFFFFF);
            confirmPopup.setCancelBackground(R.drawable.background_buy_monitor);
            confirmPopup.setConfirmText("确定");
            confirmPopup.setConfirmTextColor(0xFF4068D2);
            confirmPopup.setConfirmBackground(R.drawable.background_buy_pop);
            confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
        }
    }

    //上传七牛云：
    //先获取token
    private void fetchUploadToken(final String fileName) {
        // The request runs on the io scheduler and its result on the main thread; the disposable
        // is registered with ApiClient. A refused token or a network error ends in
        // saveHistoryRecord, so the recording is still kept locally.
        ApiClient.addDisposable(ApiClient.createService().getUploadToken(fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetToken>() {
                    @Override
                    public void accept(GetToken getToken) throws Exception {
                        if (getToken.getResult().isSuccess()) {
                            String token = getToken.getUpToken();
                            uploadToQiniu(fileName, token);
                        } else {
                            MainActivity.getInstance().hideLoading();
                            ToastUtil.show(getContext(), getToken.getResult().resultMsg, Toast.LENGTH_SHORT);
                            saveHistoryRecord();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MainActivity.getInstance().hideLoading();
                        LogUtils.log("upLoad:  " + throwable);
                        ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);
                        saveHistoryRecord();
                    }
                }));
    }

    /**
     * The upload key equals the file name, including the .json suffix. The loading overlay stays
     * up on success, and saveRecordToServer's callback hides it.
     */
    private void uploadToQiniu(final String fileName, String token) {
        File file = new File(FhrFileUtils.recordDir, fileName);
        MyApplication.uploadManager.put(file, fileName, token, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                Log.e("upLoad", s + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
                // On success the chain continues to the server post; any other response hides the
                // loading overlay and stores the record locally.
                if (responseInfo.isOK()) {
                    saveRecordToServer();
                    //上传成功
                } else {
                    MainActivity.getInstance().hideLoading();
                    //上传失败
                    ToastUtil.show(getContext(), "Upload Fail", Toast.LENGTH_SHORT);
                    saveHistoryRecord();
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", s + ",\r\n " + responseInfo + ",\r\n " + jsonObject);
            }
        }, null);
    }

    /**
     * Posts the record's metadata as form fields; the file itself was uploaded before. fileName is
     * the base name without the .json suffix, and finishTime is the current epoch time in
     * milliseconds as text.
     */
    private void saveRecordToServer() {
        Map params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("checkTaskId", taskModel.getId());
        params.put("checkClassId", classModel.getId());
        // Requires taskModel to have at least one attribute, since only the first one's id is
        // sent.
        params.put("checkTaskAttributeId", taskModel.getAttributes().get(0).getId());
        params.put("finishTime", String.valueOf(System.currentTimeMillis()));
        params.put("fileName", recordManager.fileBaseName);
        params.put("relateDay", dayNum + "");
        params.put("duration", recordDuration + "");

        OkHttpUtils.post().url("http://203.0.113.10:8083/ytx/fileUpload/saveFetalHeart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                MainActivity.getInstance().hideLoading();
                ToastUtil.show(getContext(), "网络错误", Toast.LENGTH_SHORT);
                saveHistoryRecord();
            }

            @Override
            public void onResponse(String response, int id) {
                MainActivity.getInstance().hideLoading();
                Log.e("upLoad", "upLoad:" + response.toString());
                try {
                    // Expects a JSON body with a result object that holds a boolean success and a
                    // resultMsg. A body that does not parse also falls back to local storage.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("result");
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        // Once the server has the record, any local history row with the same
                        // report path is removed, and listeners are notified with the file name.
                        HistTaskDao.deleteByReportPath(recordManager.fileBaseName);
                        Bundle bundle = new Bundle();
                        bundle.putString("f_name", recordManager.fileBaseName);
                        MyService.getInstance().notifyRecordChanged(bundle);
                        pop();
                    } else {
                        ToastUtil.show(getContext(), jsonObject.getString("resultMsg"), Toast.LENGTH_SHORT);
                        saveHistoryRecord();
                    }
                } catch (JSONException e) {
                    saveHistoryRecord();
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The binder cast must match the class picked in bindMonitorService; both use the same
     * case-insensitive test of bleMark against "true".
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            if (bleMark.equalsIgnoreCase("true")) {
                bluetoothService = ((BLEBluetoothService.LocalBinder) service).getService();
            } else {
                bluetoothService = ((SPPBluetoothService.LocalBinder) service).getService();
            }
            bluetoothService.setDevice(device);
            bluetoothService.setCallback(serviceListener);
            bluetoothService.start();
            // Monitoring starts only after the service is set up with the device and callback, so
            // packets and the sampling timer begin together.
            startMonitor();
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Clearing the reference makes the null checks in startRecording and stopRecording
            // skip the service calls.
            bluetoothService = null;
        }
    };

    /**
     * BIND_AUTO_CREATE creates the service if needed; the connection result arrives later through
     * serviceConnection.
     */
    private void bindMonitorService() {
        Class<?> cls = bleMark.equalsIgnoreCase("true") ?
                BLEBluetoothService.class : SPPBluetoothService.class;
        this.getActivity().bindService(new Intent(getContext(), cls), serviceConnection, Context.BIND_AUTO_CREATE);
        bindRequested = true;
    }

    /**
     * The started flag makes repeated calls harmless. This resets the readouts and the chart, then
     * creates and starts a new sampling thread.
     */
    private void startMonitor() {
        if (!started) {
            started = true;
            tv_heart_rate.setText(Integer.toString(0));
            tv_time.setText(R.string.time_zero);
            sampleThread = new SampleThread();
            mtev_monitor.clearData();
            sampleThread.start();
        }
    }

    /**
     * Ends any recording first, which writes its JSON file, then cancels the sampling timer.
     */
    public void stopMonitor() {
        stopRecording();
        if (started) {
            started = false;
            if (sampleThread != null) {
                sampleThread.stopSampling();
            }
        }
    }

    /**
     * Maps levels 0 to 4 to battery icons. Any other value falls through the switch and keeps the
     * level-0 icon set before it.
     */
    private void updateBattery(int level) {
        int rId = R.mipmap.monitor_electric0;
        switch (level) {
            case batteryLevel0:
                if (!lowBatteryWarned) {
                    lowBatteryWarned = true;
                    String lowBattery = getResources().getString(R.string.low_battery_note);
                }
                rId = R.mipmap.monitor_electric0;
                break;
            case batteryLevel1:
                rId = R.mipmap.monitor_electric1;
                break;
            case batteryLevel2:
                rId = R.mipmap.monitor_electric2;
                break;
            case batteryLevel3:
                rId = R.mipmap.monitor_electric3;
                break;
            case batteryLevel4:
                rId = R.mipmap.monitor_electric4;
                break;
        }
        iv_electric_monitor.setImageResource(rId);
    }

    /**
     * run only schedules the timer, so the thread itself ends at once, and the sampling is done by
     * the Timer's own thread. dataRecord holds the elapsed seconds and time text that the UI
     * reads.
     */
    private class SampleThread extends Thread {
        FhrSampleUtil dataRecord;
        BeatThread beatThread;
        TimerTask sampleTask;
        Timer timer;
        boolean active;

        public SampleThread() {
            active = true;
            dataRecord = new FhrSampleUtil();
            beatThread = new BeatThread();
            timer = new Timer();
            sampleTask = new TimerTask() {
                @Override
                public void run() {
                    // Builds each sample from the latest packet values that uiHandler stored in
                    // the fragment fields, with 0 as the last status byte.
                    FhrSampleUtil.FhrSample sample = new FhrSampleUtil.FhrSample(heartRate, tocoValue,
                            afmValue, statusFlags1, statusFlags2, 0);
                    mtev_monitor.addData(sample);
                    dataRecord.add(sample);
                    // Passes the current rate to beatThread, whose sleep interval depends on it.
                    beatThread.beatRate = heartRate;
                    uiHandler.sendEmptyMessage(statusReady);
                }
            };
        }

        @Override
        public void run() {
            // Fires immediately and then every 500 ms, giving two samples per second for both the
            // chart and dataRecord.
            timer.schedule(sampleTask, 0, 500);
        }

        /**
         * Cancels both the task and the timer so no further samples are taken, then clears the
         * recorded samples.
         */
        public void stopSampling() {
            sampleTask.cancel();
            timer.cancel();
            dataRecord.clear();
            active = false;
        }
    }

    /**
     * Toggles a blink flag on the main thread at a pace set by beatRate; rates of 0 or below just
     * poll every 300 ms.
     */
    private class BeatThread extends Thread {
        private int beatRate;
        private boolean running;

        public BeatThread() {
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                int rate = beatRate;
                if (rate > 0) {
                    try {
                        // Each toggle waits 30000/rate ms, so one on-off pair lasts one beat. For
                        // example, at 120 bpm each sleep is 250 ms, giving four toggles per
                        // second. The rate > 0 check avoids division by zero.
                        Thread.sleep(30000 / rate);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    uiHandler.sendEmptyMessage(msgBlinkState);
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
     * Only starts when monitoring is running and no recording is in progress. It resets the sample
     * clock, the count and the chart so the recording begins from zero.
     */
    private void startRecording() {
        if (started && !recording) {
            recording = true;
            Date time = new Date(System.currentTimeMillis());
            tv_confirm.setText(R.string.stop_record);
            sampleThread.dataRecord.startTime = System.currentTimeMillis();
            sampleThread.dataRecord.count = 0;
            mtev_monitor.clearData();
            if (bluetoothService != null) {
                FhrCounters.resetCounters();
            }
        }
        // The progress line returns to the left edge even if the guard above skipped the start.
        if (ll_xian != null && lineParams != null && lineView != null) {
            lineParams.leftMargin = (int) 0;
            ll_xian.updateViewLayout(lineView, lineParams);
        }
    }

    public boolean bindRequested = false;

    /**
     * Clears the service reference right after unbinding, since onServiceDisconnected is not
     * called for an explicit unbind.
     */
    private void unbindMonitorService() {
        this.getActivity().unbindService(serviceConnection);
        bluetoothService = null;
    }

    /**
     * The order is stop the device service, unbind, then stopMonitor. stopMonitor still saves an
     * active recording's JSON through stopRecording, even though the views are already unbound.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bluetoothService != null) {
            bluetoothService.stop();
        }
        unbindMonitorService();
        stopMonitor();
    }

    /**
     * Collects one entry per packet received while recording; saveFhrData writes the whole list as
     * the recording's JSON file.
     */
    private ArrayList<FhrData> fhrDataList = new ArrayList<FhrData>();

    /**
     * An empty list returns early and writes no file. Otherwise the file is created if needed and
     * fully overwritten, since FileOutputStream truncates. Write errors are only logged.
     */
    public void saveFhrData() {
        if (fhrDataList.size() == 0) {
            return;
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type for Gson's serialisation of the list.
        Type type = new TypeToken<ArrayList<FhrData>>() {
        }.getType();
        String jsonStr = gson.toJson(fhrDataList, type);
        jsonFile = new File(FhrFileUtils.recordDir, recordManager.fileBaseName + ".json");
        if (jsonFile.exists()) {
            Log.e("myTag", "文件存在");
        } else {
            try {
                jsonFile.createNewFile();
                Log.e("myTag", "文件创建成功");
            } catch (IOException e) {
                e.printStackTrace();
                Log.e("myTag", "文件创建失败");
            }
        }
        try {
            FileOutputStream fos = new FileOutputStream(jsonFile);
            Log.i("myTag", "文件写入前");
            fos.write(jsonStr.getBytes());
            Log.i("myTag", "文件写入后");
            fos.close();
            Log.i("myTag", "json数据保存到成功！！！");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("myTag", "保存失败");
        }
    }

    /**
     * Clears recording before writing the JSON, so onData adds no further entries. The null checks
     * on the views let this run from onDestroy after ButterKnife has unbound them.
     */
    private void stopRecording() {
        if (recording) {
            recording = false;
            saveFhrData();
            if (tv_confirm != null) {
                tv_confirm.setText("开始录制");
            }
            sampleThread.dataRecord.count = 0;
            if (tv_time != null) {
                tv_time.setText(R.string.time_zero);
            }
            if (bluetoothService != null) {
                FhrCounters.resetCounters();
                bluetoothService.stopRecord();
            }
        }
        if (ll_xian != null && lineView != null) {
            lineParams.leftMargin = (int) 0;
            ll_xian.updateViewLayout(lineView, lineParams);
        }
    }

    /**
     * Receives status text and decoded packets from the Bluetooth service and passes them to
     * uiHandler as Messages, so all view updates happen in handleMessage.
     */
    BluetoothBaseService.Callback serviceListener = new BluetoothBaseService.Callback() {
        @Override
        public void onInfo(String step) {
            Log.i("dispInfor", "dispInfor");
        }

        @Override
        public void onStatus(String status) {
            Log.i("dispServiceStatus", "dispServiceStatus" + status);
            // Posts the raw status text under msgServiceStatus; uiHandler compares it against two
            // specific disconnect strings.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putString("status", status);
            msg.setData(bundle);
            msg.what = msgServiceStatus;
            uiHandler.sendMessage(msg);
        }

        @Override
        public void onData(MonitorPacket frame) {
            // Packets are filed only while recording, but every packet is forwarded to the UI
            // below.
            if (recording) {
                // Packs the flags into one byte: bits 0 and 1 hold the signal value, bit 2 takes
                // afmFlag masked with 0x04, bit 3 holds fmFlag and bit 4 holds tocoFlag. For
                // example, signal 2, afmFlag 4, fmFlag 1 and tocoFlag 0 give 2 + 4 + 8 = 14
                // (0x0E).
                statusFlags1 = (byte) ((frame.signal & 0x03) +
                        (frame.afmFlag & 0x04) + ((frame.fmFlag << 3) & 0x08) + ((frame.tocoFlag << 4) & 0x10));
                // Bits 0 to 2 hold the battery value and bits 4 to 7 hold the presence flags for
                // fhr1, fhr2, toco and afm. For example, battery 3 with isFhr1 and isToco set
                // gives 3 + 16 + 64 = 83 (0x53). When isAfm is set, the value is 128 or more and
                // the byte cast makes it negative.
                statusFlags2 = (byte) ((frame.battery & 0x07) + ((frame.isFhr1 << 4) & 0x10) + ((frame.isFhr2 << 5) & 0x20) + ((frame.isToco << 6) & 0x40) + ((frame.isAfm << 7) & 0x80));
                // Six-byte frame in the same order as the timer samples: fhr1, toco, afm, the two
                // status bytes and a zero byte, each value truncated to a byte.
                frameBytes = new byte[]{(byte) frame.fhr1, (byte) frame.toco, (byte) frame.afm, statusFlags1, statusFlags2, (byte) 0};
                FhrData data = new FhrData();
                data.rate = frame.fhr1;
                data.rate2 = frame.fhr2;
                data.tocoValue = frame.toco;
                data.afm = frame.afm;
                data.signal = frame.signal;
                data.afmFlag = frame.afmFlag;
                data.fmFlag = frame.fmFlag;
                data.tocoFlag = frame.tocoFlag;
                data.battValue = frame.battery;
                data.isRate = frame.isFhr1;
                data.isRate2 = frame.isFhr2;
                data.isToco = frame.isToco;
                data.isAfm = frame.isAfm;
                // Hands the frame to the recorder, which owns fileBaseName; that name is then
                // passed to the service so it can tie its output to the same recording.
                recordManager.handleFrame(frameBytes, false, recording);
                fhrDataList.add(data);
                if (bluetoothService != null) {
                    bluetoothService.setFileName(recordManager.fileBaseName);
                }
            }

            // Forwards the values the UI needs. uiHandler stores them in the fields that the
            // sampling timer reads.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.clear();
            bundle.putInt("fhr1", frame.fhr1);
            bundle.putInt("toco", frame.toco);
            bundle.putInt("afm", frame.afm);
            bundle.putInt("fhrSignal", frame.signal);
            bundle.putInt("devicePower", frame.battery);
            bundle.putInt("isHaveFhr1", frame.isFhr1);
            bundle.putInt("isHaveToco", frame.isToco);
            bundle.putInt("isHaveAfm", frame.isAfm);
            msg.setData(bundle);
            msg.what = msgServiceInfo;
            uiHandler.sendMessage(msg);
        }
    };

    /**
     * Runs on the main thread and is the single place where service events, timer ticks and the
     * connect timeout change the views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgServiceStatus: {
                    String status = msg.getData().getString("status");
                    if (status != null) {
                        Log.e("TAG", "------------" + status);
                        // Either disconnect status ends monitoring with the exit dialog, whose
                        // buttons close the screen.
                        if (status.equals("读取数据异常，蓝牙断开") || status.equals("获取Socket失败")) {
                            String exception = getResources().getString(R.string.exception_exit);
                            showNoteDialog(exception);
                            MainActivity.getInstance().hideLoading();
                        }
                    }
                    break;
                }
                case msgServiceInfo: {
                    MainActivity.getInstance().hideLoading();
                    // The first packet also clears the connecting overlay. Storing the values here
                    // is what makes them appear in the next 500 ms sample.
                    heartRate = msg.getData().getInt("fhr1");
                    fhrSignal = msg.getData().getInt("fhrSignal");
                    devicePower = msg.getData().getInt("devicePower");
                    tocoValue = msg.getData().getInt("toco");
                    afmValue = msg.getData().getInt("afm");
                    Log.i("dispServiceStatus", "MSG_SERVICE_INFOR" + heartRate);
                    // Heart rates from 30 to 240 inclusive are shown as numbers; anything else,
                    // including 0, shows the no-data string.
                    if (heartRate >= 30 && heartRate <= 240) {
                        tv_heart_rate.setText(Integer.toString(heartRate));
                    } else {
                        tv_heart_rate.setText(R.string.data_none);
                    }
                    tv_toco.setText(Integer.toString(tocoValue));
                    // The line moves across the screen over the first 180 seconds and then stays
                    // where it is. The product is taken before dividing to keep integer precision.
                    // For example, width 1080 at 90 seconds gives 1080*90/180 + 3 = 543.
                    if (sampleThread.dataRecord.seconds < 180) {
                        if (lineParams != null && ll_xian != null) {
                            Log.e("aaaaaaaa", "++++++++++++++++++++++++");
                            lineParams.leftMargin = screenWidth * sampleThread.dataRecord.seconds / 180 + 3;
                            ll_xian.updateViewLayout(lineView, lineParams);
                        }
                    }
                    updateBattery(devicePower);
                    break;
                }
                case msgBlinkState: {
                    blinkState = !blinkState;
                    break;
                }
                // Sent by each timer tick; while recording it refreshes the elapsed time from
                // dataRecord.
                case statusReady: {
                    if (recording) {
                        tv_time.setText(sampleThread.dataRecord.timeText);
                        tv_confirm.setText(R.string.stop_record);
                    }
                    break;
                }
                // Codes 110 and 119 each show a dialog with the high or low string resource.
                case 110: {
                    String high = getResources().getString(R.string.high);
                    DialogUtils.getInstance().show(getContext(), high);
                    break;
                }
                case 119: {
                    String low = getResources().getString(R.string.low);
                    DialogUtils.getInstance().show(getContext(), low);
                    break;
                }
                // Fires 20000 ms after initData. If a packet has set devicePower to 0 or more, the
                // connection is taken as working; otherwise the exit dialog is shown.
                case msgConnectTimeout: {
                    if (devicePower >= 0) {
                        MainActivity.getInstance().hideLoading();
                    } else {
                        String exception = getResources().getString(R.string.exception_exit);
                        showNoteDialog(exception);
                    }
                }
            }
        }
    };

    /**
     * Local fallback used whenever the token, the upload or the server post fails. The record is
     * stored with isUpload set to 1 and the recorder's base name as the report path, so
     * saveRecordToServer can later delete it by that path.
     */
    private void saveHistoryRecord() {
        HistTaskDetailModel model = new HistTaskDetailModel();
        model.setUserId(MyService.getInstance().getLoginUser().getId());
        model.setCheckClassId(classModel.getId());
        model.setCheckTaskId(taskModel.getId());
        model.setFinishTime(String.valueOf(System.currentTimeMillis()));
        // Like the server post, this requires taskModel to have at least one attribute.
        model.setCheckTaskAttributeId(taskModel.getAttributes().get(0).getId());
        model.setInputContent("");
        model.setCreateTime(String.valueOf(System.currentTimeMillis()));
        model.setWithTime(dayNum);
        model.setReportPath(recordManager.fileBaseName);
        model.setIsUpload(1);
        model.setDuration(recordDuration);
        // Insert returns -1 on failure. In that case the screen stays open with only a log entry;
        // callers have already hidden the loading overlay.
        if (HistTaskDao.insert(model) != -1L) {
            Bundle bundle = new Bundle();
            bundle.putString("f_name", recordManager.fileBaseName);
            bundle.putInt("isUpload", 1);
            MyService.getInstance().notifyRecordChanged(bundle);
            pop();
        } else {
            Log.e("ytxtoolModel", "插入失败");
        }
    }

}

/*
 * Guides the user through home fetal-heart monitoring: it shows a paged set of instruction images
 * with dots and a caption, scans for nearby Bluetooth LE monitors, and hands the chosen device to
 * MyService to start monitoring. The private state field drives everything: 0 shows the
 * buy-service pages, 2 shows the search page, and 3 means a device has been picked. State 1 is
 * only a step on the way to 2. onResume picks 0 or 1 from the stored user type, and submit() acts
 * on the current state. The BLE scan callback, the handler messages and the popup's click listener
 * share the devices, bleMarks and deviceNames lists.
 */
package com.obravex.chanjiangonglue.home.v;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.home.adapter.FetalHeartAdapter;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.BluetoothPopupWindow;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 胎心监测
 */
public class FetalHeartMonitoringFragment extends SupportFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.vp_content)
    ViewPager vp_content;       //说明图片
    @BindView(R.id.ll_fetal_heart_monitoring_point_group)
    LinearLayout llGroup;           //点集合
    @BindView(R.id.tv_fetal_heart_monitoring_submit)
    TextView tvSubmit;//提交
    @BindView(R.id.tv_fetal_heart_monitoring_ycq)
    TextView tvYcq;//顶部提示文字
    @BindView(R.id.cl_fetal_heart_monitoring_layout)
    ConstraintLayout cLayout;
    //    各页对应的提示文字
    List<String> tips = new ArrayList<>();
    //    图片ID
    private List<Integer> pictureResIds;

    private View rootView;
    private Unbinder unbinder;
    /**
     * Devices accepted by the scan callback. The entry at index i lines up with bleMarks[i] and
     * deviceNames[i], because all three are appended once per accepted device and cleared together
     * in resetScan, so selectedIndex can index any of them.
     */
    private List<BluetoothDevice> devices;
    private int dayNum;
    private int weekNum;
    CheckClassModel checkClassModel;
    DayAndWeekAndClasslistModel classListModel;
    DayAndWeekAndClasslistModel classListModels;
    private boolean scanning = false;      //判断当前是否正在搜索
    private ArrayList<String> deviceNames;      //搜索到的蓝牙设备名称集合
    /**
     * Holds "true" or "false" as text, one per device, and is passed to the popup and into the
     * monitoring bundle.
     */
    private ArrayList<String> bleMarks;        //各设备的标记
    private boolean isFlagged = false;         //广播数据中是否含有 ffa8111021
    /**
     * Index chosen in the popup; -1 means nothing is chosen. In state 3 it indexes devices and
     * bleMarks.
     */
    private int selectedIndex = -1;
    BluetoothPopupWindow popupWindow;
    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Runs on the main thread, so scan results and the timeout touch the lists and popup from the
     * UI thread rather than from the BLE callback thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent by the scan callback with the device as obj, after the device and its mark
                // have already been added, so the name list stays in step with them.
                case 5:
                    BluetoothDevice device = (BluetoothDevice) msg.obj;
                    String bleName = device.getName();
                    addDevice(bleName);
                    break;
                // Posted 10000 ms after a scan starts. It only stops the scan and shows retry if
                // nothing was found; if devices were found, the scan keeps running.
                case 201:
                    // 搜索超时且没有找到设备
                    if (deviceNames.size() == 0) {
                        scanning = false;
                        stopScan();
                        popupWindow.showRetry();
                    }
                    break;
            }
        }
    };

    //    当前胎心仪使用状态
    private int state = 0;

    /**
     * A null args bundle leaves the arguments unset, yet initView reads getArguments() without a
     * null check.
     */
    public static FetalHeartMonitoringFragment newInstance(Bundle args) {
        FetalHeartMonitoringFragment fragment = new FetalHeartMonitoringFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_fetal_heart_monitoring, container, false);
        rootView = viewDataBinding.getRoot();
        initView();
        return rootView;
    }


    @Override
    public void onDestroyView() {
        // Drops pending device and timeout messages first, so no message reaches the popup or
        // lists after the views are unbound.
        handler.removeCallbacksAndMessages(null);
        scanning = false;
        stopScan();
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * Must run after rootView is set, since ButterKnife binds the annotated fields from it and the
     * popup listener uses them.
     */
    protected void initView() {
        unbinder = ButterKnife.bind(this, rootView);
        Bundle bundle = getArguments();
        // Missing day and week numbers default to 0. The three models are kept only to be
        // forwarded in the monitoring bundle.
        dayNum = bundle.getInt("dayNum", 0);
        weekNum = bundle.getInt("weekNum", 0);
        checkClassModel = bundle.getParcelable("checkClassModel");
        classListModel = bundle.getParcelable("DayAndWeekAndClasslistModel");
        classListModels = bundle.getParcelable("DayAndWeekAndClasslistModels");
        pictureResIds = new ArrayList<>();
//        获取本地 assets 中的ttf文件
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeFace);
        tvYcq.setText("在家进行胎心监督的意义");
        devices = new ArrayList<>();
        deviceNames = new ArrayList<>();
        bleMarks = new ArrayList<>();
        // The popup button does two jobs. With no devices listed it starts or stops a scan,
        // resetting the popup and countdown only when no scan is running. With devices listed it
        // commits the selection.
        popupWindow = new BluetoothPopupWindow(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceNames.size() == 0) {
                    if (!scanning) {
                        popupWindow.resetToConnect();
                        popupWindow.restartCountdown();
                    }
                    toggleScan();
                } else {
                    // Committing stops the scan and cancels the timeout, then moves to state 3
                    // with four instruction pages, so the next submit() starts monitoring.
                    selectedIndex = popupWindow.getSelectedIndex();
                    if (selectedIndex != -1) {
                        scanning = false;
                        stopScan();
                        handler.removeMessages(201);
                        pictureResIds.clear();
                        state = 3;
                        tvSubmit.setText("准备监测");
                        tips.clear();
                        tips.add("胎监仪使用说明");
                        tips.add("胎监仪使用说明");
                        tips.add("胎监仪使用说明");
                        tips.add("胎监仪使用说明");
                        pictureResIds.add(R.mipmap.nobuy_picture2);
                        pictureResIds.add(R.mipmap.nobuy_picture3);
                        pictureResIds.add(R.mipmap.nobuy_picture4);
                        pictureResIds.add(R.mipmap.nobuy_picture5);
                        FetalHeartAdapter adapter2 = new FetalHeartAdapter(getContext(), pictureResIds);
                        vp_content.setAdapter(adapter2);
                        // With four pages this always builds dots. The dot for page 0 is enabled
                        // to match the pager's start position.
                        if (pictureResIds.size() > 1) {
                            /**添加页码点*/
                            buildPageDots();
                            llGroup.setVisibility(View.VISIBLE);
                            llGroup.getChildAt(0).setEnabled(true);
                            vp_content.addOnPageChangeListener(FetalHeartMonitoringFragment.this);
                        } else {
                            llGroup.setVisibility(View.GONE);
                        }
                        popupWindow.dismiss();
                    } else {
                        ToastUtil.show(getContext(), "请选择连接蓝牙", Toast.LENGTH_SHORT);
                    }
                }
            }
        }, bleMarks);
    }

    @OnClick
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    /**
     * Re-evaluated on every resume, so returning to the screen resets it to the buy pages or the
     * search page and discards any selected-device state. Without a stored uid, state keeps its
     * previous value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SpUtils.contains("uid")) {
            if (MyService.getInstance().getUserInfo().getType() == 1) {
                state = 0;
            } else {
                state = 1;
            }
        }
        if (state == 0) {
            pictureResIds.clear();
            pictureResIds.add(R.mipmap.buy_picture1);
            pictureResIds.add(R.mipmap.buy_picture2);
            pictureResIds.add(R.mipmap.buy_picture3);
//            提示文字切换
            tips.clear();
            tips.add("在家进行胎心监督的意义");
            tips.add("云胎心家用胎儿监护仪");
            tips.add("服务价格");
//                提交，标题切换购买服务
            tvSubmit.setText("购买服务");
            FetalHeartAdapter adapter1 = new FetalHeartAdapter(getContext(), pictureResIds);
            vp_content.setAdapter(adapter1);
            tvYcq.setText("在家进行胎心监督的意义");
        } else if (state == 1) {
            // State 1 is immediately replaced by 2, so after resume submit() only sees 0, 2 or 3
            // from this path.
            state = 2;
            pictureResIds.clear();
            tvSubmit.setText("点击搜索");
            pictureResIds.add(R.mipmap.nobuy_picture1);
//            只有一张提示
            tips.clear();
            tips.add("胎心仪使用说明");
            FetalHeartAdapter adapter = new FetalHeartAdapter(getContext(), pictureResIds);
            vp_content.setAdapter(adapter);
            //各页面顶部标题切换为 胎心仪使用说明
            tvYcq.setText("胎心仪使用说明");
        }
        // Unlike the other dot builders, this runs for a single page too. The pager listener is
        // added again on each resume.
        if (pictureResIds.size() >= 1) {
            /**添加页码点*/
            buildPageDots();
            llGroup.getChildAt(0).setEnabled(true);
            vp_content.addOnPageChangeListener(FetalHeartMonitoringFragment.this);
        }
    }

    protected void addDevice(String bleName) {
        deviceNames.add(bleName);
        popupWindow.showDevices(deviceNames);
    }

    @OnClick
    protected void submit() {
        // State 2 asks for coarse location before scanning. If Bluetooth is off, it only calls
        // enable() and does not scan, so the user must tap again once the adapter is on.
        if (state == 2) {
            MainActivity.getInstance().rxPermissions.requestEach(android.Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) throws Exception {
                    if (permission.granted) {
                        scanning = false;
                        if (bluetoothAdapter == null) {
                            ToastUtil.show(getContext(), getContext().getString(R.string.connect_unsupport_bt), Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!bluetoothAdapter.isEnabled()) {
                            bluetoothAdapter.enable();
                        } else {
                            scanning = true;
                            handler.removeMessages(201);
                            resetScan();
                            startScan();
                            // Starts the 10-second timeout together with the popup countdown.
                            // Earlier timeouts were removed first so only one is pending.
                            handler.sendEmptyMessageDelayed(201, 10000);
                            popupWindow.restartCountdown();
                            popupWindow.showAtLocation(cLayout, Gravity.CENTER, 0, 0);
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        LogUtils.log(permission.name + " 被拒绝。应该提供更多信息");
                    } else {
                        LogUtils.log(permission.name + " 被拒绝.");
                    }
                }
            });
            return;
        } else if (state == 0) {
            UserInfoModel w = MyService.getInstance().getUserInfo();
            if (SpUtils.contains("uid")) {
                // Buying is allowed only with a non-empty birth time and more than 10 days left
                // out of 280. For example, 265 pregnant days gives 15 and calls buyService; 272
                // gives 8 and shows the toast instead.
                if (w.getBirthTime() != null && !"".equals(w.getBirthTime())) {
                    long day = (long) DateUtils2.getPregnantDays(w.getBirthTime());
                    long d = 280 - day;
                    if (d > 10) {
                        MyService.getInstance().buyService(null);
                    } else {
                        ToastUtil.show(getContext(), "距预产期不足10天，不建议购买", Toast.LENGTH_SHORT);
                    }
                } else {
                    Log.e("aaaaaa,", "aaaaaaaaa");
                }
            }
        } else if (state == 1) {
            pictureResIds.clear();
//            胎心仪使用说明
            state = 2;
            tvSubmit.setText("点击搜索");
            pictureResIds.add(R.mipmap.nobuy_picture1);
            FetalHeartAdapter adapter = new FetalHeartAdapter(getContext(), pictureResIds);
            vp_content.setAdapter(adapter);
            tvYcq.setText("胎心仪使用说明");

        } else {
            ((MyApplication) getActivity().getApplication()).setToken(devices.get(selectedIndex).getAddress());
            MyApplication.rootPath = devices.get(selectedIndex).getName();
            Bundle bundle = new Bundle();
            bundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, devices.get(selectedIndex));
            bundle.putString("android.bluetooth.device.extra.BLEMARK", bleMarks.get(selectedIndex));
            bundle.putParcelable("DayAndWeekAndClasslistModel", classListModel);
            bundle.putParcelable("checkClassModel", checkClassModel);
            bundle.putInt("dayNum", dayNum);
            bundle.putInt("weekNum", weekNum);
            bundle.putParcelable("DayAndWeekAndClasslistModels", classListModels);
            MyService.getInstance().startMonitoring(bundle);
            // Setting state 1 and calling submit() again routes through the state 1 branch, which
            // switches to state 2 and the single search page. The dot code then runs once inside
            // that call and once more here.
            state = 1;
            submit();
        }
        if (pictureResIds.size() > 1) {
            /**添加页码点*/
            buildPageDots();
            llGroup.setVisibility(View.VISIBLE);
            llGroup.getChildAt(0).setEnabled(true);
            vp_content.addOnPageChangeListener(this);
        } else {
            llGroup.setVisibility(View.GONE);
        }
    }


    /**
     * 添加页码点
     */
    private void buildPageDots() {
        // Clears old dots first so repeated calls do not stack them. One 20×20 dot is added per
        // picture, all disabled until one is marked as current.
        llGroup.removeAllViews();
        for (int pictureResId : pictureResIds) {
            View point = new View(getContext());
            //设置背景
            point.setBackgroundResource(R.drawable.background);
            //设置状态,默认是false(正常状态)
            point.setEnabled(false);

            //创建布局参数
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(20, 20);
            //参数1：宽度 参数2：高度

            //设置左边距
            if (pictureResId != pictureResIds.get(0)) {
                // Every dot whose resource ID differs from the first picture gets a 20-pixel gap,
                // so with distinct IDs only the first dot sits flush.
                params.leftMargin = (int)
                        20;
            }

            //给父容器添加点
            llGroup.addView(point, params);
        }
    }


    //当前选中的点的位置
    int currentPage = 0;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the enabled dot and the caption as the pager scrolls. tips must have at least as
        // many entries as pages, or tips.get throws. With a single page nothing changes.
        if (pictureResIds.size() > 1) {
            //当前位置的点取消选中
            llGroup.getChildAt(currentPage).setEnabled(false);
            //新位置的点选中
            llGroup.getChildAt(position).setEnabled(true);
            tvYcq.setText(tips.get(position));
            //更新当前位置
            currentPage = position;
        }
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 蓝牙扫描回调
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        // Runs for every advertisement, so the same device is reported many times. Only the first
        // report of a device whose name contains "LCeFM" is kept.
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String bleName = device.getName();
            String deviceAddress = device.getAddress();
            // Relies on BluetoothDevice equality, which compares hardware addresses, to skip
            // repeats.
            if (devices.contains(device)) {
                return;
            }
            if (bleName == null || bleName.length() == 0 ||
                    deviceAddress == null || bleName.indexOf("LCeFM") == -1) {
                return;
            }
            devices.add(device);
            // 广播数据转为十六进制字符串
            String record = "";
            // Each byte is written as unpadded hex. For example, 0xFF adds "ff" and 0x05 adds only
            // "5", and the flag is searched in the joined string.
            for (int i = 0; i < scanRecord.length; i++) {
                int decimal = scanRecord[i] & 0xFF;
                String hex = Integer.toHexString(decimal);
                record += hex;
            }
            // The shared isFlagged field ends up holding the result for the last device found. The
            // per-device value is the text appended to bleMarks.
            isFlagged = record.contains("ffa8111021");
            bleMarks.add(isFlagged + "");
            Message message = Message.obtain();
            message.what = 5;
            message.obj = device;
            handler.sendMessage(message);
        }
    };

    /**
     * Called from the popup. It turns Bluetooth on if needed, otherwise flips between stopping and
     * starting a scan. A fresh start clears previous results and restarts the 201 timeout.
     */
    private void toggleScan() {
        if (bluetoothAdapter == null) {
            DialogUtils.getInstance().show(getContext(), getString(R.string.connect_unsupport_bt));
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        } else {
            if (scanning) {
                stopScan();
                scanning = false;
            } else {
                scanning = true;
                handler.removeMessages(201);
                resetScan();
                startScan();
                handler.sendEmptyMessageDelayed(201, 10000);
            }
        }
    }

    /**
     * The three lists are cleared only when an adapter exists. The popup is reset independently.
     */
    public void resetScan() {
        if (bluetoothAdapter != null) {
            deviceNames.clear();
            devices.clear();
            bleMarks.clear();
        }
        if (popupWindow != null) {
            popupWindow.resetToConnect();
        }
    }

    public void startScan() {
        setScanning(true);
    }

    public void stopScan() {
        setScanning(false);
    }

    /**
     * Uses the same callback object for start and stop, which stopLeScan needs in order to find
     * the running scan.
     */
    private void setScanning(boolean enable) {
        if (enable) {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        } else {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.stopLeScan(leScanCallback);
            }
        }
    }
}

/*
 * Drives a multi-step screen that pages through instruction images and then finds a Bluetooth LE
 * monitor device to start monitoring. pageState picks the step: 0 shows the purchase pages, 1 is
 * turned into 2 (the search page), 2 asks for location permission and scans with a popup, and 3
 * (after a device is picked) launches MonitorTocoActivity. onResume picks 0 or 1 from the stored
 * user type, and submit advances the state. The LE scan callback filters devices and posts them to
 * handler, which feeds the popup on the main thread. A 10-second delayed message 201 shows a retry
 * option if nothing was found.
 */
package com.obravex.chanjiangonglue.home.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.FetalHeartAdapter;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.my.v.BuyActivity;
import com.obravex.chanjiangonglue.view.BluetoothPopupWindow;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class FetalHeartMonitoringActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    DayAndWeekAndClasslistModel classListModel;
    DayAndWeekAndClasslistModel classListItemModel;
    CheckClassModel checkClassModel;
    @BindView(R.id.tv_ycq)
    TextView tv_ycq;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_point_group)
    LinearLayout ll_point_group;
    @BindView(R.id.acl_activity)
    AutoConstraintLayout acl_activity;

    /**
     * Copied from the launching Intent and forwarded unchanged to MonitorTocoActivity.
     */
    private int dayNum, weekNum;

    /**
     * scannedDevices and deviceMarks grow together in the scan callback, while deviceNames grows
     * in handler on message 5. selectedIndex from the popup indexes scannedDevices and
     * deviceMarks, so their order must stay aligned.
     */
    private List<BluetoothDevice> scannedDevices;
    private ArrayList<String> deviceNames;
    private ArrayList<String> deviceMarks;

    /**
     * One caption per page of vp_content, using the same index as pictureIds; onPageScrolled reads
     * tipTexts.get(position) for the current page.
     */
    List<String> tipTexts = new ArrayList<>();
    private List<Integer> pictureIds;

    /**
     * scanning is true while an LE scan runs. selectedIndex stays -1 until the user picks an entry
     * in the popup.
     */
    private boolean scanning = false;
    private boolean deviceMatched = false;
    private int selectedIndex = -1;

    BluetoothPopupWindow devicePopup;

    public BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Main-thread handler: message 5 carries a device found by the scan callback, and message 201
     * is the scan timeout.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only the name is added here; the device itself was already appended to
                // scannedDevices by the callback.
                case 5: {
                    BluetoothDevice device = (BluetoothDevice)msg.obj;
                    addDeviceName(device.getName());
                    break;
                }

                // Acts only when no device was found; if any name is listed, the scan keeps
                // running.
                case 201: {
                    // Scan timed out without finding a device
                    if (deviceNames.size() == 0) {
                        scanning = false;
                        stopScan();
                        devicePopup.showRetry();
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        this.checkPermissions(false, 0, this);
        return R.layout.activity_fetal_heart_monitoring;
    }

    @Override
    protected void initView() {
        // Both default to 0 when the extras are absent.
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClassModel = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        // The two class-list models are read as Parcelable and checkClassModel as Serializable;
        // all three are passed on in the state-3 branch of submit.
        classListModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        classListItemModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");
        pictureIds = new ArrayList<>();
        Typeface typeface1 = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        // 设置 Typeface 到 TextView

        tv_title.setTypeface(typeface1);
        tv_ycq.setText("在家进行胎心监督的意义");

        scannedDevices = new ArrayList<>();
        deviceNames = new ArrayList<>();
        deviceMarks = new ArrayList<>();

        // Popup button: with devices listed, it takes the selection and switches to state 3; with
        // none, it restarts the scan.
        devicePopup = new BluetoothPopupWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deviceNames.size() != 0) {
                    selectedIndex = devicePopup.getSelectedIndex();
                    if (selectedIndex != -1) {
                        pictureIds.clear();
                        // State 3 shows four instruction pages with four captions, so the dot
                        // indicator is shown and submit will launch monitoring.
                        pageState = 3;
                        tv_submit.setText("准备监测");
                        tipTexts.clear();
                        tipTexts.add("胎监仪使用说明");
                        tipTexts.add("胎监仪使用说明");
                        tipTexts.add("胎监仪使用说明");
                        tipTexts.add("胎监仪使用说明");
                        pictureIds.add(R.mipmap.nobuy_picture2);
                        pictureIds.add(R.mipmap.nobuy_picture3);
                        pictureIds.add(R.mipmap.nobuy_picture4);
                        pictureIds.add(R.mipmap.nobuy_picture5);

                        FetalHeartAdapter adapter = new FetalHeartAdapter(activity, pictureIds);
                        vp_content.setAdapter(adapter);
                        if (pictureIds.size() > 1) {
                            refreshIndicators();
                            ll_point_group.setVisibility(View.VISIBLE);
                            ll_point_group.getChildAt(0).setEnabled(true);
                            vp_content.addOnPageChangeListener(FetalHeartMonitoringActivity.this);
                        } else {
                            ll_point_group.setVisibility(View.GONE);
                        }
                        scanning = false;
                        // The pending timeout is dropped so it cannot call showRetry on the popup
                        // after it is dismissed.
                        handler.removeMessages(201);
                        stopScan();
                        devicePopup.dismiss();
                    } else {
                        ToastUtil.show(activity, "请选择连接蓝牙", Toast.LENGTH_SHORT);
                    }
                } else {
                    // With an empty list and no scan running, the popup and its countdown are
                    // reset before toggleScan starts a fresh scan; if a scan is running,
                    // toggleScan stops it instead.
                    if (!scanning) {
                        devicePopup.resetToConnect();
                        devicePopup.restartCountdown();
                    }
                    toggleScan();
                }
            }
        }, new ArrayList<String>());
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    /**
     * 0 = purchase pages, 1 = about to switch to search, 2 = search page, 3 = device chosen.
     */
    int pageState = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Index of the indicator dot that is currently enabled.
     */
    int currentPage = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // pageState is reset only when both stored keys exist: user type 1 gives 0 and any other
        // type gives 1. Otherwise the previous pageState is kept.
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
            if (MyApplication.getInstance().getUserInfo().getType() == 1) {
                pageState = 0;
            } else {
                pageState = 1;
            }
        }
        if (pageState == 0) {
            pictureIds.clear();
            pictureIds.add(R.mipmap.buy_picture1);
            pictureIds.add(R.mipmap.buy_picture2);
            pictureIds.add(R.mipmap.buy_picture3);
            tipTexts.clear();
            tipTexts.add("在家进行胎心监督的意义");
            tipTexts.add("云胎心家用胎儿监护仪");
            tipTexts.add("服务价格");
            tv_submit.setText("购买服务");
            FetalHeartAdapter adapter = new FetalHeartAdapter(this, pictureIds);
            vp_content.setAdapter(adapter);
            tv_ycq.setText("在家进行胎心监督的意义");
        } else if (pageState == 1) {
            // State 1 becomes 2 at once, so after onResume the screen is never left in state 1.
            pageState = 2;
            pictureIds.clear();
            tv_submit.setText("点击搜索");
            pictureIds.add(R.mipmap.nobuy_picture1);
            tipTexts.clear();
            tipTexts.add("胎心仪使用说明");
            FetalHeartAdapter adapter = new FetalHeartAdapter(this, pictureIds);
            vp_content.setAdapter(adapter);
            tv_ycq.setText("胎心仪使用说明");
        }

        // Rebuilds the dots for the current pages; child 0 exists because at least one page was
        // just added.
        if (pictureIds.size() >= 1) {
            refreshIndicators();
            ll_point_group.getChildAt(0).setEnabled(true);
            vp_content.addOnPageChangeListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the scan and drops pending 5 and 201 messages so handler does not touch the popup
        // after destroy.
        stopScan();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Passes the whole list each time, so the popup always shows every name found so far.
     */
    protected void addDeviceName(String name) {
        deviceNames.add(name);
        devicePopup.showDevices(deviceNames);
    }

    @SuppressLint("CheckResult")
    @OnClick
    protected void submit() {
        // State 2 requests coarse location before scanning. When granted and Bluetooth is on, it
        // clears old results, starts the scan, schedules the 10000 ms timeout and shows the popup
        // centred on acl_activity. If Bluetooth is off, it only calls enable, so the user must tap
        // again. The return skips the indicator refresh at the end.
        if (pageState == 2) {
            this.rxPermissions.requestEach(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    handlePermission((Permission) o);
                }

                public void handlePermission(Permission permission) throws Exception {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        scanning = false;
                        if (bluetoothAdapter == null) {
                            //不支持蓝牙
                            ToastUtil.show(activity, activity.getString(R.string.connect_unsupport_bt), Toast.LENGTH_SHORT);
                            return;
                        }
                        if (!bluetoothAdapter.isEnabled()) {
                            //如果蓝牙没有打开则打开蓝牙
                            bluetoothAdapter.enable();
                        } else {
                            scanning = true;
                            handler.removeMessages(201);
                            clearScanResults();
                            startScan();
                            handler.sendEmptyMessageDelayed(201, 10000);
                            devicePopup.restartCountdown();
                            devicePopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
                        }
                    } else if (permission.shouldShowRequestPermissionRationale) {
                        LogUtils.log(permission.name + " 被拒绝。应该提供更多信息");
                    } else {
                        LogUtils.log(permission.name + " 被拒绝.");
                    }
                }
            });
            return;

        } else if (pageState == 0) {
            UserInfoModel userInfoModel = MyApplication.getInstance().getUserInfo();
            if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {
                if (userInfoModel.getBirthTime() != null && !"".equals(userInfoModel.getBirthTime())) {
                    // Days left is 280 minus the days pregnant. For example, 272 days pregnant
                    // gives 8, which is not above 10, so a toast blocks the purchase; 250 days
                    // gives 30 and opens BuyActivity.
                    int fifa = 280 - DateUtils2.getPregnantDays(userInfoModel.getBirthTime());
                    if (fifa > 10) {
                        startActivityAnimated(BuyActivity.class);
                        animateSlideRightIn();
                    } else {
                        ToastUtil.show(activity, "距预产期不足10天，不建议购买", Toast.LENGTH_SHORT);
                    }

                } else {
                    Log.e("aaaaaa,", "aaaaaaaaa");
                }
            }

        } else if (pageState == 1) {
            // Same switch to the search page as in onResume, but tipTexts is left as it was.
            pictureIds.clear();
            pageState = 2;
            tv_submit.setText("点击搜索");
            pictureIds.add(R.mipmap.nobuy_picture1);
            FetalHeartAdapter adapter = new FetalHeartAdapter(this, pictureIds);
            vp_content.setAdapter(adapter);
            tv_ycq.setText("胎心仪使用说明");
        } else {
            ((MyApplication) getApplication()).setToken(scannedDevices.get(selectedIndex).getAddress());
            MyApplication.rootPath = scannedDevices.get(selectedIndex).getName();
            Intent intent = new Intent(this, MonitorTocoActivity.class);
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, scannedDevices.get(selectedIndex));
            intent.putExtra("android.bluetooth.device.extra.BLEMARK", deviceMarks.get(selectedIndex));
            intent.putExtra("DayAndWeekAndClasslistModel", classListModel);
            intent.putExtra("checkClassModel", (java.io.Serializable) checkClassModel);
            intent.putExtra("dayNum", dayNum);
            intent.putExtra("weekNum", weekNum);
            intent.putExtra("DayAndWeekAndClasslistModels", classListItemModel);
            startActivity(intent);
            // Setting 1 and calling submit again runs the state-1 branch, so the screen is back on
            // the search page (state 2) when the user returns.
            pageState = 1;
            animateSlideRightIn();
            submit();
        }

        // Shows dots only for more than one page. For example, the three purchase pages give three
        // dots, while the single search page hides the group.
        if (pictureIds.size() > 1) {
            refreshIndicators();
            ll_point_group.setVisibility(View.VISIBLE);
            ll_point_group.getChildAt(0).setEnabled(true);
            vp_content.addOnPageChangeListener(this);
        } else {
            ll_point_group.setVisibility(View.GONE);
        }
    }

    /**
     * Adds one 20 by 20 pixel dot per page, all disabled until a page enables its own. Dots whose
     * image id differs from the first id get a 20 pixel left margin.
     */
    private void refreshIndicators() {
        ll_point_group.removeAllViews();
        for (int imageId : pictureIds) {
            View view = new View(this);
            view.setBackgroundResource(R.drawable.background);

            //设置初始点不可用
            view.setEnabled(false);
            //设置点的宽高,单位是像素
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            //当前点不等于第一个点时,使其左边距为20像素
            if (imageId != pictureIds.get(0)) {
                params.leftMargin = 20;
            }
            ll_point_group.addView(view, params);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // On every scroll callback, moves the enabled dot and the caption to position; this is
        // skipped when there is only one page.
        if (pictureIds.size() > 1) {
            ll_point_group.getChildAt(currentPage).setEnabled(false);
            ll_point_group.getChildAt(position).setEnabled(true);
            tv_ycq.setText(tipTexts.get(position));
            currentPage = position;
        }


    }

    @Override
    public void onPageSelected(int position) {
        //不做任何东西
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * With no adapter, shows a toast. With Bluetooth off, calls enable and returns without
     * scanning. Otherwise it toggles the scan; starting a scan clears old results and reschedules
     * the 201 timeout for 10000 ms.
     */
    private void toggleScan() {
        if (bluetoothAdapter == null) {
            ToastUtil.show(this, getString(R.string.connect_unsupport_bt), 0);
            return;
        }

        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
            return;
        }

        if (scanning) {
            stopScan();
            scanning = false;
        } else {
            scanning = true;
            handler.removeMessages(201);
            clearScanResults();
            startScan();
            handler.sendEmptyMessageDelayed(201, 10000);
        }
    }

    /**
     * The lists are cleared only when an adapter exists; the popup is reset only after initView
     * has created it.
     */
    public void clearScanResults() {
        if (bluetoothAdapter != null) {
            deviceNames.clear();
            scannedDevices.clear();
            deviceMarks.clear();
        }
        if (devicePopup != null) {
            devicePopup.resetToConnect();
        }
    }

    public void startScan() {
        scanLeDevices(true);
    }

    public void stopScan() {
        scanLeDevices(false);
    }

    @SuppressLint("NewApi")
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            String name = device.getName();
            String address = device.getAddress();
            if (scannedDevices.contains(device)) return;
            if (name == null || name.length() == 0 || address == null || name.indexOf("LCeFM") == -1)return;
            scannedDevices.add(device);
            String infodata = "";
            // Joins each scan-record byte as hex without leading zeros (0x0A gives "a"), then
            // checks for a fixed pattern. The result is stored as "true" or "false" in deviceMarks
            // at the same index as the device.
            for (int i = 0; i < scanRecord.length; i++) {
                int v = scanRecord[i] & 0xFF;
                String string = Integer.toHexString(v);
                infodata = infodata + string;

            }
            deviceMatched = false;
            if (infodata.contains("ffa8111021"))
                deviceMatched = true;
            deviceMarks.add(String.valueOf(deviceMatched));
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = device;
            handler.sendMessage(msg);
        }
    };

    @SuppressLint("NewApi")
    private void scanLeDevices(final boolean enable) {
        if (enable) {
            if (bluetoothAdapter != null)
                bluetoothAdapter.startLeScan(leScanCallback);
        } else {
            if (bluetoothAdapter != null)
                bluetoothAdapter.stopLeScan(leScanCallback);
        }
    }
}

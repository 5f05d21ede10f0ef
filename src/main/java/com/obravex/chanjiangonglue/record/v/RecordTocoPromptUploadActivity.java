/*
 * Shows a recorded fetal-monitoring trace from a local JSON file, lets the user scroll through it,
 * and can export it as a PNG, upload it or delete it. On open, initView either parses the local
 * file, first fetches a download URL and downloads the file, or drops a record whose file is gone.
 * Parsed samples fill the shared `samples` array, which drives the curve view, the
 * time/heart-rate/toco readouts and the screenshot. The upload runs as a chain of callbacks:
 * getUploadToken, then uploadFile, then saveFetalHeart, then details. Each step starts only after
 * the previous one reports success.
 */
package com.obravex.chanjiangonglue.record.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.BitmapLoader;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.bluetoothbean.FhrData;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.view.MonitorPopup;
import com.obravex.chanjiangonglue.view.RecordTocoEcgView;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the curve view's scroll listener in loadData, so scrolling moves the
 * readouts through onScroll.
 */
public class RecordTocoPromptUploadActivity extends BaseActivity implements RecordTocoEcgView.OnScrollListener {

    @BindView(R.id.rtev_monitor)
    RecordTocoEcgView rtev_monitor;
    @BindView(R.id.acl_activity)
    AutoConstraintLayout acl_activity;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_toco)
    TextView tv_toco;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_details)
    TextView tv_details;
    /**
     * Holds the rate of the sample last shown by showPosition, whether or not it fell in the
     * displayable range.
     */
    private int heartRate;//当前心率
    /**
     * Set in loadData to the formatted length of the whole record; seekTo uses its own local of
     * the same name.
     */
    private String timeText = "00:00";//页面底部时间
    private boolean flag = false;
    private File dataDir;//数据文件夹
    private String fileName;//fileName 文件名
    /**
     * Stays null until loadData runs, which happens only after the JSON file exists locally;
     * tv_save and createScreenshot depend on it.
     */
    private FhrSampleUtil.FhrSample[] samples;//胎心样本数据
    private int counter = 0;
    /**
     * The value 1 marks a local record that has not been uploaded; any other value is treated as
     * already on the server. saveFetalHeart sets it to 0 after a successful upload.
     */
    private int uploadFlag = 0;
    /**
     * Confirmation popup whose confirm action runs the server-side deleteRecord.
     */
    MonitorPopup monitorPopup;
    /**
     * Loaded only when uploadFlag is 1; saveFetalHeart reads every upload field from it.
     */
    HistTaskDetailModel histTask;//要上传的对象
    /**
     * Always points at recordDir/fileName.json, the file loadData parses.
     */
    File jsonFile;

    @Override
    protected int getLayoutId() {
        // Permissions are checked here, so this runs whenever the base class asks for the layout
        // id.
        checkPermissions(false, 0, RecordTocoPromptUploadActivity.this);
        return R.layout.activity_record_toco_prompt_upload;
    }

    @Override
    protected void initView() {
        tv_title.setTypeface(typeface);
        tv_save.setTypeface(typeface);
        // Both extras must come from the launching Intent; with no "f_name" the file name becomes
        // the string "null".
        uploadFlag = getIntent().getIntExtra("isUpload", 0);
        fileName = getIntent().getStringExtra("f_name");
        dataDir = FhrFileUtils.recordDir;
        jsonFile = new File(FhrFileUtils.recordDir, fileName + ".json");
        // Three cases: the file is local and is parsed now; the record is on the server and gets
        // downloaded; or the record is a pending upload whose file has vanished, so its DAO row is
        // removed.
        if (jsonFile.exists() && jsonFile.isFile()) {
            loadData();
        } else {
            if (uploadFlag != 1) {
                requestUploadUrl(fileName + ".json");
            } else {
                // A pending upload cannot be rebuilt without its local file, so its database entry
                // is dropped and the screen closes.
                HistTaskDao.deleteByReportPath(fileName);
                ToastUtil.show(activity, "文件已被删除", Toast.LENGTH_SHORT);
                finish();
            }
        }
        // Built here so that delete() can reuse the same popup instance.
        monitorPopup = new MonitorPopup(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the file is still downloading, samples is null here; loadData sets the data again
        // once the download finishes.
        rtev_monitor.setDatas(samples);
        tv_time.setText("00:00");
        // Only pending uploads relabel the button as an upload action and need their DAO record
        // for saveFetalHeart.
        if (uploadFlag == 1) {
            histTask = HistTaskDao.findByReportPath(fileName);
            tv_details.setText("上传");
        }
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick
    protected void delete() {
        // A pending upload exists only locally, so it is removed from the DAO without asking.
        // Server records need confirmation through the popup, which then calls deleteRecord.
        if (uploadFlag == 1) {
            HistTaskDao.deleteByReportPath(fileName);
            ToastUtil.show(activity, "删除成功", Toast.LENGTH_SHORT);
            finish();
        } else {
            // The popup text is reconfigured on every press before showing it centred over the
            // root layout.
            monitorPopup.setContent("确定要删除该条数据吗？");
            monitorPopup.setCancelText("否");
            monitorPopup.setCancelTextColor(0xff4068d2);
            monitorPopup.setCancelBackground(R.drawable.background_buy_pop);
            monitorPopup.setConfirmText("是");
            monitorPopup.setConfirmTextColor(Color.WHITE);
            monitorPopup.setConfirmBackground(R.drawable.background_buy_monitor);
            monitorPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 未上传时先上传文件，否则打开报告页面
     */
    @OnClick
    protected void details() {
        // Starts the upload chain. When saveFetalHeart succeeds it resets uploadFlag and calls
        // this method again, which then opens the report.
        if (uploadFlag == 1) {
            getUploadToken(fileName + ".json");
        } else {
            // The report screen receives the bare file name without the ".json" suffix.
            Intent intent = new Intent(RecordTocoPromptUploadActivity.this, RevertActivity.class);
            intent.putExtra("f_name", fileName);
            startActivity(intent);
            RecordTocoPromptUploadActivity.this.animateSlideRightIn();
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        if (this.jsonFile.exists() && this.jsonFile.isFile()) {
            // An empty file is rejected before parsing, leaving samples unchanged and the view
            // without data.
            if (this.jsonFile.length() <= 0) {
                Toast.makeText(this.activity, "数据太短", Toast.LENGTH_SHORT).show();
                return;
            }
            // fileLength 0 means that, if readFile returns null, the fallback array has zero
            // elements.
            samples = readSamples(0, fileName);
            Log.e("myTag", samples.length + "aaaa" + samples.toString());
            // Half the sample count is passed to formatTime, e.g. 1200 samples give
            // formatTime(600).
            timeText = FhrSampleUtil.formatTime(samples.length / 2);
            // Resets the view and readouts to the start of the record before the data is attached.
            seekTo(0);
            this.rtev_monitor.setDatas(samples);
            this.rtev_monitor.setNotifycrolledListener(this);
        }
    }

    /**
     * Reads the JSON array of FhrData and merges each consecutive pair of entries into one sample.
     * For example, 5 entries give an array of (5+1)/2 = 3. Entries 1 and 3 fill samples 0 and 1,
     * entry 4 only sets flags, and sample 2 is zero-filled in finally.
     */
    private FhrSampleUtil.FhrSample[] readSamples(long fileLength, String fileName) {
        dataDir = FhrFileUtils.recordDir;
        String txtName = new File(dataDir, fileName + ".json").getAbsolutePath();
        Log.e("myTag", String.valueOf(new File(dataDir, fileName + ".json").length()));
        String result = readFile(txtName);
        if (result == null) {
            // Fallback when the file cannot be read: fileLength/500 zeroed samples, e.g. 5000
            // gives 10.
            FhrSampleUtil.FhrSample[] samples = new FhrSampleUtil.FhrSample[(int) (fileLength / 500)];
            for (int i = 0; i < samples.length; i++) {
                samples[i] = new FhrSampleUtil.FhrSample(0, 0);
            }
            return samples;
        }
        Gson gson = new Gson();
        ArrayList<FhrData> datas = gson.fromJson(result.toString(),
                new TypeToken<ArrayList<FhrData>>() {
                }.getType());
        // Rounds up, so an odd trailing entry still gets a slot, which finally fills with zeros.
        FhrSampleUtil.FhrSample[] samples = new FhrSampleUtil.FhrSample[(datas.size() + 1) / 2];
        int count = 0;
        // Starts true so that the first toggle makes entry 0 the flags-only half; entries with odd
        // indexes then build samples.
        Boolean isFetalTwo = true;
        int flag0 = 0;
        int flag = 0;
        try {
            // 每两条数据合并为一个样本，前一条只提供标志位
            for (int i = 0; i < datas.size(); i++) {
                FhrData fhrData = datas.get(i);
                // Packs the first flag byte: signal in bits 0–1, afmFlag's own bit 2, fmFlag bit 0
                // moved to bit 3, and tocoFlag bit 0 moved to bit 4.
                int flag0New = (fhrData.signal & 3) + (fhrData.afmFlag & 4) + ((fhrData.fmFlag << 3) & 8) + ((fhrData.tocoFlag << 4) & 0x10);
                // Packs the second flag byte: battValue in bits 0–2, isRate to bit 4, isRate2 to
                // bit 5, isToco to bit 6 and isAfm to bit 7.
                int flagNew = (fhrData.battValue & 7) + ((fhrData.isRate << 4) & 0x10) + ((fhrData.isRate2 << 5) & 0x20) + ((fhrData.isToco << 6) & 0x40) + ((fhrData.isAfm << 7) & 0x80);
                // Alternates false/true per entry. On false the flags are stored; on true a sample
                // is written.
                isFetalTwo = !isFetalTwo;
                if (!isFetalTwo) {
                    flag0 = flag0New & 0x0FF;
                    flag = flagNew & 0x0FF;
                }
                // Rate, toco and afm values come only from the second entry of each pair, masked
                // to 0–255.
                if (isFetalTwo) {
                    samples[count] = new FhrSampleUtil.FhrSample();
                    samples[count].rate = fhrData.getRate() & 0x0FF;
                    samples[count].toco = fhrData.getTocoValue() & 0x0FF;//toco的数据
                    samples[count].afmValue = fhrData.getAfm() & 0x0FF;//声波数据
                    // ORing with the stored bytes keeps a flag set in either entry of the pair,
                    // e.g. fm bit 8 in the first and afm bit 4 in the second give 12.
                    samples[count].flags1 = (flag0New & 0x0FF) | flag0;
                    samples[count].flags2 = (flagNew & 0x0FF) | flag;
                    // Bit 3 (fm) and bit 2 (afm) of flags1 set the per-sample markers.
                    if ((samples[count].flags1 & 8) != 0) {//胎动按钮
                        samples[count].fm = 1;
                    } else {
                        samples[count].fm = 0;
                    }
                    if ((samples[count].flags1 & 4) != 0) {// afm
                        samples[count].afm = 1;
                    } else {
                        samples[count].afm = 0;
                    }
                    boolean isAfm = false;
                    if (samples[count].afm == 1)
                        isAfm = true;
                    else
                        samples[count].afm = 0;

                    // fm stays 1 only when the fm bit is set and the afm bit is clear. For flags1
                    // = 12, afm becomes 1 and fm is forced to 0.
                    if (isAfm || samples[count].fm != 1) {
                        samples[count].fm = 0;
                    }
                    count++;
                }
            }
            return samples;
        } catch (Exception e) {
            e.printStackTrace();
            // Any parsing failure returns the partly filled array; finally still runs first and
            // zero-fills every slot from count onward.
            return samples;
        } finally {
            // Runs on every exit. After a full pass count equals the pair count except for an odd
            // trailing entry, which gets FhrSample(0, 0).
            for (int i = count; i < (datas.size() + 1) / 2; i++) {
                samples[i] = new FhrSampleUtil.FhrSample(0, 0);
            }
        }
    }

    /**
     * 读取文件内容，转换成String格式
     */
    public String readFile(String fileName) {
        // Reads the whole file in one read call sized from file.length(), decoding it with the
        // platform default charset.
        File file = new File(fileName);
        int length = (int) file.length();
        byte[] bt = new byte[length];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(bt, 0, length);
            String str = new String(bt);
            return str;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading throws. readSamples then builds its zero-length
        // fallback.
        return null;
    }

    /**
     * time is in milliseconds: 3000 gives index 3000/500 = 6 and formatTime(3).
     */
    private void seekTo(int time) {
        rtev_monitor.setTime(time);
        // The local timeText shadows the field, so the field's total-duration text is left
        // unchanged.
        String timeText = FhrSampleUtil.formatTime(time / 1000);
        showPosition(time / 500, timeText);
    }

    /**
     * The time label always updates; out-of-range indexes leave the rate and toco readouts as they
     * were.
     */
    private void showPosition(int index, String timeText) {
        tv_time.setText(timeText);
        if (index >= samples.length || index < 0) {
            return;
        }
        FhrSampleUtil.FhrSample sample = samples[index];
        // Rates below 50 or above 210 show the data_none string instead of a number.
        if (sample.rate < 50 || sample.rate > 210) {
            tv_heart_rate.setText(getString(R.string.data_none));
        } else {
            tv_heart_rate.setText(String.valueOf(sample.rate));
        }
        tv_toco.setText(String.valueOf(sample.toco));
        heartRate = sample.rate;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 获取下载地址并下载文件
     */
    private void requestUploadUrl(final String fileName) {
        // The progress indicator stays up until downloadFile finishes, or until this request or
        // the download fails.
        showProgress("正在下载...");
        Map<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        // Despite the method name, the response carries a "finalUrl" that is used for downloading,
        // not uploading.
        OkHttpUtils.post().params(params).url("http://203.0.113.10:8090/acme/qiniu/getUploadUrl").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.show(activity, "网络错误", 0);
                activity.hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("getUploadUrl", response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject result = object.getJSONObject("result");
                    // The success flag sits inside "result", while finalUrl is read from the
                    // top-level object.
                    if (result.getBoolean("success")) {
                        String finalUrl = object.getString("finalUrl");
                        downloadFile(fileName, finalUrl);// 进行下载
                    } else {
                        activity.hideProgress();
                        ToastUtil.show(activity, result.getString("resultMsg"), 0);
                    }
                } catch (JSONException e) {
                    activity.hideProgress();
                }
            }
        });
    }

    /**
     * 文件下载
     */
    private void downloadFile(final String fileName, String finalUrl) {
        // The file is saved into recordDir under the name passed in, which includes ".json". All
        // three timeouts are 10*60*1000 = 600000 ms.
        OkHttpUtils.post().url(finalUrl).build().connTimeOut(10 * 60 * 1000).readTimeOut(10 * 60 * 1000).writeTimeOut(10 * 60 * 1000).execute(new FileCallBack(FhrFileUtils.recordDir.toString() + "/", fileName) {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("返回失败", e.toString());
                hideProgress();
                ToastUtil.show(activity, "网络错误", 0);
            }

            @Override
            public void onResponse(File response, int id) {
                Log.d("下载成功", "onResponse :" + response.getAbsolutePath());
                // The activity's fileName field plus ".json" names the same path the download was
                // written to, so loadData parses the fresh file.
                if (fileName.toLowerCase().indexOf(".json") != -1) {
                    jsonFile = new File(FhrFileUtils.recordDir, RecordTocoPromptUploadActivity.this.fileName + ".json");
                    loadData();
                }
                RecordTocoPromptUploadActivity.this.hideProgress();
            }
        });
    }

    @SuppressLint("CheckResult")
    @OnClick
    protected void tv_save() {
        // Nothing can be exported before loadData has filled samples.
        if (samples == null) {
            return;
        }
        // requestEach emits one Permission object for each requested permission; here that is only
        // storage write access.
        activity.rxPermissions.requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer() {
            @Override
            public void accept(Object permission) throws Exception {
                onPermissionResult((Permission) permission);
            }

            public void onPermissionResult(Permission p) throws Exception {
                // Only a grant starts the export; either kind of denial is only logged.
                if (p.granted) {
                    showProgress("保存中...");
                    // The Runnable is posted to a Handler on the current thread's looper, so the
                    // export runs as a later message rather than inside this callback.
                    new Handler().post(saveRunnable);
                } else if (p.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Log.e("aaaaaaaaaa", p.name + " is denied. More info should be provided.");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Log.e("aaaaaaaaaa", p.name + " is denied.");
                }
            }
        });
    }

    /**
     * Enables the drawing cache on the curve view before drawing the whole record into an
     * off-screen bitmap.
     */
    final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            rtev_monitor.setDrawingCacheEnabled(true);
            rtev_monitor.buildDrawingCache();
            viewSaveToImage(rtev_monitor);
        }
    };

    /**
     * Always ends by hiding the progress shown in tv_save, whether saving succeeded or failed.
     */
    public void viewSaveToImage(View view) {
        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view.setDrawingCacheBackgroundColor(Color.WHITE);
        Bitmap bitmap = createScreenshot(view);
        try {
            // The thrown exception falls into the catch below, so an unmounted card shows both
            // failure toasts.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.show(activity, "创建文件失败", Toast.LENGTH_SHORT);
                throw new Exception("创建文件失败!");
            }
            String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "acme";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // A random 0–999 suffix separates repeated exports, e.g. fileName "r1" and 417 give
            // "r1417.png"; a repeated suffix overwrites the earlier file.
            File file = new File(dir, fileName + (int) (Math.random() * 1000) + ".png");// 保存为png的图片
            Log.e("Exception=====", "=========================1=============================");
            FileOutputStream fos = new FileOutputStream(file);
            Log.e("Exception=====", "==========================2============================");
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            Log.e("Exception=====", "===========================3===========================");
            fos.flush();
            fos.close();
            Log.e("Exception=====", "==========================4============================");
            // The media-scanner broadcast lets gallery apps index the new image.
            Uri uri = Uri.fromFile(file);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Log.e("Exception=====", "===========================5===========================");
            ToastUtil.show(activity, "保存成功", Toast.LENGTH_SHORT);
            Log.e("Exception=====", "============================6==========================");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception=====", e.toString());
            ToastUtil.show(activity, "图片保存失败", Toast.LENGTH_SHORT);
        }
        // Also runs after a failure, because the catch swallows the exception.
        this.hideProgress();
    }

    /**
     * 把整段曲线连同背景网格和时间刻度绘制成位图
     */
    private Bitmap createScreenshot(View view) {
        // The height matches the on-screen view, while the width is sized to the whole record
        // rather than to the visible part.
        int width = view.getWidth();
        int height = view.getHeight();
        Log.e("aaaaaaa", samples.length + "");
        // Width is (samples + 1 + 120) * scale, e.g. 1000 samples at scale 2 give 2242 px.
        Bitmap save_bitmap = Bitmap.createBitmap((int) ((samples.length + 1 + 120) * rtev_monitor.scale), height, Bitmap.Config.ARGB_8888);
        Canvas memory_canvas = new Canvas(save_bitmap);
        memory_canvas.drawColor(Color.WHITE);
        // Background tiles one gridWidth wide start at column width/gridWidth − 1 and repeat while
        // a tile's left edge is within the bitmap width.
        for (int i = 0; (int) ((samples.length + 1 + 120) * rtev_monitor.scale) >= (i + width / rtev_monitor.gridWidth - 1) * rtev_monitor.gridWidth; i++) {
            Rect rect = new Rect((i + width / rtev_monitor.gridWidth - 1) * rtev_monitor.gridWidth, 0, (i + width / rtev_monitor.gridWidth) * rtev_monitor.gridWidth, height);
            memory_canvas.drawBitmap(BitmapLoader.loadBitmap(this, R.mipmap.curve_cardiogram), null, rect, null);
        }
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize(22f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);// 设置画笔的抗锯齿
        paint.setStrokeWidth(2f);// 画线宽度

        // One label per pixelsPerUnit across the bitmap, e.g. 2242 px at 40 px per unit give 56
        // labels.
        int maxUnit = (int) ((samples.length + 1 + 120) * rtev_monitor.scale / rtev_monitor.pixelsPerUnit);
        // Integer label step: gridWidth 120 and pixelsPerUnit 40 give 120/40/3 = 1, so labels read
        // 3min, 4min and onward.
        int secondsPerUnit = (int) (rtev_monitor.gridWidth / rtev_monitor.pixelsPerUnit / 3);
        for (int i = 3; i < maxUnit + 3; i++) {
            int time = i * secondsPerUnit;
            String timeText = String.valueOf(time) + "min";
            // Labels start at unit 3 and are shifted right by a third of a grid cell, drawn 30 px
            // above the view's baseY.
            float x = i * rtev_monitor.pixelsPerUnit + rtev_monitor.gridWidth / 3.0f;
            float y = rtev_monitor.baseY - 30;

            memory_canvas.drawText(timeText, x, y, paint);
        }


        // Lays the view out at its current size so that draw paints the curve over the grid and
        // labels on the larger canvas.
        view.layout(0, 0, width, height);
        view.draw(memory_canvas);
        return save_bitmap;
    }

    @Override
    public void onScroll(int currentTime) {
        seekTo(currentTime);
    }

    /**
     * 获取连接七牛的唯一凭证
     */
    private void getUploadToken(final String fileName) {
        Map<String, String> params = new HashMap<>();
        params.put("fileName", fileName);
        OkHttpUtils.post().url("http://203.0.113.10:8090/acme/qiniu/getToken").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                Log.e("upLoad", "upLoad:" + e.getMessage() + "***" + fileName);
                ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                Log.e("upLoad", "upLoad:" + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject result = object.getJSONObject("result");
                    // Only a successful token response continues to uploadFile; failures end the
                    // chain and hide the progress.
                    if (result.getBoolean("success")) {
                        String upToken = object.getString("upToken");
                        uploadFile(fileName, upToken);
                    } else {
                        hideProgress();
                        ToastUtil.show(activity, result.getString("resultMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    hideProgress();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传文件到七牛
     */
    private void uploadFile(final String fileName, String upToken) {
        final File file = new File(FhrFileUtils.recordDir, fileName);
        // The Qiniu upload manager stores the local file under its own name as the key; completion
        // runs in the handler below.
        MyApplication.uploadManager.put(file, fileName, upToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + response);
                // Only a successful upload goes on to register the record with saveFetalHeart.
                if (info.isOK()) {
                    saveFetalHeart();
                } else {
                    hideProgress();
                    ToastUtil.show(activity, "Upload Fail", Toast.LENGTH_SHORT);
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    /**
     * Registers the uploaded file and its task metadata with the server, reading everything from
     * histTask and the saved login token.
     */
    private void saveFetalHeart() {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token",""));
        // histTask comes from initData only when uploadFlag is 1, which is the only path that
        // reaches this call.
        params.put("checkTaskId", histTask.getCheckTaskId());
        params.put("checkClassId", histTask.getCheckClassId());
        params.put("checkTaskAttributeId", histTask.getCheckTaskAttributeId());
        params.put("finishTime", histTask.getFinishTime());
        params.put("fileName", histTask.getReportPath());
        params.put("relateDay", String.valueOf(histTask.getWithTime()));
        params.put("duration", String.valueOf(histTask.getDuration()));
        OkHttpUtils.post().url("http://203.0.113.10:8090/acme/fileUpload/saveFetalHeart").params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                Log.e("upLoad", "upLoad:" + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject result = object.getJSONObject("result");
                    // Success removes the local pending entry and clears uploadFlag, so the
                    // details() call then opens the report instead of uploading again.
                    if (result.getBoolean("success")) {
                        HistTaskDao.deleteByReportPath(histTask.getReportPath());
                        uploadFlag = 0;
                        details();
                        tv_details.setText("查看评分");
                    } else {
                        ToastUtil.show(activity, result.getString("resultMsg"), Toast.LENGTH_SHORT);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deleteRecord() {
        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token",""));
        params.put("fileName", fileName);
        // The token and file name go in the URL-encoded query string of the DELETE request.
        OkHttpUtils.delete().url("http://203.0.113.10:8090/acme/check/deleteOneFetalHeart" + "?token=" + Uri.encode((String) SpUtils.get("token",""))+ "&fileName=" + Uri.encode(fileName)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
                ToastUtil.show(activity, "网络错误", Toast.LENGTH_SHORT);
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                Log.e("upLoad", "upLoad:" + response.toString());
                try {
                    JSONObject object = new JSONObject(response);
                    JSONObject result = object.getJSONObject("result");
                    ToastUtil.show(activity, result.getString("resultMsg"), Toast.LENGTH_SHORT);
                    // The server message is always shown; the screen closes only when deletion
                    // succeeded.
                    if (result.getBoolean("success")) {
                        finish();
                        animateSlideRightIn();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}

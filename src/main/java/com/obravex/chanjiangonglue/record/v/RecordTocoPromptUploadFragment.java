/*
 * Shows one recorded fetal heart rate and contraction trace: the user can scrub through it, save
 * it as an image, delete it, or upload it. The record is read from a JSON file in the record
 * directory, or downloaded there first. parseSamples folds each pair of FhrData entries into one
 * sample per 500 ms. RecordTocoEcgView draws those samples and reports scroll positions back
 * through onScroll, which updates the time, heart rate and contraction readouts. The shared
 * uploadFlag decides every action: 1 means a record still waiting for upload, handled through
 * HistTaskDao and the upload chain; any other value means a server record, deleted or opened
 * remotely.
 */
package com.obravex.chanjiangonglue.record.v;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.http.ResponseInfo;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DialogUtils;
import com.obravex.chanjiangonglue.util.BitmapLoader;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.HistTaskDao;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.bluetoothbean.FhrData;
import com.obravex.chanjiangonglue.bluetoothbean.FhrFileUtils;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.GetToken;
import com.obravex.chanjiangonglue.model.HistTaskDetailModel;
import com.obravex.chanjiangonglue.model.UploadUrl;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.MonitorPopup;
import com.obravex.chanjiangonglue.view.RecordTocoEcgView;
import com.zhy.http.okhttp.OkHttpUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the scroll listener so the chart can push its current time back into the text
 * readouts through onScroll.
 */
public class RecordTocoPromptUploadFragment extends SupportFragment implements RecordTocoEcgView.OnScrollListener{

    @BindView(R.id.rtev_monitor)
    RecordTocoEcgView rtev_monitor;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.tv_toco)
    TextView tv_toco;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_details)
    TextView tv_details;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.acl_activity)
    ConstraintLayout acl_activity;
    MonitorPopup confirmPopup;
    /**
     * Only assigned in initView when uploadFlag is 1; saveFetalHeart reads every upload field from
     * it, so it must be set before an upload starts.
     */
    HistTaskDetailModel taskDetail;
    private int currentHeartRate;
    private String currentTime = "00:00";
    private boolean pending = false;

    /**
     * One entry per 500 ms of recording; stays null until a cached file has been parsed, which
     * saveBitmapTask checks before exporting.
     */
    private FhrSampleUtil.FhrSample[] samples;
    /**
     * Read from the "isUpload" argument with a default of 0; saveFetalHeart resets it to 0 after a
     * successful upload, which changes what the details and delete buttons do.
     */
    private int uploadFlag;
    private String fileName;
    private int index = 0;
    private Unbinder unbinder;
    private File cacheDir;
    /**
     * Points at recordDir/fileName.json; downloadRecord reassigns it before showCachedRecord reads
     * it again.
     */
    File cacheFile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is inflated first, then ButterKnife binds the views. loadRecord and initView
        // both touch bound views, so the bind call must stay ahead of them.
        View view= DataBindingUtil.inflate(inflater, R.layout.activity_record_toco_prompt_upload,container,false).getRoot();
        unbinder = ButterKnife.bind(this, view);
        loadRecord();
        initView(savedInstanceState);
        return view;
    }

    /**
     * Decides where the trace comes from. If a cached JSON file exists it is parsed at once. If
     * not, a server record is downloaded asynchronously. A record that is still waiting for upload
     * but has no file cannot be recovered, so its database row is removed and the screen closes.
     */
    protected void loadRecord() {
        tv_title.setTypeface(MyService.getInstance().typeface);
        tv_save.setTypeface(MyService.getInstance().typeface);
        Bundle bundle = getArguments();
        uploadFlag = bundle.getInt("isUpload",0);
        fileName = bundle.getString("f_name");
        cacheDir = FhrFileUtils.recordDir;
        cacheFile = new File(FhrFileUtils.recordDir, fileName + ".json");
        if (cacheFile.exists() && cacheFile.isFile()) {
            showCachedRecord();
        } else {
            if (uploadFlag != 1) {
                fetchDownloadUrl(fileName + ".json");
            } else {
                // The local file is gone, so the stale HistTaskDao row keyed by fileName is
                // dropped before popping.
                HistTaskDao.deleteByReportPath(fileName);
                ToastUtil.show(getContext(),"文件已被删除",0);
                pop();
            }
        }

        // Built on every load; its confirm button is the only path to deleteRemoteRecord.
        confirmPopup= new MonitorPopup(getActivity(), new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                deleteRemoteRecord();
            }
        });
    }


    /**
     * Runs right after loadRecord. When the record is being downloaded, samples is still null
     * here, and showCachedRecord later hands the parsed array to the chart again.
     */
    public void initView(Bundle savedInstanceState) {
        rtev_monitor.setDatas(samples);
        tv_time.setText("00:00");
        if (uploadFlag == 1){
            taskDetail = HistTaskDao.findByReportPath(fileName);
            // Relabels the details button for a pending record, because details() uploads instead
            // of opening the record while uploadFlag is 1.
            tv_details.setText("上传");
        }
    }


    @OnClick(R.id.back)
    protected void back(){
        pop();
    }

    /**
     * Returning true consumes the back press, so closing always goes through back() and pop().
     */
    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @OnClick(R.id.delete)
    protected void delete(){

        if (uploadFlag == 1){
            HistTaskDao.deleteByReportPath(fileName);
            ToastUtil.show(getContext(),"删除成功",0);
            pop();
        }else {
            confirmPopup.setContent("确定要删除该条数据吗？");
            confirmPopup.setCancelText("否");
            confirmPopup.setCancelTextColor(0xFF4068D2);
            confirmPopup.setCancelBackground(R.drawable.background_buy_pop);
            confirmPopup.setConfirmText("是");
            confirmPopup.setConfirmTextColor(0xFFFFFFFF);
            confirmPopup.setConfirmBackground(R.drawable.background_buy_monitor);
            confirmPopup.showAtLocation(acl_activity, Gravity.CENTER, 0, 0);
        }

    }

    @OnClick(R.id.tv_details)
    protected void details(){
        if (uploadFlag == 1){
            fetchUploadToken(fileName + ".json");
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("f_name",fileName);
            MyService.getInstance().openRecord(bundle);
        }
    }

    /**
     * An empty file is refused with a toast and leaves samples null. A non-empty one is parsed,
     * shown at time 0, and only then is this fragment registered as the chart's scroll listener.
     */
    private void showCachedRecord() {
        if (cacheFile.exists() && cacheFile.isFile()) {
            if (cacheFile.length() > 0) {
                samples = parseSamples(0, fileName);
                Log.e("myTag",samples.length+"aaaa"+samples.toString());
                // Samples are 500 ms apart, so half the count is the length in seconds; for
                // example, 240 samples give formatTime(120).
                currentTime = FhrSampleUtil.formatTime(samples.length / 2);
                seekToTime(0);
                rtev_monitor.setDatas(samples);
                rtev_monitor.setNotifycrolledListener(this);
            } else {
                Toast.makeText(getContext(), "数据太短", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Reads the whole JSON file as an ArrayList of FhrData and merges entries two at a time into
     * one FhrSample. The result has (n + 1) / 2 slots. For n = 5, entries 0+1 and 2+3 fill slots 0
     * and 1, entry 4 only stores its flags, and the finally block zero-fills slot 2.
     */
    private FhrSampleUtil.FhrSample[] parseSamples(long dataSize, String fileName) {
        FhrSampleUtil.FhrSample[] result;
        cacheDir = FhrFileUtils.recordDir;
        File cacheFile= new File(cacheDir, fileName + ".json");
        String jsonString = cacheFile.getAbsolutePath();
        Log.e("myTag",cacheFile.length()+ "");
        String jsonStr = readFileText(jsonString);
        // If the file cannot be read, the result is dataSize / 500 zeroed samples;
        // showCachedRecord passes 0, so that yields an empty array.
        if (jsonStr == null) {
            result = new FhrSampleUtil.FhrSample[(int) (dataSize / 500)];
            for (int i = 0; i < result.length; i++) {
                result[i] = new FhrSampleUtil.FhrSample(0, 0);
            }
            return result;
        }
        ArrayList<FhrData> fhrData = null;
        Gson gson = new Gson();
        fhrData = gson.fromJson(jsonStr.toString(), new TypeToken<ArrayList<FhrData>>() {
        }.getType());

        result = new FhrSampleUtil.FhrSample[(fhrData.size() + 1) / 2];
        int index = 0;
        try {
            boolean zero = true;//标记位，每两个FhrData合成一个采样
            int i = 0;
            int prevFlags = 0;
            int prevStatus = 0;
            while (i < fhrData.size()) {
                FhrData data = fhrData.get(i);
                //反解析成char类型
                int afmFlag = data.afmFlag & 4;
                int fmFlag = (data.fmFlag << 3) & 8;
                int tocoFlag = (data.tocoFlag << 4) & 16;
                int battValue = data.battValue & 7;
                int isRate = (data.isRate << 4) & 16;
                int isRate2 = (data.isRate2 << 5) & 32;
                int isToco = (data.isToco << 6) & 64;
                int isAfm = (data.isAfm << 7) & 128;

                //联合解释成int类型
                int flags = (data.signal & 3) + afmFlag + fmFlag + tocoFlag;
                int status = battValue + isRate + isRate2 + isToco + isAfm;
                // zero starts true, so the first entry of each pair flips it to false and only
                // saves its flag bytes. The second entry flips it back to true and emits the
                // sample.
                if(zero == false)
                    zero = true;
                else
                    zero = false;

                //第一个FhrData的标志位先保存，与第二个合并
                if(zero == false){
                    prevFlags = flags&0xFF;
                    prevStatus = status&0xFF;
                }
                if (zero == true) {
                    // The rate, toco and afm values come from the second entry of the pair. Both
                    // flag bytes are ORed with the first entry's bytes, so a flag set in either
                    // half survives.
                    result[index] = new FhrSampleUtil.FhrSample();
                    result[index].rate = data.getRate() & 0xFF;
                    result[index].toco = data.getTocoValue() & 0xFF;
                    result[index].afmValue = data.getAfm() & 0xff;
                    result[index].flags1 = (flags&0xff) | prevFlags;
                    result[index].flags2 = (status&0xff) | prevStatus;
                    // flags1 bit 8 gives fm and bit 4 gives afm. The check below keeps fm at 1
                    // only when afm is 0; when both bits are set, fm ends up 0.
                    if ((result[index].flags1 & 8) != 0){
                        result[index].fm = 1;
                    } else {
                        result[index].fm = 0;
                    }

                    if ((result[index].flags1 & 4) != 0){
                        result[index].afm = 1;
                    } else {
                        result[index].afm = 0;
                    }
                    boolean afmMissing;
                    if (result[index].afm == 1){
                        afmMissing = false;
                    } else {
                        result[index].afm = 0;
                        afmMissing = true;
                    }
                    if (!afmMissing || result[index].fm != 1) {
                        result[index].fm = 0;
                    }
                    index++;
                }
                i ++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            //用0填充剩余数据
            for (int j = index; j < (fhrData.size()+1)/2; j++){
                result[j] = new FhrSampleUtil.FhrSample(0, 0);
            }
        }
        return result;
    }

    /**
     * Sizes the buffer to the file length, fills it with a single read call, and decodes it with
     * the platform default charset. A missing or unreadable file returns null.
     */
    public String readFileText(String filePath) {
        File file = new File(filePath);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            int length = (int) file.length();
            byte[] bytes = new byte[length];
            inputStream.read(bytes, 0, length);
            return new String(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Converts chart time to the readouts. Seconds are ms / 1000 and the sample index is ms / 500;
     * for example, 3000 ms shows formatTime(3) and reads sample 6.
     */
    private void seekToTime(int timeInMilliseconds) {
        rtev_monitor.setTime(timeInMilliseconds);
        String timeText = FhrSampleUtil.formatTime(timeInMilliseconds / 1000);
        showSampleAt(timeInMilliseconds / 500, timeText);
    }

    private void showSampleAt(int index, String timeText) {
        tv_time.setText(timeText);
        // The time text is updated first, so an index outside the array still moves the clock but
        // keeps the previous rate and toco values.
        if (index >= samples.length || index < 0) return;
        FhrSampleUtil.FhrSample current = samples[index];
        // Only rates from 50 to 210 inclusive are shown as numbers; anything else shows the
        // data_none string.
        if (current.rate >= 50 && current.rate <= 210) {
            tv_heart_rate.setText(String.valueOf(current.rate));
        } else {
            tv_heart_rate.setText(getString(R.string.data_none));
        }
        tv_toco.setText(String.valueOf(current.toco));
        currentHeartRate = current.rate;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }


    /**
     * The fileName parameter already ends in ".json" and shadows the field. The loading indicator
     * shown here is hidden on every failure path, and on success it is hidden by downloadRecord.
     */
    private void fetchDownloadUrl(String fileName) {
        MainActivity.getInstance().showLoading("正在下载...");
        ApiClient.addDisposable(ApiClient.createService().getDownloadUrl(fileName)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleUploadUrl((UploadUrl) o);
                    }

                    public void handleUploadUrl(UploadUrl result) throws Exception{
                        if (result.getResult().isSuccess()) {
                            // On success the response's file name field is used as the download
                            // URL.
                            String downloadURL = result.getFileName();
                            downloadRecord(fileName, downloadURL);
                        } else {
                            MainActivity.getInstance().hideLoading();
                            DialogUtils.getInstance().show(getContext(),result.getResult().resultMsg);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleUploadError((Throwable) throwable);
                    }
                    public void handleUploadError(Throwable throwable) throws Exception{
                        LogUtils.log("getFHRandMP3:  "+throwable.toString());
                        DialogUtils.getInstance().show(getContext(),"网络错误");
                        MainActivity.getInstance().hideLoading();
                    }
                }));
    }

    /**
     * Writes the response body to recordDir under the given name. Connect, read and write timeouts
     * are each 600 * 1000 ms, which is ten minutes.
     */
    private void downloadRecord(String fileName, String url) {
        OkHttpUtils
                .post()
                .url(url)
                .build()
                .connTimeOut(600 * 1000)
                .readTimeOut(600 * 1000)
                .writeTimeOut(600 * 1000)
                .execute(new com.zhy.http.okhttp.callback.FileCallBack(FhrFileUtils.recordDir.toString() + "/", fileName) {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("返回失败", e.toString());
                        MainActivity.getInstance().hideLoading();
                        DialogUtils.getInstance().show(getContext(),"网络错误");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.d("下载成功", "onResponse :" + response.getAbsolutePath());
                        // The path is rebuilt from the field plus ".json", which is the same file
                        // just written, and the trace is shown before the loading indicator is
                        // hidden.
                        if (fileName.toLowerCase().indexOf(".json") != -1) {
                            cacheFile = new File(FhrFileUtils.recordDir, RecordTocoPromptUploadFragment.this.fileName + ".json");
                            showCachedRecord();
                        }
                        MainActivity.getInstance().hideLoading();
                    }
                });
    }

    @OnClick(R.id.tv_save)
    protected void tv_save() {
        MainActivity.getInstance().rxPermissions.requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                //权限状态的回调
                handlePermission((com.tbruyelle.rxpermissions2.Permission) o);
            }

            public void handlePermission(com.tbruyelle.rxpermissions2.Permission permission) throws Exception{
                if (permission.granted) {
                    MainActivity.getInstance().showLoading("保存中...");

                    // The export is posted as a Runnable to a Handler rather than run inline
                    // inside the permission callback.
                    final Handler handle = new Handler();
                    handle.post(saveBitmapTask);

                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Denied permission without ask never again
                    Log.e("aaaaaaaaaa", permission.name + " is denied. More info should be provided.");
                } else {
                    // Denied permission with ask never again
                    // Need to go to the settings
                    Log.e("aaaaaaaaaa", permission.name + " is denied.");
                }
            }
        });
    }

    /**
     * Refuses to export before any samples exist, hiding the loading indicator that tv_save
     * showed. Otherwise it turns on the chart's drawing cache and hands the chart to
     * saveBitmapToGallery.
     */
    final Runnable saveBitmapTask =  new Runnable() {
        @Override
        public void run() {
            if (samples == null) {
                MainActivity.getInstance().hideLoading();
                ToastUtil.show(getContext(), "图片保存失败",0);
                return;
            }
            rtev_monitor.setDrawingCacheEnabled(true);
            rtev_monitor.buildDrawingCache();
            saveBitmapToGallery(rtev_monitor);
        }
    };

    /*保存图片到外部存储并通知媒体库
     * @param view
     */
    public void saveBitmapToGallery(View view) {

        //开启缓存,
        view.setDrawingCacheEnabled(true);
        //设置缓存质量
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        //设置缓存背景颜色
        view.setDrawingCacheBackgroundColor(Color.WHITE);

        Bitmap bitmap = captureView(view);
        try {
            // Saving needs mounted external storage. Otherwise a toast is shown and an exception
            // is thrown, which the catch below turns into a second, failure toast.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                //有SD卡，并已读写,创建保存路径
                String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "fetalmonitor";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdir();
                }
                // A random 0-999 suffix is appended to the record name; for example, record "abc"
                // with 417 gives "abc417.png".
                File f = new File(file, fileName + (int)(Math.random()*1000) +".png");
                Log.e("Exception=====","=========================1=============================");
                FileOutputStream fos = new FileOutputStream(f);
                Log.e("Exception=====","==========================2============================");
                // PNG is lossless, so Android ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                Log.e("Exception=====","===========================3===========================");
                fos.flush();
                fos.close();
                Log.e("Exception=====","==========================4============================");
                Uri localUri = Uri.fromFile(f);
                // The media scanner broadcast makes the new PNG visible to gallery apps.
                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
                getActivity().sendBroadcast(localIntent);
                Log.e("Exception=====","===========================5===========================");
                ToastUtil.show(getContext(), "保存成功",0);
                Log.e("Exception=====","============================6==========================");
            } else {
                ToastUtil.show(getContext(), "创建文件失败", Toast.LENGTH_SHORT);
                throw new Exception("创建文件失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception=====",e.toString());
            ToastUtil.show(getContext(), "图片保存失败",0);
        }
        // Runs after both success and failure, so the loading indicator shown by tv_save is always
        // hidden.
        MainActivity.getInstance().hideLoading();
    }

    /**
     * Renders the whole recording, not just the visible part. The bitmap width is (samples + 1 +
     * 120) * scale and its height matches the view; for example, 240 samples at scale 2 give 722
     * px. The grid background and minute labels are painted first, then the view draws itself on
     * top at its own size.
     */
    private Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();

        Log.e("aaaaaaa",""+samples.length);

        //保存成图片
        Bitmap sou = Bitmap.createBitmap((int)((samples.length + 1 + 120)*rtev_monitor.scale),height,Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(sou);
        canvas.drawColor(Color.WHITE);

        Rect rect;
        //平铺背景网格
        for (int i = 0; (int) ((samples.length+1+120)*rtev_monitor.scale) >= (width/rtev_monitor.gridWidth + i - 1) * rtev_monitor.gridWidth; i++) {
            rect = new Rect(
                    (width/rtev_monitor.gridWidth + i - 1) * rtev_monitor.gridWidth,
                    0, (width/rtev_monitor.gridWidth + i) * rtev_monitor.gridWidth,height);
            canvas.drawBitmap(BitmapLoader.loadBitmap(getContext(),R.mipmap.curve_cardiogram), null,
                    rect, null);
        }

        /*
         * 绘制文字
         * */
        Paint paint = new Paint();
        paint.setColor(Color.GRAY);
        paint.setTextSize(22);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2);
        // size is the number of labels along the bitmap, and size_min is the minutes each label
        // step adds. With gridWidth 300 and pixelsPerUnit 100, size_min is 1, so labels read
        // "3min", "4min" and so on, starting at i = 3.
        int size = (int)((samples.length+1+120)*rtev_monitor.scale/rtev_monitor.pixelsPerUnit);
        int size_min = (int)(rtev_monitor.gridWidth/rtev_monitor.pixelsPerUnit/3f);
        for (int i = 3; i < size + 3; i++) {
            canvas.drawText(String.valueOf(i * size_min) + "min",
                    (rtev_monitor.gridWidth)/3f + i * rtev_monitor.pixelsPerUnit , rtev_monitor.baseY - 30, paint);

        }

        // The view is laid out at its on-screen size before drawing, so only the left width pixels
        // get its live content.
        view.layout(0, 0, width, height);
        view.draw(canvas);

        return sou;
    }

    @Override
    public void onScroll(int timeInMillisecond) {
        seekToTime(timeInMillisecond);
    }

    /**
     * fname is the JSON file name. A successful token response leads to the file upload, and any
     * failure hides the loading indicator and shows a toast.
     */
    private void fetchUploadToken(String fname){
        //上传文件
        ApiClient.addDisposable(ApiClient.createService().getUploadToken(fname)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleToken((GetToken) o);
                    }

                    public void handleToken(GetToken result) throws Exception {
                        if (result.getResult().isSuccess()) {
                            String token = result.getUpToken();
                            uploadToQiniu(fname, token);
                        } else {
                            MainActivity.getInstance().hideLoading();
                            ToastUtil.show(getContext(),result.getResult().resultMsg,0);
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        handleTokenError((Throwable) throwable);
                    }

                    public void handleTokenError(Throwable throwable) throws Exception{
                        MainActivity.getInstance().hideLoading();
                        LogUtils.log("upLoad:  "+throwable.toString());
                        ToastUtil.show(getContext(),"网络错误",0);
                    }
                }));
    }

    /**
     * Uploads recordDir/fname under the key fname. Only a successful response continues to
     * saveFetalHeart, which hides the loading indicator itself; a failure hides it here.
     */
    private void uploadToQiniu(String fname, String token) {
        File file = new File(FhrFileUtils.recordDir, fname);
        MyApplication.uploadManager.put(file, fname, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + response);
                        if (info.isOK()) {
                            //上传后需要将文件在数据库中保存（接口）
                            saveFetalHeart();
                        } else {
                            // Upload Fail
                            MainActivity.getInstance().hideLoading();
                            ToastUtil.show(getContext(),"Upload Fail",0);
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
                    }
                }
                , null);
    }

    /**
     * Sends the stored login token, with "" if none is saved, and the task fields from taskDetail.
     * On success the local row is deleted and uploadFlag is set to 0 before details() is called,
     * so details() opens the record instead of starting another upload. The button is then
     * relabelled.
     */
    private void saveFetalHeart(){
        Map<String,String> params = new HashMap<>();
        params.put("token",(String)SpUtils.get("token",""));
        params.put("checkTaskId",taskDetail.getCheckTaskId());
        params.put("checkClassId",taskDetail.getCheckClassId());
        params.put("checkTaskAttributeId",taskDetail.getCheckTaskAttributeId());
        params.put("finishTime",taskDetail.getFinishTime());
        params.put("fileName",taskDetail.getReportPath());
        params.put("relateDay",String.valueOf(taskDetail.getWithTime()));
        params.put("duration",String.valueOf(taskDetail.getDuration()));
        OkHttpUtils.post()
                .url("http://203.0.113.10:8083/api/fileUpload/saveFetalHeart")
                .params(params)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(),"网络错误",0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MainActivity.getInstance().hideLoading();
                        Log.e("upLoad","upLoad:"+response.toString());
                        try {
                            JSONObject result = new JSONObject(response).getJSONObject("result");
                            if (result.getBoolean("success")){
                                //上传成功后，在数据库中删除
                                HistTaskDao.deleteByReportPath(taskDetail.getReportPath());
                                uploadFlag = 0;
                                details();
                                tv_details.setText("查看评分");
                            }else {
                                // A server refusal shows the server's resultMsg and leaves
                                // uploadFlag and the local row unchanged, so the upload can be
                                // retried.
                                ToastUtil.show(getContext(),result.getString("resultMsg"),0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the token and file name in the query string, each passed through Uri.encode. The
     * server's message is always shown, and the screen closes only when success is true; malformed
     * JSON is just printed.
     */
    private void deleteRemoteRecord(){
        Map<String,String> params = new HashMap<>();
        params.put("token",(String)SpUtils.get("token",""));
        params.put("fileName",fileName);
        OkHttpUtils.delete()
                .url("http://203.0.113.10:8083/api/check/deleteOneFetalHeart" + "?token="+Uri.encode((String)SpUtils.get("token","")) + "&fileName="+ Uri.encode(fileName))
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MainActivity.getInstance().hideLoading();
                        ToastUtil.show(getContext(),"网络错误",0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MainActivity.getInstance().hideLoading();
                        Log.e("upLoad","upLoad:"+response.toString());
                        try {
                            JSONObject result = new JSONObject(response).getJSONObject("result");
                            ToastUtil.show(getContext(),result.getString("resultMsg"),0);
                            if (result.getBoolean("success")){
                                pop();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}

/*
 * Lets the user pick up to three images from the gallery or camera, lists them, and submits them
 * as a report. Selected images live in selectedMedia, which the list adapter shares, so appending
 * results in onActivityResult only needs notifyDataSetChanged to show them. Submitting runs a
 * sequential chain: report names every file, then requestUploadToken and uploadImage alternate
 * once per image while advancing uploadIndex, and after the last image submitReport posts the
 * comma-joined names with the task and class ids. The progress indicator shown at the start is
 * hidden on every failure path and once the final save responds.
 */
package com.obravex.chanjiangonglue.home.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.RandomUtil;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.home.adapter.ImageGridAdapter;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.PhotoPickPopup;
import com.obravex.chanjiangonglue.view.ReportUploadPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the list's item click listener, so tapping a selected image previews it.
 */
public class UploadTheReportActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.ll_report_norecord_icon)
    LinearLayout ll_report_norecord_icon;

    @BindView(R.id.acl_information)
    AutoConstraintLayout acl_information;

    @BindView(R.id.lv_report)
    MyListView lv_report;

    /**
     * Sent as withTime when the task type is 1; read from the launching intent, default 0.
     */
    private int dayNum;//天数
    /**
     * Sent as withTime when the task type is 2; read from the launching intent, default 0.
     */
    private int weekNum;//周数
    /**
     * Its id is always sent with the report, and its number becomes withTime for task type 3.
     */
    CheckClassModel checkClassModel;
    /**
     * Its task type picks which value becomes withTime, and its id is sent as checkTaskId.
     */
    DayAndWeekAndClasslistModel dayWeekClassModel;
    DayAndWeekAndClasslistModel dayWeekClassExtra;

    /**
     * The same list instance is handed to the adapter, so it must be changed in place
     * (addAll/clear) and never reassigned, or the list view would stop reflecting it.
     */
    private List<LocalMedia> selectedMedia;
    ImageGridAdapter reportAdapter;
    private PhotoPickPopup pickPopup;
    /**
     * Upper bound on images; the gallery picker is only allowed the remaining slots.
     */
    private int maxImageCount = 3;
    /**
     * Counts granted permission emissions after a camera request; reset on each camera tap so
     * earlier requests do not count.
     */
    private int cameraRetryCount = 0;
    ReportUploadPopup successDialog;

    private int age;
    /**
     * One generated name per selected image, in the same order; each serves as the upload key and
     * all are sent together in submitReport.
     */
    private String[] fileNames;
    /**
     * Position in selectedMedia and fileNames of the image currently in flight; shared by the
     * token request, the upload and its completion handler.
     */
    private int uploadIndex;

    @Override
    protected int getLayoutId() {
        // Runs before the layout id is returned, so it happens before any view is bound.
        checkPermissions(false, 0, this);
        return R.layout.activity_upload_the_report;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {

        // Computed from the stored user's birth time.
        age = DateUtils2.getPregnantDays(MyApplication.getInstance().getUserInfo().getBirthTime());
        dayNum = getIntent().getIntExtra("dayNum", 0);
        weekNum = getIntent().getIntExtra("weekNum", 0);
        checkClassModel = (CheckClassModel) getIntent().getSerializableExtra("checkClassModel");
        // Two extras with similar keys are read; only this one feeds the task type and
        // checkTaskId.
        dayWeekClassModel = getIntent().getParcelableExtra("DayAndWeekAndClasslistModel");
        dayWeekClassExtra = getIntent().getParcelableExtra("DayAndWeekAndClasslistModels");

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);

        selectedMedia = new ArrayList<>();
        reportAdapter = new ImageGridAdapter(this, selectedMedia);
        lv_report.setAdapter(reportAdapter);
        lv_report.setOnItemClickListener(this);

        pickPopup = new PhotoPickPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery path: storage permission is requested first, and the popup is dismissed
                // once the permission result arrives.
                rxPermissions
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                handlePermission(permission);
                            }

                            public void handlePermission(Permission permission) throws Exception {
                                pickPopup.dismiss();
                                if (permission.granted) {
                                    Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
                                    pickPhotoIntent.setType("image/*");
                                    // Only opens the picker if some activity on the device can
                                    // handle an image pick intent; otherwise a toast is shown.
                                    if (pickPhotoIntent.resolveActivity(getPackageManager()) != null) {
                                        PictureSelector.create(activity)
                                                .openGallery(PictureMimeType.ofImage())
                                                .maxSelectNum(maxImageCount - selectedMedia.size())
                                                .minSelectNum(1)
                                                .imageSpanCount(4)
                                                .selectionMode(2)
                                                .forResult(188);
                                    } else {
                                        ToastUtil.show(activity, "未找到图片查看器", 0);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // Denied permission without ask never again
                                    LogUtils.log(permission.name + " is denied. More info should be provided.");
                                } else {
                                    // Denied permission with ask never again
                                    // Need to go to the settings
                                    LogUtils.log(permission.name + " is denied.");
                                }
                            }
                        });

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cameraRetryCount = 0;
                // If both permissions are already held, the camera opens directly without a
                // permission request.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("bbbbbbbbbbbbbb", "执行else");
                    pickPopup.dismiss();
                    PictureSelector.create(activity)
                            .openCamera(PictureMimeType.ofImage())
                            .forResult(188);
                } else {
                    rxPermissions
                            .requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Permission>() {
                                @Override
                                public void accept(Permission permission) throws Exception {
                                    handlePermission(permission);
                                }

                                public void handlePermission(Permission permission) throws Exception {
                                    pickPopup.dismiss();
                                    if (permission.granted) {
                                        // one emission per requested permission (an already granted one first); open the camera once both are granted
                                        cameraRetryCount++;
                                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            // The camera opens only when the counter reaches
                                            // exactly 2, that is after both requested permissions
                                            // have emitted as granted; if either is denied, it
                                            // never opens from this request.
                                            if (cameraRetryCount == 2) {
                                                PictureSelector.create(activity)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .forResult(188);
                                            }
                                        }
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // Denied permission without ask never again
                                        LogUtils.log(permission.name + " is denied. More info should be provided.");
                                    } else {
                                        // Denied permission with ask never again
                                        // Need to go to the settings
                                        LogUtils.log(permission.name + " is denied.");
                                    }


                                }
                            });
                }
            }
        });

        successDialog = new ReportUploadPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
                finish();
                // Success closes both the popup and the screen, using the same transition as the
                // back button.
                animateSlideLeftIn();
            }
        });
    }

    @OnClick
    protected void back() {
        finish();
        animateSlideLeftIn();
    }

    @OnClick
    protected void report_upload() {
        // With 3 images already chosen the popup is not shown and a toast reports the limit.
        if (selectedMedia.size() < maxImageCount) {
            pickPopup.showAtLocation(acl_information, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ScreenUtils.getNavigationBarHeight(this));
        } else {
            ToastUtil.show(activity, "最多上传3张图片", 0);
        }
    }

    @OnClick
    protected void report() {
        // An empty selection shows a toast and starts no upload.
        if (selectedMedia.size() != 0) {
            showProgress("正在上传报告...");
            fileNames = new String[selectedMedia.size()];
            for (int i = 0; i < selectedMedia.size(); i++) {
                // Adding i seconds to the current time keeps names distinct within one submit,
                // e.g. at time T two images become img_T_r1.jpg and img_(T+1000)_r2.jpg, where r1
                // and r2 come from RandomUtil.
                fileNames[i] = "img_" + ((System.currentTimeMillis()) + i * 1000) + "_" + RandomUtil.random() + ".jpg";
            }
            // Restarts the chain at the first image, so a second submit re-uploads everything
            // under fresh names.
            uploadIndex = 0;
            requestUploadToken();
        } else {
            ToastUtil.show(activity, "请选择图片后上传", 0);
        }
    }

    /**
     * Asks the server for an upload token for the current file name; on success it hands off to
     * uploadImage for that same index.
     */
    private void requestUploadToken() {
        OkHttpUtils.post()
                .url("http://203.0.113.10:8090/app/fileUpload/getOvertUpToken")
                .addParams("fileName", fileNames[uploadIndex])
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("upLoad", "upLoad: token response received");
                        try {
                            JSONObject object = new JSONObject(response);
                            JSONObject resultObj = object.getJSONObject("result");
                            // Success is read from the nested result object, while the token is
                            // read from the top level of the response.
                            if (resultObj.getBoolean("success")) {
                                String upToken = object.getString("upToken");
                                uploadImage(fileNames[uploadIndex], upToken);
                            } else {
                                hideProgress();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    }
                });
    }

    private void uploadImage(String key, String upToken) {
        // The file comes from the same index as its name, so the two arrays must stay in step
        // during the chain.
        File file = new File(selectedMedia.get(uploadIndex).getPath());
        MyApplication.uploadManager.put(file, fileNames[uploadIndex], upToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + res);
                        // A successful upload either moves to the next index and fetches a new
                        // token, or after the last image saves the report; e.g. with 3 images the
                        // chain runs tokens and uploads for indexes 0, 1, 2, then calls
                        // submitReport once.
                        if (info.isOK()) {
                            if (uploadIndex != selectedMedia.size() - 1) {
                                uploadIndex++;
                                requestUploadToken();
                            } else {
                                submitReport();
                            }
                        } else {
                            // Any failed upload stops the chain; later images are not attempted.
                            hideProgress();
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    private void submitReport() {
        String getReportListUrl = "";
        // Joins all names with trailing commas; fileNames is never empty here because report
        // requires at least one image.
        for (String tmp_reportUrl : fileNames) {
            getReportListUrl += tmp_reportUrl + ",";
        }
        // Drops the final comma, e.g. "a.jpg,b.jpg," becomes "a.jpg,b.jpg".
        getReportListUrl = getReportListUrl.substring(0, getReportListUrl.length() - 1);

        Log.e("getReportListUrl", getReportListUrl);
        int withTime = 0;

        // Any task type other than 1, 2 or 3 leaves withTime at 0.
        switch (dayWeekClassModel.getTaskType()) {
            case 1://day
                withTime = dayNum;
                break;
            case 2://week
                withTime = weekNum;
                break;
            case 3://check class
                withTime = checkClassModel.getNumber();
                break;
        }

        OkHttpUtils.post()
                .url("http://203.0.113.10:8090/app/fileUpload/saveReport")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("checkTaskId", dayWeekClassModel.getId())
                .addParams("checkClassId", checkClassModel.getId())
                .addParams("withTime", "" + withTime)
                .addParams("fileName", getReportListUrl)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        ToastUtil.show(activity, "网络异常", 0);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The progress indicator is hidden before parsing, so it also closes when
                        // the response is not valid JSON.
                        hideProgress();
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONObject json = obj.getJSONObject("result");
                            // Success shows the popup whose button finishes the screen; otherwise
                            // the server's resultMsg is shown as a toast.
                            if (json.getBoolean("success")) {
                                successDialog.showAtLocation(acl_information, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            } else {
                                ToastUtil.show(activity, json.getString("resultMsg"), 0);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave the selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);


                    // Appends to the current selection; the gallery cap and the limit check in
                    // report_upload keep the total at most 3.
                    selectedMedia.addAll(localMediaList);

                    // The placeholder is hidden while any image is selected and shown when none
                    // are.
                    if (selectedMedia.size() != 0) {
                        ll_report_norecord_icon.setVisibility(View.GONE);
                    } else {
                        ll_report_norecord_icon.setVisibility(View.VISIBLE);
                    }

                    reportAdapter.notifyDataSetChanged();

                    break;



                case 200:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    // Unlike 188, this request code replaces the whole selection with the returned
                    // list.
                    selectedMedia.clear();
                    selectedMedia.addAll(list);

                    if (selectedMedia.size() != 0) {
                        ll_report_norecord_icon.setVisibility(View.GONE);
                    } else {
                        ll_report_norecord_icon.setVisibility(View.VISIBLE);
                    }

                    reportAdapter.notifyDataSetChanged();

                    break;
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only a result of 1 opens the external preview, starting at the tapped position over the
        // full selection; a result of 2 does nothing.
        switch (PictureMimeType.isPictureType(selectedMedia.get(position).getPictureType())) {
            case 1:
                PictureSelector.create(this).externalPicturePreview(position, selectedMedia);
                break;
            case 2:
                break;
        }

    }
}

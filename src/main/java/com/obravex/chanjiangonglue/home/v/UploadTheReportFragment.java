/*
 * Lets the user attach photos from the gallery or camera and submit them as a report, uploading
 * each file before the report record is saved. report_upload opens a photo-pick popup, but only
 * while fewer than three photos are chosen. Its two buttons request permissions and start
 * PictureSelector with request code 188, and onActivityResult adds the results to selectedMedia,
 * which feeds the list adapter. report then names each photo and runs a chain in which
 * requestUploadToken, onUploadTokenResult and uploadFile handle one photo at a time through the
 * shared uploadIndex. When the last photo is uploaded, submitReport sends the joined names to the
 * server and a success popup closes the page.
 */
package com.obravex.chanjiangonglue.home.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.RandomUtil;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.home.adapter.ImageGridAdapter;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.CheckClassModel;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.GetToken;
import com.obravex.chanjiangonglue.model.SaveReport;
import com.obravex.chanjiangonglue.model.SchedulerProvider;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.service.MyService;
import com.obravex.chanjiangonglue.view.MyListView;
import com.obravex.chanjiangonglue.view.PhotoPickPopup;
import com.obravex.chanjiangonglue.view.ReportUploadPopup;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONObject;

public class UploadTheReportFragment extends SupportFragment implements AdapterView.OnItemClickListener {
    /**
     * Counts granted answers in the current camera permission request. It is reset on every camera
     * tap, so grants from an earlier request cannot reach the count of 2 that opens the camera.
     */
    private int permissionGrantCount = 0;

    @BindView(R.id.acl_information)
    ConstraintLayout acl_information;

    @BindView(R.id.ll_report_norecord_icon)
    LinearLayout ll_report_norecord_icon;

    @BindView(R.id.lv_report)
    MyListView lv_report;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private int daysSinceBirth;
    /**
     * Photos chosen so far, handed to photoAdapter at creation; after each change onActivityResult
     * calls notifyDataSetChanged. uploadFileNames and uploadIndex refer to it by the same index.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Upload names built in report, one per entry of selectedMedia at the same index. They serve
     * as the stored file keys and are joined into the saved report.
     */
    private String[] uploadFileNames;
    ImageGridAdapter photoAdapter;

    private PhotoPickPopup photoPickDialog;
    private int dayNum;
    private int weekNum;
    CheckClassModel checkClass;
    DayAndWeekAndClasslistModel dayAndWeekClassList;
    DayAndWeekAndClasslistModel dayAndWeekClassListExtra;

    private View rootView;
    /**
     * Limit checked by report_upload and used to cap a gallery selection at the remaining slots.
     */
    private int maxPhotoCount = 3;//最大3
    /**
     * Position of the photo currently being uploaded; it starts at 0 in report and advances only
     * after a successful upload.
     */
    private int uploadIndex;
    ReportUploadPopup submitSuccessPopup;

    /**
     * Sets the Bundle only when one is given; initViews reads dayNum, weekNum and the parcelable
     * models from the arguments.
     */
    public static UploadTheReportFragment newInstance(Bundle args) {
        UploadTheReportFragment fragment = new UploadTheReportFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated through DataBindingUtil but only its root is kept; initViews then
        // binds views to this fragment's fields with ButterKnife.
        rootView = DataBindingUtil.inflate(inflater, R.layout.activity_upload_the_report, container, false).getRoot();
        initViews();
        return rootView;
    }

    @SuppressLint("WrongConstant")
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        // Top padding equal to the status bar height keeps the title text below the status bar.
        int windowHeight = ScreenUtils.getStatusBarHeight(getContext());
        tv_title.setPadding(0, windowHeight, 0, 0);

        daysSinceBirth = DateUtils2.getPregnantDays(MyService.getInstance().getUserInfo().getBirthTime());
        Bundle bundle = getArguments();
        // Missing int keys fall back to 0; dayNum and weekNum later replace taskType in
        // submitReport when taskType is 1 or 2.
        dayNum = bundle.getInt("dayNum", 0);
        weekNum = bundle.getInt("weekNum", 0);
        checkClass = bundle.getParcelable("checkClassModel");
        dayAndWeekClassList = bundle.getParcelable("DayAndWeekAndClasslistModel");
        dayAndWeekClassListExtra = bundle.getParcelable("DayAndWeekAndClasslistModels");

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/leti.ttf");
        tv_title.setTypeface(typeface);

        selectedMedia = new ArrayList<>();
        photoAdapter = new ImageGridAdapter(getContext(), selectedMedia);
        lv_report.setAdapter(photoAdapter);
        lv_report.setOnItemClickListener(this);

        // First listener: gallery. It asks for storage permission and, once that is granted and an
        // image picker app resolves, opens PictureSelector for the slots left, so with one photo
        // chosen up to 2 more can be picked.
        photoPickDialog = new PhotoPickPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.getInstance().rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        Permission permission = (Permission) o;
                        // The popup is dismissed on every permission answer, granted or not.
                        photoPickDialog.dismiss();
                        if (permission.granted) {
                            // -选择图片-
                            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                            photoPickerIntent.setType("image/*");
                            if (photoPickerIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                PictureSelector.create(getActivity())
                                        .openGallery(PictureMimeType.ofImage())
                                        .maxSelectNum(maxPhotoCount - selectedMedia.size())
                                        .minSelectNum(1).imageSpanCount(4)
                                        .selectionMode(2)
                                        .forResult(188);
                            } else {
                                ToastUtil.show(getContext(), "未找到图片查看器", Toast.LENGTH_SHORT);
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            LogUtils.log(permission.name + " is denied. More info should be provided.");
                        } else {
                            LogUtils.log(permission.name + " is denied.");
                        }
                    }
                });
            }
        }, new View.OnClickListener() {
            // Second listener: camera. If camera and storage permissions are both already held, it
            // opens the camera at once; otherwise it requests both and acts on the answers.
            @Override
            public void onClick(View v) {
                permissionGrantCount = 0;
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
                        PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.log("执行else");
                    photoPickDialog.dismiss();
                    PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofImage()).forResult(188);
                } else {
                    // requestEach emits one Permission per requested name, so this consumer runs
                    // twice for one tap.
                    MainActivity.getInstance().rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    Permission permission = (Permission) o;
                                    photoPickDialog.dismiss();
                                    if (permission.granted) {
                                        permissionGrantCount = permissionGrantCount + 1;//只有当第一次授权同时授权摄像头和写数据的时候执行如下拍照
                                        // This counts the granted answers, an already granted
                                        // permission's first. The selector starts on the second,
                                        // once both permissions hold.
                                        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                                                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getContext(),
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                            if (permissionGrantCount == 2) {
                                                PictureSelector.create(getActivity()).openCamera(PictureMimeType.ofImage()).forResult(188);
                                            }
                                        }
                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        // Oups permission denied
                                        LogUtils.log(permission.name + " is denied. More info should be provided.");
                                    } else {
                                        LogUtils.log(permission.name + " is denied.");
                                    }
                                }
                            });
                }
            }
        });

        //弹出上传成功提示
        submitSuccessPopup = new ReportUploadPopup(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSuccessPopup.dismiss();
                pop();//上传成功之后返回页面
            }
        });
    }

    @OnClick(R.id.iv_back)
    protected void back() {
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        back();
        return true;
    }

    @OnClick(R.id.iv_report_upload)
    protected void report_upload() {//上传
        // With 3 photos chosen the popup stays closed and a toast explains the limit.
        if (selectedMedia.size() < maxPhotoCount) {
            photoPickDialog.showAtLocation(acl_information, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                    ScreenUtils.getNavigationBarHeight(getContext()));
        } else {
            ToastUtil.show(getContext(), "最多上传3张图片", Toast.LENGTH_SHORT);
        }
    }

    @OnClick(R.id.iv_report_button)
    protected void report() {//提交到后台
        // Nothing is uploaded without a photo, which also ensures submitReport later joins at
        // least one name.
        if (selectedMedia.size() != 0) {
            MainActivity.getInstance().showLoading("正在上传报告...");
            uploadFileNames = new String[selectedMedia.size()];

            for (int i = 0; i < selectedMedia.size(); i++) {
                // Names differ by index even within one millisecond. With three photos, the stamps
                // are T, T+1000 and T+2000 for the same T, plus the suffix from
                // RandomUtil.random().
                long randoms = System.currentTimeMillis() + i * 1000;
                String randomNum = RandomUtil.random();
                uploadFileNames[i] = "img_" + randoms + "_" + randomNum + ".jpg";
            }
            // Starts the sequential chain at the first photo. The loading dialog shown above is
            // hidden only by a failure handler, onSubmitResult or onSubmitError.
            uploadIndex = 0;
            requestUploadToken();
        } else {
            ToastUtil.show(getContext(), "请选择图片后上传", Toast.LENGTH_SHORT);
        }
    }

    //图片上传
    private void requestUploadToken() {
        // Requests an upload token for the name at uploadIndex; the result handler then uploads
        // the photo with that same index.
        Disposable disposable = ApiClient.createService().getUpToken(uploadFileNames[uploadIndex])
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onUploadTokenResult, UploadTheReportFragment::onUploadTokenError);
        ApiClient.addDisposable(disposable);
    }

    private void onUploadTokenResult(GetToken overtUpToken) throws Exception {
        // A failed token result only hides the loading dialog and the chain stops; a new tap on
        // report regenerates all names and restarts from index 0.
        if (overtUpToken.getResult().isSuccess()) {
            String upToken = overtUpToken.getUpToken();
            uploadFile(uploadFileNames[uploadIndex], upToken);
        } else {
            MainActivity.getInstance().hideLoading();
        }
    }

    /**
     * Static because it only touches the activity's loading dialog; any token request error ends
     * the chain with nothing shown beyond hiding it.
     */
    private static void onUploadTokenError(Throwable throwables) throws Exception {
        MainActivity.getInstance().hideLoading();
    }

    private void uploadFile(String key, String token) {
        // Reads the photo at uploadIndex from its local path and puts it under its generated name
        // with the fetched token, passing no upload options.
        File file = new File(selectedMedia.get(uploadIndex).getPath());
        MyApplication.uploadManager.put(file, uploadFileNames[uploadIndex], token, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + response);
                // On success the next photo starts only after this one finishes, so uploads run
                // one after another. With 3 photos, indexes 0 and 1 each advance and request a new
                // token, and index 2 leads to submitReport.
                if (info.isOK()) {
                    // 上传成功
                    if (uploadIndex != selectedMedia.size() - 1) {
                        uploadIndex++;
                        requestUploadToken();
                    } else {
                        submitReport();
                    }
                } else {
                    // A failed upload hides the loading dialog and ends the chain without
                    // retrying.
                    MainActivity.getInstance().hideLoading();
                    Log.i("qiniu", "Upload Fail");
                }
                Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
            }
        }, null);
    }

    //提交报告
    private void submitReport() {
        // Builds a comma-separated list of all names, e.g. img_A.jpg,img_B.jpg, by appending each
        // name plus a comma and then cutting off the last character.
        String getReportListUrl = "";
        String[] backIcon = uploadFileNames;
        for (String member : backIcon) {
            getReportListUrl = getReportListUrl + member + ",";
        }
        //去除最后一个逗号
        getReportListUrl = getReportListUrl.substring(0, getReportListUrl.length() - 1);
        Log.e("getReportListUrl", getReportListUrl);
        // The raw task type picks which number goes to the server: 1 sends dayNum, 2 sends
        // weekNum, 3 sends the number from checkClass, and any other value sends 0. For example,
        // type 2 with weekNum 12 sends "12".
        int taskType = dayAndWeekClassList.getTaskType();
        //teskType 如果值为1则报告为日数据,如果为2则报告为周数据，如果为3则报告为全周数据
        if (taskType == 1) {
            taskType = dayNum;
        } else if (taskType == 2) {
            taskType = weekNum;
        } else if (taskType == 3) {
            taskType = checkClass.getNumber();
        } else {
            taskType = 0;
        }
        // Saves the report with the stored login token (an empty string if none is stored), the
        // two model ids, the mapped number as text and the joined file names.
        Disposable disposable = ApiClient.createService().saveReport((String) SpUtils.get("token", ""), dayAndWeekClassList.getId(), checkClass.getId(), taskType + "", getReportListUrl)
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(this::onSubmitResult, this::onSubmitError);
        ApiClient.addDisposable(disposable);
    }

    private void onSubmitResult(SaveReport saveReport) throws Exception {
        MainActivity.getInstance().hideLoading();
        // Success shows the popup whose tap pops this page; a failed result shows the server's
        // message instead.
        if (saveReport.getResult().isSuccess()) {
            submitSuccessPopup.showAtLocation(acl_information, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastUtil.show(getContext(), saveReport.getResult().resultMsg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Errors while saving hide the loading dialog and show a generic network toast; tapping report
     * again reruns the whole chain with new names.
     */
    private void onSubmitError(Throwable throwables) throws Exception {
        MainActivity.getInstance().hideLoading();
        ToastUtil.show(getContext(), "网络异常", Toast.LENGTH_SHORT);
    }

    //返回回调
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:// 拍照选择图片
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Request code 188 comes from both the gallery and the camera, so new photos
                    // are appended to the ones already chosen.
                    selectedMedia.addAll(selectList);
                    // The empty-state icon is hidden whenever at least one photo is listed.
                    if (selectedMedia.size() != 0) {
                        ll_report_norecord_icon.setVisibility(View.GONE);
                    } else {
                        ll_report_norecord_icon.setVisibility(View.VISIBLE);
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case 200:
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Code 200 replaces the whole selection with the returned list instead of
                    // appending.
                    selectedMedia.clear();
                    selectedMedia.addAll(selectList);
                    if (selectedMedia.size() != 0) {
                        ll_report_norecord_icon.setVisibility(View.GONE);
                    } else {
                        ll_report_norecord_icon.setVisibility(View.VISIBLE);
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only entries recognized as pictures open PictureSelector's external preview, which
        // receives the whole list and starts at the tapped position.
        if (PictureMimeType.isPictureType(selectedMedia.get(position).getPictureType()) == 1) {
            PictureSelector.create(this).externalPicturePreview(position, selectedMedia);
        }
    }
}

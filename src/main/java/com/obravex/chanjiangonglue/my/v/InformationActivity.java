/*
 * Edits the signed-in user's profile (name, age, due date, two phone numbers and a portrait) and
 * sends it to the server. Text fields are edited in UserinfoModificationActivity and written back
 * in onActivityResult. The portrait goes from album or camera to the system crop activity, whose
 * output path waits in pendingCropUri and moves into photoUri only when the crop returns. save
 * validates the fields and, when photoUri is set, chains requestUploadToken, uploadImageToQiniu,
 * submitHeadUpload and submitUserInfo; with no photo it goes straight to submitUserInfo, which
 * ends in fetchUserInfo refreshing the cached user and closing the screen.
 */
package com.obravex.chanjiangonglue.my.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tbruyelle.rxpermissions2.Permission;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.base.BaseActivity;
import com.obravex.chanjiangonglue.model.DayAndWeekAndClasslistModel;
import com.obravex.chanjiangonglue.model.LoginUserModel;
import com.obravex.chanjiangonglue.model.UserInfoModel;
import com.obravex.chanjiangonglue.util.DateUtils2;
import com.obravex.chanjiangonglue.util.RandomUtil;
import com.obravex.chanjiangonglue.util.ScreenUtils;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ToastUtil;
import com.obravex.chanjiangonglue.view.CircleImageView;
import com.obravex.chanjiangonglue.view.DatePickerPopup;
import com.obravex.chanjiangonglue.view.PhotoPickPopup;
import com.obravex.chanjiangonglue.weiget.AutoConstraintLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑个人资料
 */
public class InformationActivity extends BaseActivity {
    //获取图片
    private final int REQUEST_PICK_IMAGE = 0;
    //拍摄图片
    private final int REQUEST_CAMERA = 1;
    //裁剪图片后结果
    private final int REQUEST_CROP_RESULT = 2;
    /**
     * Request code for both crop entry points; its result copies pendingCropUri into photoUri, and
     * that is what makes save upload a portrait.
     */
    private final int REQUEST_CROP = 3;
    /**
     * Camera output file at the root of external storage; openCamera writes it and the
     * REQUEST_CAMERA branch of onActivityResult rebuilds the same path, so both depend on this one
     * name.
     */
    private final String CAMERA_FILE_NAME = "icon.jpg";
    /**
     * Codes 100 to 400 each route a UserinfoModificationActivity result to one TextView in
     * onActivityResult; they must stay distinct from the image codes 0 to 3.
     */
    private final int REQUEST_NAME = 100;
    private final int REQUEST_AGE = 200;
    private final int REQUEST_MAM_PHONE = 300;
    private final int REQUEST_URGENCY_PHONE = 400;
    /**
     * Bottom popup built in initData with an album listener and a camera listener; both dismiss it
     * once a permission result arrives.
     */
    private PhotoPickPopup photoDialog;
    /**
     * Shown by predict_date; its callback writes the chosen date string straight into
     * tv_predict_date, which isValidDueDate later parses as yyyy.MM.dd.
     */
    private DatePickerPopup datePickerPopup;
    @BindView(R.id.niv_portrait)
    protected CircleImageView niv_portrait;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_name)
    protected TextView tv_name;
    @BindView(R.id.tv_age)
    protected TextView tv_age;
    @BindView(R.id.tv_predict_date)
    protected TextView tv_predict_date;
    @BindView(R.id.tv_mam_phone)
    protected TextView tv_mam_phone;
    @BindView(R.id.tv_urgency_phone)
    protected TextView tv_urgency_phone;
    @BindView(R.id.acl_information)
    protected AutoConstraintLayout acl_information;
    //图片Uri
    private Uri photoUri;
    //裁剪输出Uri，裁剪完成后才赋给photoUri
    private Uri pendingCropUri;
    /**
     * Upload key made in save; the same value names the stored object and is sent to headUpload,
     * so it must not change between those calls.
     */
    private String photoFileName;

    @Override
    protected int getLayoutId() {
        // Runs the base class permission check before the layout id is handed back.
        checkPermissions(false, 0, this);

        return R.layout.activity_information;
    }

    @Override
    protected void initView() {
        tv_title.setTypeface(typeface);
        tv_title.setText("个人信息");

        // Both models come from the in-memory cache in MyApplication; fetchUserInfo refreshes them
        // together with the SpUtils keys tested below.
        final UserInfoModel pregnantwomenJson = MyApplication.getInstance().getUserInfo();
        final LoginUserModel userJson = MyApplication.getInstance().getLoginUser();

        // The views are filled only when both cached JSON keys exist; otherwise they keep their
        // layout defaults.
        if (SpUtils.contains("userJson") && SpUtils.contains("pregnantwomenJson")) {

            tv_name.setText(pregnantwomenJson.getRealName());
            // Age is shown with a 岁 suffix, e.g. 28 becomes 28岁; submitUserInfo strips the
            // non-digits again before sending.
            tv_age.setText(pregnantwomenJson.getAge() + "岁");
            tv_predict_date.setText(DateUtils2.formatDate(pregnantwomenJson.getBirthTime()));
            // Glide loads the current portrait from the user's head path; a new crop replaces it
            // only on screen until save succeeds.
            Glide.with(this).load(userJson.getHeadPath()).into(niv_portrait);

            // Appending an empty string turns the phone value into a String whatever its type.
            tv_mam_phone.setText(pregnantwomenJson.getMotherPhone() + "");
            tv_urgency_phone.setText(pregnantwomenJson.getSparePhone() + "");
        }
    }

    //相机与存储权限均已授予的回调次数，达到2次时打开相机
    private int permissionGrantCount = 0;

    @Override
    @SuppressLint("CheckResult")
    protected void initData(Bundle savedInstanceState) {
        //初始化底部弹出框
        photoDialog = new PhotoPickPopup(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Album path: RxPermissions emits one Permission for the single storage
                // permission, and the gallery opens only if it was granted; a denial is just
                // logged, with or without the rationale flag.
                rxPermissions
                        .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer() {

                            @Override
                            public void accept(Object o) throws Exception {
                                handlePermission((Permission) o);
                            }

                            public void handlePermission(Permission permission) throws Exception {
                                photoDialog.dismiss();

                                if (permission.granted) {
                                    // 调用系统相册获取图片
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    // Starting ACTION_PICK with no handler would throw, so the
                                    // package manager is asked first and a toast is shown instead.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivityForResult(intent, REQUEST_PICK_IMAGE);
                                    } else {

                                        ToastUtil.show(activity,"未找到图片查看器",0);
                                    }
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    LogUtils.log (permission.name + " is denied. More info should be provided.");
                                } else {
                                    LogUtils.log (permission.name + " is denied.");
                                }
                            }
                        });

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reset on every tap so that grants counted during an earlier request cannot open
                // the camera early.
                permissionGrantCount = 0;

                // If both permissions are already held no request is made and the camera opens at
                // once.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("bbbbbbbbbbbbbb", "执行else");
                    photoDialog.dismiss();

                    openCamera();
                } else {
                    // requestEach emits one result per permission, here two; each granted one
                    // bumps the counter, so the camera opens on the second emission only when both
                    // were granted in this request, e.g. grant then grant reaches 2 and opens,
                    // grant then deny stops at 1.
                    rxPermissions
                            .requestEach(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer() {

                                @Override
                                public void accept(Object o) throws Exception {
                                    handlePermission((Permission) o);
                                }

                                public void handlePermission(Permission permission) throws Exception {
                                    photoDialog.dismiss();
                                    if (permission.granted) {
                                        permissionGrantCount++;
                                        // Rechecked against the system as well, so the counter
                                        // alone does not decide.
                                        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                                            if (permissionGrantCount == 2) {
                                                openCamera();
                                            }


                                        }


                                    } else if (permission.shouldShowRequestPermissionRationale) {
                                        LogUtils.log(permission.name + " is denied. More info should be provided.");
                                    } else {
                                        LogUtils.log(permission.name + " is denied.");
                                    }
                                }
                            });
                }
            }
        });
        //初始化日期选择框
        datePickerPopup = new DatePickerPopup(this, new DatePickerPopup.OnDateSelectListener() {
            @Override
            public void onDateSelected(String selectedDate) {
                // The popup supplies the formatted string; nothing is validated until save.
                tv_predict_date.setText(selectedDate);
            }
        });

    }

    @OnClick(R.id.back)
    protected void back() {
        // Closes without saving; edits held only in the views are dropped.
        finish();
        animateSlideLeftIn();
    }

    @OnClick(R.id.name)
    protected void name() {
        // The title, the view's hint and its current trimmed text go to the editor as extras;
        // onActivityResult copies the returned content extra back into tv_name under REQUEST_NAME.
        Intent intent = new Intent();
        intent.setClass(this, UserinfoModificationActivity.class);
        intent.putExtra("title", "修改昵称");
        intent.putExtra("hint", tv_name.getHint().toString().trim());
        intent.putExtra("content", tv_name.getText().toString().trim());
        startActivityForResult(intent, REQUEST_NAME);
        animateSlideRightIn();
    }

    @OnClick(R.id.age)
    protected void age() {

        // Same flow for age; the current text carries the 岁 suffix, so the editor receives e.g.
        // 28岁.
        Intent intent = new Intent();
        intent.setClass(this, UserinfoModificationActivity.class);
        intent.putExtra("title", "修改年龄");
        intent.putExtra("hint", tv_age.getHint().toString().trim());
        intent.putExtra("content", tv_age.getText().toString().trim());
        startActivityForResult(intent, REQUEST_AGE);
        animateSlideRightIn();
    }

    @OnClick(R.id.predict_date)
    protected void predict_date() {
        // Anchored to the bottom of the root layout and raised by the navigation bar height.
        datePickerPopup.showAtLocation(acl_information, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                0, ScreenUtils.getNavigationBarHeight(InformationActivity.this));
    }


    @OnClick(R.id.mam_phone)
    protected void mam_phone() {

        Intent intent = new Intent();
        intent.setClass(this, UserinfoModificationActivity.class);
        intent.putExtra("title", "修改您的电话");
        intent.putExtra("hint", tv_mam_phone.getHint().toString().trim());
        intent.putExtra("content", tv_mam_phone.getText().toString().trim());
        // The edited number comes back into tv_mam_phone through REQUEST_MAM_PHONE.
        startActivityForResult(intent, REQUEST_MAM_PHONE);
        animateSlideRightIn();
    }


    @OnClick(R.id.urgency_phone)
    protected void urgency_phone() {

        Intent intent = new Intent();
        intent.setClass(this, UserinfoModificationActivity.class);
        intent.putExtra("title", "修改联系人电话");
        intent.putExtra("hint", tv_urgency_phone.getHint().toString().trim());
        intent.putExtra("content", tv_urgency_phone.getText().toString().trim());
        // The edited number comes back into tv_urgency_phone through REQUEST_URGENCY_PHONE.
        startActivityForResult(intent, REQUEST_URGENCY_PHONE);
        animateSlideRightIn();
    }


    @OnClick(R.id.portrait)
    protected void portrait() {
        // Opens the album or camera chooser built in initData, using the same bottom offset as the
        // date picker.
        photoDialog.showAtLocation(acl_information, Gravity.BOTTOM,
                0, ScreenUtils.getNavigationBarHeight(InformationActivity.this));
    }

    /**
     * 保存
     */
    @OnClick(R.id.save)
    protected void save() {

        // Checks run in order and stop at the first failure with its own toast: empty name, empty
        // age, empty date, then a date outside the allowed range.
        final String name = tv_name.getText().toString().trim();
        final String age = tv_age.getText().toString().trim();
        // The date is not trimmed, so a string of spaces passes the length check and is then
        // rejected when isValidDueDate fails to parse it.
        final String predictDate = tv_predict_date.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(activity, getString(R.string.no_name), 0);
            return;
        } else if (TextUtils.isEmpty(age)) {
            ToastUtil.show(activity, getString(R.string.no_age), 0);
            return;
        } else if (predictDate.length() <= 0) {
            ToastUtil.show(activity, getString(R.string.baby_due_date), 0);
            return;
        } else if (!isValidDueDate(predictDate)) {
            // For an out-of-range date isValidDueDate has already shown its own toast, so this
            // second toast follows it.
            ToastUtil.show(activity, getString(R.string.correct_due_date), 0);
            return;
        }

        showProgress("保存中...");

        // photoUri is non-null only after a crop came back through REQUEST_CROP; a bitmap shown by
        // saveCroppedBitmap does not set it and so is not uploaded.
        if (photoUri != null) {

            // The name is current millis, then RandomUtil.random(), then .jpg; e.g. millis 123 and
            // random part 45 give 12345.jpg.
            photoFileName = System.currentTimeMillis() + RandomUtil.random() + ".jpg";

            // The token request starts the chain; progress stays shown until a step fails or
            // fetchUserInfo gets a response.
            requestUploadToken(photoFileName);
        } else {
            // 无图片
            submitUserInfo();
        }
    }


    /**
     * Step one of the photo chain asks the server for an upload token for this file name. The
     * parameter shadows the field of the same name, but save passes the field, so both hold the
     * same value.
     */
    private void requestUploadToken(String photoFileName) {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/ytx/fileUpload/getOvertUpToken")
                .addParams("fileName", photoFileName)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure ends the chain with no message, only removing the
                        // progress.
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("upLoad", "upLoad: response received");

                        try {
                            JSONObject responseJson = new JSONObject(response);
                            JSONObject resultJson = responseJson.getJSONObject("result");
                            // Success is read from the nested result object, but the token is read
                            // from the top level of the response.
                            if (resultJson.getBoolean("success")) {
                                final String token = responseJson.getString("upToken");

                                uploadImageToQiniu(photoFileName, token);
                            } else {
                                hideProgress();
                            }

                        } catch (JSONException e) {
                            // Malformed JSON or a missing key lands here and also ends the chain.
                            e.printStackTrace();
                            hideProgress();
                        }
                    }
                });
    }

    /**
     * 上传图片到七牛云
     */
    private void uploadImageToQiniu(final String photoFileName, String mImageUploadToken) {

        // The crop output is a file Uri, so uriToFile takes its file branch to get the File to
        // upload.
        final File file = uriToFile(photoUri, InformationActivity.this);
        // The object key is the generated file name, matching what submitHeadUpload later reports
        // to the server.
        MyApplication.uploadManager.put(file, photoFileName, mImageUploadToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Log.e("upLoad", key + ",\r\n " + info + ",\r\n " + res);
                        // Only a successful upload moves on to headUpload; otherwise the chain
                        // stops here.
                        if (info.isOK()) {
                            submitHeadUpload();
                        } else {
                            hideProgress();
                            Log.i("qiniu", "Upload Fail");
                        }

                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);

    }


    /**
     * Step three tells the server which uploaded file is the user's portrait, using the session
     * token saved in SpUtils and the photoFileName field set in save.
     */
    private void submitHeadUpload() {
        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/ytx/fileUpload/headUpload")
                .addParams("token", (String) SpUtils.get("token", ""))
                .addParams("fileName", photoFileName)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("headUpload", "headUpload:" + response.toString());

                        try {
                            JSONObject responseJson = new JSONObject(response);
                            JSONObject resultJson = responseJson.getJSONObject("result");
                            // On success the text fields are sent next; on failure the chain ends
                            // without a message.
                            if (resultJson.getBoolean("success")) {
                                submitUserInfo();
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

    private void submitUserInfo() {
        // The values are read from the views again rather than passed in from save.
        String name = tv_name.getText().toString().trim();
        String age = tv_age.getText().toString().trim();
        String predictDate = tv_predict_date.getText().toString().trim();
        String mamPhone = tv_mam_phone.getText().toString().trim();
        String urgencyPhone = tv_urgency_phone.getText().toString().trim();

        //只保留年龄中的数字
        String mage = "";
        // Digits 0 to 9 (char codes 48 to 57) are kept in order and every other character is
        // dropped, e.g. 28岁 becomes 28 and 2a8 becomes 28; an empty age stays empty.
        if (age == null || "".equals(age)) {

        } else {
            for (int i = 0; i < age.length(); i++) {
                if ((age.charAt(i) >= 48 && age.charAt(i) <= 57)) {
                    mage += age.charAt(i);
                }
            }

        }

        Map<String, String> params = new HashMap<>();
        params.put("token", (String) SpUtils.get("token", ""));
        params.put("name", name);
        params.put("age", mage + "");
        // birthTime is whatever DateUtils2.parseDate returns for the yyyy.MM.dd text, sent as a
        // string.
        params.put("birthTime", DateUtils2.parseDate(predictDate) + "");
        params.put("motherPhone", mamPhone + "");
        params.put("sparePhone", urgencyPhone + "");

        OkHttpUtils
                .post()
                .url("http://203.0.113.10:8090/ytx/user/updatePWInfo")
                .params(params)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        ToastUtil.show(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.log("updatePWInfoUrlupdatePWInfoUrl:" + response.toString());

                        try {
                            JSONObject responseJson = new JSONObject(response);
                            JSONObject resultJson = responseJson.getJSONObject("result");
                            // Only the returned user id is used here; fetchUserInfo reloads the
                            // full profile and also hides the progress.
                            if (resultJson.getBoolean("success")) {
                                JSONObject userJsonObject = responseJson.getJSONObject("user");
                                JSONObject pregnantwomenJsonObject = responseJson.getJSONObject("pregnantwomen");
                                Gson gson = new Gson();
                                LoginUserModel loginUser = gson.fromJson(userJsonObject.toString(), LoginUserModel.class);
                                LogUtils.log ("user:" + loginUser.toString());
                                fetchUserInfo(loginUser.getId());


                            } else {
                                // The server's resultMsg is shown as it comes.
                                hideProgress();
                                ToastUtil.show(getApplicationContext(), resultJson.getString("resultMsg"), Toast.LENGTH_SHORT);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            hideProgress();
                        }
                    }
                });
    }

    /**
     * Final step: reloads the profile for the given user id and replaces every cached copy.
     * Progress is hidden as soon as any response arrives, so a later parse failure only prints a
     * stack trace.
     */
    public void fetchUserInfo(String uid) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", uid);
        OkHttpUtils
                .post()
                .url ("http://203.0.113.10:8090/ytx/user/getPWInfo")
                .params (params)
                .build ()
                .execute (new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgress();
                        Log.e("onMyError", e.toString());
                        ToastUtil.show(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT);

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        hideProgress();

                        try {
                            final JSONObject responseJson = new JSONObject(response);
                            JSONObject resultJson = responseJson.getJSONObject("result");
                            if (resultJson.getBoolean("success")) {
                                String token = responseJson.getString("token");
                                final JSONObject userJsonObject = responseJson.getJSONObject("user");
                                final JSONObject pregnantwomenJsonObject = responseJson.getJSONObject("pregnantwomen");
                                // Token, user and profile are all stored so that initView's
                                // SpUtils check passes on the next visit.
                                SpUtils.put("token", token);
                                SpUtils.put("userJson", userJsonObject);
                                SpUtils.put("pregnantwomenJson", pregnantwomenJsonObject);
                                Gson gson = new Gson();

                                LoginUserModel userJson = gson.fromJson(userJsonObject.toString(),LoginUserModel.class);
                                UserInfoModel pregnantwomenJson = gson.fromJson(pregnantwomenJsonObject.toString(),UserInfoModel.class);

                                // The in-memory models that initView reads are replaced with the
                                // freshly parsed ones.
                                MyApplication.getInstance().setUserInfo(pregnantwomenJson);
                                MyApplication.getInstance().setLoginUser(userJson);

                                ToastUtil.show(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT);
                                // A DayAndWeekAndClasslistModel made with its no-argument
                                // constructor is posted on the default EventBus before the
                                // activity closes.
                                EventBus.getDefault().post(new DayAndWeekAndClasslistModel());
                                finish();
                                animateSlideRightIn();

                            } else {
                                ToastUtil.show(getApplicationContext(), resultJson.getString("resultMsg"), Toast.LENGTH_SHORT);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every code, so the views and photoUri keep
        // their previous values.
        if (resultCode == RESULT_OK)
            switch (requestCode) {
                case REQUEST_NAME:
                    // Each text code writes the returned content extra straight into its view;
                    // format checks wait until save.
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        tv_name.setText(content);
                    }
                    break;
                case REQUEST_AGE:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        tv_age.setText(content);
                    }
                    break;
                case REQUEST_MAM_PHONE:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        tv_mam_phone.setText(content);
                    }
                    break;
                case REQUEST_URGENCY_PHONE:
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        tv_urgency_phone.setText(content);
                    }
                    break;
                case REQUEST_PICK_IMAGE://相册
                    // data is null when the picker returns nothing; the resulting
                    // NullPointerException is caught and the crop is skipped.
                    try {
                        cropImageUri(data.getData());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera wrote to the fixed file chosen in openCamera, so the path is
                    // rebuilt from the same name rather than taken from data.
                    File file1 = new File(Environment.getExternalStorageDirectory() + "/" + CAMERA_FILE_NAME);
                    cropImageFile(file1);
                    break;
                case REQUEST_CROP_RESULT:
                    // Handles a crop result delivered as bitmap data rather than as a file.
                    if (data != null) {
                        saveCroppedBitmap(data);
                    }
                    break;
                case REQUEST_CROP:
                    // Only here does the crop output become the photo that save uploads; the file
                    // Uri's path is decoded to show the result at once.
                    photoUri = pendingCropUri;
                    Bitmap mbitmap = BitmapFactory.decodeFile(photoUri.getEncodedPath());
                    niv_portrait.setImageBitmap(mbitmap);
                    break;
                default:
                    break;
            }
    }



    /**
     * Both branches make the camera write the full image to CAMERA_FILE_NAME at the storage root,
     * overwriting any earlier shot.
     */
    private void openCamera() {
        Log.e("bbbbbbbbbbbbbb", "执行");
        //激活相机
        File file = new File(Environment.getExternalStorageDirectory(),
                CAMERA_FILE_NAME);
        // From Android N a file Uri handed to another app throws, so a FileProvider content Uri
        // with a read grant is used; the authority string must match the provider declared for
        // this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, "com.obravex.chanjiangonglue.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        }else {
            // Older versions accept a plain file Uri for the camera output.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                            CAMERA_FILE_NAME)));

            startActivityForResult(intent, REQUEST_CAMERA);

        }

    }

    /**
     * 裁剪入口 ( 相机目录有文件)
     */
    public void cropImageFile(File file) {
        // If external storage is not mounted the output Uri stays null and pendingCropUri keeps
        // its previous value.
        Uri uri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String rootpath = Environment.getExternalStorageDirectory()
                    .getPath();
            // Crop results go to a chanjiangonglue folder at the storage root, one file per crop
            // named by current millis; a failed mkdirs is only logged.
            File smallIconPath = new File(rootpath+"/chanjiangonglue");
            if (!smallIconPath.exists()){
                if (!smallIconPath.mkdirs()){
                    Log.e("TAG", "文件夹创建失败");
                }else {
                    Log.e("TAG", "文件夹创建成功");
                }
            }


            uri = Uri.fromFile(new File(smallIconPath, System.currentTimeMillis() + ".jpg"));
            pendingCropUri = uri;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop activity gets the media store Uri of the camera file; toMediaStoreUri returns
        // null if that file is missing.
        intent.setDataAndType(toMediaStoreUri(this, file), "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 设置裁剪
        intent.putExtra("crop", "true");
        // 设置宽高、比例设置为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的分辨率比例
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // 是否保留比例
        intent.putExtra("scale", true);
        // 不返回图片数据
        intent.putExtra("return-data", false);
        // 设置输出路径
        intent.putExtra("output", uri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);

    }


    /**
     * 裁剪入口 ( 根据Uri )
     */
    public void cropImageUri(Uri uri) {
        // Same steps as cropImageFile, except that the source is the Uri returned by the gallery.
        Uri saveUri = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String rootpath = Environment.getExternalStorageDirectory()
                    .getPath();
            File smallIconPath = new File(rootpath+"/chanjiangonglue");
            if (!smallIconPath.exists()){
                if (!smallIconPath.mkdirs()){
                    Log.e("TAG", "文件夹创建失败");
                }else {
                    Log.e("TAG", "文件夹创建成功");
                }
            }


            saveUri = Uri.fromFile(new File(smallIconPath, System.currentTimeMillis() + ".jpg"));
            pendingCropUri = saveUri;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // 设置宽高、比例设置为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 输出图片的分辨率比例
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        // 是否保留比例
        intent.putExtra("scale", true);
        // 不返回图片数据
        intent.putExtra("return-data", false);
        // 设置输出路径
        intent.putExtra("output", saveUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, REQUEST_CROP);

    }

    /**
     * 将图片文件转换为媒体库Uri
     */
    public Uri toMediaStoreUri(Context context, File imageFile) {
        // Looks the file up by absolute path in the DATA column; a match is returned as a media
        // content Uri with the row id appended, e.g. id 42 gives .../images/media/42.
        String imgPath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{imgPath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            // With no match, an existing file is registered by inserting a row holding only its
            // path, and the new row's Uri is returned; a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, imgPath);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private void saveCroppedBitmap(Intent picdata) {
        // Reads the bitmap from the data extra, writes it as a quality-100 JPEG under smallIcon at
        // the storage root, and shows it in the portrait view; photoUri is left unchanged.
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                String rootpath = Environment.getExternalStorageDirectory()
                        .getPath();
                File pngDir = new File(rootpath + "/smallIcon");
                if (!pngDir.exists()) {
                    if (!pngDir.mkdirs()) {
                        Log.e("TAG", "文件夹创建失败");
                    } else {
                        Log.e("TAG", "文件夹创建成功");
                    }

                }

                // A failed write is only printed; the bitmap is still shown below.
                File pngFile = new File(pngDir, System.currentTimeMillis()
                        + ".jpg");
                try {
                    FileOutputStream fos = new FileOutputStream(pngFile);
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            niv_portrait.setImageBitmap(photo);
        }
    }

    //将uri转换成File
    public File uriToFile(Uri uri, Context context) {
        // Returns a File for file and content Uris and null for any other scheme.
        String path = null;
        if ("file".equals(uri.getScheme())) {
            // 如果是file类型的Uri，直接获取图片对应的文件的绝对路径
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = context.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr.query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID,
                                MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                cur.moveToFirst();
                // The loop leaves path and index from the last matching row; with no rows, path
                // stays the decoded Uri path and index stays 0.
                while (!cur.isAfterLast()) {
                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                    index = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(index);
                    cur.moveToNext();
                }
                cur.close();
                // The id only builds a Uri for printing; the returned File comes from path.
                if (index != 0) {
                    Uri path_uri = Uri.parse("content://media/external/images/media/"
                            + index);
                    System.out.println("temp uri is :" + path_uri);
                }
            }
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(uri.getScheme())) {
            // content类型的Uri，查询图片的绝对路径
            String[] proj = {MediaStore.Images.Media.DATA};
            // For a content Uri the DATA column of the first row is taken as the file path.
            Cursor cursor = context.getContentResolver().query(uri, proj, null,
                    null, null);
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
            return new File(path);
        }
        return null;
    }




    /**
     * Accepts a yyyy.MM.dd date whose epoch day falls from today's up to 278 days later; otherwise
     * it shows a toast and returns false, and it returns false with no toast when parsing fails.
     */
    public boolean isValidDueDate(String dateStr){
        try {
            Calendar current = Calendar.getInstance();
            long  currentTime = current.getTimeInMillis();

            Calendar dueCalendar = Calendar.getInstance();
            // Parsing uses the device's default time zone, so the due date becomes local midnight,
            // while the division below counts whole UTC days.
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

            Date dueDate = format.parse(dateStr);
            dueCalendar.setTime(dueDate);

            long dueTime = dueCalendar.getTimeInMillis();

            // Both times are cut to whole days since the epoch before subtracting, then 1 is
            // added: due day 100 with today 100 gives 1 and passes, due day 99 gives 0 and fails,
            // due day 378 gives 279 and passes, 379 gives 280 and fails.
            long value = dueTime / (1000*60*60*24) + 1 - currentTime / (1000*60*60*24);
            if (value < 1){
                ToastUtil.show(activity, getString(R.string.must_be_after_today), 0);
                return false;
            } else if (value >= 280){
                ToastUtil.show(activity, getString(R.string.within_days), 0);
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
}

/*
 * Decides, at launch, which screen follows the start screen, and in parallel refreshes a locally
 * cached start-screen advertisement. showSplashOrGuide records whether an ad id is already stored.
 * It posts a navigation decision to run 700 ms later, then immediately calls fetchStartScreen.
 * fetchStartScreen asks the server for the latest ad. If the ad's id differs from the stored one,
 * it deletes cached files of the other ad types and downloads the new content. Download helpers
 * stream the response to a file under the app save path and report through a DownloadListener. The
 * ad's settings, its id included, are written only from onFinish, and any write failure removes
 * the id.
 */
package com.obravex.chanjiangonglue.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.file.FileUtils;
import com.obravex.chanjiangonglue.util.file.PathUtils;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.model.BaseBean;
import com.obravex.chanjiangonglue.model.DownloadListener;
import com.obravex.chanjiangonglue.model.StartScreenModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.net.api.PwInfoResult;
import com.obravex.chanjiangonglue.net.api.ApiService;
import com.obravex.chanjiangonglue.start.v.AdvertisementActivity;
import com.obravex.chanjiangonglue.start.v.GuideActivity;
import com.obravex.chanjiangonglue.start.v.ShowTimeActivity;
import com.obravex.chanjiangonglue.start.v.StartActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * An IntentService subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class AdService extends IntentService {

    /**
     * The host ends with a colon so that apiBaseUrl only has to append the port; the base URL ends
     * with "/", which Retrofit requires when a base URL has a path.
     */
    private static String apiHost = "http://api.startscreen.example:";
    private static String apiBaseUrl = apiHost +"8087/";

    /**
     * Built anew in every fetchStartScreen call. The three download helpers log and return without
     * downloading while this is null, so they depend on fetchStartScreen having run first.
     */
    private static ApiService apiService;

    /**
     * The order matters: deleteOtherAds reads index type - 1, so type 1 maps to the single-image
     * path key, type 2 to the comma-joined list key and type 3 to the video key.
     */
    private static List<String> adFilePaths = Arrays.asList(MyApplication.startScreenKey,MyApplication.startScreenListKey,MyApplication.startScreenVideoKey);

    /**
     * IntentService uses this name for its worker thread.
     */
    public AdService() {
        super("AdService");
    }

    /**
     * Starts this service to perform the init action. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void start(Context context) {
        // An explicit intent; IntentService queues each start request and handles them one at a
        // time on its worker thread.
        Intent intent = new Intent(context, AdService.class);
        // The action has to match the literal compared in onHandleIntent character for character,
        // or the request is ignored.
        intent.setAction("com.shuiyu.shuimian.advertisement.p.action.INIT");
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent can be null here, so it is checked first; any action other than the init
        // action falls through and does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if ("com.shuiyu.shuimian.advertisement.p.action.INIT".equals(action)) {
                handleInit();
            }
        }
    }

    /**
     * Handles the init action on the service's background thread.
     */
    private void handleInit() {
        //第一步 判断是否显示起屏页或者引导页
        showSplashOrGuide();
    }

    /**
     * 首次启动显示起屏页或者是引导页
     */
    static public  void showSplashOrGuide() {
        // Final so the delayed Runnable can capture it; it is taken before fetchStartScreen runs
        // at the end of this method, so the delayed decision sees the state as it was at launch.
        final boolean adStored = SpUtils.contains(MyApplication.startIdKey); // before the second step stores a new one
        // The Runnable runs on the application handler's thread after 700 ms, while
        // fetchStartScreen below proceeds immediately. Every branch uses
        // StartActivity.getInstance(), so that instance has to exist when the delay ends.
        MyApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //如果调取了起屏接口
                if (adStored) {
                    //判断是否具有赖上时间
                    if (SpUtils.contains(MyApplication.startLastIntervalTimeKey)) {
                        // Both values are in seconds: the current time is divided by 1000 before
                        // the comparison. Example: a last time of 1000 with an interval of 60
                        // shows the ad at 1061 (61 > 60) but skips it at 1060 (60 is not greater
                        // than 60).
                        int startLastInterval = (Integer) SpUtils.get(MyApplication.startLastIntervalKey,1);
                        long startLastIntervalTime = (Long) SpUtils.get(MyApplication.startLastIntervalTimeKey,0L);
                        if ((System.currentTimeMillis() / 1000) - startLastIntervalTime > startLastInterval) {
                            // The interval has elapsed, so the ad screen is shown again.
                            StartActivity.getInstance().navigateTo(AdvertisementActivity.class, true);
                        } else { // 立即跳转到指定的页面
                            navigateAfterAd();
                        }
                    } else {
                        // With no recorded last-shown time, a stored ad is always shown.
                        StartActivity.getInstance().navigateTo(AdvertisementActivity.class, true);
                    }
                } else {
                    // 判断是否已经显示过引导页
                    boolean isGuide = (Boolean) SpUtils.get("isGuide", false);
                    // The flag defaults to false, so a first launch with no stored ad goes to the
                    // guide screen; otherwise the ad is skipped and the pw-info check decides the
                    // target.
                    if (isGuide) {
                        navigateAfterAd();
                    } else {
                        StartActivity.getInstance().navigateTo(GuideActivity.class, true);
                        // Only this branch finishes StartActivity explicitly after navigating.
                        StartActivity.getInstance().finish();
                    }
                }
            }
        }, 700);
        //第二步
        fetchStartScreen();
    }


    /**
     * Reads the logged-in user's id synchronously at call time and requests pw info on the io
     * scheduler; the result is handled on the main thread.
     */
    private static void navigateAfterAd() {
        ApiClient.createService().getPwInfoNoChangeToken(MyApplication.getInstance().getLoginUser().getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleCheckResult((PwInfoResult)o);
            }

            public void handleCheckResult(PwInfoResult pwInfoResult) throws Exception{
                // Only a result whose inner result reports success leads to ShowTimeActivity; any
                // other result goes to MainActivity.
                if (pwInfoResult.getResult().isSuccess()) {
                    StartActivity.getInstance().navigateTo(ShowTimeActivity.class, true);
                } else {
                    StartActivity.getInstance().navigateTo(MainActivity.class, true);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                handleCheckError((Throwable) o);
            }

            public void handleCheckError(Throwable throwable) throws Exception{
                // A failed request also leaves the start screen, going to MainActivity just like
                // an unsuccessful result.
                StartActivity.getInstance().navigateTo(MainActivity.class, true);
            }
        });
    }


    /**
     *      //第二步 判断是否有起屏广告
     *   
     */
    public static void fetchStartScreen() {
        //首先从SP中取出本地已经保存的起屏页广告id
        int startId = (Integer) SpUtils.get(MyApplication.startIdKey, 0);
        // A fresh client with 60-second connect and read timeouts is built on each call.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(60000L, TimeUnit.MILLISECONDS)
                .readTimeout(60000L, TimeUnit.MILLISECONDS);
        // The builder is handed over before build(), so whatever pointAtServer sets on it applies
        // to this client.
        MyApplication.pointAtServer(clientBuilder);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Assigned before the request is sent, so the download helpers that the response triggers
        // find a non-null service.
        apiService = retrofit.create(ApiService.class);
        // The request runs on the io scheduler and the response is handled on the main thread, so
        // handleStartScreen and the start of each download run on the main thread.
        apiService.getLatestStartScreen(MyApplication.appName).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((BaseBean<StartScreenModel>) o);
                    }

                    public void handleResponse(BaseBean<StartScreenModel> startScreenModelBaseBean) throws Exception {
                        LogUtils.log(startScreenModelBaseBean);
                        // Only code 200 is acted on; any other code, like a failed request, leaves
                        // the stored id and files as they are.
                        if (startScreenModelBaseBean.getCode() == 200) {
                            // An id of 0 means the server has no ad. Removing the stored id makes
                            // the next launch take the no-ad branch, and the next fetch compares
                            // against the default 0.
                            if (startScreenModelBaseBean.getData().getId() == 0) { //id = 0 就是没有 说明是没有，如果本地已经保存，并且删除
                                if (SpUtils.contains(MyApplication.startIdKey)) {
                                    SpUtils.remove(MyApplication.startIdKey);
                                }
                            } else {
                                // Comparing with the id read before the request avoids downloading
                                // the same ad twice. Example: stored 5 and server 5 does nothing;
                                // server 6 starts a download.
                                if (startId != startScreenModelBaseBean.getData().getId()) { //那么说明是新的，然后下载
                                    // 如果是新的，下载保存
                                    handleStartScreen(startScreenModelBaseBean);
                                }
                                //否则不做处理
                            }
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Errors are only logged; navigation is handled separately by
                        // showSplashOrGuide.
                        LogUtils.log("checking:    " + throwable);
                    }
                });
    }

    //下来的广告先包装保存字段，然后再执行下载
    private static void handleStartScreen(BaseBean<StartScreenModel> startScreenModelBaseBean) {
        StartScreenModel startScreenModel = startScreenModelBaseBean.getData();
        // The type arrives as a string. Any value other than "1", "2" or "3" matches no case, so
        // nothing is deleted, downloaded or saved.
        switch (startScreenModel.getType()) {
            case "1":
                //删除多余的
                deleteOtherAds(1);
                downloadImageAd(startScreenModel);
                break;
            case "2":
                //删除多余的
                deleteOtherAds(2);
                downloadOtherAd(startScreenModel);
                break;
            case "3":
                deleteOtherAds(3);
                downloadVideoAd(startScreenModel);
                break;
        }
    }

    /**
     * Called only from onFinish callbacks, so the id that marks an ad as stored is written only
     * after its file, or for type 2 its first file, has been fully written.
     */
    private static void saveStartScreenSettings(StartScreenModel startScreenModel) {
        //保存id用来判断是不是新的
        SpUtils.put(MyApplication.startIdKey, startScreenModel.getId());

        //保存类型
        SpUtils.put(MyApplication.startTypeKey, startScreenModel.getType());
        //保存跳过总时间
        SpUtils.put(MyApplication.startSkipDurationKey, startScreenModel.getSkipDuration());
        //保存再启广告时间
        SpUtils.put(MyApplication.startLastIntervalKey, startScreenModel.getLastInterval());
        //保存广告页目标
        SpUtils.put(MyApplication.startJumpTypeKey, startScreenModel.getJumpType());

        //保存广告页目标地址
        if (startScreenModel.getTargetContent() != null) {
            // An empty or null target leaves any target saved by an earlier ad in place; it is not
            // removed.
            if (!TextUtils.isEmpty(startScreenModel.getTargetContent())) {
                SpUtils.put(MyApplication.startTargetContentKey, startScreenModel.getTargetContent());
            }
        }
    }


    private static void downloadImageAd(final StartScreenModel startScreenModel) {
        // All ad files share this directory; each takes the last URL segment as its file name.
        String savePath = PathUtils.getSavePath(MyApplication.getInstance());
        downloadImage(startScreenModel.getContent(),savePath, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(File file) {
                //保存
                LogUtils.log("单张图片下载的位置： " + file.getAbsolutePath());
                // Stored under the key at index 0 of adFilePaths, so a later ad of another type
                // deletes this file through deleteOtherAds.
                SpUtils.put(MyApplication.startScreenKey, file.getAbsolutePath());
                saveStartScreenSettings(startScreenModel);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.log("image1" + t);
                // Removing the id makes the next launch skip the ad branch, and the next fetch
                // compares against 0, so the same ad is downloaded again.
                SpUtils.remove(MyApplication.startIdKey);
            }
        });
    }

    /**
     * Content for type 2 holds two URLs; downloadImageAndVideo stores both target paths before
     * either download starts.
     */
    private static void downloadOtherAd(final StartScreenModel startScreenModel) {
        String savePath = PathUtils.getSavePath(MyApplication.getInstance());
        downloadImageAndVideo(startScreenModel.getContent(),savePath, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            // Only the first file's writer calls onFinish, so settings are saved as soon as that
            // file completes, whatever the state of the second.
            @Override
            public void onFinish(File file) {
                //保存
                saveStartScreenSettings(startScreenModel);
            }

            @Override
            public void onFailure(Throwable t) {
                // Both files share this listener, so a write failure in either one removes the
                // stored id.
                LogUtils.log("move" + t);
                SpUtils.remove(MyApplication.startIdKey);
            }
        });
    }

    private static void downloadVideoAd(final StartScreenModel startScreenModel) {
        String savePath = PathUtils.getSavePath(MyApplication.getInstance());
        downloadFile(startScreenModel.getContent(),savePath, new DownloadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int currentLength) {

            }

            @Override
            public void onFinish(File file) {
                //保存
                LogUtils.log("视频下载的位置： " + file.getAbsolutePath());
                // Stored under the key at index 2 of adFilePaths, the one deleteOtherAds clears
                // for types 1 and 2.
                SpUtils.put(MyApplication.startScreenVideoKey, file.getAbsolutePath());
                saveStartScreenSettings(startScreenModel);
            }

            @Override
            public void onFailure(Throwable t) {
                LogUtils.log("loadView" + t);
                SpUtils.remove(MyApplication.startIdKey);
            }
        });
    }

    /**
     * Follows the same steps as downloadImage, but writes through writeBodyToFileAndFinish; if
     * checkDir returns false, no listener callback fires at all.
     */
    private static void downloadFile(final String videoUrl, final String savePath, final DownloadListener downloadListener) {
        if (FileUtils.checkDir(savePath)) {
            if (apiService == null) {
                LogUtils.log("downloadVideo: 下载接口为空了");
                return;
            }
            //视频下载地址以及文件名
            String[] split = videoUrl.split("/");
            // The file name is the last "/" segment, for example "clip.mp4" from
            // ".../media/clip.mp4".
            String videoName = split[split.length - 1];
            //真实文件目录 + 地址最后字段
            final String targetPath = savePath + "/" + videoName;
            // Observable.create subscribes on the thread that flatMap receives on, which is the io
            // scheduler, so the file write and every listener callback (SpUtils writes included)
            // run there, not on the main thread.
            apiService.downloadFile(videoUrl)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return toWriteObservable((ResponseBody) o);
                        }

                        public ObservableSource<?> toWriteObservable(final ResponseBody responseBody) throws Exception {
                            return
                                    Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                            // The inner observable never emits, so the success
                                            // consumer gets no items. IOExceptions are caught
                                            // inside the writer and reported to the listener; only
                                            // other throwables reach the error consumer.
                                            writeBodyToFileAndFinish(responseBody, targetPath, downloadListener);
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            // Request errors are only logged; the listener's onFailure is not
                            // called, so the stored id stays as it was.
                            LogUtils.log(" 123 "  + throwable);
                            //下载失败了
                        }
                    });
        }
    }

    /**
     * Walks types 1 to 3 and skips the current one. Example: type 2 deletes the files stored under
     * the image key (index 0) and the video key (index 2), then removes those keys.
     */
    private static void deleteOtherAds(int startScreenType) {
        for (int i = 1;i<=3;i++) {
            if (i != startScreenType) {
                String adImage = adFilePaths.get(i - 1);
                if (SpUtils.contains(adImage)) {
                    String filePath = (String) SpUtils.get(adImage, "");
                    File file = new File(filePath);
                    // The result of delete is not checked; the key is removed in either case.
                    file.delete();
                    SpUtils.remove(adImage);
                }
            }
        }
    }

    /**
     * Public, but it depends on apiService being set; the listener's onFinish fires from the write
     * helper once the written bytes reach the reported length.
     */
    public static void downloadImage(final String url, String savePath, final DownloadListener downloadListener) {
        //如果保存文件夹存在，则下载
        if (FileUtils.checkDir(savePath)) {
            //如果都是null : 则该方法打印
            if (apiService == null) {
                LogUtils.log("downloadVideo: 下载接口为空了");
                return;
            }
            //视频下载地址以及文件名
            String[] split = url.split("/");
            String videoName = split[split.length - 1];
            //真实文件目录 + 地址最后字段
            final String targetPath = savePath + "/" + videoName;
            apiService.downloadFile(url)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return toWriteObservable((ResponseBody) o);
                        }

                        public ObservableSource<?> toWriteObservable(final ResponseBody responseBody) throws Exception {
                            return
                                    Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                            // The writer used here calls onFinish, which triggers
                                            // the image path and settings save.
                                            writeBodyToFileNotifyFinish(responseBody, targetPath, downloadListener);
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            LogUtils.log(" 123 "  + throwable);
                            //下载失败了
                        }
                    });
        }
    }

    /**
     * The content has to contain a comma: split[1] throws ArrayIndexOutOfBoundsException when
     * there is none, and any parts after the second are ignored.
     */
    public static void downloadImageAndVideo(final String url, String savePath, final DownloadListener downloadListener) {
        //如果保存文件夹存在，则下载
        if (FileUtils.checkDir(savePath)) {
            //如果都是null : 则该方法打印
            if (apiService == null) {
                LogUtils.log("downloadVideo: 下载接口为空了");
                return;
            }
            //视频下载地址以及文件名
            String[] split = url.split(",");
            String url1 = split[0];
            // The escaped slash is a regex matching "/", so this splits the same way as
            // downloadImage.
            String[] split1 = url1.split("\\/");
            String videoName1 = split1[split1.length - 1];
            //真实文件目录 + 地址最后字段
            final String targetPath1 = savePath + "/" + videoName1;

            String url2 = split[1];
            String[] split2 = url2.split("\\/");
            String videoName2 = split2[split2.length - 1];
            //真实文件目录 + 地址最后字段
            final String targetPath2 = savePath + "/" + videoName2;

            // Uses the same comma form as the content. Example: "a/x.jpg,b/y.mp4" becomes savePath
            // + "/x.jpg," + savePath + "/y.mp4".
            String targetPath3 = targetPath1 + "," + targetPath2 ;

            // Written before either download completes, unlike the other types, whose paths are
            // saved only in onFinish.
            SpUtils.put(MyApplication.startScreenListKey,targetPath3);

            // The two downloads are started independently and run concurrently; their completion
            // order is not fixed.
            apiService.downloadFile(url1)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return toWriteObservable((ResponseBody) o);
                        }

                        public ObservableSource<?> toWriteObservable(final ResponseBody responseBody) throws Exception {
                            return
                                    Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                            // Only this first file can trigger onFinish and so the
                                            // settings save.
                                            writeBodyToFileNotifyFinish(responseBody, targetPath1, downloadListener);
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        // Request errors for either file are dropped without logging or notifying
                        // the listener.
                        public void handleError(Throwable throwable) throws Exception {
                            //下载失败了
                        }
                    });

            apiService.downloadFile(url2)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            return toWriteObservable((ResponseBody) o);
                        }

                        public ObservableSource<?> toWriteObservable(final ResponseBody responseBody) throws Exception {
                            return
                                    Observable.create(new ObservableOnSubscribe<Object>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<Object> e) throws Exception {
                                            // The second file reports progress and failures but
                                            // never onFinish.
                                            writeBodyToFileWithProgress(responseBody, targetPath2, downloadListener);
                                        }
                                    });
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            handleError((Throwable) o);
                        }

                        public void handleError(Throwable throwable) throws Exception {
                            //下载失败了
                        }
                    });
        }
    }

    //另一个接口用来实现，下载以后不保存到SP，到下一步操作再保存到SP
    private static void writeBodyToFileNotifyFinish(ResponseBody responseBody, String fileSavePath, DownloadListener downloadListener) {
        // Streams the body to the file in 1024-byte chunks and reports an integer percentage after
        // each chunk.
        downloadListener.onStart();
        InputStream is = responseBody.byteStream();
        File file = null;
        // OkHttp returns -1 when the length is unknown. Progress then goes negative and never
        // equals 100, so onFinish is not called.
        long fileSize = responseBody.contentLength();
        LogUtils.log("文件大小=" + fileSize);
        FileOutputStream fos = null;
        try {
            file = new File(fileSavePath);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            long offset = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                offset += len;
                // Integer math: with a 3000-byte body, 2048 bytes gives 2048 * 100 / 3000 = 68.
                // The value reaches 100 only once offset reaches fileSize, so on the last chunk.
                int currentProgress = (int) (offset * 100 / fileSize);
                downloadListener.onProgress(currentProgress);

                if (currentProgress == 100) {
                    // Called inside the loop after the last chunk is written, before the streams
                    // are closed in finally.
                    downloadListener.onFinish(file);
                }
            }
        } catch (FileNotFoundException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            // Both exception types go to onFailure; the listeners in this class respond by
            // removing the stored id.
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } catch (IOException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input be closed.
            if (fos != null) {
                try {
                    fos.close();
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //此方法用于本地保存
    private static void writeBodyToFileWithProgress(ResponseBody responseBody, String fileSavePath, DownloadListener downloadListener) {
        // Same streaming loop as writeBodyToFileNotifyFinish without the onFinish call; used for
        // the second file of a type 2 ad.
        downloadListener.onStart();
        InputStream is = responseBody.byteStream();
        File file = null;
        long fileSize = responseBody.contentLength();
        LogUtils.log("文件大小=" + fileSize);
        FileOutputStream fos = null;
        try {
            file = new File(fileSavePath);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            long offset = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                offset += len;
                // The same integer percentage as the other writers; here it only feeds onProgress.
                int currentProgress = (int) (offset * 100 / fileSize);
                downloadListener.onProgress(currentProgress);
            }
        } catch (FileNotFoundException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } catch (IOException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //另一个接口用来实现，下载以后不保存到SP，到下一步操作再保存到SP
    private static void writeBodyToFileAndFinish(ResponseBody responseBody, String fileSavePath, DownloadListener downloadListener) {
        // Same steps as writeBodyToFileNotifyFinish; downloadFile uses it for video ads, and
        // onFinish fires once the written bytes reach the reported length.
        downloadListener.onStart();
        InputStream is = responseBody.byteStream();
        File file = null;
        long fileSize = responseBody.contentLength();
        LogUtils.log("文件大小=" + fileSize);
        FileOutputStream fos = null;
        try {
            file = new File(fileSavePath);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            long offset = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                offset += len;
                int currentProgress = (int) (offset * 100 / fileSize);
                downloadListener.onProgress(currentProgress);

                // True only on the chunk that makes offset reach fileSize, so onFinish and the
                // video settings save run once.
                if (currentProgress == 100) {
                    downloadListener.onFinish(file);
                }
            }
        } catch (FileNotFoundException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } catch (IOException exception) {
            LogUtils.log("Exception=" + exception.getMessage());
            downloadListener.onFailure(exception);
            exception.printStackTrace();
        } finally {
            // Closes the output first and then the input, each guarded separately, so every exit
            // path releases both streams.
            if (fos != null) {
                try {
                    fos.close();
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

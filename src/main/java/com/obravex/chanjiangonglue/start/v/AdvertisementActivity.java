/*
 * Splash advertisement screen shown at start-up, driven by values stored through SpUtils. initAd
 * reads the skip duration, starts a one-second countdown, asks the server whether the show-time
 * page is enabled, and shows an image, two split images or a video according to the stored type.
 * When the countdown runs out or the user skips, goNext opens ShowTimeActivity or MainActivity and
 * finishes; tapping the ad instead opens its target page in WebActivity. The posted countdown and
 * the server answer both run on the main thread and share this activity's fields.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.net.api.PwInfoResult;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.util.ScreenUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class AdvertisementActivity extends AppCompatActivity {

    @BindView(R.id.video_activity_advertisement)
    VideoView player;

    @BindView(R.id.image_activity_advertisement)
    ImageView image;

    @BindView(R.id.image_activity_advertisement_up)
    ImageView imageUp;

    @BindView(R.id.image_activity_advertisement_down)
    ImageView imageDown;

    @BindView(R.id.text_activity_advertisement_time)
    TextView time;

    private Unbinder unbinder;

    /**
     * Seconds left on the label, read from the stored skip duration and lowered by the countdown
     * task.
     */
    private int countdown;

    private int pendingAdType = 0;
    /**
     * Written by the server answer; until it arrives it stays false, so goNext opens MainActivity.
     */
    private boolean showTimeEnabled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ScreenUtils.setStatusBar(this);
        unbinder = ButterKnife.bind(this);
        initAd();
    }

    Handler handler = new Handler();

    /**
     * Runs once a second on the main thread. Starting from a stored duration of 3, the label reads
     * 3, 2, 1 and the next tick, three seconds in, calls goNext; with a duration of 0 or 1 goNext
     * runs on the first tick.
     */
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (countdown < 2) {
                time.setText("跳过");
                // No new post is made on this branch, so the countdown stops here.
                goNext();
            } else {
                countdown--;
                time.setText(countdown + "秒");
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * finish removes the splash so back does not return to it.
     */
    private void goNext() {
        if (showTimeEnabled) {
            startActivity(new Intent(this, ShowTimeActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private void initAd() {
        // Defaults to 0 when nothing is stored, so the screen moves on after one second.
        countdown = (int) SpUtils.get(MyApplication.startSkipDurationKey, 0);
        time.setText(countdown + "秒");
        long startLastIntervalTime = System.currentTimeMillis() / 1000;
        // Stores the current time in whole seconds as the time of the last start.
        SpUtils.put(MyApplication.startLastIntervalTimeKey, startLastIntervalTime);
        // Posted before the ad type is checked, so the countdown is pending even when goNext is
        // called at once below; onDestroy removes it after finish.
        handler.postDelayed(countdownTask, 1000);

        requestShowTimeStatus();

        // Ad type: "1" single image, "2" split images, "3" video
        if (SpUtils.contains(MyApplication.startIdKey)) {
            // When an id is stored but no type, nothing is shown and the screen waits for the
            // countdown.
            if (SpUtils.contains(MyApplication.startTypeKey)) {
                String type = (String) SpUtils.get(MyApplication.startTypeKey, "0");
                if (type.equals("1")) {
                    image.setVisibility(View.VISIBLE);
                    Glide.with(this).load(SpUtils.get(MyApplication.startScreenKey, "")).into(image);
                } else if (type.equals("2")) {
                    showSplitImages();
                } else if (type.equals("3")) {
                    player.setVisibility(View.VISIBLE);
                    // The touch is consumed, so the click binding does not open the page again.
                    player.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent e) {
                            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                                clickTarget();
                            }
                            return true;
                        }
                    });
                    playVideo();
                } else {
                    // An unknown type skips the ad at once.
                    goNext();
                }
            }
        } else {
            goNext();
        }
    }

    private void requestShowTimeStatus() {
        // Reads the logged-in user's id before the request is sent; the answer is handled on the
        // main thread.
        ApiClient.createService().getPwInfoNoChangeToken(MyApplication.getInstance().getLoginUser().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PwInfoResult>() {
                    @Override
                    public void accept(PwInfoResult pwInfoResult) throws Exception {
                        showTimeEnabled = pwInfoResult.getResult().isSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showTimeEnabled = false;
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Expects the stored list to hold at least two comma-separated entries: the first is a local
     * file path set directly, the second is loaded through Glide.
     */
    private void showSplitImages() {
        imageUp.setVisibility(View.VISIBLE);
        imageDown.setVisibility(View.VISIBLE);
        String imagesSource = (String) SpUtils.get(MyApplication.startScreenListKey, "");
        String[] images = imagesSource.split(",");
        imageUp.setImageURI(Uri.fromFile(new File(images[0])));
        Glide.with(this).load(images[1]).into(imageDown);
    }

    private void playVideo(){
        if (SpUtils.contains(MyApplication.startScreenVideoKey)) {
            String videoPath = (String) SpUtils.get(MyApplication.startScreenVideoKey, "");

            // Only a non-empty path starts playback; otherwise the video view stays visible but
            // empty.
            if (videoPath != null && !TextUtils.isEmpty(videoPath)) {
                LogUtils.log(videoPath);
                player.setVideoPath(videoPath);
                // start is called here and again once the player is prepared.
                player.start();
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        player.start();
                    }
                });
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        // The posted task writes to time and may call goNext, so it is removed before the views
        // are unbound.
        handler.removeCallbacks(countdownTask);
        unbinder.unbind();
        super.onDestroy();
    }

    @OnClick({R.id.video_activity_advertisement, R.id.image_activity_advertisement, R.id.image_activity_advertisement_down})
    public void clickTarget() {
        // Jumps only when the stored jump type is "1" and a non-empty target is stored; in any
        // other case the tap does nothing and the countdown goes on.
        if (SpUtils.contains(MyApplication.startJumpTypeKey)) {
            String clickType = (String) SpUtils.get(MyApplication.startJumpTypeKey, "");
            if (clickType != null && !TextUtils.isEmpty(clickType) && clickType.equals("1")) {
                if (SpUtils.contains(MyApplication.startTargetContentKey)) {
                    String target = (String) SpUtils.get(MyApplication.startTargetContentKey, "");
                    if (target != null && !TextUtils.isEmpty(target)) {
                        Intent intent = new Intent(this, WebActivity.class);
                        intent.putExtra("uri", target);
                        intent.putExtra("isTarget", true);
                        startActivity(intent);
                        // The countdown is cancelled before finish so it cannot also call goNext.
                        handler.removeCallbacks(countdownTask);
                        finish();
                    }
                }
            }
        }
    }

    @OnClick(R.id.text_activity_advertisement_time)
    public void clickSkip() {
        // Skipping cancels the countdown first so goNext runs only once.
        handler.removeCallbacks(countdownTask);
        goNext();
    }
}

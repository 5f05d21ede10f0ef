/*
 * Shows a start-screen ad with a skip countdown, then moves on to ShowTimeFragment or HomeFragment
 * and removes itself. Each onStart runs initAd, which reads the ad settings from SpUtils
 * preferences, records the display time, starts a one-second tick on the shared handler and fires
 * a network request that sets showTimeEnabled. The ad is a single image, an image pair or a video,
 * chosen by a stored type string; a missing id or an unknown type skips straight on. The countdown
 * ending, a tap on the skip label and the skip cases all go through goNext; onStop cancels pending
 * ticks. Taps on ad views go to clickTarget, which can open WebActivity instead.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.SpUtils;
import com.obravex.chanjiangonglue.application.MyApplication;
import com.obravex.chanjiangonglue.home.v.HomeFragment;
import com.obravex.chanjiangonglue.main.MainActivity;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.net.api.PwInfoResult;
import com.obravex.chanjiangonglue.service.MyService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;

import me.yokeyword.fragmentation.SupportFragment;

public class AdvertisementFragment extends SupportFragment {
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

    private int mode = 0;
    /**
     * Countdown ticks are posted through this handler; goNext, onStop and clickTarget remove them
     * so a pending tick cannot navigate later.
     */
    Handler handler = new Handler();

    /**
     * Seeded from preferences in initAd and decremented once per tick.
     */
    private int secondsLeft;
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Trace for a stored value of 3: the label starts at "3秒", then ticks show "2秒" and
            // "1秒", and the third tick sees 1 < 2, shows "跳过" and navigates, so the ad lasts about
            // three seconds. A stored value of 0 or 1 navigates on the first tick.
            if (secondsLeft < 2) {
                time.setText("跳过");
                goNext();
            } else {
                secondsLeft--;
                time.setText(secondsLeft+"秒");
                handler.postDelayed(countdownTask,1000);
            }
        }
    };
    /**
     * Stays false until loadShowTimeStatus answers; if goNext runs first, HomeFragment is chosen.
     */
    private boolean showTimeEnabled = false;

    public static AdvertisementFragment newInstance(Bundle args){
        AdvertisementFragment fragment = new AdvertisementFragment();
        // With null args, no arguments are set at all.
        if(args!=null)fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.activity_advertisement,container,false);
        // Butter Knife fills the @BindView fields from the data-binding root; the views must exist
        // before initAd touches them in onStart.
        ButterKnife.bind(this, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this fragment restarts the countdown, reloads the
        // ad and records a new display time.
        initAd();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the countdown while the fragment is not visible; the next onStart posts a fresh
        // one.
        handler.removeCallbacks(countdownTask);
    }

    private void goNext(){
        // Cancels any pending tick so a skip tap cannot be followed by a second navigation from
        // the countdown.
        handler.removeCallbacks(countdownTask);
        if (showTimeEnabled) {
            MainActivity.getInstance().start(ShowTimeFragment.newInstance(null));
        }else {
            MainActivity.getInstance().start(HomeFragment.newInstance(null));
        }

        // The next fragment is started before this one pops itself off the stack.
        this.pop();
    }




    private void initAd() {
        // The stored value must be an Integer for this cast; when the key is missing, 0 is used
        // and the first tick navigates.
        secondsLeft = (int)SpUtils.get(MyApplication.startSkipDurationKey,0);
        time.setText(secondsLeft+"秒");
        // 记录本次显示的时间（秒）
        long time = System.currentTimeMillis()/1000;
        // From here on in this method, the local long named time hides the TextView field of the
        // same name.
        SpUtils.put(MyApplication.startLastIntervalTimeKey,time);
        handler.postDelayed(countdownTask,1000);
        // The request runs alongside the ad and only affects which fragment goNext opens.
        loadShowTimeStatus();
        // Without a stored ad id, the method navigates at once. If the id exists but no type is
        // stored, nothing is shown and only the countdown ends the screen.
        if (SpUtils.contains(MyApplication.startIdKey)){
            if (SpUtils.contains(MyApplication.startTypeKey)){
                // Type "1" is one image, "2" an image pair, "3" a video; any other value navigates
                // at once.
                String mode = (String)SpUtils.get(MyApplication.startTypeKey,"0");
                if (mode.equals("1")) {
                    image.setVisibility(View.VISIBLE);
                    Glide.with(this).load(SpUtils.get(MyApplication.startScreenKey, "")).into(image);
                }else if (mode.equals("2")) {
                    showImagePair();
                }else if (mode.equals("3")) {
                    player.setVisibility(View.VISIBLE);
                    // Returning false leaves the touch unconsumed, so it still reaches the view's
                    // own click handling.
                    player.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction()== MotionEvent.ACTION_DOWN){
                                clickTarget();
                            }
                            return false;
                        }
                    });
                    playVideo();
                }else goNext();
            }
        }else goNext();
    }

    private void loadShowTimeStatus(){
        // Runs on the io scheduler and delivers on the main thread, so showTimeEnabled is written
        // on the UI thread.
        ApiClient.createService().getPwInfoNoChangeToken(MyService.getInstance().getLoginUser().getId())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResult((PwInfoResult) o);
                    }

                    public void handleResult(PwInfoResult model) throws Exception {

                        // The success flag of the result decides whether ShowTimeFragment follows
                        // the ad.
                        showTimeEnabled = model.getResult().isSuccess();

            }

        }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        // Any failure falls back to HomeFragment.
                        showTimeEnabled = false;
                    }
                });
    }

    private void showImagePair(){
        imageUp.setVisibility(View.VISIBLE);
        imageDown.setVisibility(View.VISIBLE);
        // The stored list is comma separated: the first entry is read as a local file path for the
        // upper image, the second is handed to Glide for the lower one. Fewer than two entries
        // throws ArrayIndexOutOfBoundsException at paths[1].
        String path = (String) SpUtils.get(MyApplication.startScreenListKey,"");
        String[] paths = path.split(",");
        imageUp.setImageURI(Uri.fromFile(new File(paths[0])));

        Glide.with(this).load(paths[1]).into(imageDown);
    }


    private void playVideo() {
        if (SpUtils.contains(MyApplication.startScreenVideoKey)){
            String path = (String)SpUtils.get(MyApplication.startScreenVideoKey,"");
            // A missing or empty path leaves the video hidden content-less; the countdown still
            // ends the screen.
            if (path==null || TextUtils.isEmpty(path))
                return;
            LogUtils.log(path);
            player.setVideoPath(path);
            player.start();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    // Starts playback once the media is prepared, in addition to the start request
                    // made just after setting the path.
                    player.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                }
            });
        }
    }

    @OnClick(R.id.text_activity_advertisement_time)
    public void clickSkip(){
        goNext();

    }
    @OnClick(value = {R.id.video_activity_advertisement,R.id.image_activity_advertisement,R.id.image_activity_advertisement_down})
    public void clickTarget(){
        // Only jump type "1" with a non-empty target does anything: it opens WebActivity with the
        // target as "uri" and isTarget true. Any other case leaves the ad running.
        if (SpUtils.contains(MyApplication.startJumpTypeKey)){
            String btn = (String)SpUtils.get(MyApplication.startJumpTypeKey,"");
            TextUtils.isEmpty(btn);
            if (btn==null || TextUtils.isEmpty(btn))
                return;
            if (btn.equals("1")){
                if (SpUtils.contains(MyApplication.startTargetContentKey)){
                    String uri = (String)SpUtils.get(MyApplication.startTargetContentKey,"");
                    if (uri==null || TextUtils.isEmpty(uri))
                        return;
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("uri",uri);
                    intent.putExtra("isTarget",true);
                    startActivity(intent);
                    // Stopping the countdown before popping keeps goNext from also starting the
                    // next fragment, so only WebActivity follows.
                    handler.removeCallbacks(countdownTask);
                    pop();
                }
            }
        }
    }
}

/*
 * Start screen that ensures MyService is running before starting the ad flow through
 * AdService.start. onCreateView inflates the layout and calls initialize(). If the service already
 * runs, the ad starts at once. Otherwise the service is started and a WaitThread polls
 * MyService.isRunning(), then posts showAdvertisement back through handler.
 */
package com.obravex.chanjiangonglue.start.v;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.util.LogUtils;
import com.obravex.chanjiangonglue.util.TaskScheduler;
import com.obravex.chanjiangonglue.service.AdService;
import com.obravex.chanjiangonglue.service.MyService;

import me.yokeyword.fragmentation.SupportFragment;

public class StartFragment extends SupportFragment {
    // 功能变量
    private Handler handler = new Handler();
    /**
     * Reset to null by the thread itself once it has posted the ad start.
     */
    private Thread waitThread;               // 等待线程

    // 工具资源
    TaskScheduler resourceHolder;         // 资源释放器

    // 视图层
    private View rootView;

    // Fragment 实例化入口
    public static StartFragment newInstance(Bundle bundle) {
        StartFragment startFragment = new StartFragment();
        if (bundle != null) startFragment.setArguments(bundle);
        return startFragment;
    }

    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding dataBinding = DataBindingUtil.inflate(inflater, R.layout.activity_start, container, false);
        rootView = dataBinding.getRoot();
        initialize();
        return rootView;
    }

    // 初始化所有
    private void initialize() {
        // A new scheduler is created on each initialize(); onDestroy cancels it.
        resourceHolder = new TaskScheduler();
        if (MyService.isRunning()) {
            showAdvertisement();
        } else {
            getContext().startService(new Intent(getContext(), MyService.class));
            (waitThread = new WaitThread()).start();
        }
    }

    @Override
    public void onDestroy() {
        resourceHolder.cancel();
        super.onDestroy();
    }

    // 启动广告服务
    private void showAdvertisement() {
        AdService.start(getContext());
    }

    // 等待线程
    private class WaitThread extends Thread {
        @Override
        public void run() {
            // 等待服务启动
            while (!MyService.isRunning()) {
                try {
                    // Polls every 30 ms until the service reports it is running.
                    sleep(30);
                } catch (InterruptedException e) {
                    LogUtils.log("waiting thread sleep() has been interrupted");
                    // Interruption ends the thread with an uncaught exception, so the ad is never
                    // started from this path.
                    throw new RuntimeException("waiting thread sleep() has been interrupted");
                }
            }

            // Posting hands the call to the handler's thread instead of running it on this worker
            // thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showAdvertisement();
                }
            });
            waitThread = null;
        }
    }



}

/*
 * Shows a cancellable progress popup with a title as soon as it is constructed; touches outside it
 * do not close it. show() shows it again and starts a Timer that dismisses it after mTimeOut
 * milliseconds, and dismiss() closes it and stops that timer. Progress can be set directly, or as
 * a length scaled to the bar's maximum through setTotalLen and setCurrentLen, which call
 * lenthToHundrad.
 */
package com.obravex.chanjiangonglue.model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obravex.chanjiangonglue.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoginProgressDialog {
    /**
     * Default is 3000 ms; a value of 0 makes show() skip the timer.
     */
    private long mTimeOut = 3000;                  //指定自动消失时间
    private Timer mTimer = null;                   //计时器
    private String title;//标题
    private TextView mTextView;//文字
    /**
     * Starts at 1 so lenthToHundrad does not divide by zero before setTotalLen is called.
     */
    private int totalLen = 1;//总长度
    private int currentLen = 0;//当前长度
    //表示当前的进度
    private int mProgress = 0;

    //表示第二进度的值
    private int mSecondaryProgress = 0;
    //表示最大的进度值
    private int mMax = 100;
    Dialog mDialog;//dialog对象

    @SuppressLint("InflateParams")
    public LoginProgressDialog(Context context,String title){
        this.title = title;
        View view = LayoutInflater.from(context).inflate(R.layout.login_prgdlg_layout, null);
        mDialog = new Dialog(context, R.style.MNCustomProgressDialog);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view);
        //获取window对象
        Window window = mDialog.getWindow();
        //设置window显示
        mDialog.show();

        //寻找布局文件ID
        mProgressBar = (ProgressBar) window.findViewById(R.id.progressBar);
        // Views are looked up through the dialog's window after setContentView, so they come from
        // the inflated layout.
        mTextView = (TextView) window.findViewById(R.id.progressTitle);
        //为控件设置文字内容
        mTextView.setText(title);
    }
    private ProgressBar mProgressBar;
    public void show(){
        mDialog.show();
        if (mTimeOut != 0) {
            mTimer = new Timer();
            // The task runs on the Timer's own thread, not on the UI thread.
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            mTimer.schedule(task, mTimeOut);
        }
    }
    public void  dismiss(){
        mDialog.dismiss();
        // 计时器只在 show() 中创建
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
    public void progressStart(){
        // A Thread can be started only once, so a second call throws IllegalThreadStateException.
        progressRun.start();
    }
    private Thread progressRun=new Thread(){
        @Override
        public void run() {
            // Loops without pausing, copying mProgress to the bar until other code raises it to
            // 100, and then closes the dialog.
            while (mProgress<100){
                mProgressBar.setProgress(mProgress);
            }
            dismiss();
        }
    };
    private Thread progressCount=new Thread(){
        @Override
        public void run() {
            // Adds 1 every 100 ms, so from 0 it reaches 100 after about 10 seconds and then closes
            // the dialog.
            while (mProgress<100){
                mProgress+=1;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            dismiss();
        }
    };
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getmProgress() {
        return mProgress;
    }

    public void setmProgress(int mProgress) {
        this.mProgress = mProgress;
        mProgressBar.setProgress(mProgress);
    }

    public int getmSecondaryProgress() {
        return mSecondaryProgress;
    }

    public void setmSecondaryProgress(int mSecondaryProgress) {
        this.mSecondaryProgress = mSecondaryProgress;
        mProgressBar.setSecondaryProgress(mSecondaryProgress);
    }

    public int getmMax() {
        return mMax;
    }

    public void setmMax(int mMax) {
        this.mMax = mMax;
        mProgressBar.setMax(mMax);
    }

    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
        setmMax(mMax);
    }

    public int getCurrentLen() {
        return currentLen;
    }

    public void setCurrentLen(int currentLen) {
        this.currentLen = currentLen;
        setmProgress(lenthToHundrad(currentLen));
    }
    /**
     * Multiplies before dividing so integer truncation happens only once: with totalLen 200 and
     * mMax 100, a length of 50 gives 50*100/200 = 25. A totalLen of 0 throws ArithmeticException.
     */
    public int lenthToHundrad(int len){
        return len*mMax/totalLen;
    }

}

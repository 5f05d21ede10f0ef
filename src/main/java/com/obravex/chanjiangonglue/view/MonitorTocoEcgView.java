/*
 * Draws a scrolling strip of two series from FhrSample records: rate in an upper band and toco in
 * a lower band, over a background bitmap tiled twice across the width. addData appends samples,
 * keeps at most 360 of them and counts each dropped one in shiftCount. onDraw uses shiftCount to
 * slide the background and the minute labels left, while the curve is always drawn from the left
 * edge. onLayout must run before drawing, since it sets band positions and pixels per sample from
 * the view size. dataList and shiftCount are read and written under the view's own lock.
 */
package com.obravex.chanjiangonglue.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.obravex.chanjiangonglue.R;
import com.obravex.chanjiangonglue.bluetoothbean.FhrSampleUtil.FhrSample;
import com.obravex.chanjiangonglue.util.BitmapLoader;

import java.math.BigDecimal;
import java.util.LinkedList;

/**
 * 宫缩、心率曲线绘制
 */

public class MonitorTocoEcgView extends View {
    private Context context;
    private int viewWidth; // 控件实际宽度
    private int viewHeight; // 控件实际高度
    private int gridDivisions = 9; // 网格划分数
    private float gridSpacing; // 网格间距
    private Paint ecgPaint;
    private Paint tocoPaint;
    private Paint gridPaint;
    private Bitmap curveBitmap;
    private Path path;
    private final int topMarginUnits = 17; // 纵坐标预留单位
    /**
     * Largest change in rate between neighbouring samples that is still joined by a line.
     */
    private final int jumpThreshold = 30; // 跳变阈值
    /**
     * Rate values outside 50 to 210 are not drawn, and the rate band spans exactly this range.
     */
    private final int ecgMax = 210; // 心率最大值
    private final int ecgMin = 50; // 心率最小值

    private final int tocoMax = 100; // toco最大值
    private final int tocoMin = 0; // toco最小值

    /**
     * 心率显示区域
     */
    public float plotTop;
    public float plotBottom;
    /**
     * 心率显示区域缩放比例
     */
    private float ecgScale;
    /**
     * toco显示区域
     */
    private float tocoTop;
    private float tocoBottom;
    /**
     * toco显示区域缩放比例
     */
    private float tocoScale;
    /**
     * 数据偏移量
     */
    private int shiftCount = 0;
    /**
     * 存放曲线数据链表
     */
    private LinkedList<FhrSample> dataList = new LinkedList<>();
    /**
     * 曲线数据缓存
     */
    private FhrSample lastData;


    /**
     * 单位时间长度的像素长度
     */
    private float pixelsPerSample = 2.0f;
    /**
     * 控件绘制能容纳的数据点数
     */
    private final int maxSamples = 360;

    public MonitorTocoEcgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaints();
    }

    public MonitorTocoEcgView(Context context) {
        this(context, null, 0);
        this.context = context;
        initPaints();
    }

    public MonitorTocoEcgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initPaints();
    }

    /**
     * 初始化心电图绘制样式
     */
    private void initPaints() {
        float curveWidth = context.getResources().getDimension(R.dimen.line_width);
        ecgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ecgPaint.setColor(context.getResources().getColor(R.color.color_monitor));
        ecgPaint.setStrokeWidth(curveWidth);
        tocoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tocoPaint.setColor(context.getResources().getColor(R.color.color_monitor));
        tocoPaint.setStrokeWidth(curveWidth);

        float gridWidth = context.getResources().getDimension(R.dimen.line_width);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(context.getResources().getColor(R.color.color_monitor));
        gridPaint.setStrokeWidth(gridWidth);

        path = new Path();
        curveBitmap = BitmapLoader.loadBitmap(context, R.mipmap.curve_cardiogram);
    }

    public void setDataList(LinkedList<FhrSample> datalist) {

        dataList = datalist;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 按照父布局给的大小进行设置
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes whatever the mode, so the view takes exactly what the parent offers.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is recomputed only when the bounds change.
        if (changed) {
            viewHeight = bottom - top;
            viewWidth = right - left;
            // 网格间距
            gridSpacing = (float) viewWidth / gridDivisions;
            // Width shared among 360 samples, e.g. 720 px gives 2 px per sample, so a full list
            // spans the whole width.
            pixelsPerSample = viewWidth * 1.0f / maxSamples;
            // Bands are fixed fractions of the height in integer arithmetic: at 1341 px, rate runs
            // from 17 to 834 at about 5.1 px per unit and toco from 926 to 1317 at 3.91 px per
            // unit; other heights truncate, e.g. 1000 gives plotTop 12.
            plotTop = viewHeight * 17 / 1341;
            plotBottom = viewHeight * 834 / 1341;
            ecgScale = (plotBottom - plotTop) / (ecgMax - ecgMin);

            tocoTop = viewHeight * 926 / 1341;
            tocoBottom = viewHeight * 1317 / 1341;
            tocoScale = (tocoBottom - tocoTop) / (tocoMax - tocoMin);
        }
    }

    /**
     * 追加曲线数据
     */
    public void addData(final FhrSample data) {
        lastData = data;
        synchronized (this) {
        try {
            // Below 360 samples the new one is simply appended; at 360 the oldest is dropped
            // first, so the size stays at 360 and shiftCount grows by one per new sample.
            if (dataList.size() == 0) {
            } else if (dataList.size() < maxSamples) {
            } else {
                dataList.pollFirst();
                shiftCount++;
            }
            dataList.add(data);
        } catch (Exception e) {
        }
        }
        // postInvalidate lets addData run off the UI thread; clearData calls invalidate and so
        // belongs on the UI thread.
        this.postInvalidate();
    }

    /**
     * 清除曲线数据
     */
    public void clearData() {
        synchronized (this) {
            dataList.clear();
            // Resetting shiftCount puts the background and minute labels back at their start.
            shiftCount = 0;
        }
        this.invalidate();
    }

    /**
     * 画曲线
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The first tile is shifted left by the shift modulo the width and the second follows it;
        // with width 720, 2 px per sample and shiftCount 100, they sit at -200..520 and 520..1240.
        int shift2 = (int) (shiftCount * pixelsPerSample);
        Rect src = new Rect(0 - shift2 % viewWidth, 0, viewWidth - shift2 % viewWidth, viewHeight);
        canvas.drawBitmap(curveBitmap, null, src, null);
        Rect src1 = new Rect(viewWidth - shift2 % viewWidth, 0, viewWidth * 2 - shift2 % viewWidth, viewHeight);
        canvas.drawBitmap(curveBitmap, null, src1, null);
        // 绘制文字
        Paint paint = new Paint();
        paint.setTextSize(22);
        paint.setColor(0xff888888);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
        int shift1 = (int) (shiftCount * pixelsPerSample);
        // Divides first, so each full width of scrolling adds 3; labels are a third of the width
        // apart, so one step equals 120 samples. With shift 200 and width 720, 1min, 2min and 3min
        // fall at x 40, 280 and 520.
        int timePeroid = shift1 / viewWidth * 3;
        float v = viewWidth / 3.0f;
        // Only the label in the first period gets the highlight color; the later labels use grey
        // again.
        if (timePeroid == 0) {
            paint.setColor(0xff4c80ea);
        }
        // Labels sit 30 px above the toco band, and the first one carries an extra 30 px offset.
        canvas.drawText("" + timePeroid + "min", timePeroid % 3 * v - shift1 % viewWidth + 30, tocoTop - 30, paint);
        paint.setColor(0xff888888);
        canvas.drawText("" + (timePeroid + 1) + "min", (timePeroid + 1) % 3 * v - shift1 % viewWidth, tocoTop - 30,
                paint);
        canvas.drawText("" + (timePeroid + 2) + "min", (timePeroid + 2) % 3 * v - shift1 % viewWidth, tocoTop - 30,
                paint);
        canvas.drawText("" + (timePeroid + 3) + "min", (timePeroid + 3) % 3 * v + viewWidth - shift1 % viewWidth,
                tocoTop - 30, paint);
        canvas.drawText("" + (timePeroid + 4) + "min", (timePeroid + 4) % 3 * v + viewWidth - shift1 % viewWidth,
                tocoTop - 30, paint);
        canvas.drawText("" + (timePeroid + 5) + "min", (timePeroid + 5) % 3 * v + viewWidth - shift1 % viewWidth,
                tocoTop - 30, paint);
        synchronized (this) {
        int length = 0;
        if (this.dataList != null) {
            length = this.dataList.size(); // 曲线长度
        }
        // Segment i joins samples i-1 and i, placed pixelsPerSample apart from the left edge, so
        // the oldest kept sample is at x 0.
        for (int i = 1; i < length; i++) {
            // 取数据
            int dat0 = this.dataList.get(i - 1).rate;
            int dat1 = this.dataList.get(i).rate;
            int dattoco0 = this.dataList.get(i - 1).toco;
            int dattoco1 = this.dataList.get(i).toco;
            int state = this.dataList.get(i).flags1;
            // 计算线段坐标
            float x0 = pixelsPerSample * (i - 1); // X坐标
            float x1 = pixelsPerSample * (i); // 下一个X坐标
            float y0 = ecgToY(dat0);
            float y1 = ecgToY(dat1);
            float yToco0 = tocoToY(dattoco0);
            float yToco1 = tocoToY(dattoco1);
            // 画曲线
            boolean line = new BigDecimal(dat0 - dat1).abs().intValue() <= jumpThreshold; // 跳变小,画线
            if (dat0 >= ecgMin && dat0 <= ecgMax && dat1 >= ecgMin && dat1 <= ecgMax) {
                if (line) {
                    canvas.drawLine(x0, y0, x1, y1, ecgPaint);
                } else {
                    canvas.drawPoint(x1, y1, ecgPaint);

                }
            }
            // 画toco
            canvas.drawLine(x0, yToco0, x1, yToco1, tocoPaint);

            // 标记
            if (this.dataList.get(i).type == 1 && (((this.dataList.get(i).flags1) & 4) != 0))
                canvas.drawRect(x1 - pixelsPerSample / 2, ecgToY(ecgMax - 5), x1 + pixelsPerSample / 2,
                        ecgToY(ecgMax - 15), ecgPaint);
        }
        }

    }

    /**
     * 通过心率数值获取Y坐标
     *
     * @param ecg 心率数值
     * @return Y坐标
     */
    private float ecgToY(int ecg) {
        // Higher values map higher up: 210 gives plotTop and 50 gives plotBottom.
        return plotTop + ecgScale * (ecgMax - ecg);
    }

    /**
     * 通过toco数值获取Y坐标
     *
     * @param toco toco数值
     * @return Y坐标
     */
    private float tocoToY(int toco) {
        // 100 maps to tocoTop and 0 to tocoBottom.
        return tocoTop + tocoScale * (tocoMax - toco);
    }

    public float getWide() {
        return pixelsPerSample;
    }

    public LinkedList<FhrSample> getDataList() {
        // Returns the list the view draws from, which addData changes under the view's lock.
        return dataList;
    }
}

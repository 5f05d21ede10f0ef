/*
 * A bare view that paints nothing beyond View's default and sizes itself to the full space its
 * parent offers.
 */
package com.obravex.chanjiangonglue.weiget;

import android.content.Context;
import android.graphics.Canvas;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class MyView extends View {
    // 测量之后的宽度
    private int measuredWidth;
    // 测量之后的高度
    private int measuredHeight;
   // MARK:- 构造函数
    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    // MARK:- 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
    // MARK:- 测量
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // 测量之后的宽度值
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 测量的模式
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // 测量之后的高度值
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY and AT_MOST both take the full offered size, so wrap_content fills the available
        // space just like match_parent. Any other mode gives 0.
        switch (widthMode) {
            // 精确模式
            case MeasureSpec.EXACTLY:
            // 最大模式
            case MeasureSpec.AT_MOST:
            {
                measuredWidth = widthSize;
                break;
            }
            default:
            {
                measuredWidth = 0;
                break;
            }
        }

        // Height follows the same rule as width: the offered size for EXACTLY or AT_MOST, and 0
        // otherwise.
        switch (heightMode) {
            // 精确模式
            case MeasureSpec.EXACTLY:
            // 最大模式
            case MeasureSpec.AT_MOST:
            {
                measuredHeight = heightSize;
                break;
            }
            default:
            {
                measuredHeight = 0;
                break;
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}

/*
 * Draws a horizontally scrolling chart of paired bars, seven slots per screen, with a value scale
 * in the left gutter, two-line labels in a bottom strip and arrows in the bottom corners. onLayout
 * derives the slot size and the corner tap areas from the view size. onDraw clamps the shared
 * offset scrollPoint.x, then paints scale, labels and bars under separate clips. Drags and flings
 * pass through a GestureDetector and an OverScroller, computeScroll copies scroller positions into
 * scrollPoint, and snapToBar aligns the offset to a whole slot. Corner taps bypass the detector
 * and page by seven slots.
 */
package com.obravex.chanjiangonglue.weiget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.obravex.chanjiangonglue.R;

import java.util.ArrayList;
import java.util.List;

public class MMHGScrollBar extends View {

    /**
     * Gesture state. LEFT means the content is dragged toward the left, so the scroll offset
     * decreases, and RIGHT means the opposite. VERTICAL is a mostly vertical drag that never moves
     * the chart.
     */
    public enum Direction {
        NONE, LEFT, RIGHT, VERTICAL
    }

    private Paint columnPaint;
    private Paint barBgPaint;
    private Paint guidePaint;
    private TextPaint labelPaint;
    private TextPaint scalePaint;
    private Paint gradientPaint;
    private Context context;

    /**
     * Values for the right bar of each slot, filled with gradientColors1; its size sets how many
     * slots are drawn and how far the chart can scroll.
     */
    private List<Float> verticalList;
    /**
     * Values for the left bar of each slot, filled with gradientColors2; it is read at every index
     * of verticalList, so it must be at least as long.
     */
    private List<Float> verticalList1;
    /**
     * Slot labels of the form "upper,lower", one per slot, needed for every index of verticalList.
     */
    private List<String> horizontalList;

    private float initialOffset;
    /**
     * Width in pixels of the left and right gutters; the left one holds the scale and both hold
     * the page arrows and tap areas.
     */
    private float margin;
    private float offset;
    /**
     * Height of the bottom strip that holds the labels; bars end at its top edge.
     */
    private float scaleHeight;
    /**
     * Top value of the scale; it is parsed as an int on every draw and split into quarters.
     */
    private String maxValueText;
    /**
     * Subtracted from the height in onLayout and added back when drawing, so measuredHeight +
     * bottomPadding in the drawing code is the full view height.
     */
    private int bottomPadding;

    private String barBgColor;
    private String labelColor;
    private String columnColor;
    private String barColor;
    private String guideColor;
    private float labelOffset;
    private float barWidth;
    private float barGap;
    private int animDuration;

    private Rect textBounds;
    private ProgressAnimator animator;
    private int measuredWidth;
    private int measuredHeight;
    private float rightEdge;

    private GestureDetectorCompat gestureDetector;
    private OverScroller scroller;

    Bitmap leftIcon;
    Bitmap rightIcon;
    RectF leftEdgeRect;
    RectF rightEdgeRect;

    private int[] gradientColors1;
    private int[] gradientColors2;
    /**
     * Direction locked in by the current drag; snapToBar resets it, and so does an UP without a
     * fling.
     */
    private Direction scrollDirection;
    /**
     * Non-NONE from onFling until snapToBar runs, which tells computeScroll to snap once the fling
     * ends or slows down.
     */
    private Direction flingDirection;
    private boolean flingEnabled;
    /**
     * Current scroll offset: x is 0 when the first slot is at the left gutter and negative as
     * later slots come into view; only x changes while scrolling.
     */
    private PointF scrollPoint;
    /**
     * Milliseconds for snapping across one full slot; shorter snaps get a proportional share.
     */
    private int snapDuration;
    private float scrollScale;
    /**
     * Velocity below which a running fling is cut short and snapped, taken from the system's
     * minimum fling velocity.
     */
    private int minFlingVelocity;

    public MMHGScrollBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
        initPaints();
    }

    public MMHGScrollBar(Context context) {
        this(context, null);
        this.context = context;
        initPaints();
    }

    /**
     * Sizes here are raw pixels, not scaled by screen density.
     */
    public MMHGScrollBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.verticalList = new ArrayList<>();
        this.verticalList1 = new ArrayList<>();
        this.horizontalList = new ArrayList<>();
        this.initialOffset = 80;
        this.margin = initialOffset;
        this.offset = initialOffset;
        this.scaleHeight = 100;
        this.maxValueText = "200";
        this.bottomPadding = 20;
        this.barBgColor = "#66FF6933";
        this.labelColor = "#FFBEBEBE";
        this.columnColor = "#E4E5E6";
        this.barColor = "#FF6933";
        this.guideColor = "#66FF6933";
        this.animDuration = 3000;
        this.gradientColors1 = new int[]{Color.parseColor("#8DA9ED"), Color.parseColor("#AC85FA")};
        this.gradientColors2 = new int[]{Color.parseColor("#FFCE6D"), Color.parseColor("#FFA664")};
        this.scrollDirection = Direction.NONE;
        this.flingDirection = Direction.NONE;
        this.flingEnabled = true;
        this.scrollPoint = new PointF(0, 0);
        this.snapDuration = 250;
        this.scrollScale = 1.0f;
        this.minFlingVelocity = 0;
        // initPaints parses the color strings above, so those defaults must be assigned before it
        // runs.
        this.context = context;
        initPaints();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        // A finished fling is snapped to a slot. A running fling that has slowed to
        // minFlingVelocity is cut short by a snap. Any other running scroll, including a snap, has
        // its position copied into scrollPoint and schedules the next frame. snapToBar resets
        // flingDirection to NONE, so the snap it starts runs through the last branch until it
        // ends.
        if (scroller.isFinished()) {

            if (flingDirection != Direction.NONE) {
                snapToBar();
            }

        } else {
            if (flingDirection != Direction.NONE && isSlowScroll()) {
                snapToBar();
            } else if (scroller.computeScrollOffset()) {
                scrollPoint.y = scroller.getCurrY();
                scrollPoint.x = scroller.getCurrX();

                ViewCompat.postInvalidateOnAnimation(MMHGScrollBar.this);
            }
        }
    }

    private boolean isSlowScroll() {
        boolean slowDown = false;

        // getCurrVelocity is only queried on API 14 and up; below that this returns false, and
        // flings run until the scroller finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            final float currVelocity = scroller.getCurrVelocity();
            slowDown = currVelocity <= minFlingVelocity;
        }

        return slowDown;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector deliver the later scroll and fling callbacks. When
            // the offset is between slots, snapping here replaces a running fling with a short
            // move to a slot boundary. It also clears both direction fields, so each new drag
            // picks its direction afresh.
            snapToBar();
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // The first scroll event locks the direction: mostly horizontal movement picks LEFT or
            // RIGHT by the sign of distanceX, where positive means the finger moved left, and
            // anything else picks VERTICAL. Later events may switch between LEFT and RIGHT but
            // never leave VERTICAL.
            switch (scrollDirection) {
                case NONE:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        if (distanceX > 0) {
                            scrollDirection = Direction.LEFT;
                        } else {
                            scrollDirection = Direction.RIGHT;
                        }
                    } else {
                        scrollDirection = Direction.VERTICAL;
                    }

                    break;
                case LEFT:
                    if (Math.abs(distanceX) > Math.abs(distanceY) && (distanceX < 0)) {
                        scrollDirection = Direction.RIGHT;
                    }

                    break;
                case RIGHT:
                    if (Math.abs(distanceX) > Math.abs(distanceY) && (distanceX > 0)) {
                        scrollDirection = Direction.LEFT;
                    }

                    break;
                default:
                    break;
            }

            switch (scrollDirection) {
                case RIGHT:
                case LEFT:
                    // distanceX is the previous finger x minus the current one, so subtracting it
                    // makes the content follow the finger; onDraw clamps the range afterwards.
                    scrollPoint.x -= distanceX * scrollScale;
                    ViewCompat.postInvalidateOnAnimation(MMHGScrollBar.this);

                    break;
                default:
                    break;
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A new fling is ignored only when flingEnabled is false and a horizontal fling is
            // already marked.
            if ((flingDirection == Direction.LEFT && !flingEnabled) ||
                    (flingDirection == Direction.RIGHT && !flingEnabled)) {
                return true;
            } else {
                // The fling inherits the locked drag direction. A VERTICAL direction starts no
                // motion, but computeScroll then sees a finished scroller with flingDirection set
                // and snaps.
                flingDirection = scrollDirection;

                scroller.forceFinished(true);

                switch (flingDirection) {
                    case LEFT:
                    case RIGHT:
                        // Horizontal only and unbounded; onDraw clamps the offset on every frame.
                        scroller.fling(
                                (int) scrollPoint.x,
                                (int) scrollPoint.y,
                                (int) (velocityX * scrollScale),
                                0,
                                Integer.MIN_VALUE, Integer.MAX_VALUE,
                                0, 0);
                        break;
                    default:
                        break;
                }

                ViewCompat.postInvalidateOnAnimation(MMHGScrollBar.this);
                return true;
            }
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);

        }

    };

    // 标记是否点击了左侧边缘
    boolean touchedLeft = false;
    // 标记是否点击了右侧边缘
    boolean touchedRight = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取触摸事件的坐标
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Width of all slots at one pitch each; for example, 14 slots at a pitch of 135.7 px give
        // about 1900 px.
        float totalWidth = verticalList.size() * (barWidth + barGap);

        // 处理触摸事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 判断是否点击了左右边缘
            touchedLeft = containsPoint(leftEdgeRect, (float) x, (float) y);
            touchedRight = containsPoint(rightEdgeRect, (float) x, (float) y);
        }

        // 如果点击了左右边缘
        if (touchedLeft || touchedRight) {
            // 处理触摸事件
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 设置是否点击了左右边缘
                    touchedLeft = containsPoint(leftEdgeRect, (float) x, (float) y);
                    touchedRight = containsPoint(rightEdgeRect, (float) x, (float) y);
                    break;
                case MotionEvent.ACTION_UP:
                    // 如果点击了左侧边缘，则加一个滚动距离
                    if (touchedLeft) {
                        // The page only moves if the finger is also released inside the area it
                        // went down in.
                        if (containsPoint(leftEdgeRect, (float) x, (float) y)) {
                            // Pages back by seven slot pitches and stops at 0, the first slot.
                            scrollPoint.x += (barWidth + barGap) * 7;
                            if (scrollPoint.x >= 0) {
                                scrollPoint.x = 0;
                            }
                        }
                    }
                    // 如果点击了右侧边缘，则减一个滚动距离
                    else if (touchedRight) {
                        if (containsPoint(rightEdgeRect, (float) x, (float) y)) {
                            scrollPoint.x -= (barWidth + barGap) * 7;
                            // The bound 7·pitch − totalWidth puts the last slot at the right
                            // gutter; with 14 slots it is −7 pitches, exactly one page back from
                            // the end.
                            if (scrollPoint.x <= (barWidth + barGap) * 7 - totalWidth) {
                                scrollPoint.x = (barWidth + barGap) * 7 - totalWidth;
                            }
                        }
                    }
                    // Flags clear on every UP, including one released outside the area, which
                    // moves nothing.
                    touchedLeft = false;
                    touchedRight = false;
                    invalidate();
                    break;
            }
        } else {
            // 处理滑动等其他事件
            boolean result = gestureDetector.onTouchEvent(event);
            // An UP without a fling ends the drag here by snapping in the drag's direction; a
            // fling is snapped later by computeScroll instead.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (flingDirection == Direction.NONE) {
                    if (scrollDirection == Direction.RIGHT || scrollDirection == Direction.LEFT) {
                        snapToBar();
                    }

                    scrollDirection = Direction.NONE;
                }
            }
            return result;
        }
        return true;
    }

    private void snapToBar() {
        // Moves the offset to a whole multiple of the slot pitch (barWidth + barGap) with an
        // animated scroll. Flings and undirected states round; a LEFT drag floors and a RIGHT drag
        // ceils, so the chart keeps moving the way it was dragged. Example with pitch 135.7 and x
        // = −200: dfull is −1.47. LEFT gives −2, partialX 71 and a 71 px move left over about 130
        // ms. RIGHT gives −1, partialX −64 and a 64 px move right.
        final double dfull = scrollPoint.x / (barWidth + barGap);
        double dpartial;
        if (flingDirection != Direction.NONE) {
            dpartial = Math.round(dfull);
        } else if (scrollDirection == Direction.LEFT) {
            dpartial = Math.floor(dfull);
        } else if (scrollDirection == Direction.RIGHT) {
            dpartial = Math.ceil(dfull);
        } else {
            dpartial = Math.round(dfull);
        }

        // Truncating to int means an offset less than one pixel from a boundary counts as aligned
        // and starts no animation.
        final int partialX = (int) (scrollPoint.x - (dpartial * (barWidth + barGap)));

        if (partialX != 0) {
            scroller.forceFinished(true);
            scroller.startScroll((int) scrollPoint.x, (int) scrollPoint.y,
                    -partialX, 0, (int) (Math.abs(partialX) / (barWidth + barGap) * snapDuration));

            ViewCompat.postInvalidateOnAnimation(MMHGScrollBar.this);
        }

        // Clearing both directions lets computeScroll treat the started snap as an ordinary scroll
        // rather than snapping again.
        scrollDirection = flingDirection = Direction.NONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Exact specs take the given size. For wrap_content the view asks only for its padding,
        // capped by an AT_MOST limit, so it needs a fixed or match_parent size to show anything.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        //宽度的测量模式
        if (widthMode == MeasureSpec.EXACTLY) {
            //match_parent 或者 xxdp
            measuredWidth = widthSize;
        } else {//wrap_content
            measuredWidth = getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }

        //高度的测量模式
        if (heightMode == MeasureSpec.EXACTLY) {

            measuredHeight = heightSize;
        } else {
            measuredHeight = getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes all geometry from the laid-out size; onDraw and the touch handling read these
        // fields.
        measuredWidth = getWidth();
        measuredHeight = getHeight() - bottomPadding;
        rightEdge = measuredWidth - margin;
        offset = margin;
        barGap = 30;
        // Solves 7·barWidth + 6·barGap = width − 2·margin, so seven slots exactly fill the space
        // between the gutters. At 1080 px wide with margin 80 and gap 30, this gives 950/7 − 30 ≈
        // 105.7 px and a pitch of 135.7 px.
        barWidth = (measuredWidth - margin * 2 + barGap) / 7 - barGap;
        // Centre of the first slot, where its label is drawn.
        labelOffset = offset + barWidth / 2;

        // 加载左右箭头图标
        leftIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.report_icon_left);
        rightIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.report_icon_right);

        // 计算左右两边缘区域的矩形
        leftEdgeRect = new RectF();
        // Tap areas are margin-sized squares in the bottom corners, ending bottomPadding above the
        // view bottom.
        leftEdgeRect.left = 0;
        leftEdgeRect.top = measuredHeight - margin;
        leftEdgeRect.right = margin;
        leftEdgeRect.bottom = measuredHeight;

        rightEdgeRect = new RectF();
        rightEdgeRect.left = measuredWidth - margin;
        rightEdgeRect.top = measuredHeight - margin;
        rightEdgeRect.right = measuredWidth;
        rightEdgeRect.bottom = measuredHeight;
    }

    private void initPaints() {
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        // With long press off, a finger held still and then dragged still produces scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new OverScroller(context, new FastOutLinearInInterpolator());
        final ViewConfiguration vc = ViewConfiguration.get(context);
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();

        // Every animation tick triggers a redraw, and drawBars scales all fills by the animator's
        // current value.
        animator = new ProgressAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });

        textBounds = new Rect();

        gradientPaint = new Paint();
        gradientPaint.setAntiAlias(true);
        gradientPaint.setColor(Color.parseColor(barColor));

        columnPaint = new Paint();
        columnPaint.setAntiAlias(true);
        columnPaint.setColor(Color.parseColor(columnColor));

        labelPaint = new TextPaint();
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(27);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.parseColor(labelColor));

        scalePaint = new TextPaint();
        scalePaint.setAntiAlias(true);
        scalePaint.setTextSize(28);
        scalePaint.setTextAlign(Paint.Align.LEFT);
        scalePaint.setColor(Color.parseColor(labelColor));

        guidePaint = new Paint();
        guidePaint.setColor(Color.parseColor(guideColor));

        barBgPaint = new Paint();
        barBgPaint.setAntiAlias(true);
        barBgPaint.setColor(Color.parseColor(barBgColor));
        barBgPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Four equal steps between scale labels, over the bar area height.
        float labelEvery = (measuredHeight - scaleHeight) / 4;
        // Baseline of the bars and of the 0 label; because measuredHeight + bottomPadding is the
        // view height, this is the top of the label strip.
        float zeroLevel = measuredHeight + bottomPadding - scaleHeight;

        // 限制滚动范围
        if (scrollPoint.x < getWidth() - margin - (verticalList.size() * barWidth + (verticalList.size() - 1) * barGap + margin)) {
            scrollPoint.x = getWidth() - margin - (verticalList.size() * barWidth + (verticalList.size() - 1) * barGap + margin);
        }
        if (scrollPoint.x > 0) {
            scrollPoint.x = 0;
        }

        // The left arrow is centred horizontally in the left gutter.
        canvas.drawBitmap(leftIcon, (margin / 2 - leftIcon.getWidth() / 2), measuredHeight - 70 + leftIcon.getHeight(), columnPaint);
        canvas.drawBitmap(rightIcon, (measuredWidth - margin + leftIcon.getWidth()), measuredHeight - 70 + rightIcon.getHeight(), columnPaint);

        // 每个区域单独裁剪，裁剪后恢复，避免裁剪区域相互叠加
        canvas.save();
        drawScale(canvas, labelEvery, zeroLevel);
        canvas.restore();

        canvas.save();
        drawLabels(canvas, labelOffset);
        canvas.restore();

        canvas.save();
        // Pixels per hundredth of the bar area height.
        drawBars(canvas, offset, (measuredHeight - scaleHeight) / 100f);
        canvas.restore();
    }

    /**
     * 判断是否在矩形内
     *
     * @param rectF
     * @param x
     * @param y
     * @return
     */
    private boolean containsPoint(RectF rectF, float x, float y) {
        if (x >= rectF.left && x <= rectF.right && y >= rectF.top && y <= rectF.bottom) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Draw the vertical scale on the left side of the component
     *
     * @param canvas     Canvas to draw on
     * @param labelEvery pixel height between labels
     * @param zeroLdevel pixel offset
     */
    private void drawScale(Canvas canvas, float labelEvery, float zeroLdevel) {
        // On API 28 and later clipRect cannot take REPLACE, so the plain intersecting form is used
        // there; older versions replace the clip outright.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipRect(0, 0, margin, measuredHeight);
        } else {
            canvas.clipRect(0, 0, margin, measuredHeight, Region.Op.REPLACE);
        }

        scalePaint.setTextAlign(Paint.Align.CENTER);

        // Labels are integer quarters of maxValueText, so 200 gives 0, 50, 100, 150 and 200. Each
        // label above 0 is shifted down 10 px, and maxValueText must parse as an int.
        canvas.drawText("0", margin / 2, zeroLdevel, scalePaint);
        canvas.drawText((Integer.parseInt(maxValueText) / 4) + "", margin / 2, zeroLdevel - 1 * labelEvery + 10, scalePaint);
        canvas.drawText((Integer.parseInt(maxValueText) * 2 / 4) + "", margin / 2, zeroLdevel - 2 * labelEvery + 10, scalePaint);
        canvas.drawText((Integer.parseInt(maxValueText) * 3 / 4) + "", margin / 2, zeroLdevel - 3 * labelEvery + 10, scalePaint);

        canvas.drawText(maxValueText, margin / 2, zeroLdevel - 4 * labelEvery + 10, scalePaint);


    }

    /**
     * 绘制柱形图样式
     * @param canvas
     * @param localOffset
     * @param multiplier
     */
    private void drawBars(Canvas canvas, float localOffset, float multiplier) {
        // Clipping rectangle appropriately to remove any overdraw
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Limits the bars to the space between the gutters, so bars scrolled off-screen never
            // cover the scale or arrows.
            canvas.clipRect(margin, 0, measuredWidth - margin, getHeight());
        } else {
            canvas.clipRect(margin, 0, measuredWidth - margin, getHeight(), Region.Op.REPLACE);
        }

        // Each slot is barWidth wide and split into ninths. The left track takes four ninths, a
        // one-ninth gap follows, and the right track takes the last four. Tracks run from the top
        // of the view down to the baseline.
        for (int i = 0; i < verticalList.size(); i++) {
            //灰色柱子
            RectF rect1 = new RectF();
            rect1.left = (scrollPoint.x + localOffset);
            rect1.top = 0;
            rect1.right = (barWidth * 4 / 9 + localOffset + scrollPoint.x);
            rect1.bottom = measuredHeight + bottomPadding - scaleHeight;
            canvas.drawRoundRect(rect1, barWidth * 4 / 9, barWidth * 4 / 9, columnPaint);

            //灰色柱子
            RectF rect2 = new RectF();
            rect2.left = (barWidth * 5 / 9 + localOffset + scrollPoint.x);
            rect2.top = 0;
            rect2.right = (barWidth + localOffset + scrollPoint.x);
            rect2.bottom = measuredHeight + bottomPadding - scaleHeight;
            canvas.drawRoundRect(rect2, barWidth * 4 / 9, barWidth * 4 / 9, columnPaint);

            //橙色进度条
            float height1 = verticalList1.get(i) / 200 * 100 * multiplier * animator.getValue();
            RectF rect = new RectF();
            rect.left = (scrollPoint.x + localOffset);
            rect.top = (measuredHeight - scaleHeight) + bottomPadding - height1;
            rect.right = (barWidth * 4 / 9 + localOffset + scrollPoint.x);
            rect.bottom = measuredHeight + bottomPadding - scaleHeight;
            //设置线性渐变
            LinearGradient linearGradient = new LinearGradient(
                    localOffset + scrollPoint.x, (measuredHeight - scaleHeight) + bottomPadding - height1,
                    (barWidth * 4 / 9 + localOffset + scrollPoint.x), measuredHeight + bottomPadding - scaleHeight,
                    gradientColors2, null,
                    Shader.TileMode.MIRROR);
            //设置画笔
            gradientPaint.setShader(linearGradient);
            canvas.drawRoundRect(rect, barWidth * 4 / 9, barWidth * 4 / 9, gradientPaint);

            //蓝色进度条
            float height2 = verticalList.get(i) / 200 * 100 * multiplier * animator.getValue();
            RectF rect3 = new RectF();
            rect3.left = (barWidth * 5 / 9 + localOffset + scrollPoint.x);
            rect3.top = (measuredHeight - scaleHeight) + bottomPadding - height2;
            rect3.right = (barWidth + localOffset + scrollPoint.x);
            rect3.bottom = measuredHeight + bottomPadding - scaleHeight;
            //设置线性渐变
            LinearGradient linearGradient1 = new LinearGradient(
                    (barWidth * 5 / 9 + localOffset + scrollPoint.x), (measuredHeight - scaleHeight) + bottomPadding - height2,
                    (barWidth + localOffset + scrollPoint.x), measuredHeight + bottomPadding - scaleHeight,
                    gradientColors1, null,
                    Shader.TileMode.MIRROR);
            //设置画笔
            gradientPaint.setShader(linearGradient1);
            canvas.drawRoundRect(rect3, barWidth * 4 / 9, barWidth * 4 / 9, gradientPaint);

            // Advances one slot pitch to the next slot.
            localOffset = localOffset + barWidth + barGap;
        }

    }

    /**
     * 底部的日期标签
     *
     * @param canvas
     * @param offset
     */
    private void drawLabels(Canvas canvas, float offset) {

        // Clipping rectangle appropriately to remove any overdraw
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Limits the labels to the bottom strip between the gutters.
            canvas.clipRect(margin, getHeight() - scaleHeight, measuredWidth - margin, getHeight());
        } else {
            canvas.clipRect(margin, getHeight() - scaleHeight, measuredWidth - margin, getHeight(), Region.Op.REPLACE);
        }


        // The loop count follows verticalList, so horizontalList needs an entry for each bar, and
        // each entry needs a comma or split[1] throws.
        for (int i = 0; i < verticalList.size(); i++) {
            //Calculate where to print the label
            String text1 = horizontalList.get(i);
            String[] split = text1.split(",");
            labelPaint.getTextBounds(split[0], 0, split[0].length(), textBounds);
            // Both parts are centred on the slot and placed roughly 80 and 40 px above the view
            // bottom, each shifted by half its text height.
            canvas.drawText(split[0], offset + scrollPoint.x, measuredHeight + bottomPadding - 80 + (textBounds.height() / 2f), labelPaint);

            labelPaint.getTextBounds(split[1], 0, split[1].length(), textBounds);
            canvas.drawText(split[1], offset + scrollPoint.x, measuredHeight + bottomPadding - 40 + (textBounds.height() / 2f), labelPaint);


            offset = offset + barWidth + barGap;
        }
    }

    private void resetOffset(List<Float> stats) {
        // Puts the drawing start back at the left gutter and the first label at the centre of the
        // first slot.
        offset = margin;
        labelOffset = offset + barWidth / 2;
    }

    /**
     * @param values For each value in the list, an individual bar is generated
     */
    public void setVerticalList(List<Float> values) {
        if (values != null) {
            // Keeps the given list itself, so later changes to it appear on the next redraw.
            // Restarting the animator makes the bars grow again, while null keeps the old data and
            // only redraws.
            this.verticalList = values;
            resetOffset(values);
            animator.start(animDuration);
        } else {
            invalidate();
        }
    }

    /**
     * @param values For each value in the list, an individual bar is generated
     */
    public void setVerticalList1(List<Float> values) {
        if (values != null) {
            this.verticalList1 = values;
            resetOffset(values);
            animator.start(animDuration);
        } else {
            invalidate();
        }
    }

    public void setHorizontalList(List<String> labels) {
        if (labels != null) {
            // Does not redraw, so new labels appear on the next draw; null is ignored.
            this.horizontalList = labels;
        }
    }

}

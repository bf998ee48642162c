/*
 * A horizontal slider drawn as a line with evenly spaced tick marks and a shadowed circle that
 * rests on one of totalCount + 1 positions. A size change computes the tick positions into points,
 * and onDraw and the touch helpers read them, so a size pass must run before the first draw or
 * touch. A press within one circle radius of the current point starts a drag; otherwise a short
 * press and release near a tick counts as a tap. On release the chosen index is stored in
 * currentProgress and reported to the listener.
 */
package com.cyvoto.doctor.common.widget.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyvoto.doctor.common.R;
import com.blankj.utilcode.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleTextSizeView extends View {
    /**
     * 默认直线颜色
     */
    public int defaultLineColor = Color.rgb(33, 33, 33);
    public int defaultLineWidth;// 默认的 线宽
    public int defaultCircleRadius;// 圆点半径
    public int defaultTotalCount = 5;  // 默认 分成 几段
    public int defaultCircleColor = Color.WHITE;
    public int defaultProgress = 1;// 默认选中 第1个
    /**
     * 当前的直线颜色
     */
    public int lineColor;
    public int lineWidth;
    public int viewHeight, viewWidth;// 当前控件的高宽
    public OnPointResultListener listener;

    public Paint linePaint;    // 直线的画笔
    public int circleRadius;   // 圆点的半径
    /**
     * Number of segments, not points; must be at least 1 because onSizeChanged divides the usable
     * width by it.
     */
    public int totalCount = defaultTotalCount; // 默认 分成 几段
    public int tickHalfLength; // 刻度的 一半长度
    public int pointSpacing;   // 每两个点之间的间距
    public int currentProgress = defaultProgress; // 当前的选择 哪里
    public Paint circlePaint;  // 圆点的画笔
    public int circleColor;
    public float drawX;    // 圆点画的 X 轴的位置
    public float centerY;
    public float dragX = 0;
    public List<Point> points = new ArrayList<>(); // 所有的点，共(totalCount+1)个, 每两个点间隔pointSpacing

    public float touchDownX = 0;
    public boolean dragging = false;

    public ScaleTextSizeView(Context context) {
        this(context, null);
    }

    public ScaleTextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        defaultLineWidth = ConvertUtils.dp2px(2);
        // circleRadius starts at the default; the circleRadius attribute, when set, replaces it.
        defaultCircleRadius = ConvertUtils.dp2px(35);
        circleRadius = defaultCircleRadius;
        lineColor = Color.rgb(33, 33, 33);
        lineWidth = ConvertUtils.dp2px(2);
        circleColor = Color.WHITE;

        // Only attributes actually set in XML are returned by getIndexCount, so the values
        // assigned above stay for the rest.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScaleTextSizeView);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            readAttribute(attr, ta);
        }
        ta.recycle();

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        linePaint.setStrokeWidth(lineWidth);

        circlePaint = new Paint((Paint.ANTI_ALIAS_FLAG));
        circlePaint.setColor(circleColor);
        circlePaint.setStyle(Paint.Style.FILL);
        // A software layer is used so the circle's shadow layer renders; hardware acceleration on
        // older platform versions draws shadow layers only for text.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        circlePaint.setShadowLayer(3, 0, 0, Color.rgb(33, 33, 33));
    }

    /**
     * Each styleable index maps to one field and unknown indices are ignored; the defaults passed
     * to the getters apply only when the value cannot be read.
     */
    private void readAttribute(int index, TypedArray ta) {
        if (index == R.styleable.ScaleTextSizeView_lineColor)
            lineColor = ta.getColor(index, defaultLineColor);
        else if (index == R.styleable.ScaleTextSizeView_circleColor)
            circleColor = ta.getColor(index, defaultCircleColor);
        else if (index == R.styleable.ScaleTextSizeView_lineWidth)
            lineWidth = ta.getDimensionPixelSize(index, defaultLineWidth);
        else if (index == R.styleable.ScaleTextSizeView_circleRadius)
            circleRadius = ta.getDimensionPixelSize(index, defaultCircleRadius);
        else if (index == R.styleable.ScaleTextSizeView_totalCount)
            totalCount = ta.getInteger(index, defaultTotalCount);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画横线
        canvas.drawLine(points.get(0).x, viewHeight / 2, points.get(points.size() - 1).x, viewHeight / 2, linePaint);

        // 画竖线
        for (Point point : points)
            canvas.drawLine(point.x, viewHeight / 2 - tickHalfLength, point.x, viewHeight / 2 + tickHalfLength, linePaint);

        // 画圆点
        if (dragging) {
            // Keeps the whole circle inside the view: with width 470 and radius 35 the centre
            // stays between 35 and 435.
            if (dragX < circleRadius)
                dragX = circleRadius;
            if (dragX > viewWidth - circleRadius)
                dragX = viewWidth - circleRadius;

            drawX = dragX;
        } else {
            // Outside a drag the circle snaps to the selected point, so currentProgress must lie
            // within 0..totalCount.
            drawX = points.get(currentProgress).x;
        }

        canvas.drawCircle(drawX, centerY, circleRadius, circlePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewHeight = h;
        viewWidth = w;
        centerY = viewHeight / 2;
        tickHalfLength = viewHeight / 6;
        // Example: width 470, radius 35, totalCount 5 gives spacing (470 - 70) / 5 = 80 and points
        // at 37, 115, 195, 275, 355, 435. When the width does not divide evenly, integer division
        // leaves the last point short of w - radius.
        pointSpacing = (viewWidth - circleRadius * 2) / totalCount;
        // 计算点
        points.clear();
        for (int i = 0; i <= totalCount; i++) {
            int x = circleRadius + i * pointSpacing;
            if (i == 0)
                x += 2;
            Point p = new Point(x, viewHeight / 2);   // i=0 => circleRadius + 2
            points.add(p);    // i=N => w-circleRadius
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = event.getX();
                // A drag only starts when the press lands within one radius of the current point;
                // otherwise the gesture can only end as a tap.
                dragging = isNearCurrentPoint(touchDownX);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    dragX = event.getX();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // invalidate only schedules a redraw, which runs after dragging is cleared below,
                // so the circle is redrawn at the snapped point rather than at dragX.
                dragX = 0;
                float upX = event.getX();
                if (dragging) {
                    // Snaps to the first point within half a spacing of the release: with spacing
                    // 80, a release at 150 picks 115 (35 < 40). If none matches, currentProgress
                    // keeps its old value.
                    Point nearPoint = findPointNear(upX);
                    if (nearPoint != null) invalidate();
                } else {
                    // The same 30 px threshold is used for the finger's travel here and for the
                    // distance to a tick in findPointAt.
                    if (Math.abs(touchDownX - upX) < 30) {
                        // 没有按住圆点，但是地方touch的down和up坐标差不大的话，看做是点击
                        Point at = findPointAt(upX);
                        if (at != null) {
                            invalidate();
                        }
                    }
                }

                // Fires on every release, even when no point matched or the selection did not
                // change.
                if (listener != null) {
                    listener.onPointSelected(currentProgress);
                }

                touchDownX = 0;
                dragging = false;
                break;
        }
        return true;
    }

    /**
     * Returns the first point within 30 px and makes it current as a side effect; the caller only
     * tests the result for null.
     */
    private Point findPointAt(float x) {
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (Math.abs(p.x - x) < 30) {
                currentProgress = i;
                return p;
            }
        }
        return null;
    }

    /**
     * Like findPointAt, but with a tolerance of half the spacing; it also sets currentProgress on
     * a match.
     */
    private Point findPointNear(float x) {
        for (int i = 0; i < points.size(); i++) {
            Point p = points.get(i);
            if (Math.abs(p.x - x) < pointSpacing / 2) {
                currentProgress = i;
                return p;
            }
        }
        return null;
    }

    private boolean isNearCurrentPoint(float x) {
        final int validDis = circleRadius;// 触摸点距离圆点距离小于圆半径才有效
        // Reads points, so it needs a completed size pass and a currentProgress inside the list.
        float pointX = points.get(currentProgress).x;
        float dis = Math.abs(pointX - x);
        return dis < validDis;
    }

    /**
     * Takes effect at the next draw; it does not invalidate, check the range or notify the
     * listener.
     */
    public void setCurrentProgress(int progress) {
        currentProgress = progress;
    }

    public void setOnPointResultListener(OnPointResultListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index 0..totalCount of the selected point after each touch release.
     */
    public interface OnPointResultListener {
        void onPointSelected(int index);
    }
}

/*
 * Custom-drawn round check box that keeps its own checked flag. A click goes through performClick,
 * which flips the flag through setChecked. setChecked ignores repeats, redraws and notifies the
 * single listener. onDraw paints either a filled disc with a tick or a grey ring inside the padded
 * area, and the view measures to 20 dp unless its parent constrains it.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check box: a blue disc with a white tick when checked, a grey ring when not. A click
 * toggles it.
 */
public class SmoothCheckBox extends View {
    private static final int COLOR_CHECKED = Color.parseColor("#2F7BF6");
    private static final int COLOR_UNCHECKED = Color.parseColor("#BBBBBB");

    /**
     * The paint and path are reused on every draw instead of being allocated in onDraw; round caps
     * and joins are set once in init.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTickPath = new Path();
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SmoothCheckBox(Context context) {
        super(context);
        init();
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Being clickable lets a touch reach performClick even when no OnClickListener is set.
        setClickable(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 20 dp square, 40 px at density 2.0. resolveSize uses an EXACTLY spec
        // as given and caps the size at an AT_MOST spec.
        int size = Math.round(20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float stroke = 1.5f * getResources().getDisplayMetrics().density;
        // Half a stroke is kept inside the content box so the ring is not clipped. For a 40x40 px
        // content area at density 2.0, the stroke is 3 px and the radius is 20 - 1.5 = 18.5.
        float radius = Math.min(w, h) / 2f - stroke / 2f;
        // A view too small for its stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLOR_CHECKED);
            // The filled disc adds the half stroke back, so its outer edge matches the ring's
            // outer edge at min(w, h) / 2.
            canvas.drawCircle(cx, cy, radius + stroke / 2f, mPaint);
            // 白色对勾
            mTickPath.reset();
            // The tick points are fractions of the radius, so the tick scales with the view: a
            // short stroke down to the lower middle, then a longer one up to the right.
            mTickPath.moveTo(cx - radius * 0.45f, cy + radius * 0.02f);
            mTickPath.lineTo(cx - radius * 0.12f, cy + radius * 0.35f);
            mTickPath.lineTo(cx + radius * 0.48f, cy - radius * 0.28f);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke * 1.3f);
            mPaint.setColor(Color.WHITE);
            canvas.drawPath(mTickPath, mPaint);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(stroke);
            mPaint.setColor(COLOR_UNCHECKED);
            canvas.drawCircle(cx, cy, radius, mPaint);
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before super.performClick, so the change listener fires first and an
        // OnClickListener already sees the new value.
        setChecked(!mChecked);
        return super.performClick();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // A call with the current value returns early, neither redrawing nor notifying.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        // The listener fires for changes made in code as well as for clicks.
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }
}

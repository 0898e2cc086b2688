/*
 * Draws its text over a GradientDrawable rectangle with 22 dp corners and a blue default fill. It
 * sets text colour and gravity only when the layout tag leaves them out. The same drawable stays
 * the background, so setBackGroundColor recolours it in place.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button-like text on a rounded rectangle; the fill colour can be changed at run time.
 */
public class RoundTextView extends AppCompatTextView {
    /**
     * Namespace used to ask the raw tag attributes whether textColor or gravity were written.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final GradientDrawable mBackground = new GradientDrawable();

    public RoundTextView(Context context) {
        super(context);
        init(null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mBackground.setShape(GradientDrawable.RECTANGLE);
        // The radius is 22 dp converted to pixels, e.g. 66 px at density 3.0.
        mBackground.setCornerRadius(22 * getResources().getDisplayMetrics().density);
        mBackground.setColor(Color.parseColor("#2F7BF6"));
        setBackground(mBackground);
        // 布局里没写的才用默认值
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "textColor") == null) {
            // Only attributes written directly on the tag are seen here, so a textColor that comes
            // from a style is still replaced by white.
            setTextColor(Color.WHITE);
        }
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "gravity") == null) {
            setGravity(Gravity.CENTER);
        }
    }

    /**
     * 修改背景填充色
     */
    public void setBackGroundColor(int color) {
        // Changes only the fill of the drawable already set as background, so the corners and
        // shape stay.
        mBackground.setColor(color);
        invalidate();
    }
}

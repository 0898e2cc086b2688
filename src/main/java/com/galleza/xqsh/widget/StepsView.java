/*
 * A horizontal LinearLayout that rebuilds its children from an array of titles. Each setTitle call
 * drops every existing child and adds one centred TextView per title with weight 1, so the steps
 * share the width equally.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal row of step titles, one equal-width TextView per step.
 */
public class StepsView extends LinearLayout {

    public StepsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public StepsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置步骤标题
     */
    public void setTitle(String[] titles) {
        // Children are cleared before the null check, so setTitle(null) and an empty array both
        // leave the row empty.
        removeAllViews();
        if (titles == null) {
            return;
        }
        // Gives 8 dp of vertical padding above and below each title.
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        for (String title : titles) {
            TextView tv = new TextView(getContext());
            tv.setText(title);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setPadding(0, padding, 0, padding);
            // Width 0 with weight 1 splits the row evenly; three titles in a row 300 px wide
            // inside its padding get 100 px each.
            addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}

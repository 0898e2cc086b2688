/*
 * Reserves mSize pixels to the right of every item except the last and paints that gap as a filled
 * rectangle. The horizontal position follows the child's right edge, right margin and
 * translationX; the vertical extent covers the child's height including its top and bottom
 * margins.
 */
package com.galleza.xqsh.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical divider at the right of each item except the last (for items side by side).
 */
public class VerticalDividerItemDecoration extends BaseDividerItemDecoration {

    private VerticalDividerItemDecoration(Builder builder) {
        super(builder);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, isLast(view, parent) ? 0 : mSize, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, right 300, right margin 4, translation 0 and size 2 give a divider
            // filling x 304 to 306.
            int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
            // Top and bottom do not include translationY, so a vertically moving item leaves its
            // divider at the laid-out height.
            int top = child.getTop() - params.topMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, left + mSize, bottom, mPaint);
        }
    }

    public static class Builder extends BaseDividerItemDecoration.Builder<Builder> {
        public Builder(Context context) {
            super(context);
        }

        public VerticalDividerItemDecoration build() {
            return new VerticalDividerItemDecoration(this);
        }
    }
}

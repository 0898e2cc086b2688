/*
 * Holds the paint and size shared by the two divider decorations, plus a generic builder whose
 * type parameter lets color and sizeResId return the concrete builder for chaining.
 */
package com.galleza.xqsh.decoration;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shared part of the divider decorations: the paint, the divider size and the builder.
 * No divider follows the last item.
 */
public abstract class BaseDividerItemDecoration extends RecyclerView.ItemDecoration {
    protected final Paint mPaint = new Paint();
    /**
     * Divider thickness in pixels; it is 1 unless sizeResId sets it.
     */
    protected final int mSize;

    protected BaseDividerItemDecoration(Builder<?> builder) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.mColor);
        mSize = builder.mSize;
    }

    /**
     * 是否为最后一项（或已不在适配器中）
     */
    protected boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        // A child being removed (NO_POSITION) or a missing adapter also counts as last, so it gets
        // no divider space and no drawing. For example, with 5 items, positions 0 to 3 get a
        // divider and position 4 does not.
        return position == RecyclerView.NO_POSITION || adapter == null
                || position >= adapter.getItemCount() - 1;
    }

    @SuppressWarnings("unchecked")
    public abstract static class Builder<B extends Builder<B>> {
        private final Context mContext;
        private int mColor;
        private int mSize = 1;

        public Builder(Context context) {
            mContext = context;
        }

        public B color(int color) {
            mColor = color;
            return (B) this;
        }

        public B sizeResId(int sizeResId) {
            mSize = mContext.getResources().getDimensionPixelSize(sizeResId);
            return (B) this;
        }
    }
}

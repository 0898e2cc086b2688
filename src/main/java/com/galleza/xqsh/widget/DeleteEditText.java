/*
 * Adds a tap-to-clear icon to an EditText by placing a drawable in the right compound slot. Focus
 * changes and text changes both call updateClearIcon, which shows the icon only while the view is
 * focused and not empty. onTouchEvent clears the text when a finger is lifted over that icon.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; tapping the icon
 * clears the text.
 */
public class DeleteEditText extends AppCompatEditText {
    /**
     * Stays null if the platform drawable cannot be loaded. Then no icon is ever shown, and
     * touches go straight to the superclass.
     */
    private Drawable mClearDrawable;

    public DeleteEditText(Context context) {
        super(context);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        if (mClearDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds rather than its intrinsic size,
            // so they must be set here; 18 dp at density 2.0 is 36 px.
            int size = Math.round(18 * getResources().getDisplayMetrics().density);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    /**
     * 有焦点且有内容时显示清除图标
     */
    private void updateClearIcon() {
        // 父类构造时也会回调 onTextChanged，此时图标还没准备好
        if (mClearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = show ? mClearDrawable : null;
        // The drawables are reset only when the right slot actually changes, and the left, top and
        // bottom drawables are kept as they are.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == mClearDrawable
                && mClearDrawable != null) {
            // The hit area runs from where the total right padding (padding, icon and gap) starts
            // to the inner edge of the plain right padding. For example, width 600, total right
            // padding 60 and right padding 12 accept x from 540 to 588.
            int iconStart = getWidth() - getTotalPaddingRight();
            if (event.getX() >= iconStart && event.getX() <= getWidth() - getPaddingRight()) {
                // Returning true consumes the ACTION_UP, so the superclass does not handle this
                // tap's release. setText fires onTextChanged, which hides the icon again.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}

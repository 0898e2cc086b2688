/*
 * Countdown button for SMS codes. onClickCheckListener disables the view and starts a 60-second
 * CountDownTimer that rewrites the text every second, and onFinish restores the original label and
 * enables the view again. Detaching from the window cancels a running timer and restores the same
 * state.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * "获取验证码" text that, once the code was sent, counts 60 s down before it can be tapped again.
 */
public class VerifyTextView extends AppCompatTextView {
    private static final long COUNT_DOWN = 60 * 1000L;
    private String mDefaultText;
    private CountDownTimer mTimer;

    public VerifyTextView(Context context) {
        super(context);
        init();
    }

    public VerifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Text set in XML, if any, becomes the label restored after each countdown; otherwise a
        // default label is used.
        mDefaultText = TextUtils.isEmpty(getText()) ? "获取验证码" : getText().toString();
        setText(mDefaultText);
    }

    /**
     * 验证码已发送：开始 60 秒倒计时，期间不可点击
     */
    public void onClickCheckListener() {
        // Calling again during a countdown cancels the old timer first, so only one timer updates
        // the text, and the count restarts at 60.
        if (mTimer != null) {
            mTimer.cancel();
        }
        setEnabled(false);
        setText(COUNT_DOWN / 1000 + "s后重新获取");
        mTimer = new CountDownTimer(COUNT_DOWN, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59400 ms left shows 60 and 58999 ms shows 59. Without the +999, the
                // first tick would already show 59.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                // Clearing the field lets onDetachedFromWindow skip the restore once the countdown
                // has ended.
                mTimer = null;
                setText(mDefaultText);
                setEnabled(true);
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            setText(mDefaultText);
            setEnabled(true);
        }
    }
}

/*
 * Makes an EditText a phone field that reports every finished edit to one optional listener. A
 * TextWatcher added at construction reads the text with spaces removed and passes it on together
 * with a simple mobile-number regex result. With no listener set, edits are not reported.
 */
package com.galleza.xqsh.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.RegexUtils;

/**
 * Phone number input: reports the number (spaces removed) and whether it looks like a mobile
 * number on every text change.
 */
public class PhoneEditText extends AppCompatEditText {
    private OnPhoneEditTextChangeListener mListener;

    public PhoneEditText(Context context) {
        super(context);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // This replaces any inputType set in XML, because init runs after the superclass
        // constructor has applied the attributes.
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The field is read on each change, so a listener set later still gets the edits
                // that follow, and setting null stops the reports.
                if (mListener != null) {
                    String phone = getPhoneText();
                    mListener.onTextChange(phone, RegexUtils.isMobileSimple(phone));
                }
            }
        });
    }

    /**
     * 去掉空格后的手机号
     */
    public String getPhoneText() {
        Editable text = getText();
        // Only space characters are removed: "138 0000 0001" gives "13800000001", while dashes or
        // other separators stay.
        return text == null ? "" : text.toString().replace(" ", "");
    }

    /**
     * Only one listener is kept; a second call replaces the first.
     */
    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener listener) {
        mListener = listener;
    }

    public interface OnPhoneEditTextChangeListener {
        void onTextChange(String phone, boolean isMobileNumber);
    }
}

// Stand-in for the CircleDialog library (not served by any registry here): gives access to the custom body view.
package com.mylhyl.circledialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mylhyl.circledialog.view.listener.OnTextChangedListener;

public class BodyViewHolder {
    private final View bodyView;

    BodyViewHolder(View bodyView) {
        this.bodyView = bodyView;
    }

    public <T extends View> T findViewById(int id) {
        return bodyView.findViewById(id);
    }

    public void addTextChangedListener(EditText editText, OnTextChangedListener listener) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}

// Stand-in for the CircleDialog library (not served by any registry here): text change callback of a body EditText.
package com.mylhyl.circledialog.view.listener;

public interface OnTextChangedListener {
    void onTextChanged(CharSequence s, int start, int before, int count);
}

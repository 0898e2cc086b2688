// Stand-in for the CircleDialog library (not served by any registry here): positive tap with the body view; true closes the dialog.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.BodyViewHolder;

public interface OnInputClickListener {
    boolean onClick(BodyViewHolder holder);
}

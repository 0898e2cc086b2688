// Stand-in for the CircleDialog library (not served by any registry here): called once the body view is inflated.
package com.mylhyl.circledialog.view.listener;

import com.mylhyl.circledialog.BodyViewHolder;

public interface OnCreateBodyViewListener {
    void onCreateBodyView(BodyViewHolder holder);
}

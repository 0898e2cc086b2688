// Stand-in for the CircleDialog library (not served by any registry here): message text settings.
package com.mylhyl.circledialog.params;

import android.graphics.Color;
import android.view.Gravity;

public class TextParams {
    public String text;
    /** sp */
    public int textSize = 14;
    public int textColor = Color.DKGRAY;
    public int gravity = Gravity.CENTER;
    /** 左上右下 (dp) */
    public int[] padding = {16, 16, 16, 16};
}

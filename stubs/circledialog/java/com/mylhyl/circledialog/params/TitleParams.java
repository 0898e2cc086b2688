// Stand-in for the CircleDialog library (not served by any registry here): title settings.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class TitleParams {
    public String text;
    /** sp */
    public int textSize = 18;
    public int textColor = Color.BLACK;
    /** 左上右下 (dp) */
    public int[] padding = {0, 16, 0, 0};
}

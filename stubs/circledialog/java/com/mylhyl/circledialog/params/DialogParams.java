// Stand-in for the CircleDialog library (not served by any registry here): dialog box settings.
package com.mylhyl.circledialog.params;

public class DialogParams {
    /** 圆角半径 (dp) */
    public int radius = 8;
}

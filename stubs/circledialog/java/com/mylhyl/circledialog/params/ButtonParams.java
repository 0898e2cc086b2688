// Stand-in for the CircleDialog library (not served by any registry here): button settings.
package com.mylhyl.circledialog.params;

import android.graphics.Color;

public class ButtonParams {
    public String text;
    /** sp */
    public int textSize = 16;
    public int textColor = Color.BLACK;
}

// Stand-in for the SingleClick library (not served by any registry here): marks a click method that ignores repeat taps.
package cn.leo.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {
    /** 两次点击的最小间隔 (ms) */
    int value() default 1000;
}

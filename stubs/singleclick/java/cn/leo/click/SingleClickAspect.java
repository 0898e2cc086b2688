// Stand-in for the SingleClick library (not served by any registry here): around advice that drops repeat taps.
package cn.leo.click;

import android.os.SystemClock;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;

public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();
    private static final int DEFAULT_INTERVAL = 1000;

    private Object lastKey;
    private long lastTime;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object key = joinPoint.getTarget();
        Object[] args = joinPoint.getArgs();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof View) {
                    key = arg;
                    break;
                }
            }
        }
        long now = SystemClock.elapsedRealtime();
        if (key != null && key == lastKey && now - lastTime < interval(joinPoint)) {
            return null; // 间隔内的重复点击，丢弃
        }
        lastKey = key;
        lastTime = now;
        return joinPoint.proceed();
    }

    /** 取方法上 @SingleClick 的间隔，没有时 1000ms */
    private static int interval(ProceedingJoinPoint joinPoint) {
        Signature signature = joinPoint.getSignature();
        Method method = null;
        if (signature instanceof MethodSignature) {
            try {
                method = ((MethodSignature) signature).getMethod();
            } catch (RuntimeException ignored) {
                // 签名里的类型无法解析
            }
        }
        if (method == null && signature != null && joinPoint.getTarget() != null) {
            // 按方法名在目标类里查找
            for (Method m : joinPoint.getTarget().getClass().getDeclaredMethods()) {
                if (m.getName().equals(signature.getName()) && m.isAnnotationPresent(SingleClick.class)) {
                    method = m;
                    break;
                }
            }
        }
        SingleClick singleClick = method == null ? null : method.getAnnotation(SingleClick.class);
        return singleClick == null ? DEFAULT_INTERVAL : singleClick.value();
    }
}

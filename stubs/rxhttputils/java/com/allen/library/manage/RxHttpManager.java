// Stand-in for the RxHttpUtils library (not served by any registry here): request disposables by tag.
package com.allen.library.manage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

public class RxHttpManager {

    private static final RxHttpManager INSTANCE = new RxHttpManager();

    // 弱引用：结束的请求链可被回收，不会因此泄漏观察者（及其 Fragment）
    private final Map<String, List<WeakReference<Disposable>>> map = new HashMap<>();

    public static RxHttpManager get() {
        return INSTANCE;
    }

    /** tag 可以为 null */
    public synchronized void add(String tag, Disposable disposable) {
        List<WeakReference<Disposable>> list = map.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            map.put(tag, list);
        }
        for (Iterator<WeakReference<Disposable>> it = list.iterator(); it.hasNext(); ) {
            Disposable d = it.next().get();
            if (d == null || d.isDisposed()) it.remove();
        }
        list.add(new WeakReference<>(disposable));
    }
}

// Stand-in for the Fragmentation library (not served by any registry here): a fragment stack on androidx's FragmentManager.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * 栈 = 某个 FragmentManager 的某个容器里、由 loadRootFragment/start 放入的 Fragment（按加入顺序），
 * 由 FragmentManager 自身推导，重建后依然成立。上层 Fragment 入栈时隐藏下层。
 * 栈操作（start/startForResult/startWithPop/pop）都在主线程执行：已在主线程且 FragmentManager
 * 空闲时立即执行（commitNow），否则按顺序排队，post 到主线程再执行。
 */
public class SupportFragment extends Fragment implements ISupportFragment {

    public static final int RESULT_OK = -1;
    public static final int RESULT_CANCELED = 0;

    static final String ARG_IN_STACK = "fragmentation_arg_in_stack";
    static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";
    static final String ARG_REQUESTER_TAG = "fragmentation_arg_requester_tag";
    private static final String STATE_RESULT_CODE = "fragmentation_state_result_code";
    private static final String STATE_RESULT_DATA = "fragmentation_state_result_data";

    protected FragmentActivity _mActivity;

    private Bundle mSavedInstanceState;
    private boolean mSupportVisible;
    private boolean mLazyInited;
    private int mResultCode = RESULT_CANCELED;
    private Bundle mResultData;
    /** 调用 startForResult 的 Fragment（仅运行期；重建后按 tag 查找） */
    private Fragment mRequester;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        _mActivity = getActivity();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        if (savedInstanceState != null) {
            mResultCode = savedInstanceState.getInt(STATE_RESULT_CODE, RESULT_CANCELED);
            mResultData = savedInstanceState.getBundle(STATE_RESULT_DATA);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_RESULT_CODE, mResultCode);
        outState.putBundle(STATE_RESULT_DATA, mResultData);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onSupportVisible() {
    }

    @Override
    public void onSupportInvisible() {
    }

    @Override
    public boolean isSupportVisible() {
        return mSupportVisible;
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** 在子 FragmentManager 的容器里放入根 Fragment（容器已有 Fragment 时不做） */
    public void loadRootFragment(int containerId, ISupportFragment root) {
        loadRoot(getChildFragmentManager(), containerId, root);
    }

    public void start(ISupportFragment toFragment) {
        startInternal(this, toFragment, null, false);
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        startInternal(this, toFragment, requestCode, false);
    }

    /** 启动新的 Fragment 并移除自己（自己不在栈中时移除所在的栈内祖先） */
    public void startWithPop(ISupportFragment toFragment) {
        startInternal(this, toFragment, null, true);
    }

    /** 移除本栈的栈顶并显示下一个；栈里只剩一个时不做 */
    public void pop() {
        popInternal(this);
    }

    // ---------------------------------------------------------------- 可见性

    /** 可见 = resumed、未隐藏、且（视图上的）父 Fragment 可见；变化时通知自己和子 Fragment */
    private void updateSupportVisible() {
        boolean visible = isResumed() && !isHidden() && isParentVisible(this);
        if (visible == mSupportVisible) return;
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInited) {
                mLazyInited = true;
                onLazyInitView(mSavedInstanceState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : visualChildren(this)) {
            if (child instanceof SupportFragment) ((SupportFragment) child).updateSupportVisible();
        }
    }

    private static boolean isParentVisible(Fragment f) {
        Fragment p = visualParent(f);
        if (p == null) return true;
        if (p instanceof SupportFragment) return ((SupportFragment) p).mSupportVisible;
        return p.isResumed() && !p.isHidden() && isParentVisible(p);
    }

    /**
     * 视图上的父 Fragment：同一 FragmentManager 中视图包含 f 视图的最内层 Fragment
     * （如加在别的 Fragment 视图里的页签），否则 getParentFragment()
     */
    static Fragment visualParent(Fragment f) {
        if (f.isAdded() && f.getView() != null) {
            List<Fragment> siblings = f.getParentFragmentManager().getFragments();
            for (ViewParent v = f.getView().getParent(); v != null; v = v.getParent()) {
                for (Fragment g : siblings) {
                    if (g != f && g.getView() == v) return g;
                }
            }
        }
        return f.getParentFragment();
    }

    /** visualParent 为 f 的 Fragment（同一 FragmentManager 的和子 FragmentManager 的），按加入顺序 */
    static List<Fragment> visualChildren(Fragment f) {
        List<Fragment> list = new ArrayList<>();
        if (!f.isAdded()) return list;
        for (Fragment g : f.getParentFragmentManager().getFragments()) {
            if (g != f && visualParent(g) == f) list.add(g);
        }
        for (Fragment g : f.getChildFragmentManager().getFragments()) {
            if (visualParent(g) == f) list.add(g);
        }
        return list;
    }

    /** 返回键：先问可见的子 Fragment（最深、最上层的先问），再问 f 自己 */
    static boolean dispatchBack(Fragment f) {
        List<Fragment> children = visualChildren(f);
        for (int i = children.size() - 1; i >= 0; i--) {
            Fragment c = children.get(i);
            if (c.isAdded() && !c.isHidden() && dispatchBack(c)) return true;
        }
        return f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport();
    }

    // ---------------------------------------------------------------- 栈

    static boolean inStack(Fragment f) {
        Bundle args = f.getArguments();
        return args != null && args.getBoolean(ARG_IN_STACK);
    }

    /** f 或它最近的在栈中的（视图上的）祖先；都不在栈中时为最外层的祖先 */
    static Fragment stackHost(Fragment f) {
        Fragment outer = f;
        for (Fragment p = f; p != null; p = visualParent(p)) {
            if (inStack(p)) return p;
            outer = p;
        }
        return outer;
    }

    /** host 所在栈：同一 FragmentManager、同一容器里的 Fragment，按加入顺序 */
    static List<Fragment> stackOf(Fragment host) {
        List<Fragment> list = new ArrayList<>();
        if (!host.isAdded()) return list;
        for (Fragment g : host.getParentFragmentManager().getFragments()) {
            if (g.getId() == host.getId() && !g.isRemoving()) list.add(g);
        }
        return list;
    }

    private static void markInStack(Fragment f) {
        Bundle args = f.getArguments();
        if (args == null) {
            args = new Bundle();
            f.setArguments(args);
        }
        args.putBoolean(ARG_IN_STACK, true);
    }

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment root) {
        for (Fragment g : fm.getFragments()) {
            if (g.getId() == containerId) return;
        }
        Fragment f = (Fragment) root;
        markInStack(f);
        FragmentTransaction ft = fm.beginTransaction().add(containerId, f, f.getClass().getName());
        if (isBusy(fm)) {
            ft.commitAllowingStateLoss();
        } else {
            ft.commitNowAllowingStateLoss();
        }
    }

    static void startInternal(Fragment from, ISupportFragment toFragment, Integer requestCode, boolean popSelf) {
        final Fragment to = (Fragment) toFragment;
        exec(() -> {
            if (!from.isAdded() || to.isAdded()) return true;
            Fragment host = stackHost(from);
            FragmentManager fm = host.getParentFragmentManager();
            if (isBusy(fm)) return false;
            fm.executePendingTransactions();
            if (!host.isAdded()) return true;
            List<Fragment> stack = stackOf(host);
            Fragment top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            markInStack(to);
            if (requestCode != null) {
                Bundle args = to.getArguments();
                args.putInt(ARG_REQUEST_CODE, requestCode);
                args.putString(ARG_REQUESTER_TAG, from.getTag());
                if (to instanceof SupportFragment) ((SupportFragment) to).mRequester = from;
            }
            // Nothing is put on the FragmentManager back stack and no custom animation is set.
            // Fragmentation, by contrast, records each start as a back-stack entry (unless
            // extraTransaction().dontAddToBackStack() is used) and slides fragments in with its
            // default animator. Here the stack exists only as the added fragments of one
            // container, in the order they were added, and the new fragment appears at once.
            FragmentTransaction ft = fm.beginTransaction().add(host.getId(), to, to.getClass().getName());
            if (popSelf) ft.remove(host);
            if (top != null && !(popSelf && top == host)) ft.hide(top);
            ft.commitNowAllowingStateLoss();
            return true;
        });
    }

    static void popInternal(Fragment from) {
        exec(() -> {
            if (!from.isAdded()) return true;
            Fragment host = stackHost(from);
            FragmentManager fm = host.getParentFragmentManager();
            if (isBusy(fm)) return false;
            fm.executePendingTransactions();
            List<Fragment> stack = stackOf(host);
            if (stack.size() < 2) return true;
            Fragment top = stack.get(stack.size() - 1);
            Fragment below = stack.get(stack.size() - 2);
            FragmentActivity activity = top.getActivity();
            // The top fragment is removed by a plain transaction, and the one below is shown
            // without any animation. Fragmentation instead pops a back-stack entry and plays its
            // exit animation.
            fm.beginTransaction().remove(top).show(below).commitNowAllowingStateLoss();
            deliverResult(activity, top, below);
            return true;
        });
    }

    /** 出栈的 Fragment 是 startForResult 启动的：把结果交给请求者（找不到时交给新的栈顶） */
    private static void deliverResult(FragmentActivity activity, Fragment popped, Fragment below) {
        Bundle args = popped.getArguments();
        if (args == null || !args.containsKey(ARG_REQUEST_CODE)) return;
        int resultCode = RESULT_CANCELED;
        Bundle data = null;
        Fragment requester = null;
        if (popped instanceof SupportFragment) {
            SupportFragment s = (SupportFragment) popped;
            resultCode = s.mResultCode;
            data = s.mResultData;
            requester = s.mRequester;
            s.mRequester = null;
        }
        if ((requester == null || !requester.isAdded()) && activity != null) {
            requester = findByTag(activity.getSupportFragmentManager(), args.getString(ARG_REQUESTER_TAG));
        }
        if (requester == null || !requester.isAdded()) requester = below;
        if (requester instanceof ISupportFragment) {
            ((ISupportFragment) requester).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, data);
        }
    }

    /** 在整棵 Fragment 树里按 tag 查找（后加入的优先） */
    private static Fragment findByTag(FragmentManager fm, String tag) {
        if (tag == null || fm.isDestroyed()) return null;
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (tag.equals(f.getTag())) return f;
            if (f.isAdded()) {
                Fragment child = findByTag(f.getChildFragmentManager(), tag);
                if (child != null) return child;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 主线程队列

    private static final ArrayDeque<BooleanSupplier> sOps = new ArrayDeque<>();
    private static boolean sDraining;

    /** 排队执行栈操作；操作返回 false 表示 FragmentManager 正在执行事务，稍后重试 */
    static void exec(BooleanSupplier op) {
        synchronized (sOps) {
            sOps.add(op);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            drain();
        } else {
            new Handler(Looper.getMainLooper()).post(SupportFragment::drain);
        }
    }

    private static void drain() {
        // 操作执行中（生命周期回调里）又发起的操作，由外层循环接着执行
        if (sDraining) return;
        sDraining = true;
        try {
            while (true) {
                BooleanSupplier op;
                synchronized (sOps) {
                    op = sOps.poll();
                }
                if (op == null) break;
                if (!op.getAsBoolean()) {
                    synchronized (sOps) {
                        sOps.addFirst(op);
                    }
                    new Handler(Looper.getMainLooper()).post(SupportFragment::drain);
                    break;
                }
            }
        } finally {
            sDraining = false;
        }
    }

    /** FragmentManager 是否正在执行事务（此时不能 commitNow） */
    static boolean isBusy(FragmentManager fm) {
        try {
            Field field = FragmentManager.class.getDeclaredField("mExecutingActions");
            field.setAccessible(true);
            return field.getBoolean(fm);
        } catch (Exception e) {
            return false;
        }
    }
}

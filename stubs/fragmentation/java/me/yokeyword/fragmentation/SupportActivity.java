// Stand-in for the Fragmentation library (not served by any registry here): activity hosting a fragment stack.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /** 容器里还没有 Fragment 时才加入（重建后保留恢复的栈） */
    public void loadRootFragment(int containerId, ISupportFragment root) {
        SupportFragment.loadRoot(getSupportFragmentManager(), containerId, root);
    }

    /**
     * 先问栈顶 Fragment 及其可见的子 Fragment（最深的先问）；都不处理时，
     * 栈里多于一个就出栈，否则交给系统（结束 Activity）
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        if (!SupportFragment.isBusy(fm)) fm.executePendingTransactions();
        Fragment top = getTopFragment(fm);
        if (top != null) {
            if (SupportFragment.dispatchBack(top)) return;
            if (SupportFragment.stackOf(top).size() > 1) {
                SupportFragment.popInternal(top);
                return;
            }
        }
        super.onBackPressed();
    }

    /** Activity 栈（第一个栈内 Fragment 所在容器）的栈顶 */
    private static Fragment getTopFragment(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (SupportFragment.inStack(f) && !f.isRemoving()) {
                List<Fragment> stack = SupportFragment.stackOf(f);
                return stack.get(stack.size() - 1);
            }
        }
        return null;
    }
}

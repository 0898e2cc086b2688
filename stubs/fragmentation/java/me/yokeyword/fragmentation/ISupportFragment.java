// Stand-in for the Fragmentation library (not served by any registry here): callbacks of a fragment in a stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;

public interface ISupportFragment {

    /** 第一次对用户可见时调用一次，在第一次 onSupportVisible 之前 */
    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    boolean isSupportVisible();

    /** 返回 true 表示已处理返回键 */
    boolean onBackPressedSupport();

    void setFragmentResult(int resultCode, Bundle data);

    void onFragmentResult(int requestCode, int resultCode, Bundle data);
}

/*
 * Fragment shell that inflates fragment_binding_alipay and does nothing in init, so it only shows
 * that layout.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.os.Bundle;

import com.galleza.xqsh.R;
import com.galleza.xqsh.base.BaseFragment;

@Deprecated//绑定支付宝  已废除
public class BindingAlipayFragment extends BaseFragment {

    /**
     * The arguments bundle is empty and is attached only so that getArguments returns a bundle.
     */
    public static BindingAlipayFragment newInstance() {

        Bundle args = new Bundle();

        BindingAlipayFragment fragment = new BindingAlipayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_binding_alipay;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}

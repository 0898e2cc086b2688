/*
 * Shows a confirmation screen from its layout resource and wires the finish view so that tapping
 * it pops this fragment.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.os.Bundle;

import com.galleza.xqsh.R;
import com.galleza.xqsh.base.BaseFragment;

/**
 * 提现申请已提交
 */
public class WithdrawalStateFragment extends BaseFragment {

    public static WithdrawalStateFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawalStateFragment fragment = new WithdrawalStateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_withdrawal_state;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // requireView throws IllegalStateException when the fragment has no view yet, so this
        // depends on init running after the layout is inflated.
        requireView().findViewById(R.id.tv_finish).setOnClickListener(v -> pop());
    }
}

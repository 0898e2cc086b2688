/*
 * Holds the arguments of a WithdrawalFragment click as an AspectJ around-closure; run takes the
 * fragment and the clicked view from the saved state and calls onViewClickedBody on that fragment
 * instance.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawalFragmentClickClosure extends AroundClosure {

    public WithdrawalFragmentClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((WithdrawalFragment) state[0]).onViewClickedBody((View) state[1]);
        return null;
    }
}

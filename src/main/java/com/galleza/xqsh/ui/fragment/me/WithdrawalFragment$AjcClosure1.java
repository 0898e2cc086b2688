package com.galleza.xqsh.ui.fragment.me;

import android.view.View;

import org.aspectj.runtime.internal.AroundClosure;

public class WithdrawalFragment$AjcClosure1 extends AroundClosure {

    public WithdrawalFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ((WithdrawalFragment) state[0]).onViewClicked_aroundBody0((View) state[1]);
        return null;
    }
}

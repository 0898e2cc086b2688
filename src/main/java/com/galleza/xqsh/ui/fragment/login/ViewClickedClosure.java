package com.galleza.xqsh.ui.fragment.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ViewClickedClosure extends AroundClosure {
    public ViewClickedClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[])this.state;
        ResetPasswordFragment.onViewClickedBody((ResetPasswordFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}

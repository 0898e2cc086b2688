/*
 * Holds the arguments of a ResetPasswordFragment click as an AspectJ around-closure; its state has
 * two slots, the fragment and then the join point, which run passes on to onViewClickedBody.
 */
package com.galleza.xqsh.ui.fragment.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetPasswordFragmentClickClosure extends AroundClosure {
    public ResetPasswordFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ResetPasswordFragment.onViewClickedBody((ResetPasswordFragment)state[0], (JoinPoint)state[1]);
        return null;
    }
}

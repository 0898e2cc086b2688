/*
 * Holds the arguments of a BindingFragment click as an AspectJ around-closure; run unpacks the
 * fragment, the clicked view and the join point from the saved state, in that order, and passes
 * them to onViewClickedBody.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BindingFragmentClickClosure extends AroundClosure {

    public BindingFragmentClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BindingFragment.onViewClickedBody((BindingFragment) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}

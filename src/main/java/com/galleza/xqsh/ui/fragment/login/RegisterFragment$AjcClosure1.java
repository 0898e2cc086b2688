package com.galleza.xqsh.ui.fragment.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RegisterFragment$AjcClosure1 extends AroundClosure {

    public RegisterFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    
    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RegisterFragment.onViewClicked_aroundBody0((RegisterFragment)state[0], (View)state[1],(JoinPoint) state[2]);
        return null;
    }
}

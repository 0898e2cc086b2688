package com.galleza.xqsh.ui.fragment.closure;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClosureFragment$AjcClosure1 extends AroundClosure {
   public ClosureFragment$AjcClosure1(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ClosureFragment.onViewClicked_aroundBody0((ClosureFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}

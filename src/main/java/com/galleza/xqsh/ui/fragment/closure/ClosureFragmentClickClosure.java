/*
 * Holds the arguments of a ClosureFragment click as an AspectJ around-closure; run unpacks the
 * fragment, the clicked view and the join point from the saved state, in that order, and passes
 * them to onViewClickedBody.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ClosureFragmentClickClosure extends AroundClosure {
   public ClosureFragmentClickClosure(Object[] args) {
      super(args);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      ClosureFragment.onViewClickedBody((ClosureFragment)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}

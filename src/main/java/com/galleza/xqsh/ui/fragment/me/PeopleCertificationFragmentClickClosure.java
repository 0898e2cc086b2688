/*
 * Holds the arguments of a PeopleCertificationFragment click as an AspectJ around-closure; its
 * state has two slots, the fragment and then the join point, which run passes on to
 * onViewClickedBody.
 */
package com.galleza.xqsh.ui.fragment.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeopleCertificationFragmentClickClosure extends AroundClosure {

	public PeopleCertificationFragmentClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PeopleCertificationFragment.onViewClickedBody(
				(PeopleCertificationFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}

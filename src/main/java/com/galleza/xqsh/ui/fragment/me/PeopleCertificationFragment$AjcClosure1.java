package com.galleza.xqsh.ui.fragment.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PeopleCertificationFragment$AjcClosure1 extends AroundClosure {

	public PeopleCertificationFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		PeopleCertificationFragment.onViewClicked_aroundBody0(
				(PeopleCertificationFragment) state[0], (JoinPoint) state[1]);
		return null;
	}
}

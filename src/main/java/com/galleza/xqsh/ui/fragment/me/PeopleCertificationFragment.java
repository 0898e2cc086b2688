/*
 * Shows a two-step StepsView titled 账号确认 and 人脸认证 and sends the submit click through
 * SingleClickAspect. The static block prepares a join-point description once. onViewClicked turns
 * it into a join point for the current click and hands a closure over the fragment and that join
 * point to the aspect's around advice. That advice may run onViewClickedBody and so startFace.
 * Anything the advice throws is rethrown as it is.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import cn.leo.click.SingleClickAspect;

import com.galleza.xqsh.R;
import com.galleza.xqsh.base.BaseFragment;
import com.galleza.xqsh.widget.StepsView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@Deprecated//人脸认证
public class PeopleCertificationFragment extends BaseFragment {
    /**
     * Describes the execution of onViewClicked; it is built once in the static block and reused
     * for every click.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    @BindView(R.id.stepsView)
    StepsView mStepsView;

    static {
        initJoinPoints();
    }

    // 单击防抖切面的连接点
    private static void initJoinPoints() {
        // The signature given here names onViewClicked of this class, with no parameters and a
        // void return, so it must keep matching that method.
        Factory factory = new Factory("PeopleCertificationFragment.java", PeopleCertificationFragment.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked", "com.galleza.xqsh.ui.fragment.me.PeopleCertificationFragment",
                        "", "", "", "void"), 57);
    }

    public static PeopleCertificationFragment newInstance() {

        Bundle args = new Bundle();

        PeopleCertificationFragment fragment = new PeopleCertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.fragment_people_certification;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initStepsView();
    }

    private void initStepsView() {
        mStepsView.setTitle(new String[]{"账号确认","人脸认证"});
    }

    /**
     * The click's real body, kept apart from onViewClicked so the aspect can run it through the
     * closure; it only calls startFace.
     */
    static final void onViewClickedBody(PeopleCertificationFragment fragment, JoinPoint point) {
        fragment.startFace();
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        try {
            JoinPoint point = Factory.makeJP(clickStaticPart, this, this);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, point};
            // The state array carries the fragment and the join point into the closure, and
            // SingleClickAspect's around advice receives the linked closure.
            aspect.aroundJoinPoint(new PeopleCertificationFragmentClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void startFace() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

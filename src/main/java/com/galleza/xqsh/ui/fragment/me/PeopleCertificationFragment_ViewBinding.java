/*
 * Assigns PeopleCertificationFragment's StepsView from its layout and sends taps on the submit
 * view to onViewClicked. unbind clears the field and the listener, and throws if called again.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.StepsView;

public class PeopleCertificationFragment_ViewBinding implements Unbinder {
  private PeopleCertificationFragment target;

  private View viewTvSubmit;

  @UiThread
  public PeopleCertificationFragment_ViewBinding(final PeopleCertificationFragment target, View source) {
    this.target = target;

    target.mStepsView = Utils.findRequiredViewAsType(source, R.id.stepsView, "field 'mStepsView'", StepsView.class);
    // The submit view has no field on the fragment; it is kept here only so unbind can remove its
    // listener.
    viewTvSubmit = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    viewTvSubmit.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the tapped view is not passed along.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleCertificationFragment target = this.target;
    // target is nulled on the first unbind, which makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStepsView = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}

/*
 * Wires a ClosureFragment to its layout. The constructor looks up the toolbar and two clickable
 * views in the given root, and unbind later drops those references. Both click targets call the
 * same onViewClicked with the clicked view, so the fragment tells them apart by that view.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class ClosureFragment_ViewBinding implements Unbinder {
  private ClosureFragment target;

  private View viewTvTesting;

  private View viewTvClosure;

  @UiThread
  public ClosureFragment_ViewBinding(final ClosureFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an exception naming the field or method if the id is missing
    // from source, so it never leaves a null behind.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ActionBarCommon.class);
    view = Utils.findRequiredView(source, R.id.tv_testing, "method 'onViewClicked'");
    viewTvTesting = view;
    // The debouncing listener drops a second click that lands before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_closure, "method 'onViewClicked'");
    viewTvClosure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosureFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    viewTvTesting.setOnClickListener(null);
    viewTvTesting = null;
    viewTvClosure.setOnClickListener(null);
    viewTvClosure = null;
  }
}

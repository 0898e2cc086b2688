/*
 * Assigns HomeFragment's RecyclerView from its layout and forwards taps on the scan view to
 * onViewClicked with the tapped view. unbind releases both once and throws if called again.
 */
package com.galleza.xqsh.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewTvScan;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The scan view is kept in a field only so unbind can clear its click listener; the fragment
    // itself has no field for it.
    viewTvScan = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    viewTvScan.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means the bindings were already released, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewTvScan.setOnClickListener(null);
    viewTvScan = null;
  }
}

/*
 * Looks up VerificationFragment's toolbar and RecyclerView in its layout and assigns them to the
 * fragment's fields. There are no click bindings. unbind nulls both fields and refuses to run a
 * second time.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;

import per.goweii.actionbarex.common.ActionBarCommon;

public class VerificationFragment_ViewBinding implements Unbinder {
  private VerificationFragment target;

  @UiThread
  public VerificationFragment_ViewBinding(VerificationFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name in its message if the layout lacks
    // the id or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ActionBarCommon.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}

/*
 * Binds ClosureOrderFragment's toolbar, order list, buyer avatar, nickname, phone and empty-state
 * views by id from the given root, and clears them again on unbind. No listeners are set, so
 * unbind only has to null the fields.
 */
package com.galleza.xqsh.ui.fragment.closure;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;

import de.hdodenhof.circleimageview.CircleImageView;

import per.goweii.actionbarex.common.ActionBarCommon;

public class ClosureOrderFragment_ViewBinding implements Unbinder {
  private ClosureOrderFragment target;

  @UiThread
  public ClosureOrderFragment_ViewBinding(ClosureOrderFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the id is absent from source or the view is not of
    // the given class, so a layout missing any of these six views fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ActionBarCommon.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mClEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'mClEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosureOrderFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mIvAvatar = null;
    target.mTvNickname = null;
    target.mTvPhone = null;
    target.mClEmpty = null;
  }
}

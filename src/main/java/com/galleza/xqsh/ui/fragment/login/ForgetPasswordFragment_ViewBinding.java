/*
 * Assigns ForgetPasswordFragment's phone field, code field and verify-code view from the layout.
 * Clicks on the verify-code view and on the confirm button both go to the same onViewClicked,
 * which gets the tapped view and tells the two apart by id. unbind clears the fields and both
 * listeners, and throws if called again.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.VerifyTextView;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
  private ForgetPasswordFragment target;

  private View viewTvGainVerify;

  private View viewTvAffirm;

  @UiThread
  public ForgetPasswordFragment_ViewBinding(final ForgetPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
    // The verify-code view is both a field and a click target, so it is found once as a plain
    // View, cast to VerifyTextView for the field and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'mTvGainVerify' and method 'onViewClicked'");
    target.mTvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'mTvGainVerify'", VerifyTextView.class);
    viewTvGainVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local is reused for the confirm button, which gets a listener but no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_affirm, "method 'onViewClicked'");
    viewTvAffirm = view;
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
    ForgetPasswordFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtVerify = null;
    target.mTvGainVerify = null;

    // Listeners are detached before the references are dropped so the views no longer reach the
    // fragment through them.
    viewTvGainVerify.setOnClickListener(null);
    viewTvGainVerify = null;
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
  }
}

/*
 * Connects BindingFragment's fields and listeners to one inflated view tree and undoes that in
 * unbind. The constructor finds each required view and assigns it to the fragment. It attaches
 * click listeners that forward to onViewClicked, and TextWatchers that forward afterTextChanged to
 * afterPasswordChanged or afterConfirmChanged. Every view that gets a listener is also kept in a
 * field, so unbind can detach exactly those listeners.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.PhoneEditText;
import com.galleza.xqsh.widget.RoundTextView;
import com.galleza.xqsh.widget.VerifyTextView;

public class BindingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks the binding as already released.
   */
  private BindingFragment target;

  private View viewTvAffirm;

  private View viewEtPassword;

  /**
   * Kept so that removeTextChangedListener can remove this same watcher instance.
   */
  private TextWatcher viewEtPasswordTextWatcher;

  private View viewIvPwdEye;

  private View viewEtConfirm;

  private TextWatcher viewEtConfirmTextWatcher;

  private View viewIvConfirmEye;

  private View viewTvGainVerify;

  @UiThread
  public BindingFragment_ViewBinding(BindingFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw, using the given description, if the id is
    // missing from source or the view has the wrong type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", PhoneEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onViewClicked'");
    target.tvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'tvAffirm'", RoundTextView.class);
    viewTvAffirm = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap yields one doClick before SingleClickAspect applies its own check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "field 'mEtPassword' and method 'afterPasswordChanged'");
    target.mEtPassword = Utils.castView(view, R.id.et_password, "field 'mEtPassword'", EditText.class);
    viewEtPassword = view;
    // Only afterTextChanged is forwarded; the other two callbacks are left empty.
    viewEtPasswordTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPasswordChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'mIvPwdEye' and method 'onViewClicked'");
    target.mIvPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'mIvPwdEye'", ImageView.class);
    viewIvPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_confirm, "field 'mEtConfirm' and method 'afterConfirmChanged'");
    target.mEtConfirm = Utils.castView(view, R.id.et_confirm, "field 'mEtConfirm'", EditText.class);
    viewEtConfirm = view;
    viewEtConfirmTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        target.afterConfirmChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtConfirmTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_confirm_eye, "field 'mIvConfirmEye' and method 'onViewClicked'");
    target.mIvConfirmEye = Utils.castView(view, R.id.iv_confirm_eye, "field 'mIvConfirmEye'", ImageView.class);
    viewIvConfirmEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view gets no listener, so it is not kept for unbind.
    target.mEtVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'mEtVerify'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'mTvGainVerify' and method 'onViewClicked'");
    target.mTvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'mTvGainVerify'", VerifyTextView.class);
    viewTvGainVerify = view;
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
    BindingFragment target = this.target;
    // A second unbind fails fast instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's fields so that it holds no views once the view tree is gone.
    target.etPhone = null;
    target.tvAffirm = null;
    target.mEtPassword = null;
    target.mIvPwdEye = null;
    target.mEtConfirm = null;
    target.mIvConfirmEye = null;
    target.mEtVerify = null;
    target.mTvGainVerify = null;

    // Listeners come off the kept views so those views stop calling into the fragment.
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
    ((TextView) viewEtPassword).removeTextChangedListener(viewEtPasswordTextWatcher);
    viewEtPasswordTextWatcher = null;
    viewEtPassword = null;
    viewIvPwdEye.setOnClickListener(null);
    viewIvPwdEye = null;
    ((TextView) viewEtConfirm).removeTextChangedListener(viewEtConfirmTextWatcher);
    viewEtConfirmTextWatcher = null;
    viewEtConfirm = null;
    viewIvConfirmEye.setOnClickListener(null);
    viewIvConfirmEye = null;
    viewTvGainVerify.setOnClickListener(null);
    viewTvGainVerify = null;
  }
}

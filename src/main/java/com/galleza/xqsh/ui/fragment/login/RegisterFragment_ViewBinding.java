/*
 * Connects a RegisterFragment to its inflated layout: the constructor looks up each required view
 * under the source view, casts the ones the fragment keeps as fields, and routes six clickable
 * views to the fragment's single onViewClicked(View) handler through debouncing listeners. The
 * constructor must run on the UI thread before the fragment touches those fields. unbind may run
 * only once afterwards; a second call throws.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.RoundTextView;
import com.galleza.xqsh.widget.SmoothCheckBox;
import com.galleza.xqsh.widget.VerifyTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  private RegisterFragment target;

  /**
   * Clickable views are held here, apart from the fragment's own fields, because unbind still
   * needs them to clear listeners after the fragment's references are nulled.
   */
  private View viewTvGainVerify;

  private View viewTvAffirm;

  private View viewIvPwdEye;

  private View viewIvConfirmEye;

  private View viewTvSupplyAgreement;

  private View viewTvPrivacyPolicy;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from the layout or the view has another type, so a layout mismatch fails here rather than as
    // a later null.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_verify, "field 'etVerify'", EditText.class);
    View view;
    // The view is fetched once as a plain View so the same instance serves both the cast field and
    // the listener; the description names both so a failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.tv_gain_verify, "field 'tvGainVerify' and method 'onViewClicked'");
    target.tvGainVerify = Utils.castView(view, R.id.tv_gain_verify, "field 'tvGainVerify'", VerifyTextView.class);
    viewTvGainVerify = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view, so onViewClicked has to tell the six sources
        // apart from the view it receives.
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onViewClicked'");
    target.tvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'tvAffirm'", RoundTextView.class);
    viewTvAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_eye, "field 'mIvPwdEye' and method 'onViewClicked'");
    target.mIvPwdEye = Utils.castView(view, R.id.iv_pwd_eye, "field 'mIvPwdEye'", ImageView.class);
    viewIvPwdEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_confirm_eye, "field 'mIvConfirmEye' and method 'onViewClicked'");
    target.mIvConfirmEye = Utils.castView(view, R.id.iv_confirm_eye, "field 'mIvConfirmEye'", ImageView.class);
    viewIvConfirmEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The agreement and privacy links have no fragment field, so they are only looked up and given
    // a listener, never cast.
    view = Utils.findRequiredView(source, R.id.tv_supply_agreement, "method 'onViewClicked'");
    viewTvSupplyAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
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
    RegisterFragment target = this.target;
    // Copying target to a local and nulling the field first makes a repeated unbind fail fast
    // instead of clearing everything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerify = null;
    target.tvGainVerify = null;
    target.etPassword = null;
    target.etConfirm = null;
    target.checkbox = null;
    target.tvAffirm = null;
    target.mIvPwdEye = null;
    target.mIvConfirmEye = null;

    // Clearing listeners drops the anonymous listeners, which hold the fragment through the
    // captured target.
    viewTvGainVerify.setOnClickListener(null);
    viewTvGainVerify = null;
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
    viewIvPwdEye.setOnClickListener(null);
    viewIvPwdEye = null;
    viewIvConfirmEye.setOnClickListener(null);
    viewIvConfirmEye = null;
    viewTvSupplyAgreement.setOnClickListener(null);
    viewTvSupplyAgreement = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
  }
}

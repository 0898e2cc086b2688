/*
 * Connects a ResetPasswordFragment to its layout: the two password fields get text watchers that
 * forward each finished edit to afterPasswordChanged or afterConfirmChanged, and the confirm
 * button gets a debouncing listener calling onViewClicked. Views and watchers are held in private
 * fields so unbind can remove exactly the instances it added. unbind is valid once and throws on a
 * second call.
 */
package com.galleza.xqsh.ui.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.RoundTextView;

public class ResetPasswordFragment_ViewBinding implements Unbinder {
  private ResetPasswordFragment target;

  private View viewEtPassword;

  private TextWatcher viewEtPasswordTextWatcher;

  private View viewEtConfirm;

  private TextWatcher viewEtConfirmTextWatcher;

  private View viewTvAffirm;

  @UiThread
  public ResetPasswordFragment_ViewBinding(final ResetPasswordFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.et_password, "field 'etPassword' and method 'afterPasswordChanged'");
    target.etPassword = Utils.castView(view, R.id.et_password, "field 'etPassword'", EditText.class);
    // The watcher is kept in a field because removeTextChangedListener in unbind must receive the
    // same instance that was added.
    viewEtPassword = view;
    // Only afterTextChanged forwards; the other two callbacks are required by TextWatcher and do
    // nothing.
    viewEtPasswordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterPasswordChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPasswordTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_confirm, "field 'etConfirm' and method 'afterConfirmChanged'");
    target.etConfirm = Utils.castView(view, R.id.et_confirm, "field 'etConfirm'", EditText.class);
    viewEtConfirm = view;
    viewEtConfirmTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterConfirmChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtConfirmTextWatcher);
    view = Utils.findRequiredView(source, R.id.tv_affirm, "field 'tvAffirm' and method 'onViewClicked'");
    target.tvAffirm = Utils.castView(view, R.id.tv_affirm, "field 'tvAffirm'", RoundTextView.class);
    viewTvAffirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The fragment's handler takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPasswordFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind throw instead of removing
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.etConfirm = null;
    target.tvAffirm = null;

    ((TextView) viewEtPassword).removeTextChangedListener(viewEtPasswordTextWatcher);
    // The watchers are removed before being dropped because a later edit would otherwise call into
    // a fragment whose view fields are now null.
    viewEtPasswordTextWatcher = null;
    viewEtPassword = null;
    ((TextView) viewEtConfirm).removeTextChangedListener(viewEtConfirmTextWatcher);
    viewEtConfirmTextWatcher = null;
    viewEtConfirm = null;
    viewTvAffirm.setOnClickListener(null);
    viewTvAffirm = null;
  }
}

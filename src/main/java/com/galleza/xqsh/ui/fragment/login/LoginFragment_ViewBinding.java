/*
 * Binds the login layout's views into a LoginFragment and sends clicks on five views to its single
 * onViewClicked handler. The constructor finds each view by id in the source view, stores the
 * typed ones in the fragment's fields, and keeps its own reference to every clickable view so that
 * unbind can detach the listeners later. unbind must run at most once: it nulls the fragment's
 * fields and clears the listeners, and a second call throws because target is already null.
 */
package com.galleza.xqsh.ui.fragment.login;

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
import com.galleza.xqsh.widget.DeleteEditText;
import com.galleza.xqsh.widget.RoundTextView;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private LoginFragment target;

  /**
   * Kept here because this view gets a click listener but no field on the fragment, so unbind can
   * only reach it through this reference.
   */
  private View viewIvWechat;

  private View viewTvLogin;

  private View viewIvEye;

  private View viewTvRegister;

  private View viewTvForget;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // quoted text names the field in that error message.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", DeleteEditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_eye, "field 'mIvEye' and method 'onViewClicked'");
    target.mIvEye = Utils.castView(view, R.id.iv_eye, "field 'mIvEye'", ImageView.class);
    viewIvEye = view;
    // All five listeners call the same onViewClicked, and the fragment tells them apart by the
    // view's id. DebouncingOnClickListener ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'mTvRegister' and method 'onViewClicked'");
    target.mTvRegister = Utils.castView(view, R.id.tv_register, "field 'mTvRegister'", TextView.class);
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget, "field 'mTvForget' and method 'onViewClicked'");
    target.mTvForget = Utils.castView(view, R.id.tv_forget, "field 'mTvForget'", TextView.class);
    viewTvForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'mTvLogin' and method 'onViewClicked'");
    target.mTvLogin = Utils.castView(view, R.id.tv_login, "field 'mTvLogin'", RoundTextView.class);
    viewTvLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is bound for this view, so the fragment gets no field for it.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "method 'onViewClicked'");
    viewIvWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind fails at once instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPhone = null;
    target.mEtPassword = null;
    target.mIvEye = null;
    target.mTvRegister = null;
    target.mTvForget = null;
    target.mTvLogin = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, which
    // reference the fragment.
    viewIvEye.setOnClickListener(null);
    viewIvEye = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvForget.setOnClickListener(null);
    viewTvForget = null;
    viewTvLogin.setOnClickListener(null);
    viewTvLogin = null;
    viewIvWechat.setOnClickListener(null);
    viewIvWechat = null;
  }
}

/*
 * Assigns WithdrawalFragment's toolbar, amount field, description text, list and withdraw button
 * from its layout. Every edit to the amount field goes to afterAmountChanged through a TextWatcher
 * whose other two callbacks do nothing. Taps on the withdraw button and on the all-amount view
 * both go to onViewClicked with the tapped view. unbind nulls the fields and removes the watcher
 * and both click listeners, and throws if called again.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.RoundTextView;

import per.goweii.actionbarex.common.ActionBarCommon;

public class WithdrawalFragment_ViewBinding implements Unbinder {
  private WithdrawalFragment target;

  private View viewEtAmount;

  /**
   * The watcher is kept so unbind can remove the same instance that was added.
   */
  private TextWatcher viewEtAmountTextWatcher;

  private View viewTvWithdrawal;

  private View viewTvAmountAll;

  @UiThread
  public WithdrawalFragment_ViewBinding(final WithdrawalFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ActionBarCommon.class);
    // The amount field is both a fragment field and the watcher's host, so it is found once, cast
    // to EditText for the field and kept untyped here.
    view = Utils.findRequiredView(source, R.id.et_amount, "field 'mEtAmount' and method 'afterAmountChanged'");
    target.mEtAmount = Utils.castView(view, R.id.et_amount, "field 'mEtAmount'", EditText.class);
    viewEtAmount = view;
    viewEtAmountTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // afterTextChanged runs after every change, including ones made with setText, so
        // afterAmountChanged sees each new value.
        target.afterAmountChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAmountTextWatcher);
    target.mTvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'mTvDescribe'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdrawal, "field 'mTvWithdrawal' and method 'onViewClicked'");
    target.mTvWithdrawal = Utils.castView(view, R.id.tv_withdrawal, "field 'mTvWithdrawal'", RoundTextView.class);
    viewTvWithdrawal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The all-amount view has no field, only a click listener, and shares the handler with the
    // withdraw button.
    view = Utils.findRequiredView(source, R.id.tv_amount_all, "method 'onViewClicked'");
    viewTvAmountAll = view;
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
    WithdrawalFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtAmount = null;
    target.mTvDescribe = null;
    target.mRecyclerView = null;
    target.mTvWithdrawal = null;

    ((TextView) viewEtAmount).removeTextChangedListener(viewEtAmountTextWatcher);
    // The watcher reference is dropped only after it has been removed from the field; otherwise
    // the field would keep calling into the fragment through it.
    viewEtAmountTextWatcher = null;
    viewEtAmount = null;
    viewTvWithdrawal.setOnClickListener(null);
    viewTvWithdrawal = null;
    viewTvAmountAll.setOnClickListener(null);
    viewTvAmountAll = null;
  }
}

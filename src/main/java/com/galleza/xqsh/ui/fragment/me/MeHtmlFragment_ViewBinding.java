/*
 * Sets MeHtmlFragment's mWebView and mLoading from the inflated layout by id and type, and clears
 * both again on unbind.
 */
package com.galleza.xqsh.ui.fragment.me;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.shmm.com.LoadingLayout;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.ProgressWebView;

public class MeHtmlFragment_ViewBinding implements Unbinder {
  private MeHtmlFragment target;

  @UiThread
  public MeHtmlFragment_ViewBinding(MeHtmlFragment target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeHtmlFragment target = this.target;
    // unbind works once: a second call finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mLoading = null;
  }
}

/*
 * ButterKnife binding. On construction it finds the required R.id.webView view and assigns it to
 * the fragment's mWebView; unbind clears it once.
 */
package com.galleza.xqsh.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.ProgressWebView;

public class JoinInHtmlFragment_ViewBinding implements Unbinder {
  private JoinInHtmlFragment target;

  @UiThread
  public JoinInHtmlFragment_ViewBinding(JoinInHtmlFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks this id or the view is not a
    // ProgressWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinInHtmlFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}

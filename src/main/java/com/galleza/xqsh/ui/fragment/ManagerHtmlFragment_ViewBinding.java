/*
 * Connects ManagerHtmlFragment's mWebView field to the R.id.webView view in the fragment's layout,
 * and clears the field again on unbind.
 */
package com.galleza.xqsh.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;
import com.galleza.xqsh.widget.ProgressWebView;

public class ManagerHtmlFragment_ViewBinding implements Unbinder {
    private ManagerHtmlFragment target;

    @UiThread
    public ManagerHtmlFragment_ViewBinding(ManagerHtmlFragment target, View source) {
        this.target = target;

        // Fails at bind time if the layout has no R.id.webView or if that view is not a
        // ProgressWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", ProgressWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ManagerHtmlFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
    }
}

/*
 * Assigns CitySearchFragment's search field and list from the inflated layout and routes taps on
 * the search button to search(). unbind undoes all of this once and throws if called again.
 */
package com.galleza.xqsh.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galleza.xqsh.R;

public class CitySearchFragment_ViewBinding implements Unbinder {
  private CitySearchFragment target;

  private View viewTvSearch;

  @UiThread
  public CitySearchFragment_ViewBinding(final CitySearchFragment target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
    viewTvSearch = Utils.findRequiredView(source, R.id.tv_search, "method 'search'");
    // DebouncingOnClickListener drops repeated taps that arrive before the previous one has been
    // handled, so a quick double tap starts one search.
    viewTvSearch.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchFragment target = this.target;
    // target is nulled on the first unbind, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtSearch = null;
    target.mListView = null;

    // Removing the listener drops the view's reference to the fragment held through the anonymous
    // listener.
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}

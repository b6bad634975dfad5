/*
 * Abstract binding for the search loading footer, which has no bound child views or variables and
 * only passes its root to ViewDataBinding.
 */
package fi.hs.android.search.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchLoadingFooterBinding extends ViewDataBinding {
  public SearchLoadingFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}

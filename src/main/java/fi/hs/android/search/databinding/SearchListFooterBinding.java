/*
 * Abstract data-binding class for the search list footer, exposing its single bound view, a
 * SnapButton that subclasses pass in after mapping the layout.
 */
package fi.hs.android.search.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenravo.snap.button.SnapButton;

public abstract class SearchListFooterBinding extends ViewDataBinding {
  @NonNull
  public final SnapButton searchListButton;

  public SearchListFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SnapButton searchListButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchListButton = searchListButton;
  }
}

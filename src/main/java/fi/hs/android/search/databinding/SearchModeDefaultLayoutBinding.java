/*
 * Abstract binding base for the default search-mode layout. It holds the root LinearLayout and the
 * bindable view model field, and leaves setViewModel to the implementation.
 */
package fi.hs.android.search.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.SearchFragment;

public abstract class SearchModeDefaultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout searchModeDefaultLayout;

  @Bindable
  public SearchFragment.ViewModel mViewModel;

  public SearchModeDefaultLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout searchModeDefaultLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchModeDefaultLayout = searchModeDefaultLayout;
  }

  /**
   * SearchLayoutBindingImpl calls this through the abstract type to pass its view model down.
   */
  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);
}

/*
 * Abstract binding base for the no-results search-mode layout. It holds the root RelativeLayout,
 * its text view and the bindable view model, and leaves setViewModel to the implementation.
 */
package fi.hs.android.search.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.SearchFragment;

public abstract class SearchModeNoResultsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout searchModeNoResultsLayout;

  @NonNull
  public final TextView searchNoResultsText;

  @Bindable
  public SearchFragment.ViewModel mViewModel;

  /**
   * Keeps the two views passed in from the implementation's binding array.
   */
  public SearchModeNoResultsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout searchModeNoResultsLayout,
      TextView searchNoResultsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchModeNoResultsLayout = searchModeNoResultsLayout;
    this.searchNoResultsText = searchNoResultsText;
  }

  /**
   * SearchLayoutBindingImpl calls this through the abstract type to pass its view model down.
   */
  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);
}

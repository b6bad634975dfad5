/*
 * Abstract binding base for the in-progress search-mode layout. It holds its ProgressBar, the root
 * RelativeLayout and the bindable view model, and leaves setViewModel to the implementation.
 */
package fi.hs.android.search.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.SearchFragment;

public abstract class SearchModeInProgressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout searchModeInProgressLayout;

  @Bindable
  public SearchFragment.ViewModel mViewModel;

  /**
   * Receives the two views from the implementation's mapped binding array and keeps them in final
   * fields.
   */
  public SearchModeInProgressLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar progressBar, RelativeLayout searchModeInProgressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.searchModeInProgressLayout = searchModeInProgressLayout;
  }

  /**
   * SearchLayoutBindingImpl passes its view model down through this.
   */
  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);
}

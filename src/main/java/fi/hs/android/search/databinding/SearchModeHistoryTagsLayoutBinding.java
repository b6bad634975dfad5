/*
 * Abstract binding base for the history and tags search-mode layout. It holds the recycler view,
 * the clear-history text view, the root LinearLayout and the bindable view model, and leaves
 * setViewModel to the implementation.
 */
package fi.hs.android.search.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.hs.android.search.SearchFragment;

public abstract class SearchModeHistoryTagsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView historyTagsRecyclerView;

  @NonNull
  public final TextView searchClearHistoryButton;

  @NonNull
  public final LinearLayout searchModeHistoryTagsLayout;

  @Bindable
  public SearchFragment.ViewModel mViewModel;

  /**
   * Stores the views handed over by the implementation, which takes them from its mapped binding
   * array.
   */
  public SearchModeHistoryTagsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView historyTagsRecyclerView, TextView searchClearHistoryButton,
      LinearLayout searchModeHistoryTagsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyTagsRecyclerView = historyTagsRecyclerView;
    this.searchClearHistoryButton = searchClearHistoryButton;
    this.searchModeHistoryTagsLayout = searchModeHistoryTagsLayout;
  }

  /**
   * SearchLayoutBindingImpl calls this through the abstract type to pass its view model down.
   */
  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);
}

/*
 * Abstract data-binding class for a search history tag item. It holds the bound TextView and two
 * @Bindable values, the text and a SearchFragment.ViewModel, which concrete subclasses take
 * through setText and setViewModel.
 */
package fi.hs.android.search.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.SearchFragment;

public abstract class SearchHistoryTagsItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView searchText;

  @Bindable
  public String mText;

  @Bindable
  public SearchFragment.ViewModel mViewModel;

  public SearchHistoryTagsItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView searchText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchText = searchText;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);
}

/*
 * Abstract data binding for search_edittext_layout, giving direct access to the root FrameLayout
 * and the SearchEditText inside it. Instances come from the static inflate methods, which pass the
 * layout id to ViewDataBinding.inflateInternal. SearchEdittextLayoutBindingImpl is the concrete
 * class.
 */
package fi.hs.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.R;
import fi.hs.android.search.SearchEditText;

public abstract class SearchEdittextLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout addedSearchViewLayout;

  /**
   * The view carrying R.id.searchView, located by id when the layout is mapped.
   */
  @NonNull
  public final SearchEditText searchView;

  public SearchEdittextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout addedSearchViewLayout, SearchEditText searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addedSearchViewLayout = addedSearchViewLayout;
    this.searchView = searchView;
  }

  /**
   * Delegates to the four-argument overload with the default component from DataBindingUtil.
   */
  @NonNull
  public static SearchEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchEdittextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchEdittextLayoutBinding>inflateInternal(inflater, R.layout.search_edittext_layout, root, attachToRoot, component);
  }
}

/*
 * Abstract data binding for search_layout, whose root RelativeLayout holds four included layouts:
 * default, history and tags, in progress, and no results. Each included layout is exposed as its
 * own nested binding. It also carries a SearchFragment.ViewModel variable, set through the
 * abstract setViewModel that a generated subclass implements. Instances come from the static
 * inflate methods, which pass R.layout.search_layout to ViewDataBinding.inflateInternal.
 */
package fi.hs.android.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.search.R;
import fi.hs.android.search.SearchFragment;

public abstract class SearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * Each of these four fields is a whole child binding, not a plain view, so a caller reaches the
   * views of an included layout through it.
   */
  @NonNull
  public final fi.hs.android.search.databinding.SearchModeDefaultLayoutBinding searchModeDefaultLayout;

  @NonNull
  public final fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBinding searchModeHistoryTagsLayout;

  @NonNull
  public final fi.hs.android.search.databinding.SearchModeInProgressLayoutBinding searchModeInProgressLayout;

  @NonNull
  public final fi.hs.android.search.databinding.SearchModeNoResultsLayoutBinding searchModeNoResultsLayout;

  /**
   * Backing field for the bound viewModel variable; it is null by default.
   */
  public SearchFragment.ViewModel mViewModel;

  /**
   * Takes the views and child bindings already mapped by the subclass and only stores them;
   * _localFieldCount is passed on to ViewDataBinding.
   */
  public SearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout searchLayout,
      fi.hs.android.search.databinding.SearchModeDefaultLayoutBinding searchModeDefaultLayout,
      fi.hs.android.search.databinding.SearchModeHistoryTagsLayoutBinding searchModeHistoryTagsLayout,
      fi.hs.android.search.databinding.SearchModeInProgressLayoutBinding searchModeInProgressLayout,
      fi.hs.android.search.databinding.SearchModeNoResultsLayoutBinding searchModeNoResultsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchLayout = searchLayout;
    this.searchModeDefaultLayout = searchModeDefaultLayout;
    this.searchModeHistoryTagsLayout = searchModeHistoryTagsLayout;
    this.searchModeInProgressLayout = searchModeInProgressLayout;
    this.searchModeNoResultsLayout = searchModeNoResultsLayout;
  }

  /**
   * Sets the data for the Views.
   * @param viewModel The data.
   */
  public abstract void setViewModel(@Nullable SearchFragment.ViewModel viewModel);

  @NonNull
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component; both inflate methods end here.
   */
  @NonNull
  @Deprecated
  public static SearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchLayoutBinding>inflateInternal(inflater, R.layout.search_layout, root, attachToRoot, component);
  }
}

package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

/**
 * Binding for the booklibraryui_fragment_search layout. The search screen: search view, book type segments and the result list. The constructor takes the views in the order of their field
 * names, as BooklibraryuiFragmentSearchBindingImpl passes them.
 */
public abstract class BooklibraryuiFragmentSearchBinding extends ViewDataBinding {
  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListViewBinding booklibraryBookListView;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiSearchInitialBackgroundBinding booklibrarySearchInitialBackground;

  @NonNull
  public final android.widget.TextView booklibraryuiSearchNoResults;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiSegmentedControlBookTypeBinding fragmentSearchBookType;

  @NonNull
  public final androidx.appcompat.widget.SearchView fragmentSearchSearchView;

  public BooklibraryuiFragmentSearchBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      fi.selbenix.booklibraryui.databinding.BooklibraryuiBookListViewBinding booklibraryBookListView,
      fi.selbenix.booklibraryui.databinding.BooklibraryuiSearchInitialBackgroundBinding booklibrarySearchInitialBackground,
      android.widget.TextView booklibraryuiSearchNoResults,
      fi.selbenix.booklibraryui.databinding.BooklibraryuiSegmentedControlBookTypeBinding fragmentSearchBookType,
      androidx.appcompat.widget.SearchView fragmentSearchSearchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryBookListView = booklibraryBookListView;
    this.booklibrarySearchInitialBackground = booklibrarySearchInitialBackground;
    this.booklibraryuiSearchNoResults = booklibraryuiSearchNoResults;
    this.fragmentSearchBookType = fragmentSearchBookType;
    this.fragmentSearchSearchView = fragmentSearchSearchView;
  }

  @NonNull
  public static BooklibraryuiFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiFragmentSearchBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_search, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiFragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiFragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiFragmentSearchBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_search, null, false, component);
  }

  public static BooklibraryuiFragmentSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiFragmentSearchBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiFragmentSearchBinding)bind(component, view, R.layout.booklibraryui_fragment_search);
  }
}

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
 * Binding for the booklibraryui_main_layout layout. The library's main layout: tab bars, the content view the tab fragments go into, the content loading state and the miniplayer. The constructor takes the views in the order of their field
 * names, as BooklibraryuiMainLayoutBindingImpl passes them.
 */
public abstract class BooklibraryuiMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView booklibraryuiBottomTabBar;

  @NonNull
  public final android.widget.TextView booklibraryuiContentLoadingFailed;

  @NonNull
  public final android.widget.FrameLayout booklibraryuiContentView;

  @NonNull
  public final fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding booklibraryuiMiniplayer;

  @NonNull
  public final com.google.android.material.tabs.TabLayout booklibraryuiTopTabBar;

  @NonNull
  public final android.widget.ProgressBar booklibraryuiWaitingForContentProgress;

  public BooklibraryuiMainLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      com.google.android.material.bottomnavigation.BottomNavigationView booklibraryuiBottomTabBar,
      android.widget.TextView booklibraryuiContentLoadingFailed,
      android.widget.FrameLayout booklibraryuiContentView,
      fi.selbenix.booklibraryui.databinding.BooklibraryuiMiniplayerBinding booklibraryuiMiniplayer,
      com.google.android.material.tabs.TabLayout booklibraryuiTopTabBar,
      android.widget.ProgressBar booklibraryuiWaitingForContentProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiBottomTabBar = booklibraryuiBottomTabBar;
    this.booklibraryuiContentLoadingFailed = booklibraryuiContentLoadingFailed;
    this.booklibraryuiContentView = booklibraryuiContentView;
    this.booklibraryuiMiniplayer = booklibraryuiMiniplayer;
    this.booklibraryuiTopTabBar = booklibraryuiTopTabBar;
    this.booklibraryuiWaitingForContentProgress = booklibraryuiWaitingForContentProgress;
  }

  @NonNull
  public static BooklibraryuiMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMainLayoutBinding>inflateInternal(inflater, R.layout.booklibraryui_main_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiMainLayoutBinding>inflateInternal(inflater, R.layout.booklibraryui_main_layout, null, false, component);
  }

  public static BooklibraryuiMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiMainLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiMainLayoutBinding)bind(component, view, R.layout.booklibraryui_main_layout);
  }
}

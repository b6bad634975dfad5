/*
 * Declares the typed view holder for the library screen as an abstract data binding: each bound
 * view and included-layout binding is exposed as a final field that a concrete subclass fills in.
 * Every static inflate and bind overload funnels into ViewDataBinding's inflateInternal or bind
 * with the library layout id. Each overload passes either an explicit binding component or
 * DataBindingUtil's default one, and the data binding runtime creates the concrete binding for
 * that layout.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiFragmentLibraryBinding extends ViewDataBinding {
  @NonNull
  public final BooklibraryuiBookListViewBinding booklibraryBookListView;

  @NonNull
  public final BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar;

  @NonNull
  public final ConstraintLayout booklibraryuiEditModeButtonContainer;

  @NonNull
  public final Button booklibraryuiEditModeDeleteButton;

  @NonNull
  public final Button booklibraryuiEditModeSelectAllButton;

  @NonNull
  public final FrameLayout booklibraryuiLibraryContent;

  @NonNull
  public final Button booklibraryuiLibraryEmptyButton;

  @NonNull
  public final LinearLayout booklibraryuiLibraryEmptyContainer;

  @NonNull
  public final TextView booklibraryuiLibraryEmptyDescription;

  @NonNull
  public final BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiLibraryLoading;

  @NonNull
  public final BooklibraryuiLoadingErrorOverlayBinding booklibraryuiLibraryLoadingError;

  /**
   * Called by the subclass with the views and include bindings it located; _localFieldCount is the
   * number of observable slots the subclass tracks and goes straight to the base class.
   */
  public BooklibraryuiFragmentLibraryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BooklibraryuiBookListViewBinding booklibraryBookListView,
      BooklibraryuiCustomActionBarBinding booklibraryCustomActionBar,
      ConstraintLayout booklibraryuiEditModeButtonContainer,
      Button booklibraryuiEditModeDeleteButton, Button booklibraryuiEditModeSelectAllButton,
      FrameLayout booklibraryuiLibraryContent, Button booklibraryuiLibraryEmptyButton,
      LinearLayout booklibraryuiLibraryEmptyContainer,
      TextView booklibraryuiLibraryEmptyDescription,
      BooklibraryuiLoadingSpinnerOverlayBinding booklibraryuiLibraryLoading,
      BooklibraryuiLoadingErrorOverlayBinding booklibraryuiLibraryLoadingError) {
    // The base constructor sizes its listener slots from _localFieldCount before any field here is
    // stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryBookListView = booklibraryBookListView;
    this.booklibraryCustomActionBar = booklibraryCustomActionBar;
    this.booklibraryuiEditModeButtonContainer = booklibraryuiEditModeButtonContainer;
    this.booklibraryuiEditModeDeleteButton = booklibraryuiEditModeDeleteButton;
    this.booklibraryuiEditModeSelectAllButton = booklibraryuiEditModeSelectAllButton;
    this.booklibraryuiLibraryContent = booklibraryuiLibraryContent;
    this.booklibraryuiLibraryEmptyButton = booklibraryuiLibraryEmptyButton;
    this.booklibraryuiLibraryEmptyContainer = booklibraryuiLibraryEmptyContainer;
    this.booklibraryuiLibraryEmptyDescription = booklibraryuiLibraryEmptyDescription;
    this.booklibraryuiLibraryLoading = booklibraryuiLibraryLoading;
    this.booklibraryuiLibraryLoadingError = booklibraryuiLibraryLoadingError;
  }

  @NonNull
  public static BooklibraryuiFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which may be null when none was set; the result is
    // attached to root only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the library layout and hands the new tree to the data binding runtime, which
    // returns the binding created for that layout id.
    return ViewDataBinding.<BooklibraryuiFragmentLibraryBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_library, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the new root gets no container layout params and stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiFragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false means the caller must add the returned root to a container itself.
    return ViewDataBinding.<BooklibraryuiFragmentLibraryBinding>inflateInternal(inflater, R.layout.booklibraryui_fragment_library, null, false, component);
  }

  @NonNull
  public static BooklibraryuiFragmentLibraryBinding bind(@NonNull View view) {
    // Wraps an already inflated tree, so view must be the root of the library layout rather than
    // any view inside it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiFragmentLibraryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks the binding up by layout id, so the cast holds only when view was
    // inflated from the library layout.
    return (BooklibraryuiFragmentLibraryBinding)bind(component, view, R.layout.booklibraryui_fragment_library);
  }
}

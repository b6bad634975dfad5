/*
 * Abstract binding for the book cover overlay layout, holding the overlay's LinearLayout container
 * and its description and title TextViews as final fields. The static factories resolve through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.booklibraryui_book_cover_overlay. The overloads without a component forward
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiBookCoverOverlayBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout booklibraryuiBookListItemCoverOverlayContainer;

  @NonNull
  public final TextView booklibraryuiBookListItemCoverOverlayDescription;

  @NonNull
  public final TextView booklibraryuiBookListItemCoverOverlayTitle;

  /**
   * BooklibraryuiBookCoverOverlayBindingImpl passes 2 here for its font and color provider slots,
   * and it passes the root LinearLayout as the container, so the container and the root are the
   * same view.
   */
  public BooklibraryuiBookCoverOverlayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout booklibraryuiBookListItemCoverOverlayContainer,
      TextView booklibraryuiBookListItemCoverOverlayDescription,
      TextView booklibraryuiBookListItemCoverOverlayTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiBookListItemCoverOverlayContainer = booklibraryuiBookListItemCoverOverlayContainer;
    this.booklibraryuiBookListItemCoverOverlayDescription = booklibraryuiBookListItemCoverOverlayDescription;
    this.booklibraryuiBookListItemCoverOverlayTitle = booklibraryuiBookListItemCoverOverlayTitle;
  }

  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; in that case attachToRoot has no parent to attach to and the view comes
    // back detached.
    return ViewDataBinding.<BooklibraryuiBookCoverOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_book_cover_overlay, root, attachToRoot, component);
  }

  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<BooklibraryuiBookCoverOverlayBinding>inflateInternal(inflater, R.layout.booklibraryui_book_cover_overlay, null, false, component);
  }

  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BooklibraryuiBookCoverOverlayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this overlay layout.
    return (BooklibraryuiBookCoverOverlayBinding)bind(component, view, R.layout.booklibraryui_book_cover_overlay);
  }
}

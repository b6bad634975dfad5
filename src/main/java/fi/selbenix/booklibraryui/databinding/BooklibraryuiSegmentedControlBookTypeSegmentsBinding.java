/*
 * Abstract binding for the segmented control layout: it holds the two RadioButton fields and
 * provides static inflate and bind entry points, all tied to the
 * booklibraryui_segmented_control_book_type_segments layout resource. Each overload without a
 * component argument passes DataBindingUtil's default component to its sibling that takes one.
 * Inflation then goes through ViewDataBinding.inflateInternal, and binding an existing view goes
 * through ViewDataBinding.bind. The concrete subclass finds the buttons and applies their
 * typeface.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiSegmentedControlBookTypeSegmentsBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton segmentedControlButtonAllBooks;

  @NonNull
  public final RadioButton segmentedControlButtonAllBooksFiltered;

  /**
   * Stores the two buttons handed in by the subclass. _localFieldCount is how many observable
   * sources the superclass tracks, and the subclass passes 1 for its single FontProvider
   * registration.
   */
  public BooklibraryuiSegmentedControlBookTypeSegmentsBinding(Object _bindingComponent,
      View _root, int _localFieldCount, RadioButton segmentedControlButtonAllBooks,
      RadioButton segmentedControlButtonAllBooksFiltered) {
    super(_bindingComponent, _root, _localFieldCount);
    this.segmentedControlButtonAllBooks = segmentedControlButtonAllBooks;
    this.segmentedControlButtonAllBooksFiltered = segmentedControlButtonAllBooksFiltered;
  }

  /**
   * Inflates the layout and attaches it to root only when attachToRoot is true.
   */
  @NonNull
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Hands the layout id and the optional parent to inflateInternal, which inflates the tree and
    // returns the matching binding for it.
    return ViewDataBinding.<BooklibraryuiSegmentedControlBookTypeSegmentsBinding>inflateInternal(inflater, R.layout.booklibraryui_segmented_control_book_type_segments, root, attachToRoot, component);
  }

  /**
   * Inflates the layout with no parent, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with false for attaching means the inflated root is returned detached.
    return ViewDataBinding.<BooklibraryuiSegmentedControlBookTypeSegmentsBinding>inflateInternal(inflater, R.layout.booklibraryui_segmented_control_book_type_segments, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from this layout, using the default component.
   */
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiSegmentedControlBookTypeSegmentsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, and the cast narrows it to this class for the
    // caller.
    return (BooklibraryuiSegmentedControlBookTypeSegmentsBinding)bind(component, view, R.layout.booklibraryui_segmented_control_book_type_segments);
  }
}

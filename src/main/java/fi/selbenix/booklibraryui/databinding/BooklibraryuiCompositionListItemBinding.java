/*
 * Holds typed references to the 19 views of the booklibraryui_composition_list_item layout: title
 * texts, cover image and wrapper, blurred cover with gradients, description, extra info line and a
 * nested book list. Static inflate overloads create the layout, and bind overloads attach to a
 * view already inflated from it. Each overload without a component gets
 * DataBindingUtil.getDefaultComponent() and passes it on to the overload that takes one.
 * BooklibraryuiCompositionListItemBindingImpl supplies the views and applies fonts and colours to
 * a subset of them.
 */
package fi.selbenix.booklibraryui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.selbenix.booklibraryui.R;

public abstract class BooklibraryuiCompositionListItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout booklibraryuiCompositionFeatureGradient;

  @NonNull
  public final TextView booklibraryuiCompositionListItemBookAuthor;

  @NonNull
  public final TextView booklibraryuiCompositionListItemBookTitle;

  @NonNull
  public final ImageView compositionBlurredCover;

  @NonNull
  public final FrameLayout compositionCoverGradient;

  /**
   * Typed only as View, so anything past View's own API needs a cast by the caller.
   */
  @NonNull
  public final View compositionListItemBook;

  /**
   * The nested list is exposed here but gets no adapter or layout manager in this binding, so the
   * code that uses this row must set them.
   */
  @NonNull
  public final RecyclerView compositionListItemBookList;

  @NonNull
  public final TextView compositionListItemBookListTitle;

  @NonNull
  public final LinearLayout compositionListItemBookListTitleContainer;

  /**
   * The Impl fills this from slot 0, the root of the inflated layout.
   */
  @NonNull
  public final ConstraintLayout compositionListItemContainer;

  @NonNull
  public final ImageView compositionListItemCover;

  @NonNull
  public final CardView compositionListItemCoverWrapper;

  @NonNull
  public final LinearLayout compositionListItemDescriptionContainer;

  @NonNull
  public final TextView compositionListItemDescriptionText;

  @NonNull
  public final TextView compositionListItemExtraInfo;

  @NonNull
  public final TextView compositionListItemTitle;

  @NonNull
  public final LinearLayout compositionListItemTitleSeparator;

  @NonNull
  public final TextView compositionListItemTitleSmall;

  @NonNull
  public final ConstraintLayout compositionListItemTopContainer;

  /**
   * _localFieldCount is the number of observable objects the subclass listens to; the Impl passes
   * 2. Every view argument is stored as given in a final field, so the references stay fixed for
   * the life of the binding.
   */
  public BooklibraryuiCompositionListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout booklibraryuiCompositionFeatureGradient,
      TextView booklibraryuiCompositionListItemBookAuthor,
      TextView booklibraryuiCompositionListItemBookTitle, ImageView compositionBlurredCover,
      FrameLayout compositionCoverGradient, View compositionListItemBook,
      RecyclerView compositionListItemBookList, TextView compositionListItemBookListTitle,
      LinearLayout compositionListItemBookListTitleContainer,
      ConstraintLayout compositionListItemContainer, ImageView compositionListItemCover,
      CardView compositionListItemCoverWrapper,
      LinearLayout compositionListItemDescriptionContainer,
      TextView compositionListItemDescriptionText, TextView compositionListItemExtraInfo,
      TextView compositionListItemTitle, LinearLayout compositionListItemTitleSeparator,
      TextView compositionListItemTitleSmall, ConstraintLayout compositionListItemTopContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.booklibraryuiCompositionFeatureGradient = booklibraryuiCompositionFeatureGradient;
    this.booklibraryuiCompositionListItemBookAuthor = booklibraryuiCompositionListItemBookAuthor;
    this.booklibraryuiCompositionListItemBookTitle = booklibraryuiCompositionListItemBookTitle;
    this.compositionBlurredCover = compositionBlurredCover;
    this.compositionCoverGradient = compositionCoverGradient;
    this.compositionListItemBook = compositionListItemBook;
    this.compositionListItemBookList = compositionListItemBookList;
    this.compositionListItemBookListTitle = compositionListItemBookListTitle;
    this.compositionListItemBookListTitleContainer = compositionListItemBookListTitleContainer;
    this.compositionListItemContainer = compositionListItemContainer;
    this.compositionListItemCover = compositionListItemCover;
    this.compositionListItemCoverWrapper = compositionListItemCoverWrapper;
    this.compositionListItemDescriptionContainer = compositionListItemDescriptionContainer;
    this.compositionListItemDescriptionText = compositionListItemDescriptionText;
    this.compositionListItemExtraInfo = compositionListItemExtraInfo;
    this.compositionListItemTitle = compositionListItemTitle;
    this.compositionListItemTitleSeparator = compositionListItemTitleSeparator;
    this.compositionListItemTitleSmall = compositionListItemTitleSmall;
    this.compositionListItemTopContainer = compositionListItemTopContainer;
  }

  /**
   * With attachToRoot true the row is added to root. With false, root only supplies layout
   * parameters, which suits RecyclerView adapters that add the row themselves.
   */
  @NonNull
  public static BooklibraryuiCompositionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCompositionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCompositionListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_composition_list_item, root, attachToRoot, component);
  }

  /**
   * Uses a null root and false, so the row is returned with no parent and no layout parameters
   * taken from one.
   */
  @NonNull
  public static BooklibraryuiCompositionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BooklibraryuiCompositionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BooklibraryuiCompositionListItemBinding>inflateInternal(inflater, R.layout.booklibraryui_composition_list_item, null, false, component);
  }

  /**
   * For a view inflated elsewhere. The cast in the overload below holds only if that view came
   * from the composition list item layout.
   */
  public static BooklibraryuiCompositionListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BooklibraryuiCompositionListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BooklibraryuiCompositionListItemBinding)bind(component, view, R.layout.booklibraryui_composition_list_item);
  }
}

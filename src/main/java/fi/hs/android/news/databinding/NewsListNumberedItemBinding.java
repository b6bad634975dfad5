/*
 * Declares the views and data slot of a numbered news list row, a number view beside a three-part
 * title. setData is left to a subclass, which also schedules the rebind.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.constantWidthViews.NumberView;
import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.segment.GenericListItemDelegate;

public abstract class NewsListNumberedItemBinding extends ViewDataBinding {

  /**
   * These views are set once at construction, from the array of views the subclass maps out of the
   * inflated layout.
   */
  public final LinearLayout content;
  public final NumberView itemNumber;
  public final ConstraintLayout layoutWrapper;
  public final MultiAppearanceTextView title;

  /**
   * Holds the last value passed to setData; getData returns it and the subclass binds from it.
   */
  public GenericListItemDelegate.Data mData;

  public NewsListNumberedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, NumberView itemNumber, ConstraintLayout layoutWrapper,
      MultiAppearanceTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.itemNumber = itemNumber;
    this.layoutWrapper = layoutWrapper;
    this.title = title;
  }

  public abstract void setData(@Nullable GenericListItemDelegate.Data Data);

  @Nullable
  public GenericListItemDelegate.Data getData() {
    return mData;
  }

  /**
   * Deprecated overload that inflates the numbered-item layout and binds it with the given
   * component object.
   */
  @Deprecated
  @NonNull
  public static NewsListNumberedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsListNumberedItemBinding>inflateInternal(inflater, fi.hs.android.news.R.layout.news_list_numbered_item, root, attachToRoot, component);
  }
}

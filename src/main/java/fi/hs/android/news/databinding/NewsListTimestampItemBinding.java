/*
 * Declares the views and data slot of a timestamped news list row: content and wrapper layouts, a
 * time container and a three-part title. setData is left to a subclass that stores the value and
 * schedules the rebind.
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

import fi.hs.android.common.ui.textviews.MultiAppearanceTextView;
import fi.hs.android.news.segment.GenericListItemDelegate;

public abstract class NewsListTimestampItemBinding extends ViewDataBinding {

  /**
   * These views are set once in the constructor, from whatever the subclass maps out of the
   * inflated layout.
   */
  public final LinearLayout content;
  public final ConstraintLayout layoutWrapper;
  public final LinearLayout time;
  public final MultiAppearanceTextView title;

  /**
   * Last value passed to setData; getData returns it.
   */
  public GenericListItemDelegate.Data mData;

  public NewsListTimestampItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout content, ConstraintLayout layoutWrapper, LinearLayout time,
      MultiAppearanceTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.layoutWrapper = layoutWrapper;
    this.time = time;
    this.title = title;
  }

  /**
   * Implementations are expected to store the value in mData so that getData reflects it.
   */
  public abstract void setData(@Nullable GenericListItemDelegate.Data Data);

  @Nullable
  public GenericListItemDelegate.Data getData() {
    return mData;
  }

  /**
   * Deprecated overload that inflates the timestamp item layout and binds it with the given
   * component object.
   */
  @Deprecated
  @NonNull
  public static NewsListTimestampItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsListTimestampItemBinding>inflateInternal(inflater, fi.hs.android.news.R.layout.news_list_timestamp_item, root, attachToRoot, component);
  }
}

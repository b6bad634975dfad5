/*
 * Declares the single text view and the data slot of a section header row. setData is left to a
 * subclass that records the value and schedules a rebind.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;
import fi.hs.android.news.segment.SectionListHeaderDelegate;

public abstract class NewsListSectionHeaderBinding extends ViewDataBinding {

  /**
   * Receives the teaser list title when bound.
   */
  public final ExtendedAppearanceTextView layoutWrapper;

  /**
   * Last value passed to setData; getData returns it and the subclass binds from it.
   */
  public SectionListHeaderDelegate.Data mData;

  public NewsListSectionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedAppearanceTextView layoutWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutWrapper = layoutWrapper;
  }

  public abstract void setData(@Nullable SectionListHeaderDelegate.Data Data);

  @Nullable
  public SectionListHeaderDelegate.Data getData() {
    return mData;
  }

  /**
   * Deprecated overload that inflates the section header layout and binds it with the given
   * component object.
   */
  @Deprecated
  @NonNull
  public static NewsListSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsListSectionHeaderBinding>inflateInternal(inflater, fi.hs.android.news.R.layout.news_list_section_header, root, attachToRoot, component);
  }
}

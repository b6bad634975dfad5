/*
 * Abstract base binding for the news_teaser_link_m layout. It holds the bound NewsSegment.Data and
 * the two nested bindings for the image and the text content, and leaves setData to a subclass
 * that stores the value and schedules a rebind. The static inflate hands the layout id to
 * ViewDataBinding.inflateInternal.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserLinkMBinding extends ViewDataBinding {
  /**
   * Last value passed to setData; getData returns it and the subclass reads it in executeBindings.
   */
  public NewsSegment.Data mData;

  @NonNull
  public final NewsTeaserSMLXlContentBinding content;

  @NonNull
  public final NewsTeaserImageBinding image;

  public NewsTeaserLinkMBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewsTeaserSMLXlContentBinding content, NewsTeaserImageBinding image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.image = image;
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  @Deprecated
  @NonNull
  public static NewsTeaserLinkMBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsTeaserLinkMBinding>inflateInternal(inflater, R.layout.news_teaser_link_m, root, attachToRoot, component);
  }
}

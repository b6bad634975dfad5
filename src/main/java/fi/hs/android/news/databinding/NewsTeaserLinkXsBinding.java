/*
 * Abstract base binding for the news_teaser_link_xs layout. It keeps the bound NewsSegment.Data
 * for getData, leaves setData to a subclass, and its inflate passes that layout id to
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

public abstract class NewsTeaserLinkXsBinding extends ViewDataBinding {
  /**
   * Stored by the subclass's setData and read in its executeBindings; null until data is bound.
   */
  public NewsSegment.Data mData;

  public NewsTeaserLinkXsBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  @Deprecated
  @NonNull
  public static NewsTeaserLinkXsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsTeaserLinkXsBinding>inflateInternal(inflater, R.layout.news_teaser_link_xs, root, attachToRoot, component);
  }
}

/*
 * Abstract binding for the news_teaser_k layout, holding the NewsSegment.Data variable that the
 * implementation's setData stores and applies.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserKBinding extends ViewDataBinding {
  public NewsTeaserKBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  public NewsSegment.Data mData;

  /**
   * Inflates news_teaser_k through inflateInternal with an explicit binding component; the cast of
   * the result to this type is unchecked.
   */
  @Deprecated
  public static NewsTeaserKBinding inflate(LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsTeaserKBinding>inflateInternal(inflater, R.layout.news_teaser_k, root, attachToRoot, component);
  }
}

/*
 * Base binding for the news_teaser_cartoon layout, exposing its container as styleArticleCartoon
 * and holding a NewsSegment.Data in mData. Subclasses implement setData to store the data, getData
 * returns it, and the deprecated inflate builds the binding from the layout with an optional
 * component.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;
import fi.hs.android.news.R;

public abstract class NewsTeaserCartoonBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout styleArticleCartoon;

  public NewsSegment.Data mData;

  public NewsTeaserCartoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout styleArticleCartoon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.styleArticleCartoon = styleArticleCartoon;
  }

  public abstract void setData(@Nullable NewsSegment.Data data);

  @Nullable
  public NewsSegment.Data getData() {
    return mData;
  }

  @NonNull
  @Deprecated
  public static NewsTeaserCartoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument to inflateInternal fixes the result type, so no cast is needed here,
    // unlike the other inflate methods in this package.
    return ViewDataBinding.<NewsTeaserCartoonBinding>inflateInternal(inflater, R.layout.news_teaser_cartoon, root, attachToRoot, component);
  }
}

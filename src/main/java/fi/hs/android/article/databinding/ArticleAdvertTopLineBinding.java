/*
 * Abstract binding for the advert top line layout: it exposes the advertCategory text view and a
 * bindable Data value that the subclass applies to the views when setData is called.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleAdvertTopLineBinding extends ViewDataBinding {
  @NonNull
  public final ExtendedAppearanceTextView advertCategory;

  /**
   * Written by setData in the subclass and read back by getData; null is allowed.
   */
  @Bindable
  public ArticleDefaultDelegate.Data mData;

  public ArticleAdvertTopLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ExtendedAppearanceTextView advertCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advertCategory = advertCategory;
  }

  public abstract void setData(@Nullable ArticleDefaultDelegate.Data data);

  /**
   * Inflates article_advert_top_line through inflateInternal; the object returned is the concrete
   * subclass, not this abstract type.
   */
  @NonNull
  @Deprecated
  public static ArticleAdvertTopLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ArticleAdvertTopLineBinding>inflateInternal(inflater, R.layout.article_advert_top_line, root, attachToRoot, component);
  }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}

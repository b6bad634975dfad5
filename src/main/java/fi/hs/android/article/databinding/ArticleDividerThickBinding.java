package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_divider_thick: a thick line shown while its data is visible.
 */
public abstract class ArticleDividerThickBinding extends ViewDataBinding {
  @Bindable
  public fi.hs.android.article.delegate.ArticleDefaultDelegate.Data mData;

  public ArticleDividerThickBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable fi.hs.android.article.delegate.ArticleDefaultDelegate.Data data);

  @NonNull
  @Deprecated
  public static ArticleDividerThickBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleDividerThickBinding>inflateInternal(inflater, R.layout.article_divider_thick, root, attachToRoot, component);
  }

  @Nullable
  public fi.hs.android.article.delegate.ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}

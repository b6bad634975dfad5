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
 * Binding for article_wide_spacing: a spacer shown while its data is visible.
 */
public abstract class ArticleWideSpacingBinding extends ViewDataBinding {
  @Bindable
  public fi.hs.android.article.delegate.ArticleWideSpacerDelegate.Data mData;

  public ArticleWideSpacingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable fi.hs.android.article.delegate.ArticleWideSpacerDelegate.Data data);

  @NonNull
  @Deprecated
  public static ArticleWideSpacingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleWideSpacingBinding>inflateInternal(inflater, R.layout.article_wide_spacing, root, attachToRoot, component);
  }

  @Nullable
  public fi.hs.android.article.delegate.ArticleWideSpacerDelegate.Data getData() {
    return mData;
  }
}

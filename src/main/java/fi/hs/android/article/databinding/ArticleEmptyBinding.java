package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_empty: one empty view whose height and colour the delegate sets.
 */
public abstract class ArticleEmptyBinding extends ViewDataBinding {
  @NonNull
  public final android.view.View emptyView;

  public ArticleEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View emptyView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
  }

  @NonNull
  @Deprecated
  public static ArticleEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleEmptyBinding>inflateInternal(inflater, R.layout.article_empty, root, attachToRoot, component);
  }
}

package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_fact_box_footer: the bottom edge of a fact box, nothing bound.
 */
public abstract class ArticleFactBoxFooterBinding extends ViewDataBinding {
  public ArticleFactBoxFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  @Deprecated
  public static ArticleFactBoxFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleFactBoxFooterBinding>inflateInternal(inflater, R.layout.article_fact_box_footer, root, attachToRoot, component);
  }
}

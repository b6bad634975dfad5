package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;

/**
 * Binding for article_fact_box_header: the top edge of a fact box, nothing bound.
 */
public abstract class ArticleFactBoxHeaderBinding extends ViewDataBinding {
  public ArticleFactBoxHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  @Deprecated
  public static ArticleFactBoxHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleFactBoxHeaderBinding>inflateInternal(inflater, R.layout.article_fact_box_header, root, attachToRoot, component);
  }
}

package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.api.model.Article;

/**
 * Binding for article_head_date: the article's formatted date in one text view, aligned by the
 * article's layout model.
 */
public abstract class ArticleHeadDateBinding extends ViewDataBinding {
  @Bindable
  public String mFormattedDate;

  @Bindable
  public Article mArticle;

  public ArticleHeadDateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setFormattedDate(@Nullable String formattedDate);

  public abstract void setArticle(@Nullable Article article);

  @NonNull
  @Deprecated
  public static ArticleHeadDateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadDateBinding>inflateInternal(inflater, R.layout.article_head_date, root, attachToRoot, component);
  }

  @Nullable
  public String getFormattedDate() {
    return mFormattedDate;
  }

  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}

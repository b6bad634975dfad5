/*
 * Declares the data-binding surface for an article title. It holds the bound Article and a
 * negative flag. The subclass implements setArticle and turns the article's layout model into text
 * appearance and gravity.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.api.model.Article;

public abstract class ArticleComponentTitleBinding extends ViewDataBinding {
  @Bindable
  public Article mArticle;

  @Bindable
  public boolean mNegative;

  public ArticleComponentTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setArticle(@Nullable Article article);

  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}

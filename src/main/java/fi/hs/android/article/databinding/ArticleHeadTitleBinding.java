package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.api.model.Article;

/**
 * Binding for the article_head_title layout. It holds the Article that the Impl hands on to the
 * included title component.
 */
public abstract class ArticleHeadTitleBinding extends ViewDataBinding {
    public Article mArticle;

    public ArticleHeadTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setArticle(@Nullable Article Article);
    @Deprecated
    public static ArticleHeadTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The inflated binding is cast to this type, so the layout id must stay
        // article_head_title.
        return (ArticleHeadTitleBinding)ViewDataBinding.inflateInternal(inflater, R$layout.article_head_title, root, attachToRoot, bindingComponent);
    }

  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}

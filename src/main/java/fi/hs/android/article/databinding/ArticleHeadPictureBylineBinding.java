package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.api.model.Article;

/**
 * Binding for article_head_picture_byline. It wraps an included picture-byline binding, which is
 * invalidated, rebound and given the lifecycle owner together with this one.
 */
public abstract class ArticleHeadPictureBylineBinding extends ViewDataBinding {
  @NonNull
  public final ArticleComponentPictureBylineBinding pictureByline;

  @Bindable
  public Article mArticle;

  public ArticleHeadPictureBylineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArticleComponentPictureBylineBinding pictureByline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureByline = pictureByline;
  }

  /**
   * Each call leads to a rebind that passes the article's main picture, or null, to the included
   * binding.
   */
  public abstract void setArticle(@Nullable Article article);

  /**
   * Takes an explicit binding component in place of a default one.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadPictureBylineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadPictureBylineBinding>inflateInternal(inflater, R$layout.article_head_picture_byline, root, attachToRoot, component);
  }

  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}

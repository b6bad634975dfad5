package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.api.model.Media;
import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.common.ui.RatioImageView;

/**
 * Binding for the article_head_main_media_xxl layout. The four view fields are fixed at
 * construction. The bindable variables change only through the abstract setters, which mark them
 * dirty and schedule a rebind.
 */
public abstract class ArticleHeadMainMediaXxlBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final RatioImageView picture;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final CustomStateConstraintLayout titleContainer;

  @Bindable
  public Article mArticle;

  @Bindable
  public Media mMedia;

  /**
   * Has no getter here, unlike article and media; callers read mEntitled directly.
   */
  @Bindable
  public Boolean mEntitled;

  public ArticleHeadMainMediaXxlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowDown, RatioImageView picture, ImageView playIcon,
      CustomStateConstraintLayout titleContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowDown = arrowDown;
    this.picture = picture;
    this.playIcon = playIcon;
    this.titleContainer = titleContainer;
  }

  public abstract void setArticle(@Nullable Article article);

  @Nullable
  public Article getArticle() {
    return mArticle;
  }

  public abstract void setMedia(@Nullable Media media);

  @Nullable
  public Media getMedia() {
    return mMedia;
  }

  public abstract void setEntitled(@Nullable Boolean entitled);

  /**
   * Takes an explicit binding component. The implementation checks at construction that the
   * component provides a PictureLoader, so a component without one fails here.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadMainMediaXxlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadMainMediaXxlBinding>inflateInternal(inflater, R$layout.article_head_main_media_xxl, root, attachToRoot, component);
  }

  @Nullable
  public Boolean getEntitled() {
    return mEntitled;
  }
}

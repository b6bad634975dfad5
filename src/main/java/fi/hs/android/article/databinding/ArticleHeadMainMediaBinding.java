package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;

/**
 * Base for the main-media header. picture and playIcon come from the implementation's bindings
 * positions 1 and 2.
 */
public abstract class ArticleHeadMainMediaBinding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.RatioImageView picture;
    @NonNull
    public final android.widget.ImageView playIcon;

    @Deprecated
    public static ArticleHeadMainMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleHeadMainMediaBinding) ViewDataBinding.inflateInternal(inflater, R$layout.article_head_main_media, root, attachToRoot, bindingComponent);
    }

    /**
     * Returns the last value given to setArticle, or null before any. There is no getter for
     * entitled.
     */
    public fi.hs.android.common.api.model.Article getArticle() {
        return mArticle;
    }

    public abstract void setArticle(@Nullable fi.hs.android.common.api.model.Article val);
    public fi.hs.android.common.api.model.Media getMedia() {
        return mMedia;
    }

    public abstract void setMedia(@Nullable fi.hs.android.common.api.model.Media val);

    /**
     * A boxed Boolean, so null is allowed alongside true and false.
     */
    public abstract void setEntitled(@Nullable java.lang.Boolean val);

    public ArticleHeadMainMediaBinding(Object _bindingComponent, View _root, int _localFieldCount, fi.hs.android.common.ui.RatioImageView picture, android.widget.ImageView playIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.picture = picture;
        this.playIcon = playIcon;
    }

    public fi.hs.android.common.api.model.Article mArticle;
    public fi.hs.android.common.api.model.Media mMedia;
    public java.lang.Boolean mEntitled;

  @Nullable
  public java.lang.Boolean getEntitled() {
    return mEntitled;
  }
}

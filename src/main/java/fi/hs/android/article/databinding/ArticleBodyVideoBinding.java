package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.api.model.Video;

/**
 * Abstract binding for article_body_video. mArticleId and mVideo are the layout variables, and
 * either may be null.
 */
public abstract class ArticleBodyVideoBinding extends ViewDataBinding {
    @NonNull
    public final ImageView playIcon;
    public String mArticleId;
    public Video mVideo;

    public ArticleBodyVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView playIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playIcon = playIcon;
    }
    public abstract void setArticleId(@Nullable String articleId);
    public abstract void setVideo(@Nullable Video video);
    @Deprecated
    @NonNull
    public static ArticleBodyVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the result of inflateInternal for this layout id. The implementation needs the
        // component to provide a PictureLoader.
        return ((ArticleBodyVideoBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R$layout.article_body_video, root, attachToRoot, component));
    }

  @Nullable
  public String getArticleId() {
    return mArticleId;
  }

  @Nullable
  public Video getVideo() {
    return mVideo;
  }
}

package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;

/**
 * Displays either the lead video caption OR the main picture caption depending on the availability of a lead video.
 * Visibility is controlled with an [ObservableBoolean] in the [Data] object passed to this Binding.
 */
public abstract class ArticleHeadPictureCaptionBinding extends ViewDataBinding {
  @NonNull
  public final ArticleComponentPictureCaptionBinding pictureCaption;

  /**
   * Supplies the article and the visibility flag. Null data passes false to viewVisibleIf for the
   * root and clears both caption and byline.
   */
  @Bindable
  public ArticleDefaultDelegate.Data mData;

  public ArticleHeadPictureCaptionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArticleComponentPictureCaptionBinding pictureCaption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pictureCaption = pictureCaption;
  }

  /**
   * Each call leads to a rebind of visibility, caption and byline.
   */
  public abstract void setData(@Nullable ArticleDefaultDelegate.Data data);

  /**
   * Takes an explicit binding component in place of a default one.
   */
  @Deprecated
  @NonNull
  public static ArticleHeadPictureCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ArticleHeadPictureCaptionBinding>inflateInternal(inflater, R$layout.article_head_picture_caption, root, attachToRoot, component);
  }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}

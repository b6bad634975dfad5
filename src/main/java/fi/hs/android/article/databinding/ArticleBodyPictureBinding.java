/*
 * Declares the handles for a standalone body picture: a ratio image view and an included caption
 * binding. The picture and the article id are the bindable inputs, and both are set through
 * abstract setters that the subclass implements.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleBodyPictureBinding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.RatioImageView bodyImage;
    @NonNull
    public final fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding pictureCaption;
    /**
     * The last picture stored by setPicture; the binding pass reads it, and so does getPicture.
     */
    @Bindable
    public fi.hs.android.common.api.model.BoaPicture mPicture;
    /**
     * The article id is a plain string input here, not read from an article object.
     */
    @Bindable
    public String mArticleId;
    /**
     * Stores the image view and caption binding found by the subclass; the local field count goes
     * straight to the base class.
     */
    public ArticleBodyPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, fi.hs.android.common.ui.RatioImageView bodyImage, fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding pictureCaption) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyImage = bodyImage;
        this.pictureCaption = pictureCaption;
    }
    public abstract void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture Picture);
    public abstract void setArticleId(@Nullable String ArticleId);

    /**
     * Inflates the body picture layout by resource id through the base class and casts the result.
     */
    @Deprecated
    public static ArticleBodyPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleBodyPictureBinding)ViewDataBinding.<ArticleBodyPictureBinding>inflateInternal(inflater, fi.hs.android.article.R.layout.article_body_picture, root, attachToRoot, bindingComponent);
    }

  @Nullable
  public fi.hs.android.common.api.model.BoaPicture getPicture() {
    return mPicture;
  }

  @Nullable
  public String getArticleId() {
    return mArticleId;
  }
}

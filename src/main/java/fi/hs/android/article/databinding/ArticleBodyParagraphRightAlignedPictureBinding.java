/*
 * Declares the view handles and the two bindable inputs, an Article and a BoaPicture, for the
 * right-aligned paragraph-with-picture layout. Its subclass supplies the already-found views to
 * the constructor and implements the abstract setters, which store the value and schedule a
 * rebind. The getters return whatever those setters last stored.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleBodyParagraphRightAlignedPictureBinding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.RatioImageView bodyPicture;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bottomText;
    @NonNull
    public final fi.hs.android.common.ui.FlowTextView flowText;
    @NonNull
    public final android.widget.LinearLayout obstacleView;
    @NonNull
    public final fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding pictureCaption;
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView topText;
    /**
     * Written by the subclass setter before a rebind is scheduled, and read back by getArticle and
     * the binding pass.
     */
    @Bindable
    public fi.hs.android.common.api.model.Article mArticle;
    @Bindable
    public fi.hs.android.common.api.model.BoaPicture mPicture;
    /**
     * The views arrive already found and cast, so this constructor only stores them;
     * _localFieldCount tells the base class how many observed fields to track.
     */
    public ArticleBodyParagraphRightAlignedPictureBinding(Object _bindingComponent, View _root, int _localFieldCount, fi.hs.android.common.ui.RatioImageView bodyPicture, fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bottomText, fi.hs.android.common.ui.FlowTextView flowText, android.widget.LinearLayout obstacleView, fi.hs.android.article.databinding.ArticleComponentPictureCaptionBinding pictureCaption, fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView topText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyPicture = bodyPicture;
        this.bottomText = bottomText;
        this.flowText = flowText;
        this.obstacleView = obstacleView;
        this.pictureCaption = pictureCaption;
        this.topText = topText;
    }
    public abstract void setArticle(@Nullable fi.hs.android.common.api.model.Article Article);
    public abstract void setPicture(@Nullable fi.hs.android.common.api.model.BoaPicture Picture);

    /**
     * Inflates the right-aligned layout by resource id through the base class and casts the result
     * to this type.
     */
    @Deprecated
    public static ArticleBodyParagraphRightAlignedPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleBodyParagraphRightAlignedPictureBinding)ViewDataBinding.<ArticleBodyParagraphRightAlignedPictureBinding>inflateInternal(inflater, fi.hs.android.article.R.layout.article_body_paragraph_right_aligned_picture, root, attachToRoot, bindingComponent);
    }

  /**
   * Returns null until setArticle has stored a value.
   */
  @Nullable
  public fi.hs.android.common.api.model.Article getArticle() {
    return mArticle;
  }

  @Nullable
  public fi.hs.android.common.api.model.BoaPicture getPicture() {
    return mPicture;
  }
}

/*
 * Declares the binding for a paragraph with a left-aligned picture. It holds the picture view, a
 * caption sub-binding, a flow text view next to an obstacle layout, and top and bottom text views.
 * Its two variables, the picture and the article, are nullable fields that implementations update
 * through the abstract setters and that the getters return unchanged.
 */
package fi.hs.android.article.databinding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.api.model.Article;
import fi.hs.android.common.api.model.BoaPicture;
import fi.hs.android.common.ui.FlowTextView;
import fi.hs.android.common.ui.RatioImageView;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyParagraphLeftAlignedPictureBinding extends ViewDataBinding {
    public final RatioImageView bodyPicture;
    public final ExtendedAppearanceTextView bottomText;
    public final FlowTextView flowText;
    public final LinearLayout obstacleView;
    /**
     * The caption has its own binding, so its views are reached through this object rather than
     * through fields here.
     */
    public final ArticleComponentPictureCaptionBinding pictureCaption;
    public final ExtendedAppearanceTextView topText;
    public BoaPicture mPicture;
    public Article mArticle;

    /**
     * Each view argument is stored unchanged in a final field. The parameter order here is the
     * order in which implementations must pass their captured views.
     */
    public ArticleBodyParagraphLeftAlignedPictureBinding(Object _bindingComponent, View _root,
        int _localFieldCount, RatioImageView bodyPicture,
        ExtendedAppearanceTextView bottomText,
        FlowTextView flowText, LinearLayout obstacleView,
        ArticleComponentPictureCaptionBinding pictureCaption,
        ExtendedAppearanceTextView topText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyPicture = bodyPicture;
        this.bottomText = bottomText;
        this.flowText = flowText;
        this.obstacleView = obstacleView;
        this.pictureCaption = pictureCaption;
        this.topText = topText;
    }
    public abstract void setPicture(BoaPicture picture);
    public abstract void setArticle(Article article);
    /**
     * Inflates article_body_paragraph_left_aligned_picture with an explicit binding component and
     * casts the result to this type.
     */
    @Deprecated
    public static ArticleBodyParagraphLeftAlignedPictureBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
        return (ArticleBodyParagraphLeftAlignedPictureBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.article_body_paragraph_left_aligned_picture, root, attachToRoot, component);
    }

  @Nullable
  public BoaPicture getPicture() {
    return mPicture;
  }

  /**
   * Null until setArticle has been called.
   */
  @Nullable
  public Article getArticle() {
    return mArticle;
  }
}

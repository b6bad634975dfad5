/*
 * Declares the paragraph binding: a paragraph text view and a preview-snippet gradient image, with
 * no bindable variables.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyParagraphBinding extends ViewDataBinding {
    /**
     * No setter writes these views, so their content and visibility come from code that holds this
     * binding.
     */
    public final ExtendedAppearanceTextView paragraph;
    public final ImageView paragraphPreviewSnippetGradient;

    public ArticleBodyParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExtendedAppearanceTextView paragraph,
        ImageView paragraphPreviewSnippetGradient) {
        super(_bindingComponent, _root, _localFieldCount);
        this.paragraph = paragraph;
        this.paragraphPreviewSnippetGradient = paragraphPreviewSnippetGradient;
    }
    /**
     * Inflates article_body_paragraph with an explicit binding component and casts the result to
     * this type.
     */
    @Deprecated
    public static ArticleBodyParagraphBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
        return (ArticleBodyParagraphBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.article_body_paragraph, root, attachToRoot, component);
    }
}

/*
 * Declares the unordered-list item binding, which exposes an ordinal-position text view and the
 * item text view. Paragraph is the only bindable variable.
 */
package fi.hs.android.article.databinding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyListUnorderedBinding extends ViewDataBinding {
    public final ExtendedAppearanceTextView ordinalView;
    public final ExtendedAppearanceTextView textView;
    /**
     * Nullable. getParagraph returns it unchanged and returns null before any setParagraph.
     */
    public CharSequence mParagraph;

    public ArticleBodyListUnorderedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExtendedAppearanceTextView ordinalView,
        ExtendedAppearanceTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ordinalView = ordinalView;
        this.textView = textView;
    }
    public abstract void setParagraph(CharSequence paragraph);
    /**
     * Inflates article_body_list_unordered with an explicit binding component and casts the result
     * to this type.
     */
    @Deprecated
    public static ArticleBodyListUnorderedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
        return (ArticleBodyListUnorderedBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.article_body_list_unordered, root, attachToRoot, component);
    }

  @Nullable
  public CharSequence getParagraph() {
    return mParagraph;
  }
}

/*
 * Declares the ordered-list item binding: an ordinal text view beside the item text view.
 * Paragraph and ordinal are nullable fields that implementations update through the abstract
 * setters and that the getters return unchanged.
 */
package fi.hs.android.article.databinding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R;
import fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView;

public abstract class ArticleBodyListOrderedBinding extends ViewDataBinding {
    public final ExtendedAppearanceTextView ordinalView;
    public final ExtendedAppearanceTextView textView;
    /**
     * A CharSequence, so spanned text can reach the view. The ordinal is a plain String.
     */
    public CharSequence mParagraph;
    public String mOrdinal;

    public ArticleBodyListOrderedBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ExtendedAppearanceTextView ordinalView,
        ExtendedAppearanceTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ordinalView = ordinalView;
        this.textView = textView;
    }
    public abstract void setParagraph(CharSequence paragraph);
    public abstract void setOrdinal(String ordinal);
    /**
     * Inflates article_body_list_ordered with an explicit binding component and casts the result
     * to this type.
     */
    @Deprecated
    public static ArticleBodyListOrderedBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
        return (ArticleBodyListOrderedBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.article_body_list_ordered, root, attachToRoot, component);
    }

  @Nullable
  public CharSequence getParagraph() {
    return mParagraph;
  }

  /**
   * Null until setOrdinal has been called.
   */
  @Nullable
  public String getOrdinal() {
    return mOrdinal;
  }
}

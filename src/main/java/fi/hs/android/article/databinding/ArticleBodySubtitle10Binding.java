/*
 * Holds the single title text view of a body subtitle layout. The layout has no bindable inputs,
 * so the class only stores that view and offers inflation by resource id.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleBodySubtitle10Binding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bodySectionTitle;
    /**
     * The title view arrives already found and cast, so the constructor only stores it.
     */
    public ArticleBodySubtitle10Binding(Object _bindingComponent, View _root, int _localFieldCount, fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bodySectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodySectionTitle = bodySectionTitle;
    }

    /**
     * Inflates the subtitle10 layout through the base class and casts the result to this type.
     */
    @Deprecated
    public static ArticleBodySubtitle10Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleBodySubtitle10Binding)ViewDataBinding.<ArticleBodySubtitle10Binding>inflateInternal(inflater, fi.hs.android.article.R.layout.article_body_subtitle10, root, attachToRoot, bindingComponent);
    }
}

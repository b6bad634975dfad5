/*
 * Holds the title text view of the subtitle20 layout. With no bindable inputs, it only stores that
 * view and inflates the layout by resource id.
 */
package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ArticleBodySubtitle20Binding extends ViewDataBinding {
    @NonNull
    public final fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bodySectionTitle;
    /**
     * Stores the already-cast title view and passes _localFieldCount unchanged to the base class.
     */
    public ArticleBodySubtitle20Binding(Object _bindingComponent, View _root, int _localFieldCount, fi.hs.android.common.ui.textviews.ExtendedAppearanceTextView bodySectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodySectionTitle = bodySectionTitle;
    }

    /**
     * Inflates the subtitle20 layout through the base class and casts the result to this type.
     */
    @Deprecated
    public static ArticleBodySubtitle20Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleBodySubtitle20Binding)ViewDataBinding.<ArticleBodySubtitle20Binding>inflateInternal(inflater, fi.hs.android.article.R.layout.article_body_subtitle20, root, attachToRoot, bindingComponent);
    }
}

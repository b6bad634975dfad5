/*
 * Declares the binding type for the article_links_title layout, which has no variables and no
 * views exposed as fields. Its only member is a deprecated inflate that loads that layout and
 * casts the result to this type.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public abstract class ArticleLinksTitleBinding extends ViewDataBinding {

    public ArticleLinksTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    @Deprecated
    public static ArticleLinksTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleLinksTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_links_title, root, attachToRoot, bindingComponent);
    }

}

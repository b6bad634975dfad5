/*
 * Declares the binding type for the article_paywall layout. It has no variables and exposes the
 * root FrameLayout as the public field frame, with a deprecated inflate that loads the layout and
 * casts the result to this type.
 */
package fi.hs.android.article.databinding;

import fi.hs.android.article.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;


public abstract class ArticlePaywallBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frame;
    /**
     * frame is the root view, which the subclass passes in from slot 0 of its mapped array.
     */
    public ArticlePaywallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frame
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frame = frame;
    }
    @Deprecated
    public static ArticlePaywallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticlePaywallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.article_paywall, root, attachToRoot, bindingComponent);
    }

}

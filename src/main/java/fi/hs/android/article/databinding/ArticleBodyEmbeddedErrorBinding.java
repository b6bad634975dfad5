/*
 * Base type for the embedded-error layout binding, holding only the root and no variables.
 */
package fi.hs.android.article.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ArticleBodyEmbeddedErrorBinding extends ViewDataBinding {
    public ArticleBodyEmbeddedErrorBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}

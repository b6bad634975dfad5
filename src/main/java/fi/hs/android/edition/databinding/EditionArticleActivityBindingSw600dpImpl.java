package fi.hs.android.edition.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds layout-sw600dp/edition_article_activity, which holds the same views in the same slots as
 * the default layout.
 */
public class EditionArticleActivityBindingSw600dpImpl extends EditionArticleActivityBindingImpl  {

    public EditionArticleActivityBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}

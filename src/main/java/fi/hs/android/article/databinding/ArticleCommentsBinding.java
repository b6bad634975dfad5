package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.ArticleCommentsDelegate;

/**
 * Abstract binding for article_comments. Visibility, title, subtitle and button text all come from
 * observables on mData.
 */
public abstract class ArticleCommentsBinding extends ViewDataBinding {
    @NonNull
    public final com.fenravo.snap.button.SnapButton button;
    /**
     * Layout variable. When it is null, every text is null and visibility is false.
     */
    public ArticleCommentsDelegate.Data mData;

    public ArticleCommentsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.fenravo.snap.button.SnapButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    public abstract void setData(@Nullable ArticleCommentsDelegate.Data data);
    @Deprecated
    @NonNull
    public static ArticleCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ArticleCommentsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R$layout.article_comments, root, attachToRoot, component));
    }

  @Nullable
  public ArticleCommentsDelegate.Data getData() {
    return mData;
  }
}

package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.ArticleDefaultDelegate;

/**
 * Binding for the article_premium_subscribers_note layout. It holds the
 * ArticleDefaultDelegate.Data set through setData.
 */
public abstract class ArticlePremiumSubscribersNoteBinding extends ViewDataBinding {
    public ArticleDefaultDelegate.Data mData;

    public ArticlePremiumSubscribersNoteBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setData(@Nullable ArticleDefaultDelegate.Data Data);
    @Deprecated
    public static ArticlePremiumSubscribersNoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The inflated binding is cast to this type, so the layout id must stay
        // article_premium_subscribers_note.
        return (ArticlePremiumSubscribersNoteBinding)ViewDataBinding.inflateInternal(inflater, R$layout.article_premium_subscribers_note, root, attachToRoot, bindingComponent);
    }

  @Nullable
  public ArticleDefaultDelegate.Data getData() {
    return mData;
  }
}

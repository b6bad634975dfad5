package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.common.api.model.Link;

/**
 * Binding for the article_link layout. It exposes the container, picture and textContent views and
 * holds the Link being shown.
 */
public abstract class ArticleLinkBinding extends ViewDataBinding {
    public Link mLink;

    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView picture;
    @NonNull
    public final LinearLayout textContent;
    /**
     * The views are positional. The Impl passes binding indexes 0, 1 and 6 in this order.
     */
    public ArticleLinkBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout container
        , ImageView picture
        , LinearLayout textContent
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.picture = picture;
        this.textContent = textContent;
    }
    public abstract void setLink(@Nullable Link Link);
    @Deprecated
    public static ArticleLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ArticleLinkBinding)ViewDataBinding.inflateInternal(inflater, R$layout.article_link, root, attachToRoot, bindingComponent);
    }

  @Nullable
  public Link getLink() {
    return mLink;
  }
}

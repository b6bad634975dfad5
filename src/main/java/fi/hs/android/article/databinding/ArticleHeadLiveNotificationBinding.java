package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;

/**
 * Base for the live-notification header. The implementation supplies setLiveArticle and reads
 * mLiveArticle when binding.
 */
public abstract class ArticleHeadLiveNotificationBinding extends ViewDataBinding {

    @Deprecated
    public static ArticleHeadLiveNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Always inflates article_head_live_notification. bindingComponent is passed through
        // untyped.
        return (ArticleHeadLiveNotificationBinding) ViewDataBinding.inflateInternal(inflater, R$layout.article_head_live_notification, root, attachToRoot, bindingComponent);
    }

    public abstract void setLiveArticle(@Nullable fi.hs.android.common.api.model.LiveArticle val);

    public ArticleHeadLiveNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public fi.hs.android.common.api.model.LiveArticle mLiveArticle;

  @Nullable
  public fi.hs.android.common.api.model.LiveArticle getLiveArticle() {
    return mLiveArticle;
  }
}

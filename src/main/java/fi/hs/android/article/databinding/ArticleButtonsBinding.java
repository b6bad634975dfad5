package fi.hs.android.article.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.article.R$layout;
import fi.hs.android.article.delegate.ArticleButtonsDelegate;

public abstract class ArticleButtonsBinding extends ViewDataBinding {
    /**
     * Abstract binding for article_buttons. Only buttonSave's activated state is bound; share and
     * report are plain view references.
     */
    @NonNull
    public final android.widget.Button buttonReport;
    @NonNull
    public final android.widget.ImageButton buttonSave;
    @NonNull
    public final android.widget.ImageButton buttonShare;
    /**
     * Layout variable. When it is null, the save button is set to not activated.
     */
    public ArticleButtonsDelegate.Data mData;

    public ArticleButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button buttonReport
        , android.widget.ImageButton buttonSave
        , android.widget.ImageButton buttonShare
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonReport = buttonReport;
        this.buttonSave = buttonSave;
        this.buttonShare = buttonShare;
    }
    public abstract void setData(@Nullable ArticleButtonsDelegate.Data data);
    @Deprecated
    @NonNull
    public static ArticleButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((ArticleButtonsBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R$layout.article_buttons, root, attachToRoot, component));
    }

  @Nullable
  public ArticleButtonsDelegate.Data getData() {
    return mData;
  }
}

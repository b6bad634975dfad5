/*
 * Declares the binding type for the news_teaser_xs layout, which exposes no named views. It offers
 * only a bindable mData slot, its getter, an abstract setData and a factory that inflates the
 * layout.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("Duplicates")
public abstract class NewsTeaserXsBinding extends ViewDataBinding {

    @Bindable
    public fi.hs.android.news.NewsSegment.Data mData;

    /**
     * No view arguments, since the layout names none for callers.
     */
    public NewsTeaserXsBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable fi.hs.android.news.NewsSegment.Data data);

    @Nullable
    public fi.hs.android.news.NewsSegment.Data getData() {
      return mData;
    }

    @Deprecated
    @NonNull
    public static NewsTeaserXsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates news_teaser_xs through inflateInternal; component is handed on unchanged.
        return ViewDataBinding.<NewsTeaserXsBinding>inflateInternal(inflater, fi.hs.android.news.R.layout.news_teaser_xs, root, attachToRoot, component);
    }
}

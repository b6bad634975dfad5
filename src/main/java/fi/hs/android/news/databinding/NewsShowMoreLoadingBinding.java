/*
 * Base binding for the news_show_more_loading layout; it declares no views or variables of its own
 * beyond the root.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.R;

public abstract class NewsShowMoreLoadingBinding extends ViewDataBinding {
    public NewsShowMoreLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    @Deprecated
    public static NewsShowMoreLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates news_show_more_loading into root when attachToRoot is true and casts the
        // result; the component argument may be null.
        return (NewsShowMoreLoadingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_show_more_loading, root, attachToRoot, component);
    }

}

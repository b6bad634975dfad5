/*
 * Base binding for the S teaser layout. It exposes the three included child bindings (content,
 * live indicator, vignette) and the bound Data, and leaves setData to implementations. inflate
 * builds an instance from R.layout.news_teaser_s.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

@SuppressWarnings("unchecked")
public abstract class NewsTeaserSBinding extends ViewDataBinding {
    /**
     * Each child binding is held final, so callers can reach its views and set its variables
     * directly.
     */
    @NonNull
    public final NewsTeaserSMLXlContentBinding content;
    @NonNull
    public final NewsTeaserLiveIndicator20Binding liveIndicator;
    @NonNull
    public final NewsTeaserVignetteBinding vignette;

    @Bindable
    public NewsSegment.Data mData;

    public NewsTeaserSBinding(Object _bindingComponent, View _root, int _localFieldCount
        , NewsTeaserSMLXlContentBinding content
        , NewsTeaserLiveIndicator20Binding liveIndicator
        , NewsTeaserVignetteBinding vignette
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.liveIndicator = liveIndicator;
        this.vignette = vignette;
    }

    public abstract void setData(@Nullable NewsSegment.Data Data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }

    /**
     * Inflates R.layout.news_teaser_s and casts the result, so that layout must bind to this type.
     * The component is untyped.
     */
    @Deprecated
    @NonNull
    public static NewsTeaserSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are handed to the inflater unchanged, and the component is passed
        // through to inflateInternal.
        return (NewsTeaserSBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_teaser_s, root, attachToRoot, component);
    }
}

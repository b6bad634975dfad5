/*
 * Abstract binding for the large teaser layout. It exposes the root CustomStateConstraintLayout, a
 * spacer and four included bindings (content, image, live indicator, vignette) as final fields
 * assigned once in the constructor, plus the bound mData. A subclass supplies setData, and getData
 * returns whatever was last stored, possibly null.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.common.ui.CustomStateConstraintLayout;
import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserLBinding extends ViewDataBinding {
    @NonNull
    public final NewsTeaserSMLXlContentBinding content;
    @NonNull
    public final NewsTeaserLImageBinding image;
    @NonNull
    public final Space imageToLiveIndicatorSpacer;
    @NonNull
    public final CustomStateConstraintLayout layoutWrapper;
    @NonNull
    public final NewsTeaserLiveIndicatorFullWidthBinding liveIndicator;
    @NonNull
    public final NewsTeaserVignetteBinding vignette;
    /**
     * Written only by the subclass's setData and read at the start of each binding pass; it is
     * bindable so that property observers can follow it.
     */
    @Bindable
    public NewsSegment.Data mData;

    /**
     * The caller supplies each view or include already cast from its binding slot; this
     * constructor only stores them.
     */
    public NewsTeaserLBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NewsTeaserSMLXlContentBinding content, NewsTeaserLImageBinding image,
        Space imageToLiveIndicatorSpacer, CustomStateConstraintLayout layoutWrapper,
        NewsTeaserLiveIndicatorFullWidthBinding liveIndicator, NewsTeaserVignetteBinding vignette) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.image = image;
        this.imageToLiveIndicatorSpacer = imageToLiveIndicatorSpacer;
        this.layoutWrapper = layoutWrapper;
        this.liveIndicator = liveIndicator;
        this.vignette = vignette;
    }

    public abstract void setData(@Nullable NewsSegment.Data data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }

    /**
     * Inflates R.layout.news_teaser_l with the given binding component; attachToRoot decides
     * whether the result is added to root.
     */
    @Deprecated
    public static NewsTeaserLBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.<NewsTeaserLBinding>inflateInternal(
                    inflater, R.layout.news_teaser_l, root, attachToRoot, component);
    }
}

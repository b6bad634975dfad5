/*
 * Declares the binding type for the news_teaser_xl layout: its named views as final fields, a
 * bindable mData slot, and an abstract setData that the implementing class supplies. Callers read
 * the current data with getData and create instances through inflate.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class NewsTeaserXlBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.LinearLayout content;

    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding liveArticle;

    @NonNull
    public final android.view.View overlay;

    /**
     * Written by the implementing setData; getData returns it as is.
     */
    @Bindable
    public fi.hs.android.news.NewsSegment.Data mData;

    /**
     * The view arguments come from the binding array built by the implementing class, which
     * decides their slots.
     */
    public NewsTeaserXlBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout content, android.widget.ImageView image,
        fi.hs.android.news.databinding.NewsTeaserLiveIndicatorFullWidthBinding liveArticle,
        android.view.View overlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.image = image;
        this.liveArticle = liveArticle;
        this.overlay = overlay;
    }

    public abstract void setData(@Nullable fi.hs.android.news.NewsSegment.Data data);

    @Nullable
    public fi.hs.android.news.NewsSegment.Data getData() {
      return mData;
    }

    /**
     * Inflates news_teaser_xl and returns its binding; component is passed through to
     * inflateInternal unchanged.
     */
    @Deprecated
    @NonNull
    public static NewsTeaserXlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<NewsTeaserXlBinding>inflateInternal(inflater, fi.hs.android.news.R.layout.news_teaser_xl, root, attachToRoot, component);
    }
}

/*
 * Base binding for the news_teaser_ad_native layout, holding a NewsSegment.Data in mData. The
 * implementation stores the data through setData, getData returns it, and the deprecated inflate
 * builds the binding from the layout.
 */
package fi.hs.android.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;
import fi.hs.android.news.R;

@SuppressWarnings("unchecked")
public abstract class NewsTeaserAdNativeBinding extends ViewDataBinding {
    public NewsTeaserAdNativeBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    @Deprecated
    public static NewsTeaserAdNativeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates news_teaser_ad_native into root when attachToRoot is true and casts the result;
        // the component argument may be null.
        return (NewsTeaserAdNativeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_teaser_ad_native, root, attachToRoot, component);
    }

    public abstract void setData(@Nullable NewsSegment.Data data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }

    public NewsSegment.Data mData;
}

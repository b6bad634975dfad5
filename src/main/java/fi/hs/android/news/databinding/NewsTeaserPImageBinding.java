/*
 * Base binding for the teaser image layout. It holds two bindable values, a gradient drawable and
 * the Data; implementations override setData, and getData returns the stored Data, which stays
 * null until set.
 */
package fi.hs.android.news.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserPImageBinding extends ViewDataBinding {

    @Bindable
    public Drawable mGradient;
    @Bindable
    public NewsSegment.Data mData;

    public NewsTeaserPImageBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable NewsSegment.Data Data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }
}

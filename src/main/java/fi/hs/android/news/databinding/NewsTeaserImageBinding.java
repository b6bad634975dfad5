/*
 * Declares the binding contract for the image teaser, holding a bindable gradient drawable and
 * news segment data. Subclasses implement setData, and getData returns the stored field. Only data
 * has an abstract setter here; the gradient setter appears only in the implementation.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserImageBinding extends ViewDataBinding {
    @Bindable
    public Drawable mGradient;
    @Bindable
    public NewsSegment.Data mData;

    public NewsTeaserImageBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(NewsSegment.Data data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }
}

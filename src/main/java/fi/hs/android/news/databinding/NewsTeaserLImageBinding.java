/*
 * Abstract binding for the large teaser picture, holding the bindable data and gradient variables.
 * Subclasses implement setData, and getData returns the last stored data, possibly null.
 */
package fi.hs.android.news.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fi.hs.android.news.NewsSegment;

public abstract class NewsTeaserLImageBinding extends ViewDataBinding {
    @Bindable
    public NewsSegment.Data mData;
    @Bindable
    public Drawable mGradient;

    public NewsTeaserLImageBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable NewsSegment.Data data);

    @Nullable
    public NewsSegment.Data getData() {
      return mData;
    }
}

/*
 * Declares the binding type for the XS teaser content layout, exposing its title text view and a
 * bindable data slot. The implementing class supplies setData, and getData returns the stored
 * value.
 */
package fi.hs.android.news.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("Duplicates")
public abstract class NewsTeaserXsContentBinding extends ViewDataBinding {

    @NonNull
    public final fi.hs.android.common.ui.textviews.MultiAppearanceTextView title;

    @Bindable
    public fi.hs.android.news.NewsSegment.Data mData;

    public NewsTeaserXsContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        fi.hs.android.common.ui.textviews.MultiAppearanceTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    public abstract void setData(@Nullable fi.hs.android.news.NewsSegment.Data data);

    @Nullable
    public fi.hs.android.news.NewsSegment.Data getData() {
      return mData;
    }

}

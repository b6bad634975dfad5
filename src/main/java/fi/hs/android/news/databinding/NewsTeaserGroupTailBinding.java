/*
 * Declares the binding contract for the group tail layout: it exposes a layoutWrapper view and a
 * bindable negative flag whose abstract setter subclasses must implement and apply. getNegative
 * returns the stored field. inflate delegates to ViewDataBinding.inflateInternal with the tail
 * layout and casts the result.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


public abstract class NewsTeaserGroupTailBinding extends ViewDataBinding {
    @NonNull
    public final View layoutWrapper;
    /**
     * Written by the subclass setter before it requests a rebind; it is false until then.
     */
    @Bindable
    public boolean mNegative;

    public NewsTeaserGroupTailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View layoutWrapper
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutWrapper = layoutWrapper;
    }

    public abstract void setNegative(boolean negative);

    @Nullable
    public boolean getNegative() {
      return mNegative;
    }

    @Deprecated
    public static NewsTeaserGroupTailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (NewsTeaserGroupTailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_teaser_group_tail, root, attachToRoot, component);
    }
}

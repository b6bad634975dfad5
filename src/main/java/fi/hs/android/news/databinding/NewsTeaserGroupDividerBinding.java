/*
 * Declares the binding contract for a group divider layout: it holds the divider view and its
 * FrameLayout wrapper, plus the bindable highlight and negative flags, which subclasses apply in
 * their abstract setters. The getters only return the stored fields. inflate delegates to
 * ViewDataBinding.inflateInternal with the divider layout and casts the result to this type.
 */
package fi.hs.android.news.databinding;

import androidx.annotation.Nullable;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


public abstract class NewsTeaserGroupDividerBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final FrameLayout layoutWrapper;
    /**
     * Written by the subclass setter before it requests a rebind; it is false until then.
     */
    @Bindable
    public boolean mHighlight;
    @Bindable
    public boolean mNegative;

    public NewsTeaserGroupDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider, FrameLayout layoutWrapper
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.layoutWrapper = layoutWrapper;
    }

    public abstract void setHighlight(boolean highlight);

    @Nullable
    public boolean getHighlight() {
      return mHighlight;
    }

    public abstract void setNegative(boolean negative);

    @Nullable
    public boolean getNegative() {
      return mNegative;
    }

    @Deprecated
    public static NewsTeaserGroupDividerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (NewsTeaserGroupDividerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_teaser_group_divider, root, attachToRoot, component);
    }
}

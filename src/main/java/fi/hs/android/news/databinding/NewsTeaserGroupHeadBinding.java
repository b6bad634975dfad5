/*
 * Declares a binding for the group head layout with no views or variables of its own. inflate
 * delegates to ViewDataBinding.inflateInternal with that layout and casts the result to this type.
 */
package fi.hs.android.news.databinding;

import fi.hs.android.news.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;


public abstract class NewsTeaserGroupHeadBinding extends ViewDataBinding {
    public NewsTeaserGroupHeadBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static NewsTeaserGroupHeadBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (NewsTeaserGroupHeadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.news_teaser_group_head, root, attachToRoot, component);
    }
}

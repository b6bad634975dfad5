/*
 * Abstract binding type for the appnexus_ad_segment layout, exposing its FrameLayout as the final
 * field layout_2. AppnexusAdSegmentBindingImpl supplies the rebinding logic.
 */
package fi.hs.android.appnexus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.appnexus.R;

public abstract class AppnexusAdSegmentBinding extends ViewDataBinding {
    public final FrameLayout layout_2;

    public AppnexusAdSegmentBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout layout_2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layout_2 = layout_2;
    }

    /**
     * Inflates appnexus_ad_segment through ViewDataBinding.inflateInternal with the given
     * component, then casts the binding it returns to this type.
     */
    @Deprecated
    public static AppnexusAdSegmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AppnexusAdSegmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.appnexus_ad_segment, root, attachToRoot, component);
    }
}

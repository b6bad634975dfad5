/*
 * Abstract binding type for the appnexus_dummy_top_view layout, exposing a plain View as the final
 * field newsDummyTopView. AppnexusDummyTopViewBindingImpl supplies the rebinding logic.
 */
package fi.hs.android.appnexus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import fi.hs.android.appnexus.R;

public abstract class AppnexusDummyTopViewBinding extends ViewDataBinding {
    public final View newsDummyTopView;

    public AppnexusDummyTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount, View newsDummyTopView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsDummyTopView = newsDummyTopView;
    }

    /**
     * Inflates appnexus_dummy_top_view through ViewDataBinding.inflateInternal with the given
     * component, then casts the result to this type.
     */
    @Deprecated
    public static AppnexusDummyTopViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (AppnexusDummyTopViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.appnexus_dummy_top_view, root, attachToRoot, component);
    }
}
